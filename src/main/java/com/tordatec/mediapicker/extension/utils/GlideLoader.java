package com.tordatec.mediapicker.extension.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The picker's image loader, through Glide.
 */
public class GlideLoader {

    /**
     * Shows the media's picture cropped to fill the grid cell.
     */
    public void loadThumbnail(ImageView view, Uri uri) {
        Glide.with(view).load(uri).centerCrop().into(view);
    }
}
