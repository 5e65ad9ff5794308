/*
 * Creates a BannerViewPager on the given activity and appends it to a scroll view, returning it
 * for the caller to set up.
 */
package v4;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zhpan.bannerview.BannerViewPager;

/**
 * Builds a screen's ad banner inside its scroll view.
 */
public final class BannerHelper {
    private final Activity activity;

    private BannerHelper(Activity activity) {
        this.activity = activity;
    }

    public static BannerHelper with(Activity activity) {
        return new BannerHelper(activity);
    }

    public BannerViewPager setup(ScrollView scrollView) {
        BannerViewPager banner = new BannerViewPager(activity);
        // A ScrollView takes one direct child, so this throws if the scroll view already holds
        // one.
        scrollView.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return banner;
    }
}
