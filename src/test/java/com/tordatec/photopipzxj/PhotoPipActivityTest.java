package com.tordatec.photopipzxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.tordatec.photopipzxj.activityfragments.PhotoPipActivity;
import com.tordatec.photopipzxj.adapter.entity.MaskEntity;
import com.tordatec.baselibrary.livedatabus.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import d5.BlurTransformationEdit;
import j5.PreviewItem;
import manager.AppManager;
import maskres.MaskResources;
import utils.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class PhotoPipActivityTest {

    @Test
    public void masksRestoreTheSavedOneRedrawOnTapAndReloadOnChange() {
        await(() -> !AppManager.getInstance().getMaskList().isEmpty());
        SpUtils.put("curPhotoPipAdapterPosition", 1);
        PhotoPipActivity activity = start();
        assertEquals(1, activity.adapterPosition);
        assertEquals(MaskResources.iconResIds.length, activity.binding.rvMaskCheckedList.getAdapter().getItemCount());
        awaitIcon(activity.binding.imageIcon, 1);

        activity.binding.rvMaskCheckedList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, SpUtils.get("curPhotoPipAdapterPosition", 0));
        awaitIcon(activity.binding.imageIcon, 2);

        List<MaskEntity> saved = AppManager.getInstance().maskList;
        try {
            AppManager.getInstance().maskList = Arrays.asList(new MaskEntity(2), new MaskEntity(1), new MaskEntity(0));
            LiveDataBus.get().with("key_PhotopipListChange").setValue(true);
            assertSame(AppManager.getInstance().maskList, activity.maskAdapter.data);
            awaitIcon(activity.binding.imageIcon, 0);
        } finally {
            AppManager.getInstance().maskList = saved;
        }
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
        assertTrue(itemWidth * items.size() > activity.recyclerView.getWidth());

        activity.recyclerView.scrollBy(itemWidth * 5, 0);
        assertEquals(5, activity.recyclerView.getChildAdapterPosition(activity.recyclerView.getChildAt(0)));
        assertEquals(0, activity.recyclerView.getChildAdapterPosition(activity.recyclerView.getChildAt(1)));
        activity.recyclerView.scrollBy(-itemWidth * 2, 0);
        assertEquals(3, activity.recyclerView.getChildAdapterPosition(activity.recyclerView.getChildAt(0)));
    }

    @Test
    public void blurSoftensASharpEdge() {
        Bitmap edge = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                edge.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        Bitmap blurred = new BlurTransformationEdit(2).transform(context,
                BitmapResource.obtain(edge, Glide.get(context).getBitmapPool()), 20, 4).get();
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(Color.WHITE, blurred.getPixel(19, 3));
        assertEquals(Color.rgb(102, 102, 102), blurred.getPixel(9, 1));
        assertEquals(Color.rgb(153, 153, 153), blurred.getPixel(10, 1));
        assertEquals(new BlurTransformationEdit(10), new BlurTransformationEdit(10));
        assertNotEquals(new BlurTransformationEdit(10), new BlurTransformationEdit(25));
    }

    static PhotoPipActivity start() {
        PhotoPipActivity activity = Robolectric.buildActivity(PhotoPipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper while Glide and Rx work in the background, until done holds. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static Bitmap bitmapOf(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    static void awaitIcon(ImageView view, int entityId) {
        int[] icon = pixels(BitmapFactory.decodeResource(view.getResources(), MaskResources.iconResIds[entityId]));
        await(() -> bitmapOf(view) != null && Arrays.equals(icon, pixels(bitmapOf(view))));
    }

    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
