package x7;

import android.graphics.Bitmap;

/**
 * Stand-in for canvasgl's mask filter (a renderer, not rebuilt): shows the texture only where the
 * mask bitmap is opaque.
 */
public class d implements e {
    public Bitmap mask;

    public d(Bitmap mask) {
        this.mask = mask;
    }

    /** Sets the mask. */
    public void g(Bitmap mask) {
        this.mask = mask;
    }
}
