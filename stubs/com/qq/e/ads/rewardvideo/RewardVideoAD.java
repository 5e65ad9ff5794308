package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the ad SDK's reward video (an ad service, not rebuilt): "plays" for a second, then
 * reports completion. It grants nothing by itself.
 */
public class RewardVideoAD {

    /**
     * Told when the video has played to its end.
     */
    public interface Listener {
        void onVideoComplete();
    }

    private final Context context;
    private final Listener listener;

    public RewardVideoAD(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showAD() {
        Toast.makeText(context, "广告播放中…", Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onVideoComplete, 1000);
    }
}
