package f7;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for placing popups.
 */
public class ScreenUtils {
    /**
     * The screen's width and height in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
