package selection;

import android.net.Uri;

import com.tordatec.mediapicker.extension.utils.GlideLoader;

import f6.ResultCallback;

/**
 * How the open picker was asked for (a6.PickerBuilder fills one and makes it current), and the callback
 * waiting for its result.
 */
public class PickerConfig {
    private static PickerConfig instance = new PickerConfig();

    public String title;
    public boolean showCamera;
    /** Images when true, else videos. */
    public boolean showImage = true;
    public GlideLoader imageLoader = new GlideLoader();
    public int maxCount = 1;
    public ResultCallback<Uri> callback;

    public static PickerConfig getInstance() {
        return instance;
    }

    public static void setInstance(PickerConfig config) {
        instance = config;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
