package com.chillingvan.canvasgl.glview.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import t7.b;
import u7.i;

/**
 * Stand-in for canvasgl's producer view (a GL renderer, not rebuilt). When the view gets its size
 * its surface is created: g() runs, then the SurfaceTexture a producer (the camera) fills is made
 * and handed to the listener. Each frame that texture delivers is drawn by v(...) through the
 * canvas stand-in t7.b onto the view's frame bitmap, which the view shows. No GL is needed.
 */
public abstract class GLSurfaceTextureProducerView extends View {

    /**
     * Told when the SurfaceTexture the producer fills is ready.
     */
    public interface OnSurfaceTextureReady {
        void onReady(SurfaceTexture surfaceTexture);
    }

    public SurfaceTexture surfaceTexture;
    public b texDrawer;
    public Bitmap frame;
    public OnSurfaceTextureReady onSurfaceTextureReady;

    public GLSurfaceTextureProducerView(Context context) {
        super(context);
    }

    public GLSurfaceTextureProducerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLSurfaceTextureProducerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSurfaceTextureReady(OnSurfaceTextureReady listener) {
        onSurfaceTextureReady = listener;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /** The surface is created: load what the frames are drawn with. */
    public void g() {
    }

    /** Draws one frame of surface (viewCoordinate gives the view's size) through texDrawer. */
    public abstract void v(b texDrawer, SurfaceTexture surface, i viewCoordinate,
                           SurfaceTexture extTexture, u7.a extTextureCoordinate);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (surfaceTexture != null || w == 0 || h == 0) {
            return;
        }
        frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        texDrawer = new b(frame);
        i viewCoordinate = new i(w, h);
        g();
        surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setOnFrameAvailableListener(texture -> {
            texDrawer.drawn.clear();
            v(texDrawer, texture, viewCoordinate, null, null);
            invalidate();
        }, new Handler(Looper.getMainLooper()));
        if (onSurfaceTextureReady != null) {
            onSurfaceTextureReady.onReady(surfaceTexture);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, 0, 0, null);
        }
    }
}
