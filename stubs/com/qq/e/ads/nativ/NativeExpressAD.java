package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native express ad loader (an ad service, not rebuilt): hands back
 * plain ad views of the asked height, each in the next of three colours.
 */
public class NativeExpressAD {

    /**
     * Told the ad views of one load.
     */
    public interface Listener {
        void onADLoaded(List<NativeExpressADView> ads);
    }

    private static final int[] COLORS = {0xFF90CAF9, 0xFFA5D6A7, 0xFFFFCC80};
    private static int loaded;

    private final Context context;
    private final int height;
    private final Listener listener;

    public NativeExpressAD(Context context, int height, Listener listener) {
        this.context = context;
        this.height = height;
        this.listener = listener;
    }

    public void loadAD(int count) {
        List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            NativeExpressADView ad = new NativeExpressADView(context);
            ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ad.setBackgroundColor(COLORS[loaded++ % COLORS.length]);
            ads.add(ad);
        }
        listener.onADLoaded(ads);
    }
}
