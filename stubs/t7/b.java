package t7;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;

import java.util.ArrayList;
import java.util.List;

import u7.i;
import x7.e;

/**
 * Stand-in for canvasgl's GL canvas (a renderer, not rebuilt): draws bitmaps onto the producer
 * view's frame bitmap and keeps what the current frame drew, in order: each bitmap, and for each
 * texture draw its filter (a camera texture's pixels live only in GL, so those are not drawn).
 */
public class b {
    public final Canvas canvas;
    public final List<Object> drawn = new ArrayList<>();

    public b(Bitmap frame) {
        canvas = new Canvas(frame);
    }

    /** Draws surface's texture into l, t, r, bottom through filter. */
    public void c(i texture, SurfaceTexture surface, int l, int t, int r, int bottom, e filter) {
        drawn.add(filter);
    }

    /** Draws bitmap scaled into l, t, r, bottom. */
    public void e(Bitmap bitmap, int l, int t, int r, int bottom) {
        drawn.add(bitmap);
        canvas.drawBitmap(bitmap, null, new Rect(l, t, r, bottom), null);
    }
}
