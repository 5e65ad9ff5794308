/*
 * Robolectric tests of the saved-photo album over a fake MediaStore provider: opening, preview
 * title, selection limit and delete, folder result and fragment display, then capturing a layout
 * and animating it into a thumbnail.
 */
package com.tordatec.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tordatec.mediapicker.picker.activity.ImagePreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import a6.AlbumLauncher;
import anim.PreviewAnimator;
import bean.MediaItem;
import capture.CaptureUtils;
import g6.GalleryLauncher;
import j6.AlbumFolder;
import selection.SelectionManager;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Relative path of saved photos; rows under other paths, like "DCIM/", must stay out of the
     * album.
     */
    static final String FOLDER = "Pictures/Tordatec/";
    FakeMediaStore store;
    AppCompatActivity host;

    @Before
    public void setUp() {
        store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // SelectionManager is a process-wide singleton; a selection left by another test would
        // change the limit check below.
        SelectionManager.getInstance().clear();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlbumLauncher.with(host).setFolderName("Tordatec");
    }

    @Test
    public void albumOpensThePreviewOverTheSavedPhotosAtTheGivenOne() {
        GalleryLauncher.open(host);
        // With an empty store no screen starts; a toast says so instead.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("还没有保存的照片", ShadowToast.getTextOfLatestToast());

        long older = store.add(1, MediaPickerTest.DAY, 0, FOLDER, "/sdcard/" + FOLDER + "a.jpg");
        store.add(1, MediaPickerTest.DAY + 60, 0, FOLDER, "/sdcard/" + FOLDER + "b.jpg");
        store.add(1, MediaPickerTest.DAY + 120, 0, "DCIM/", null);
        AlbumLauncher.with(host).openPhoto(MediaPickerTest.image(older));
        ImagePreActivity pre = Robolectric.buildActivity(ImagePreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // older is shown as the second of two, so the album lists newest first and leaves the
        // DCIM/ row out.
        assertEquals("2/2", pre.titleView.getText().toString());
        assertEquals(View.GONE, pre.checkText.getVisibility());

        // Takes the one slot PickerConfig's default maxCount allows, so selecting the shown photo
        // hits the limit.
        SelectionManager.getInstance().toggleSelect(new MediaItem(Uri.parse("content://media/x/9"), 0, 2, null));
        pre.selectLayout.performClick();
        assertEquals("最多只能选择1张", ShadowToast.getTextOfLatestToast());
        // Deleting removes the shown row by its id and closes the preview.
        pre.deleteView.performClick();
        assertEquals(0, store.count("_id=?", String.valueOf(older)));
        assertTrue(pre.isFinishing());

        GalleryLauncher.openWithTransition(host, new View(host));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // openWithTransition passes no start photo, so the intent carries no imageUri.
        assertNull(intent.getParcelableExtra("imageUri"));
        pre = Robolectric.buildActivity(ImagePreActivity.class, intent).setup().get();
        // Only b.jpg is left after the delete, hence "1/1".
        assertEquals("1/1", pre.titleView.getText().toString());

        FakeMediaStore.Recorder<AlbumFolder> folders = new FakeMediaStore.Recorder<>();
        AlbumLauncher.with(host).startForFolderResult(folders);
        assertEquals("/sdcard/" + FOLDER + "b.jpg", folders.result.get(0).getFolderPath());
        // The DCIM/ row has no path and is not in FOLDER, so b.jpg's entry is the only one.
        assertEquals(1, folders.result.size());
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        Fragment fragment = new Fragment();
        AlbumLauncher.with(host).showFragment(container.getId(), fragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment, host.getSupportFragmentManager().findFragmentById(container.getId()));
    }

    @Test
    public void captureSavesTheLayoutInTheFolderAndFliesItIntoTheThumbnail() throws Exception {
        RelativeLayout layout = new RelativeLayout(host);
        layout.setBackgroundColor(Color.RED);
        ImageView thumbnail = new ImageView(host);
        LinearLayout root = new LinearLayout(host);
        root.addView(layout, 200, 300);
        root.addView(thumbnail, 50, 50);
        host.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Uri uri = MediaPickerTest.image(1);
        // Collects the bytes the capture writes to image(1)'s Uri.
        shadowOf(host.getContentResolver()).registerOutputStream(uri, saved);
        assertEquals(uri, CaptureUtils.captureView(host, layout));
        assertEquals(1, store.count("relative_path=?", FOLDER));
        assertTrue(saved.size() > 0);
        // Serves those bytes back so the animation can decode the saved image.
        shadowOf(host.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(saved.toByteArray()));
        PreviewAnimator.animate(uri, layout, thumbnail, 100);
        // Polls about three seconds for the thumbnail's drawable, idling the looper each round.
        for (int i = 0; i < 300 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumbnail.getDrawable() != null);

        // A second capture of the same layout is expected to return null and add no row.
        assertNull(CaptureUtils.captureView(host, layout));
        assertEquals(1, store.count(null));
    }
}
