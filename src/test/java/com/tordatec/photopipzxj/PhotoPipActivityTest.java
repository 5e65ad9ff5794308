/*
 * Robolectric tests of PhotoPipActivity and its helpers. They cover the mask strip, which restores
 * its saved position from SpUtils, redraws on a tap and reloads when AppManager's list changes,
 * and the more-menu and back navigation through ARouter. They also cover replacing the photo
 * through the picker callback, saving into the fake MediaStore, the looping list of saved photos
 * in FOLDER, and BlurTransformationEdit itself. Glide, Rx and ARouter work off the main thread, so
 * await alternates draining the main looper and short sleeps until a condition holds. awaitIcon
 * compares decoded pixels rather than drawables or IDs.
 */
package com.tordatec.photopipzxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.tordatec.mediapicker.FakeMediaStore;
import com.tordatec.mediapicker.picker.activity.ImagePickerActivity;
import com.tordatec.mediapicker.picker.activity.ImagePreActivity;
import com.tordatec.meimxkzxj.HomeActivity;
import com.tordatec.photopipzxj.activityfragments.PhotoPipActivity;
import com.tordatec.photopipzxj.adapter.entity.MaskEntity;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.videopipzxj.activityfragments.TexturePipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import d5.BlurTransformationEdit;
import j5.PreviewItem;
import manager.AppManager;
import maskres.MaskResources;
import selection.PickerConfig;
import utils.RouterUtils;
import utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class PhotoPipActivityTest {
    /**
     * Relative path of the app's photos: saves land under it, and the folder list shows only
     * entries with it.
     */
    static final String FOLDER = "Pictures/Tordatec/";
    FakeMediaStore store;

    @Before
    public void deviceMediaStore() {
        // A new fake store for each test, registered where the MediaStore URIs resolve.
        store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @Test
    public void masksRestoreTheSavedOneRedrawOnTapAndReloadOnChange() {
        // The mask list fills in the background; without the wait the adapter could be empty when
        // the activity starts.
        await(() -> !AppManager.getInstance().getMaskList().isEmpty());
        SpUtils.put("curPhotoPipAdapterPosition", 1);
        PhotoPipActivity activity = start();
        assertEquals(1, activity.adapterPosition);
        assertEquals(MaskResources.iconResIds.length, activity.binding.rvMaskCheckedList.getAdapter().getItemCount());
        // Index 1 is restored from preferences, and the icon must show entity 1's resource.
        awaitIcon(activity.binding.imageIcon, 1);

        // A tap stores the new position and redraws the icon for entity 2.
        activity.binding.rvMaskCheckedList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, SpUtils.get("curPhotoPipAdapterPosition", 0));
        awaitIcon(activity.binding.imageIcon, 2);

        // AppManager is a singleton, so the list is replaced only inside try and always restored
        // in finally.
        List<MaskEntity> saved = AppManager.getInstance().maskList;
        try {
            // Position 2 stays selected, and in this reversed list it holds MaskEntity(0), so the
            // icon must become resource 0.
            AppManager.getInstance().maskList = Arrays.asList(new MaskEntity(2), new MaskEntity(1), new MaskEntity(0));
            LiveDataBus.get().with("key_PhotopipListChange").setValue(true);
            // The adapter takes the new list object itself, not a copy.
            assertSame(AppManager.getInstance().maskList, activity.maskAdapter.data);
            awaitIcon(activity.binding.imageIcon, 0);
        } finally {
            AppManager.getInstance().maskList = saved;
        }
    }

    @Test
    public void maskPositionPastTheListFallsBackToTheFirstMask() {
        await(() -> !AppManager.getInstance().getMaskList().isEmpty());
        // One past the last index: the stored position is out of range, so the activity falls back
        // to 0.
        SpUtils.put("curPhotoPipAdapterPosition", MaskResources.iconResIds.length);
        PhotoPipActivity activity = start();
        assertEquals(0, activity.adapterPosition);
        awaitIcon(activity.binding.imageIcon, 0);

        activity.binding.rvMaskCheckedList.findViewHolderForAdapterPosition(2).itemView.performClick();
        List<MaskEntity> saved = AppManager.getInstance().maskList;
        try {
            // After the tap the position is 2, past this one-entry list, so it falls back to its
            // first mask, entity 1.
            AppManager.getInstance().maskList = Collections.singletonList(new MaskEntity(1));
            LiveDataBus.get().with("key_PhotopipListChange").setValue(true);
            awaitIcon(activity.binding.imageIcon, 1);
            // With the list empty the icon shows resource 0.
            AppManager.getInstance().maskList = Collections.emptyList();
            LiveDataBus.get().with("key_PhotopipListChange").setValue(true);
            awaitIcon(activity.binding.imageIcon, 0);
        } finally {
            AppManager.getInstance().maskList = saved;
        }
    }

    @Test
    public void moreMenuOpensTheOtherScreensAndBackGoesHome() {
        // Granted so the interceptor on the TexturePip route lets the menu navigation pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String[][] rows = {{"美美相框", "com.tordatec.xiangkuangzxj.activityfragments.XiangkuangActivity"},
                {"视频画中画", TexturePipActivity.class.getName()}};
        for (String[] row : rows) {
            PhotoPipActivity activity = start();
            activity.binding.btnOther.performClick();
            // The popup's content is a column of TextViews; the row whose text matches is clicked.
            LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView();
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (((TextView) menu.getChildAt(i)).getText().equals(row[0])) {
                    menu.getChildAt(i).performClick();
                }
            }
            assertEquals(row[1], awaitStarted().getComponent().getClassName());
            // Navigating from the menu finishes this screen.
            assertTrue(activity.isFinishing());
        }
        RouterUtils.navigate("/comcayerphotopipzxjactivityfragments/PhotoPipActivity");
        // Built from the intent the router started, as the system would.
        PhotoPipActivity activity = Robolectric.buildActivity(PhotoPipActivity.class, awaitStarted()).setup().get();
        activity.binding.photoopipBack.performClick();
        // The back button navigates home and finishes.
        assertEquals(HomeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchedPhotoBecomesBlurUriAndIsRedrawn() {
        PhotoPipActivity activity = start();
        activity.binding.photoopipSwitchPhoto.performClick();
        // Switching the photo opens the picker.
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Uri photo = Uri.parse("android.resource://" + activity.getPackageName() + "/" + MaskResources.iconResIds[1]);
        // The picker is not run: its stored callback is called directly with a resource URI, which
        // decodes without any store entry.
        PickerConfig.getInstance().callback.onResult(Collections.singletonList(photo));
        assertEquals(photo, activity.blurUri);
        ImageView main = activity.binding.imagePhoto;
        ImageView blur = activity.binding.imageBlur;
        // The main image is redrawn to the view's full width.
        await(() -> bitmapOf(main) != null && bitmapOf(main).getWidth() == main.getWidth());
        // BlurTransformation(3, 12) samples the cropped photo down by 12 before both blurs
        await(() -> bitmapOf(blur) != null && bitmapOf(blur).getWidth() == blur.getWidth() / 12);
    }

    @Test
    public void saveCapturesTheLayerForThePreviewAndTheAlbum() throws Exception {
        PhotoPipActivity activity = start();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // An emptied table gives the next row id 1, so the saved entry is expected at image id 1.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        List<Throwable> unhandled = new ArrayList<>();
        // Collects Rx errors that would otherwise go to the global handler. The first save must
        // fail without leaking one, because the fake serves no output stream for the entry.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        activity.binding.btPhoto.performClick(); // the entry's file cannot be written yet: nothing kept
        // Gives the background save time to finish before the looper is drained.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), unhandled);
        assertNull(activity.photoUri);
        // Registering a stream lets the next write succeed and gathers the bytes it writes.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, saved);
        activity.binding.btPhoto.performClick();
        await(() -> activity.photoUri != null);
        assertEquals(uri, activity.photoUri);
        // Exactly one entry in FOLDER: the failed attempt left none behind.
        assertEquals(1, store.count("relative_path=?", FOLDER));
        assertTrue(saved.size() > 0);
        assertEquals(View.VISIBLE, activity.binding.imageV.getVisibility());

        activity.binding.imageV.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        // The thumbnail opens the preview with the saved URI as "imageUri"; the album button opens
        // the preview too.
        assertEquals(uri, preview.getParcelableExtra("imageUri"));
        activity.binding.photoopipAlbum.performClick();
        assertEquals(ImagePreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderListShowsTheSavedPhotosAndATapShowsOne() {
        store.add(1, 1700000000L, 0, FOLDER, "/sdcard/" + FOLDER + "a.jpg");
        store.add(1, 1700000060L, 0, FOLDER, "/sdcard/" + FOLDER + "b.jpg");
        // In DCIM, not FOLDER, so it is left out of the list of two.
        store.add(1, 1700000120L, 0, "DCIM/", "/sdcard/DCIM/c.jpg");
        PhotoPipActivity activity = start();
        assertEquals(View.INVISIBLE, activity.recyclerView.getVisibility());
        assertEquals(2, activity.photoAdapter.getItemCount());

        // Child 1 is a.jpg: the list is newest first, and b.jpg was added 60 s later.
        activity.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertEquals("/sdcard/" + FOLDER + "a.jpg", shown.requireArguments().getString("path"));
        // The tapped photo's path reaches the fragment in home_container as its "path" argument.
        assertTrue(shown.getView() instanceof ImageView);
    }

    @Test
    public void folderListLoopsPastItsLastItem() {
        PhotoPipActivity activity = start();
        List<PreviewItem> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            items.add(new PreviewItem("photo" + i));
        }
        activity.photoAdapter.setData(items);
        shadowOf(Looper.getMainLooper()).idle();
        int itemWidth = activity.recyclerView.getChildAt(0).getWidth();
        // Six items must be wider than the list, or the scrolls below could not wrap.
        assertTrue(itemWidth * items.size() > activity.recyclerView.getWidth());

        // Five item widths bring item 5 to the left edge, and the next child is item 0 again, so
        // the list wraps instead of ending.
        activity.recyclerView.scrollBy(itemWidth * 5, 0);
        assertEquals(5, activity.recyclerView.getChildAdapterPosition(activity.recyclerView.getChildAt(0)));
        assertEquals(0, activity.recyclerView.getChildAdapterPosition(activity.recyclerView.getChildAt(1)));
        // Scrolling back two widths from 5 shows 3.
        activity.recyclerView.scrollBy(-itemWidth * 2, 0);
        assertEquals(3, activity.recyclerView.getChildAdapterPosition(activity.recyclerView.getChildAt(0)));
    }

    @Test
    public void blurSoftensASharpEdge() {
        // A 20×4 image whose left ten columns are black and right ten white, one sharp vertical
        // edge.
        int[] pixels = new int[80];
        for (int i = 0; i < 80; i++) {
            pixels[i] = i % 20 < 10 ? Color.BLACK : Color.WHITE;
        }
        Bitmap edge = Bitmap.createBitmap(pixels, 20, 4, Bitmap.Config.ARGB_8888);
        Context context = RuntimeEnvironment.getApplication();
        Bitmap blurred = new BlurTransformationEdit(2).transform(context,
                BitmapResource.obtain(edge, Glide.get(context).getBitmapPool()), 20, 4).get();
        // The far corners stay pure black and white.
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(Color.WHITE, blurred.getPixel(19, 3));
        // 102 and 153 are 2/5 and 3/5 of 255, the grays on either side of the edge.
        assertEquals(Color.rgb(102, 102, 102), blurred.getPixel(9, 1));
        assertEquals(Color.rgb(153, 153, 153), blurred.getPixel(10, 1));
        // Equality follows the constructor argument, so equal values count as one transformation
        // in Glide's cache keys.
        assertEquals(new BlurTransformationEdit(10), new BlurTransformationEdit(10));
        assertNotEquals(new BlurTransformationEdit(10), new BlurTransformationEdit(25));
    }

    static PhotoPipActivity start() {
        // No intent extras: the activity starts with its defaults.
        PhotoPipActivity activity = Robolectric.buildActivity(PhotoPipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper while Glide and Rx work in the background, until done holds. */
    static void await(BooleanSupplier done) {
        // At most 300 rounds of 10 ms, about three seconds, then the final assert fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next activity started, once ARouter has posted it to the main looper. */
    static Intent awaitStarted() {
        // A one-element array because the lambda cannot assign a local. Once set it is kept, so
        // the final check does not take another started intent.
        Intent[] started = new Intent[1];
        await(() -> started[0] != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static Bitmap bitmapOf(ImageView view) {
        // Null while no bitmap-backed drawable is set.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    static void awaitIcon(ImageView view, int entityId) {
        // Equal only when the shown bitmap has exactly the icon's size and pixels.
        int[] icon = pixels(BitmapFactory.decodeResource(view.getResources(), MaskResources.iconResIds[entityId]));
        await(() -> bitmapOf(view) != null && Arrays.equals(icon, pixels(bitmapOf(view))));
    }

    static int[] pixels(Bitmap bitmap) {
        // Reads every pixel row by row, with the bitmap's width as the stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
