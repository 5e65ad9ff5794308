/*
 * Robolectric tests for TexturePipActivity covering camera preview across pause and resume, the
 * mask list, per-frame drawing order, routing and back navigation. The nested camera shadow,
 * registered through @Config, replaces every Camera's shadow so the tests can see which
 * SurfaceTexture the activity handed to the camera. Before each test, setUp waits until AppManager
 * publishes a new entity list and registers one back-facing camera. deliverFrame stands in for the
 * camera producing an image. nextStarted polls the application shadow until an activity launch
 * appears.
 */
package com.tordatec.videopipzxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatec.baselibrary.R;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.meimxkzxj.HomeActivity;
import com.tordatec.videopipzxj.activityfragments.TexturePipActivity;
import com.tordatec.videopipzxj.adapter.entity.MaskEntity;
import com.tordatec.videopipzxj.camera.CameraTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import manager.AppManager;

import utils.RouterUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TexturePipActivityTest.ShadowPreviewCamera.class)
public class TexturePipActivityTest {

    /** The host camera shadow, also keeping the texture the preview goes into. */
    @Implements(Camera.class)
    public static class ShadowPreviewCamera extends ShadowCamera {
        /**
         * Null until setPreviewTexture runs; the tests compare it by identity with the view's
         * texture.
         */
        SurfaceTexture previewTexture;

        /**
         * Keeps the exact object passed in, so assertSame can check it against the view's own
         * texture.
         */
        @Implementation
        protected void setPreviewTexture(SurfaceTexture texture) {
            previewTexture = texture;
        }
    }

    @Before
    public void appListAndBackCamera() throws Exception {
        // Let the app start publish its videopip list first, so it cannot land in the middle of a test
        List<?> before = AppManager.getInstance().getEntityList();
        // Compares by reference, so the loop ends only when getEntityList returns a different list
        // object, or after 300 rounds of about 10 ms each (roughly 3 s); a list changed in place
        // would not end it early.
        for (int i = 0; i < 300 && AppManager.getInstance().getEntityList() == before; i++) {
            Thread.sleep(10);
            // Runs anything the background publish posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With camera 0 registered as back-facing, Camera.getNumberOfCameras and getCameraInfo
        // report one back camera for the activity to find.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** What the device does when the camera has put a new image into the texture. */
    private static void deliverFrame(SurfaceTexture texture) throws Exception {
        // The framework calls this private static method when a frame arrives; it takes a weak
        // reference to the texture and dispatches the texture's frame-available listener, so
        // calling it reflectively acts like a real frame.
        Method post = SurfaceTexture.class.getDeclaredMethod("postEventFromNative", WeakReference.class);
        post.setAccessible(true);
        post.invoke(null, new WeakReference<>(texture));
        // The listener may be posted to the main looper, so it has to run before the test inspects
        // what was drawn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraPreviewsIntoTheViewTextureWhileInFront() {
        // setup() takes the activity through create, start, resume and visible, so the camera is
        // already open and previewing.
        ActivityController<TexturePipActivity> controller = Robolectric.buildActivity(TexturePipActivity.class).setup();
        TexturePipActivity activity = controller.get();
        SurfaceTexture texture = activity.cameraTextureView.getSurfaceTexture();
        assertNotNull(texture);
        // Shadow.extract returns the shadow of whichever Camera object the activity currently
        // holds.
        ShadowPreviewCamera camera = Shadow.extract(activity.camera);
        assertSame(texture, camera.previewTexture);
        assertTrue(camera.isPreviewing());

        // Pausing must release the camera, and resuming must open and preview again into the same
        // view texture, so the texture outlives the pause.
        controller.pause();
        assertTrue(camera.isReleased());
        controller.resume();
        // Extracted again because activity.camera may now be a different Camera object from the
        // one before the pause.
        ShadowPreviewCamera reopened = Shadow.extract(activity.camera);
        assertTrue(reopened.isPreviewing() && !reopened.isReleased());
        assertSame(texture, reopened.previewTexture);
    }

    @Test
    public void maskListFollowsAppManagerAndATapSwapsMaskAndFrame() {
        TexturePipActivity activity = Robolectric.buildActivity(TexturePipActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_mask_list);
        // Right after setup, the adapter's count matches whatever list AppManager held.
        assertEquals(AppManager.getInstance().getEntityList().size(), list.getAdapter().getItemCount());

        // Swaps in a two-entry list (ids 2 then 1) and fires the change key; idling then lets the
        // posted layout and image work finish before the checks.
        AppManager.getInstance().setEntityList(Arrays.asList(new MaskEntity(2), new MaskEntity(1)));
        LiveDataBus.get().with("key_VideopipListChange").setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The child at index 1 is the row for MaskEntity(1).
        assertNotNull(((ImageView) list.getChildAt(1)).getDrawable());

        CameraTextureView view = activity.cameraTextureView;
        android.graphics.Bitmap oldMask = view.maskBitmap;
        // Tapping that row must replace the mask bitmap with a new object, give the renderer the
        // same instance, and load that entry's frame.
        list.getChildAt(1).performClick();
        assertNotSame(oldMask, view.maskBitmap);
        assertSame(view.maskBitmap, view.maskRenderer.mask);
        assertEquals(Color.rgb(150, 50, 200), view.frameBitmap.getPixel(0, 0)); // frame 1's border
    }

    @Test
    public void eachFrameDrawsFilteredAndMaskedImageThenTheFrame() throws Exception {
        TexturePipActivity activity = Robolectric.buildActivity(TexturePipActivity.class).setup().get();
        CameraTextureView view = activity.cameraTextureView;
        assertSame(view.maskBitmap, view.maskRenderer.mask);

        deliverFrame(view.getSurfaceTexture());
        // One frame draws three things in this order: the texture filter, then the mask renderer,
        // then the frame bitmap.
        assertEquals(Arrays.asList(view.textureFilter, view.maskRenderer, view.frameBitmap), view.texDrawer.drawn);

        x7.a plain = new x7.a();
        // After setTextureFilter, the next frame's first draw must be the newly set object.
        view.setTextureFilter(plain);
        deliverFrame(view.getSurfaceTexture());
        assertSame(plain, view.texDrawer.drawn.get(0));
    }

    @Test
    public void routeOpensTheScreenAndBackReturnsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted first so that the route can reach the screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RouterUtils.navigate("/comcayervideopipzxjactivityfragments/TexturePipActivity");
        Intent next = nextStarted(app);
        assertEquals(TexturePipActivity.class.getName(), next.getComponent().getClassName());
        TexturePipActivity activity = Robolectric.buildActivity(TexturePipActivity.class, next).setup().get();
        // Back must both start HomeActivity and finish this screen.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls up to 200 times. It idles the main looper before each read and sleeps 10 ms only while
     * nothing has started, then fails through assertNotNull after about 2 s. Each read takes the
     * intent off the shadow's queue, so two calls return two separate launches.
     */
    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull(next);
        return next;
    }
}
