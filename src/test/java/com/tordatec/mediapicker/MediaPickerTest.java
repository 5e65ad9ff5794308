/*
 * Robolectric tests that drive the media picker against FakeMediaStore, registered under the
 * "media" authority. setUp installs that provider, clears the shared selection singleton and
 * builds a bare host activity. Each test starts the picker from the host through a launcher or
 * builder, with a Recorder as the callback. openPicker then builds the activity the host recorded,
 * and tap opens the preview for a grid position. Robolectric does not route results back by
 * itself, so the preview's result intent is handed to the picker's receiveResult under the same
 * intent that started the preview.
 */
package com.tordatec.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatec.mediapicker.extension.utils.GlideLoader;
import com.tordatec.mediapicker.picker.activity.ImagePickerActivity;
import com.tordatec.mediapicker.picker.activity.ImagePreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import a6.AlbumLauncher;
import bean.HeaderItem;
import selection.SelectionManager;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
    /**
     * Base value for date_added in seconds; DAY + 3 * 86400 lands three days later and so under a
     * separate header, while DAY + 60 stays on the same day.
     */
    static final long DAY = 1700000000L;
    /**
     * Every ContentResolver query for the picker's file URIs reaches this provider's single files
     * table.
     */
    FakeMediaStore store;
    Activity host;
    /**
     * Kept so the preview's result can be delivered to the picker under the same request intent.
     */
    Intent previewIntent;

    @Before
    public void setUp() {
        // Under the "media" authority the MediaStore content URIs resolve to the fake. Queries
        // whose path does not start with /external/file get null.
        store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // The selection manager is a process-wide singleton, so picks from an earlier test would
        // otherwise still be selected.
        SelectionManager.getInstance().clear();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    ImagePickerActivity openPicker() {
        // Built from the intent the host recorded, so the extras set by the builder reach the
        // picker.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs the work posted to the main looper during setup before the test reads the grid.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    ImagePreActivity tap(ImagePickerActivity picker, int position) {
        // getChildAt matches the adapter position only while the unscrolled grid shows every cell,
        // which holds for these small lists.
        picker.recyclerView.getChildAt(position).performClick();
        previewIntent = shadowOf(picker).getNextStartedActivity();
        assertTrue(previewIntent.getBooleanExtra("FROM_ImagePickerActivity", false));
        return Robolectric.buildActivity(ImagePreActivity.class, previewIntent).setup().get();
    }

    /**
     * The URI the picker is expected to hand back for an image entry id.
     */
    static Uri image(long id) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Test
    public void pickerShowsMediaByDayAndHandsTheConfirmedUriOrTheCancel() {
        // Kept so the confirmed result can be compared with this entry's image URI.
        long older = store.add(1, DAY, 0, "DCIM/", null);
        store.add(1, DAY + 3 * 86400, 0, "DCIM/", null);
        store.add(3, DAY, 5000, "DCIM/", null);
        FakeMediaStore.Recorder<Uri> callback = new FakeMediaStore.Recorder<>();
        AlbumLauncher.with(host).startToCameraAlbumForResult(callback);
        ImagePickerActivity picker = openPicker();

        // camera cell, then each day's header before its photos, newest first; no video
        assertEquals("选择图片", ((TextView) picker.findViewById(R.id.tv_actionBar_title)).getText().toString());
        // 5 items are the camera cell, two day headers and the two photos; the video entry is not
        // listed in this mode.
        assertEquals(5, picker.recyclerView.getAdapter().getItemCount());
        assertEquals("拍照", ((TextView) picker.recyclerView.getChildAt(0)).getText().toString());
        // Newest day first: 0 camera, 1 header for DAY+3 days, 2 the newer photo, 3 header for
        // DAY, 4 the older photo.
        assertTrue(picker.item(1) instanceof HeaderItem && picker.item(3) instanceof HeaderItem);
        View header = picker.recyclerView.getChildAt(1);
        assertEquals(((HeaderItem) picker.item(1)).getTitle(), ((TextView) header).getText().toString());

        ImagePreActivity pre = tap(picker, 4);
        // "2/2" counts only the two photos, so headers and the camera cell are not numbered.
        assertEquals("2/2", pre.titleView.getText().toString());
        assertEquals(View.GONE, pre.playView.getVisibility());
        pre.selectLayout.performClick();
        // -1 is Activity.RESULT_OK, sent when the preview's select button is pressed.
        assertEquals(-1, shadowOf(pre).getResultCode());
        assertTrue(pre.isFinishing());
        shadowOf(picker).receiveResult(previewIntent, -1, shadowOf(pre).getResultIntent());
        assertEquals(Collections.singletonList(image(older)), callback.result);
        assertTrue(picker.isFinishing());

        // camera cell: shoots into a new entry, which a cancelled shot removes; back cancels
        FakeMediaStore.Recorder<Uri> second = new FakeMediaStore.Recorder<>();
        AlbumLauncher.with(host).startToCameraAlbumForResult(second);
        picker = openPicker();
        picker.recyclerView.getChildAt(0).performClick();
        Intent shot = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertNotNull(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Four rows: the three added entries plus one the picker inserted as the capture's
        // EXTRA_OUTPUT before starting the camera.
        assertEquals(4, store.count(null));
        shadowOf(picker).receiveResult(shot, Activity.RESULT_CANCELED, null);
        // A cancelled capture deletes that inserted row again.
        assertEquals(3, store.count(null));
        picker.onBackPressed();
        // Back reports onCancel and never onResult, so result stays null.
        assertTrue(second.cancelled && second.result == null && picker.isFinishing());
    }

    @Test
    public void previewOfPickedVideoPlaysSharesGoesBackAndAsksThePickerToDelete() {
        // Both videos fall on one day, so the grid holds one header and the two videos. The newer
        // one, first, sits at position 1.
        long first = store.add(3, DAY + 60, 5000, "DCIM/", null);
        long second = store.add(3, DAY, 7000, "DCIM/", null);
        store.add(1, DAY, 0, "DCIM/", null);
        FakeMediaStore.Recorder<Uri> callback = new FakeMediaStore.Recorder<>();
        // Camera cell and images turned off leave only the videos, under a custom title.
        a6.PickerBuilder.with(host).setTitle("请选择视频").setShowCamera(false).setShowImage(false).setImageLoader(new GlideLoader()).startForResult(callback);
        ImagePickerActivity picker = openPicker();
        assertEquals("请选择视频", ((TextView) picker.findViewById(R.id.tv_actionBar_title)).getText().toString());
        assertEquals(3, picker.recyclerView.getAdapter().getItemCount());

        ImagePreActivity pre = tap(picker, 1);
        Uri video = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, first);
        // "1/2" is the first of the two videos.
        assertEquals("1/2", pre.titleView.getText().toString());
        assertEquals(View.VISIBLE, pre.playView.getVisibility());
        pre.playView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Play is handled by adding a fragment under this tag; idling lets the fragment
        // transaction run.
        assertNotNull(pre.getSupportFragmentManager().findFragmentByTag("VideoViewFragment"));

        pre.shareLayout.performClick();
        Intent chooser = shadowOf(pre).getNextStartedActivity();
        // The share button wraps an ACTION_SEND intent, carrying the video URI as EXTRA_STREAM, in
        // a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(video, send.getParcelableExtra(Intent.EXTRA_STREAM));

        pre.onBackPressed();
        // Back from a preview opened in the picker returns result code 7, with the shown URI under
        // "currenturi".
        assertEquals(7, shadowOf(pre).getResultCode());
        assertEquals(video, shadowOf(pre).getResultIntent().getParcelableExtra("currenturi"));

        pre = tap(picker, 2);
        pre.deleteView.performClick();
        // Delete returns result code 5. Only when the picker receives that result does it remove
        // the entry from the store and drop it from the grid, which leaves the header and one
        // video.
        assertEquals(5, shadowOf(pre).getResultCode());
        shadowOf(picker).receiveResult(previewIntent, 5, shadowOf(pre).getResultIntent());
        assertEquals(0, store.count("_id=?", String.valueOf(second)));
        assertEquals(2, picker.recyclerView.getAdapter().getItemCount());
        // A delete neither finishes the picker nor reaches the callback.
        assertTrue(!picker.isFinishing() && callback.result == null && !callback.cancelled);
    }
}
