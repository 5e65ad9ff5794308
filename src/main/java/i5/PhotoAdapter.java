/*
 * Shows each PreviewItem as a square thumbnail: createItemView builds a bare ImageView sized in
 * code, and convert has Glide load the item's path into it.
 */
package i5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import j5.PreviewItem;

/**
 * The album folder list: one small picture of each photo.
 */
public class PhotoAdapter extends o7.b<PreviewItem> {

    public PhotoAdapter(List<? extends PreviewItem> data) {
        super(data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        ImageView photo = new ImageView(parent.getContext());
        // 64 dp converted to pixels and truncated; a density of 2.75 gives 176.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        photo.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return photo;
    }

    @Override
    public void convert(View itemView, PreviewItem item) {
        // The cast relies on createItemView returning the ImageView itself as the row view.
        Glide.with(itemView).load(item.path).into((ImageView) itemView);
    }
}
