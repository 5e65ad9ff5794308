package anim;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a saved image shrinking from the layout it was taken of into a thumbnail view.
 */
public class PreviewAnimator {
    public static void animate(Uri uri, View from, ImageView thumbnail, long duration) {
    }
}
