/*
 * Loads the first Uri the picker returns into the held ImageView with Glide; a cancel leaves the
 * view as it was.
 */
package listener;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import f6.ResultCallback;

/**
 * Puts the image picked in the picker into the given view.
 */
public class ReselectImageListener implements ResultCallback<Uri> {
    public Activity activity;
    public ImageView imageView;

    public ReselectImageListener(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onResult(List<Uri> result) {
        // Only the first Uri is used; an empty list throws IndexOutOfBoundsException.
        Glide.with(activity).load(result.get(0)).into(imageView);
    }

    @Override
    public void onCancel() {
    }
}
