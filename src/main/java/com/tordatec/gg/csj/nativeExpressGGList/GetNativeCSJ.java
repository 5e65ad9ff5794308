package com.tordatec.gg.csj.nativeExpressGGList;

import androidx.lifecycle.Lifecycle;

import ads.AdManager;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tordatec.baselibrary.applications.BaseApplication;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native express ads from the ad service into AdManager and hands the last load on to the
 * screen it is bound to, while that screen lives.
 */
public final class GetNativeCSJ {
    private static final GetNativeCSJ INSTANCE = new GetNativeCSJ();

    private Lifecycle lifecycle;
    private List<NativeExpressADView> lastLoaded = new ArrayList<>();

    public static GetNativeCSJ getInstance() {
        return INSTANCE;
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void loadNativeAds(int count, int height, boolean isTemp) {
        new NativeExpressAD(BaseApplication.instance, height, ads -> {
            AdManager.getInstance().add(ads, isTemp);
            lastLoaded = ads;
        }).loadAD(count);
    }

    public Observable<List<NativeExpressADView>> getAdsObservable() {
        Lifecycle bound = lifecycle;
        return Observable.just(lastLoaded).filter(ads -> bound.getCurrentState() != Lifecycle.State.DESTROYED);
    }
}
