package capture;

import android.app.Activity;
import android.net.Uri;
import android.widget.RelativeLayout;

/**
 * Saves what a layout shows as a photo in the app's photo folder.
 */
public class CaptureUtils {
    public static Uri captureView(Activity activity, RelativeLayout layout) {
        return null;
    }
}
