package g6;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import a6.AlbumLauncher;

/**
 * Opens the album of the photos this app saved.
 */
public class GalleryLauncher {
    public static void open(Activity activity) {
        AlbumLauncher.with(activity).openPhoto(null);
    }

    /**
     * Opens it growing out of sharedView.
     */
    public static void openWithTransition(Activity activity, View sharedView) {
        ViewCompat.setTransitionName(sharedView, "any");
        AlbumLauncher.with(activity).openWithTransition(null,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, "any"));
    }
}
