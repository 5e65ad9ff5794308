/*
 * A Glide BitmapTransformation that averages each colour channel over radius pixels on either
 * side, first along rows and then along the columns of that result, which together cover a square
 * of side 2 * radius + 1. equals, hashCode and the disk cache key depend only on radius, so Glide
 * treats two instances with the same radius as the same transformation.
 */
package d5;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * Blurs the bitmap with a box blur of the given radius, once across and once down.
 */
public class BlurTransformationEdit extends BitmapTransformation {
    /**
     * Prefix of the disk cache key; changing it makes previously cached results stop matching.
     */
    private static final String ID = "d5.BlurTransformationEdit";

    /**
     * A radius of 0 makes every window one pixel wide, so the image comes out unchanged.
     */
    public final int radius;

    public BlurTransformationEdit(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result keeps the source's size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        int[] across = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row pass: height lines, each starting at row * width with pixels 1 apart, written into
        // across.
        blur(pixels, across, height, width, width, 1);
        // Column pass: width lines starting at column x with pixels width apart, reading across
        // and writing back into pixels, whose source copy is no longer needed.
        blur(across, pixels, width, height, 1, width);
        // The result is always ARGB_8888, matching how the packed ints are written back.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Sets each pixel of out to the mean of the pixels of in within radius along its line. Line l
     * starts at l * lineStep; its pixels lie pixelStep apart.
     */
    private void blur(int[] in, int[] out, int lines, int length, int lineStep, int pixelStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                // The window is clipped at the line's ends, so edge pixels average fewer values:
                // with radius 2, pixel 0 of a 10-pixel line averages pixels 0 to 2, three values.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                // A fresh sum for each output pixel; the four 8-bit channels, blue, green, red and
                // alpha from low byte to high, are summed separately.
                int[] sum = new int[4];
                for (int j = from; j <= to; j++) {
                    int color = in[start + j * pixelStep];
                    for (int shift = 0; shift < 4; shift++) {
                        sum[shift] += (color >>> (shift * 8)) & 0xff;
                    }
                }
                int color = 0;
                for (int shift = 0; shift < 4; shift++) {
                    // Integer division floors each mean, and a mean never exceeds 255, so it stays
                    // in its own byte: channel values 255, 0 and 0 over three pixels give 85.
                    color |= (sum[shift] / (to - from + 1)) << (shift * 8);
                }
                // in and out are always different arrays, so a pass never reads values it has
                // already blurred.
                out[start + i * pixelStep] = color;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only radius is compared, matching hashCode and the cache key.
        return o instanceof BlurTransformationEdit && ((BlurTransformationEdit) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET is the charset Glide's Key interface defines for cache keys; radius 5 writes the
        // bytes of ID followed by "5".
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
