/*
 * Module-level lifecycle hook: when the host calls onCreate with its BaseApplication, the instance
 * stores that application for getApplication and initialises the AppManager singleton. Until then
 * getApplication returns null.
 */
package com.tordatec.meimxkzxj.application;

import android.annotation.SuppressLint;
import android.app.Application;

import com.tordatec.baselibrary.applications.BaseApplication;

import manager.AppManager;
import lifecycle.AppLifecycle;

public class ApplicationLike_meimxkzxj   implements AppLifecycle {
    public static final String TAG = "ApplicationLike_meimxkzxj";

    public Application mApplication;

    public Application getApplication() {
        return mApplication;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(BaseApplication application) {
        this.mApplication = application;
        AppManager.getInstance().init();

    }
}
