/*
 * GL texture-producer view that draws the incoming surface in three layers each frame: a filtered,
 * enlarged copy, a copy drawn through the mask renderer, and a frame bitmap on top. The mask and
 * frame bitmaps come from the same index of the mask and frame id arrays. Index 0 is loaded when g
 * runs, and setMask_Frame swaps them later. setMask_Frame depends on g having created maskRenderer
 * first.
 */
package com.tordatec.videopipzxj.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.chillingvan.canvasgl.glview.texture.GLSurfaceTextureProducerView;

import maskres.MaskResources;

import t7.b;

import u7.i;

import x7.a;
import x7.d;
import x7.e;

public class CameraTextureView extends GLSurfaceTextureProducerView {

    public d maskRenderer;
    /**
     * Default filter for the bottom layer until setTextureFilter replaces it.
     */
    public e textureFilter = new a();
    public Bitmap maskBitmap;
    public Bitmap frameBitmap;

    public CameraTextureView(Context context) {
        super(context);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void g() {
        super.g();
        maskBitmap = BitmapFactory.decodeResource(getResources(), MaskResources.maskIds[0]);
        frameBitmap = BitmapFactory.decodeResource(getResources(), MaskResources.frameIds[0]);
        maskRenderer = new d(maskBitmap);
    }

    /**
     * item indexes both arrays, so it must be below the length of each.
     */
    public void setMask_Frame(int item) {
        maskBitmap = BitmapFactory.decodeResource(getResources(), MaskResources.maskIds[item]);
        frameBitmap = BitmapFactory.decodeResource(getResources(), MaskResources.frameIds[item]);
        // Only the mask goes to the renderer; the new frameBitmap is picked up on the next draw
        // pass through v.
        maskRenderer.g(maskBitmap);
    }

    public void setTextureFilter(e filter) {
        textureFilter = filter;
    }

    @Override
    public void v(b texDrawer, SurfaceTexture surface,
                     i viewCoordinate,
                     @Nullable SurfaceTexture extTexture,
                     @Nullable u7.a extTextureCoordinate) {
        // Clears the previous frame, because the three layers are drawn afresh on each call.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Filtered frame slightly larger than the view, the masked frame over it, then the frame bitmap on top
        texDrawer.c(viewCoordinate, surface,
                -100, -100,
                viewCoordinate.h() + 100,
                viewCoordinate.c() + 100, textureFilter);
        texDrawer.c(viewCoordinate, surface, 0, 0,
                viewCoordinate.h(), viewCoordinate.c(), maskRenderer);
        texDrawer.e(frameBitmap, 0, 0,
                viewCoordinate.h(), viewCoordinate.c());
    }
}
