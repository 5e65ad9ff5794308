/*
 * Places children left to right along the top edge. The first layout fills from position 0 until
 * the width is covered. Each scroll shifts the children, tops up both edges with positions taken
 * modulo the item count, and recycles the views that have left the screen.
 */
package com.tordatec.flipperrecyclerview.LayoutManager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in a row that loops: after the last item comes the first again, and before
 * the first the last, so the row scrolls endlessly both ways.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // The first layout does not wrap; it stops at the last item or once the right edge reaches
        // the width.
        for (int position = 0, right = 0; position < getItemCount() && right < getWidth(); position++) {
            right = getDecoratedRight(add(recycler, position, right, false));
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        offsetChildrenHorizontal(-dx);
        int count = getItemCount();
        View last = getChildAt(getChildCount() - 1);
        // Fills the right gap with the following positions, wrapping from 4 to 0 when there are 5
        // items; a zero-width view ends the loop, which could not advance otherwise.
        while (getDecoratedRight(last) < getWidth() && last.getWidth() > 0) {
            last = add(recycler, (getPosition(last) + 1) % count, getDecoratedRight(last), false);
        }
        View first = getChildAt(0);
        while (getDecoratedLeft(first) > 0 && first.getWidth() > 0) {
            // Adding count - 1 before the modulo keeps the result non-negative: position 0 of 5
            // gives 4.
            first = add(recycler, (getPosition(first) + count - 1) % count, getDecoratedLeft(first), true);
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedRight(child) <= 0 || getDecoratedLeft(child) >= getWidth()) {
                removeAndRecycleView(child, recycler);
            }
        }
        // All of dx is reported as used, so the row never stops at an end.
        return dx;
    }

    /**
     * Adds the item's view beside edge: left of it when before, else right of it.
     */
    private View add(RecyclerView.Recycler recycler, int position, int edge, boolean before) {
        View view = recycler.getViewForPosition(position);
        // Index 0 for views added on the left keeps child order the same as screen order, which
        // the first-child and last-child lookups above rely on.
        addView(view, before ? 0 : getChildCount());
        measureChildWithMargins(view, 0, 0);
        int width = getDecoratedMeasuredWidth(view);
        int left = before ? edge - width : edge;
        layoutDecorated(view, left, 0, left + width, getDecoratedMeasuredHeight(view));
        return view;
    }
}
