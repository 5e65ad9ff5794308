package com.tordatec.gg;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import utils.ScreenInfo;

/**
 * Puts ads into a screen's own container (outside the home banner) and takes them out again.
 */
public final class AdGGExt {
    private static final AdGGExt INSTANCE = new AdGGExt();

    private ViewGroup container;

    public static AdGGExt getInstance() {
        return INSTANCE;
    }

    /**
     * Loads count ads into container, unless the screen of lifecycle is gone by then.
     */
    public void loadAds(Activity activity, Lifecycle lifecycle, ViewGroup container, int count) {
        this.container = container;
        new NativeExpressAD(activity, ScreenInfo.screenWidth / 2, ads -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            for (NativeExpressADView ad : ads) {
                container.addView(ad);
            }
        }).loadAD(count);
    }

    /**
     * Takes the ads out of the last container.
     */
    public void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
