package utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {

    /**
     * The largest centred part of the bitmap with the aspect ratio widthRatio:heightRatio.
     */
    public static Bitmap crop(Bitmap bitmap, int widthRatio, int heightRatio) {
        int width = bitmap.getWidth();
        int height = width * heightRatio / widthRatio;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * widthRatio / heightRatio;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
