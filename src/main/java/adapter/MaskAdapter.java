/*
 * Builds a square image cell for each MaskEntity and fills it, through Glide, with the frame image
 * that the entity's id picks out of FrameResources.FRAMES.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordatec.videopipzxj.adapter.entity.MaskEntity;

import java.util.List;

import resources.FrameResources;

/**
 * The photo frame list: one thumbnail of each entity's frame.
 */
public class MaskAdapter extends o7.b<MaskEntity> {

    public MaskAdapter(List<? extends MaskEntity> data) {
        super(data);
    }

    /**
     * The image that stands for the entity with this id.
     */
    public int thumbnailOf(int entityId) {
        // The id is used straight as an array index, so it must lie in 0 to FRAMES.length - 1;
        // anything else throws ArrayIndexOutOfBoundsException.
        return FrameResources.FRAMES[entityId];
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(parent.getContext());
        // 64dp in pixels, e.g. 128 at density 2.0, which leaves a 96-pixel image inside 16 pixels
        // of padding on each side.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        thumbnail.setPadding(size / 8, size / 8, size / 8, size / 8);
        return thumbnail;
    }

    @Override
    public void convert(View itemView, MaskEntity item) {
        Glide.with(itemView).load(thumbnailOf(item.getEntityId())).into((ImageView) itemView);
    }
}
