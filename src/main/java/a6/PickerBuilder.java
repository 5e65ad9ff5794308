/*
 * Collects picker settings in a fresh PickerConfig through chained setters; startForResult then
 * publishes that config as the shared instance, clears the shared selection and opens
 * ImagePickerActivity, which reads the config as it starts and later calls its callback.
 */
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
public class PickerBuilder {
    public Activity activity;
    /**
     * Each builder owns its own config, so settings from one launch do not carry into the next
     * builder.
     */
    public PickerConfig config = new PickerConfig();

    public static PickerBuilder with(Activity activity) {
        PickerBuilder builder = new PickerBuilder();
        builder.activity = activity;
        return builder;
    }

    public PickerBuilder setTitle(String title) {
        config.title = title;
        return this;
    }

    public PickerBuilder setShowCamera(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    /**
     * Images when true, else videos.
     */
    public PickerBuilder setShowImage(boolean showImage) {
        config.showImage = showImage;
        return this;
    }

    public PickerBuilder setImageLoader(GlideLoader imageLoader) {
        config.imageLoader = imageLoader;
        return this;
    }

    /**
     * Opens the picker; the picked Uri goes to listener.onResult, leaving it to onCancel.
     */
    public void startForResult(ResultCallback<Uri> listener) {
        config.callback = listener;
        // Published before the activity starts, since the picker reads PickerConfig.getInstance()
        // while it builds its view.
        PickerConfig.setInstance(config);
        // Empties picks left from an earlier session, which a confirmed preview would otherwise
        // hand back.
        SelectionManager.getInstance().clear();
        activity.startActivity(new Intent(activity, ImagePickerActivity.class));
    }
}
