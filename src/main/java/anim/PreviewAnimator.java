package anim;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a saved image shrinking from the layout it was taken of into a thumbnail view.
 */
public class PreviewAnimator {

    /**
     * Puts the image into thumbnail, and flies a copy of it from from's bounds onto thumbnail's
     * over duration ms; the copy goes when it lands.
     */
    public static void animate(Uri uri, View from, ImageView thumbnail, long duration) {
        Glide.with(thumbnail).load(uri).into(thumbnail);
        ViewGroup root = from.getRootView().findViewById(android.R.id.content);
        int[] rootAt = new int[2];
        int[] fromAt = new int[2];
        int[] toAt = new int[2];
        root.getLocationInWindow(rootAt);
        from.getLocationInWindow(fromAt);
        thumbnail.getLocationInWindow(toAt);
        ImageView copy = new ImageView(from.getContext());
        copy.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(copy, new FrameLayout.LayoutParams(from.getWidth(), from.getHeight()));
        Glide.with(thumbnail).load(uri).into(copy);
        copy.setPivotX(0);
        copy.setPivotY(0);
        copy.setX(fromAt[0] - rootAt[0]);
        copy.setY(fromAt[1] - rootAt[1]);
        copy.animate()
                .x(toAt[0] - rootAt[0])
                .y(toAt[1] - rootAt[1])
                .scaleX((float) thumbnail.getWidth() / from.getWidth())
                .scaleY((float) thumbnail.getHeight() / from.getHeight())
                .setDuration(duration)
                .withEndAction(() -> root.removeView(copy))
                .start();
    }
}
