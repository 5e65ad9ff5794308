/*
 * Builds an ARouter postcard from a route path and navigates with the application context,
 * optionally forwarding arrival to a caller.
 */
package utils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tordatec.baselibrary.applications.BaseApplication;

/**
 * Opens a screen by its route path.
 */
public final class RouterUtils {

    /**
     * Told when the screen behind the path has been started.
     */
    public interface ArrivalCallback {
        void onArrival(Postcard postcard);
    }

    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation(BaseApplication.instance);
    }

    public static void navigate(String path, ArrivalCallback callback) {
        // Only arrival reaches callback; other outcomes of the route are dropped here. callback
        // must be non-null, as it is called on arrival.
        ARouter.getInstance().build(path).navigation(BaseApplication.instance, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                callback.onArrival(postcard);
            }
        });
    }
}
