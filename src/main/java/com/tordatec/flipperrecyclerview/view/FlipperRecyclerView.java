package com.tordatec.flipperrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list the photo picture-in-picture screen keeps its album folder in.
 */
public class FlipperRecyclerView extends RecyclerView {
    public FlipperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
