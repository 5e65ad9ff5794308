package a6;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tordatec.mediapicker.extension.utils.GlideLoader;
import com.tordatec.mediapicker.picker.activity.ImagePickerActivity;

import f6.ResultCallback;
import selection.PickerConfig;
import selection.SelectionManager;

/**
 * Builds and opens the media picker screen.
 */
public class a {
    public Activity activity;
    public PickerConfig config = new PickerConfig();

    public static a a(Activity activity) {
        a builder = new a();
        builder.activity = activity;
        return builder;
    }

    public a g(String title) {
        config.title = title;
        return this;
    }

    public a h(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    /**
     * Images when true, else videos.
     */
    public a i(boolean showImage) {
        config.showImage = showImage;
        return this;
    }

    public a c(GlideLoader imageLoader) {
        config.imageLoader = imageLoader;
        return this;
    }

    /**
     * Opens the picker; the picked Uri goes to listener.onResult, leaving it to onCancel.
     */
    public void startForResult(ResultCallback<Uri> listener) {
        config.callback = listener;
        PickerConfig.setInstance(config);
        SelectionManager.getInstance().clear();
        activity.startActivity(new Intent(activity, ImagePickerActivity.class));
    }
}
