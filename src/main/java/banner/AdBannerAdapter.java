package banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * The home banner's pages: each ad view of AdManager's banner data in a padded frame.
 */
public class AdBannerAdapter implements BannerViewPager.Adapter<NativeExpressADView> {
    private final Context context;

    public AdBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createPage(NativeExpressADView ad) {
        // An ad view has one parent: the frame of the page it was last shown on lets it go.
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        FrameLayout page = new FrameLayout(context);
        int padding = context.getResources().getDisplayMetrics().widthPixels / 40;
        page.setPadding(padding, padding, padding, padding);
        page.addView(ad);
        return page;
    }
}
