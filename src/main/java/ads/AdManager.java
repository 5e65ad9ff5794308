package ads;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the loaded ads. Temp ads are also listed apart, so destroy can drop them while the others
 * stay for the next home screen.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final List<NativeExpressADView> adBeans = new ArrayList<>();
    private final List<NativeExpressADView> tempAds = new ArrayList<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public List<NativeExpressADView> getAdBeans() {
        return adBeans;
    }

    public void add(List<NativeExpressADView> ads, boolean isTemp) {
        adBeans.addAll(ads);
        if (isTemp) {
            tempAds.addAll(ads);
        }
    }

    /**
     * What the banner shows: a copy of the ads, which later loads do not change.
     */
    public List<NativeExpressADView> getBannerData() {
        return new ArrayList<>(adBeans);
    }

    /**
     * Drops the temp ads and tells the listeners of state_com.tordatec.gg.GlobalAd.
     */
    public void destroy() {
        adBeans.removeAll(tempAds);
        tempAds.clear();
        LiveDataBus.get().with("state_com.tordatec.gg.GlobalAd").setValue("GGBeansChange");
    }
}
