/*
 * Robolectric tests for XiangkuangActivity covering the stored frame position, the tools popup and
 * its frame list, reloads driven by LiveDataBus, dragging, pinching and turning a picked photo,
 * the save flow with its permission and media-store steps, and back navigation. The helpers wrap
 * asynchronous work: poll retries a probe until it returns non-null, nextStarted uses poll to read
 * the next launched activity's class name, loaded reads what Glide was asked to show in an
 * ImageView, and touch builds multi-pointer MotionEvents. The tests share the AppManager singleton
 * and SpUtils storage, so tests that swap maskEntities put the original list back.
 */
package com.tordatec.xiangkuangzxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.mediapicker.FakeMediaStore;
import com.tordatec.mediapicker.picker.activity.ImagePickerActivity;
import com.tordatec.mediapicker.picker.activity.ImagePreActivity;
import com.tordatec.permission.activityrequest.Temp_PermissionActivity;
import com.tordatec.xiangkuangzxj.activityfragments.XiangkuangActivity;
import com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import manager.AppManager;
import resources.FrameResources;
import selection.PickerConfig;
import utils.RouterUtils;
import utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class XiangkuangActivityTest {
    /**
     * Set in setUp before each test.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the frame list is built off the main thread at app start
        poll(() -> AppManager.getInstance().getMaskEntities().isEmpty() ? null : true);
    }

    /**
     * Calls the probe before each wait, so a value that is already ready comes back at once.
     * Otherwise it idles the main looper and sleeps 10 ms between tries, up to 300 tries (about 3
     * s), then returns null. Exceptions thrown by the probe propagate.
     */
    static <T> T poll(Callable<T> probe) throws Exception {
        T value = null;
        // The assignment inside the condition keeps the last probe result for the return.
        for (int i = 0; i < 300 && (value = probe.call()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value;
    }

    String nextStarted() throws Exception {
        // If nothing starts in time, poll returns null and getComponent throws a
        // NullPointerException, which fails the test.
        return poll(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName();
    }

    /** What the Glide request in view was asked to load. */
    static Object loaded(ImageView view) {
        // Glide stores its Request on the target view under this tag; its private "model" field
        // holds what was passed to load(), which the tests compare with frame resources or URIs.
        Request request = (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return ReflectionHelpers.getField(request, "model");
    }

    static MotionEvent touch(int action, float... xy) {
        // The varargs hold one x,y pair per pointer; an odd length drops the last value (5 values
        // give 2 pointers).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so id 1 is always the second finger.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // downTime and eventTime are both 0; metaState, buttonState, deviceId, edgeFlags, source
        // and flags are all 0, and both precisions are 1.
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void routeOpensTheStoredFrameAndTheToolsPopupSwitchesAndLeaves() throws Exception {
        // Stored before routing so the activity reads position 2 when it is created.
        SpUtils.put("curXiangkuangAdapterPosition", 2);
        RouterUtils.navigate("/comcayerxiangkuangzxjactivityfragments/XiangkuangActivity");
        Intent started = poll(() -> shadowOf(app).getNextStartedActivity());
        ActivityController<XiangkuangActivity> controller = Robolectric.buildActivity(XiangkuangActivity.class, started).setup();
        XiangkuangActivity activity = controller.get();
        assertEquals(2, activity.selectedPosition);
        assertEquals(FrameResources.FRAMES[2], loaded(activity.binding.xiangkuangImg));

        activity.binding.btnOther.performClick();
        // The popup's content children are expected in this order: 0 is the ad container, 1 is the
        // frame list, and 2 and 3 are the two entries whose labels are checked.
        ViewGroup content = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        ViewGroup ads = (ViewGroup) content.getChildAt(0);
        RecyclerView frames = (RecyclerView) content.getChildAt(1);
        assertEquals("视频画中画", ((TextView) content.getChildAt(2)).getText().toString());
        assertEquals("图片画中画", ((TextView) content.getChildAt(3)).getText().toString());
        // The ad container fills asynchronously; the test waits for a child, then expects exactly
        // one.
        poll(() -> ads.getChildCount() > 0 ? true : null);
        assertEquals(1, ads.getChildCount());
        // RecyclerView creates children only on layout; a 0 spec is UNSPECIFIED, and a 1000 by 200
        // layout must give every frame a child.
        frames.measure(0, 0);
        frames.layout(0, 0, 1000, 200);
        assertEquals(FrameResources.FRAMES.length, frames.getChildCount());
        // Tapping the second frame must switch the selected position, the stored preference and
        // the loaded image to 1 together.
        frames.getChildAt(1).performClick();
        assertEquals(1, activity.selectedPosition);
        assertEquals(1, SpUtils.get("curXiangkuangAdapterPosition", 0));
        assertEquals(FrameResources.FRAMES[1], loaded(activity.binding.xiangkuangImg));

        // a new list: reloaded, and the frame at the stored position follows it
        List<MaskEntity> before = AppManager.getInstance().maskEntities;
        // The stored position is 1, which in the new list [2, 0] points at MaskEntity(0), so the
        // image becomes FRAMES[0] rather than FRAMES[1].
        AppManager.getInstance().maskEntities = Arrays.asList(new MaskEntity(2), new MaskEntity(0));
        LiveDataBus.get().with("key_XiangkuangListChange").setValue(true);
        // setValue on the main thread dispatches to observers synchronously, so no idling is
        // needed before this check.
        assertEquals(2, frames.getAdapter().getItemCount());
        assertEquals(FrameResources.FRAMES[0], loaded(activity.binding.xiangkuangImg));
        // Puts the shared singleton list back for the other tests.
        AppManager.getInstance().maskEntities = before;

        // With camera permission already granted, the video entry starts TexturePipActivity
        // directly and finishes this screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        content.getChildAt(2).performClick();
        assertEquals("com.tordatec.videopipzxj.activityfragments.TexturePipActivity", nextStarted());
        assertTrue(activity.isFinishing());
        // Destroying the activity must empty the ad container.
        controller.destroy();
        assertEquals(0, ads.getChildCount());

        // A fresh activity, needed because the first one is finishing, checks the picture entry
        // the same way.
        XiangkuangActivity other = Robolectric.buildActivity(XiangkuangActivity.class).setup().get();
        other.binding.btnOther.performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(3).performClick();
        assertEquals("com.tordatec.photopipzxj.activityfragments.PhotoPipActivity", nextStarted());
        assertTrue(other.isFinishing());
    }

    @Test
    public void storedPositionPastTheListFallsBackToTheFirstFrame() throws Exception {
        // A position equal to the length is one past the last frame, so the activity falls back to
        // 0.
        SpUtils.put("curXiangkuangAdapterPosition", FrameResources.FRAMES.length);
        XiangkuangActivity activity = Robolectric.buildActivity(XiangkuangActivity.class).setup().get();
        assertEquals(0, activity.selectedPosition);
        assertEquals(FrameResources.FRAMES[0], loaded(activity.binding.xiangkuangImg));

        List<MaskEntity> before = AppManager.getInstance().maskEntities;
        try {
            // Position 1 is past the end of the one-entry list [2], so the first entry is used and
            // frame 2 loads; with an empty list, FRAMES[0] loads.
            activity.selectedPosition = 1;
            AppManager.getInstance().maskEntities = Collections.singletonList(new MaskEntity(2));
            LiveDataBus.get().with("key_XiangkuangListChange").setValue(true);
            assertEquals(FrameResources.FRAMES[2], loaded(activity.binding.xiangkuangImg));
            AppManager.getInstance().maskEntities = Collections.emptyList();
            LiveDataBus.get().with("key_XiangkuangListChange").setValue(true);
            assertEquals(FrameResources.FRAMES[0], loaded(activity.binding.xiangkuangImg));
        } finally {
            AppManager.getInstance().maskEntities = before;
        }
    }

    @Test
    public void pickedPhotoIsDraggedZoomedAndTurnedThroughItsPopup() throws Exception {
        XiangkuangActivity activity = Robolectric.buildActivity(XiangkuangActivity.class).setup().get();
        ImageView iv1 = activity.binding.iv1;
        iv1.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertNull(activity.firstPopup); // an empty slot does not move
        // Tapping an empty slot opens the picker; invoking the picker callback directly then acts
        // as if one photo had been chosen.
        iv1.performClick();
        assertEquals(ImagePickerActivity.class.getName(), nextStarted());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        PickerConfig.getInstance().callback.onResult(Collections.singletonList(photo));
        assertEquals(photo, loaded(iv1));

        iv1.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertTrue(activity.firstPopup.getPopupWindow().isShowing());
        // Moving from (10,10) to (30,50) must translate the image by (20,40).
        iv1.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
        float[] values = new float[9];
        iv1.getImageMatrix().getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);
        // Puts pointer index 1 into the action bits. The fingers start 50 apart ((0,0) to (30,40))
        // and move to 100 apart ((0,0) to (60,80)), so the scale becomes 2.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        iv1.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 0, 0, 30, 40));
        iv1.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 60, 80));
        iv1.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        iv1.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 0, 0, 60, 80));

        View pop = activity.firstPopup.getPopupWindow().getContentView();
        // The expected matrix is the activity's imageMatrix1 turned 12 degrees about the view's
        // centre (integer halves of the measured size); right adds 12, left takes 12 back.
        Matrix turned = new Matrix(activity.imageMatrix1);
        turned.postRotate(12, iv1.getMeasuredWidth() / 2, iv1.getMeasuredHeight() / 2);
        pop.findViewById(R.id.xiangkuang_right).performClick();
        assertEquals(turned, iv1.getImageMatrix());
        turned.postRotate(-12, iv1.getMeasuredWidth() / 2, iv1.getMeasuredHeight() / 2);
        pop.findViewById(R.id.xiangkuang_left).performClick();
        assertEquals(turned, iv1.getImageMatrix());
        pop.findViewById(R.id.xiangkuang_close).performClick();
        // Close hides the popup content instead of dismissing it, and rechoice opens the picker
        // again.
        assertEquals(View.INVISIBLE, pop.getVisibility());
        pop.findViewById(R.id.xiangkuang_rechoice).performClick();
        assertEquals(ImagePickerActivity.class.getName(), nextStarted());
    }

    @Test
    public void saveCapturesTheFrameThenThumbnailAndAlbumOpenIt() throws Exception {
        // FakeMediaStore serves the "media" authority for the save step.
        FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        XiangkuangActivity activity = Robolectric.buildActivity(XiangkuangActivity.class).setup().get();
        // Before any save, tapping the thumbnail and the album starts nothing.
        activity.binding.imageV.performClick();
        activity.binding.xiangkuangAlbum.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        activity.binding.btPhoto.performClick(); // storage not granted yet: asked first
        assertEquals(Temp_PermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<Throwable> unhandled = new ArrayList<>();
        // Collects errors that reach RxJava's global handler; a failed write must be handled
        // inside the chain, so the list stays empty and selectedUri stays null.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        activity.binding.btPhoto.performClick(); // the new entry's file cannot be written: nothing kept
        // Pumps the main looper for about 300 ms so the failed save can finish.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), unhandled);
        assertNull(activity.selectedUri);
        shadowOf(app.getContentResolver()).registerOutputStream( // the new entry's file
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream());
        // This time the write succeeds, and poll waits for the URI of the saved image.
        activity.binding.btPhoto.performClick();
        Uri saved = poll(() -> activity.selectedUri);
        assertEquals(View.VISIBLE, activity.binding.imageV.getVisibility());
        assertEquals(saved, loaded(activity.binding.imageV));
        activity.binding.imageV.performClick();
        // Tapping the thumbnail opens the preview with the saved URI under "imageUri"; the album
        // button opens the same screen.
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved, preview.getParcelableExtra("imageUri"));
        activity.binding.xiangkuangAlbum.performClick();
        assertEquals(ImagePreActivity.class.getName(), nextStarted());
    }

    @Test
    public void backButtonOrKeyReturnsHome() throws Exception {
        XiangkuangActivity activity = Robolectric.buildActivity(XiangkuangActivity.class).setup().get();
        // The on-screen back button and a full back-key press (down then up) must both finish the
        // screen and start HomeActivity.
        activity.binding.xiangkuangBack.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("com.tordatec.meimxkzxj.HomeActivity", nextStarted());

        activity = Robolectric.buildActivity(XiangkuangActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals("com.tordatec.meimxkzxj.HomeActivity", nextStarted());
    }
}
