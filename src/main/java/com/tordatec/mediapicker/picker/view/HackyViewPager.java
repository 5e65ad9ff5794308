/*
 * A ViewPager that only passes its context and XML attributes to the base constructor and adds no
 * behaviour of its own.
 */
package com.tordatec.mediapicker.picker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The preview's pager.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
