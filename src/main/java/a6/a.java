package a6;

import android.app.Activity;
import android.net.Uri;

import com.tordatec.mediapicker.extension.utils.GlideLoader;

import f6.ResultCallback;

/**
 * Builds and opens the media picker screen.
 */
public class a {
    public static a a(Activity activity) {
        throw new UnsupportedOperationException("TODO mediapicker");
    }

    public a g(String title) {
        return this;
    }

    public a h(boolean showCamera) {
        return this;
    }

    public a i(boolean showImage) {
        return this;
    }

    public a c(GlideLoader imageLoader) {
        return this;
    }

    public void startForResult(ResultCallback<Uri> listener) {
    }
}
