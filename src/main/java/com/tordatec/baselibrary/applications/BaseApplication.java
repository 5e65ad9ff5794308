/*
 * Runs once at process start: it stores itself in a static field, sets up SpUtils and the screen
 * size in ScreenInfo, registers the generated router tables and starts ARouter, and only then
 * calls each listed module's onCreate, so the modules find all of these ready.
 */
package com.tordatec.baselibrary.applications;

import android.app.Application;

import com.alibaba.android.arouter.core.ARouterRegistry;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.tordatec.meimxkzxj.application.ApplicationLike_meimxkzxj;
import com.tordatec.videopipzxj.application.ApplicationLike_videopipzxj;

import lifecycle.AppLifecycle;
import utils.ScreenInfo;
import utils.SpUtils;

/**
 * The application: sets up storage, screen size and the router, then starts each module.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reaching for BaseApplication.instance, such as GetNativeCSJ, has
        // a context.
        instance = this;
        SpUtils.init(this);
        // Read once here; AdGGExt sizes its ads from screenWidth.
        ScreenInfo.screenWidth = getResources().getDisplayMetrics().widthPixels;
        ScreenInfo.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // No dex scan finds the generated route index here, so it is registered before init.
        ARouterRegistry.register(new ARouter$$Root$$arouterapi());
        ARouterRegistry.register(new ARouter$$Providers$$arouterapi());
        ARouterRegistry.register(new ARouter$$Root$$app());
        ARouterRegistry.register(new ARouter$$Providers$$app());
        ARouterRegistry.register(new ARouter$$Interceptors$$app());
        ARouter.init(this);
        AppLifecycle[] modules = {new ApplicationLike_meimxkzxj(), new ApplicationLike_videopipzxj()};
        // Modules start in array order, meimxkzxj before videopipzxj, each given this application.
        for (AppLifecycle module : modules) {
            module.onCreate(this);
        }
    }
}
