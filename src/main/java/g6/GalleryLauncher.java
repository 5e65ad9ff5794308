package g6;

import android.app.Activity;
import android.view.View;

/**
 * Opens the album of the photos this app saved.
 */
public class GalleryLauncher {
    public static void open(Activity activity) {
    }

    public static void openWithTransition(Activity activity, View sharedView) {
    }
}
