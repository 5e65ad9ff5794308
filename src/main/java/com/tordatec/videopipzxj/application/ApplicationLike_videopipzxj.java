/*
 * Builds one mask entity per frame resource when the application is created. The list is built on
 * an IO thread, then handed to the app manager on the main thread, and true is posted under the
 * list-change key so observers can reload. The list is set asynchronously, so it is not yet in
 * place when onCreate returns.
 */
package com.tordatec.videopipzxj.application;

import android.annotation.SuppressLint;
import android.app.Application;

import com.tordatec.baselibrary.applications.BaseApplication;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.videopipzxj.adapter.entity.MaskEntity;

import java.util.ArrayList;
import java.util.List;

import maskres.MaskResources;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import manager.AppManager;

import lifecycle.AppLifecycle;

public class ApplicationLike_videopipzxj implements AppLifecycle {
    public static final String TAG = "";
    public Application mApplication;

    public Application getApplication() {
        return mApplication;
    }

    public void initEntityList() {
        // Build one entity per mask off the main thread, then publish the list on the main thread
        Observable.just(TAG).map(s -> {
            // The TAG emitted by just only starts the chain; map ignores its value.
            List<MaskEntity> entityList = new ArrayList<>();
            // Ids run from 0 to frameIds.length - 1; for example, three frames give ids 0, 1 and
            // 2, which are the indices setMask_Frame reads.
            for (int i = 0; i < MaskResources.frameIds.length; i++) {
                entityList.add(new MaskEntity(i));
            }
            return entityList;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(maskEntities -> {
            if (maskEntities != null) {
                AppManager.getInstance().setEntityList(maskEntities);
                LiveDataBus.get().with("key_VideopipListChange").setValue(true);
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(BaseApplication application) {
        // Set before the asynchronous build starts, so getApplication returns it from then on.
        mApplication = application;
        initEntityList();
    }
}
