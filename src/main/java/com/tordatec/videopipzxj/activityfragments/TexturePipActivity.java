/*
 * Streams the camera preview into a CameraTextureView above a horizontal mask list; tapping a mask
 * row passes its entity id to the view through setMask_Frame. Opening the camera needs both a
 * resumed activity and a ready texture, so it is tried from onResume when the texture already
 * exists and from the texture-ready callback when the activity is already resumed. onPause
 * releases the camera, so each resume opens it again. The list starts from AppManager's entity
 * list and is refilled on each key_VideopipListChange event.
 */
package com.tordatec.videopipzxj.activityfragments;

import android.hardware.Camera;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordatec.baselibrary.R;
import com.tordatec.baselibrary.baseviews.BaseActivity;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.gg.aop.backorexit.Appback;
import com.tordatec.videopipzxj.adapter.MaskAdapter;
import com.tordatec.videopipzxj.adapter.entity.MaskEntity;
import com.tordatec.videopipzxj.camera.CameraTextureView;

import java.io.IOException;
import java.util.ArrayList;

import itemtype.ItemTypeEntity;
import manager.AppManager;

/**
 * The camera picture-in-picture screen: the camera preview through the chosen mask and frame, over
 * the mask list. The camera runs while the screen is in front and the view's texture exists.
 */
@Route(path = "/comcayervideopipzxjactivityfragments/TexturePipActivity")
public class TexturePipActivity extends BaseActivity {
    public CameraTextureView cameraTextureView;
    public MaskAdapter maskAdapter;
    /**
     * Non-null only between a successful openCamera and the next onPause.
     */
    public Camera camera;

    @Override
    public int getLayoutId() {
        return R.layout.activity_texturepip;
    }

    @Override
    public void initView() {
        cameraTextureView = findViewById(R.id.camera_texture_view);
        // Copies the entity list so the adapter does not hold the same list object as AppManager.
        maskAdapter = new MaskAdapter(new ArrayList<>(AppManager.getInstance().getEntityList()));
        RecyclerView maskList = findViewById(R.id.rv_mask_list);
        maskList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        maskList.setAdapter(maskAdapter);
    }

    @Override
    public void initListener() {
        cameraTextureView.setOnSurfaceTextureReady(surfaceTexture -> {
            // The texture can become ready before resume or while paused; opening only when
            // resumed leaves those cases to onResume.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                openCamera();
            }
        });
        maskAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only type-2 rows are masks; taps on other rows, such as MaskAdapter's ad rows, do
            // nothing here, and the cast assumes every type-2 item is a MaskEntity.
            if (((ItemTypeEntity) adapter.getItem(position)).getItemType() == 2) {
                cameraTextureView.setMask_Frame(((MaskEntity) adapter.getItem(position)).getEntityId());
            }
        });
    }

    @Override
    public void initData() {
        // Observing with this activity as lifecycle owner ties the observer to the screen's
        // lifecycle; the Boolean value is ignored and the whole list is reloaded.
        LiveDataBus.get().with("key_VideopipListChange", Boolean.class).observe(this, changed ->
                maskAdapter.setData(new ArrayList<>(AppManager.getInstance().getEntityList())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null texture is not ready yet, and the ready callback opens the camera instead.
        if (cameraTextureView.getSurfaceTexture() != null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Releasing here frees the camera while the screen is hidden, and the null marks it closed
        // for the next openCamera.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /**
     * Opens the back camera and previews it into the view's texture; a device without one shows nothing.
     */
    public void openCamera() {
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(cameraTextureView.getSurfaceTexture());
            camera.startPreview();
        } catch (IOException e) {
            // If the texture cannot be attached, the camera is released at once rather than kept
            // open with no preview.
            camera.release();
            camera = null;
        }
    }

    /**
     * The body stays empty: back is handled by the Appback aspect.
     */
    @Appback
    @Override
    public void onBackPressed() {
    }
}
