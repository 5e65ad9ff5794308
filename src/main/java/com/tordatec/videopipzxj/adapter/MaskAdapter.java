/*
 * Builds each row's view from its view type, then fills it: type 2 gets an ImageView showing the
 * drawable at the entity's index in MaskResources.maskIds, and any other type gets an empty
 * FrameLayout that receives the row's ad view. Every row wraps its content in width and fills the
 * list's height.
 */
package com.tordatec.videopipzxj.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatec.videopipzxj.adapter.entity.GGEntity;
import com.tordatec.videopipzxj.adapter.entity.MaskEntity;

import java.util.List;

import itemtype.ItemTypeEntity;
import maskres.MaskResources;

/**
 * The camera screen's mask list: a MaskEntity row shows its mask thumbnail, a GGEntity row its ad view.
 */
public class MaskAdapter extends o7.b<ItemTypeEntity> {

    public MaskAdapter(List<ItemTypeEntity> data) {
        super(data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view;
        // View type 2 is the mask row, matching the getItemType check in convert.
        if (viewType == 2) {
            ImageView imageView = new ImageView(parent.getContext());
            // With the height fixed by the list, this lets the width follow the image's aspect
            // ratio.
            imageView.setAdjustViewBounds(true);
            view = imageView;
        } else {
            view = new FrameLayout(parent.getContext());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void convert(View itemView, ItemTypeEntity item) {
        // The entity id must be a valid index into maskIds, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        if (item.getItemType() == 2) {
            ((ImageView) itemView).setImageResource(MaskResources.maskIds[((MaskEntity) item).getEntityId()]);
        } else {
            // An ad view lives in one row at a time
            View adView = ((GGEntity) item).getAdView();
            // A view can have only one parent, so a row that showed this ad earlier must give it
            // up before addView below, which would otherwise throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((FrameLayout) itemView).removeAllViews();
            ((FrameLayout) itemView).addView(adView);
        }
    }
}
