package com.zhpan.bannerview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for zhpan's BannerViewPager (library not served): shows one page of its adapter at a
 * time and turns to the next every interval while its lifecycle is resumed.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BannerViewPager extends FrameLayout implements LifecycleEventObserver {

    /**
     * Makes the page view for one item of the banner's data.
     */
    public interface Adapter<T> {
        View createPage(T item);
    }

    private Adapter adapter;
    private List data = new ArrayList();
    private int interval = 3000;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            showPage(current + 1);
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    /** Sets the adapter. */
    public void B(Adapter adapter) {
        this.adapter = adapter;
    }

    /** Turns pages only while lifecycle is resumed. */
    public void E(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /** Sets the page interval in ms. */
    public void D(int interval) {
        this.interval = interval;
    }

    /** Creates the banner with the data given so far. */
    public void d() {
        showPage(0);
    }

    /** Shows new data, staying near the current page. */
    public void y(List list) {
        data = list;
        showPage(current);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        removeCallbacks(turn);
        if (event == Lifecycle.Event.ON_RESUME) {
            postDelayed(turn, interval);
        }
    }

    private void showPage(int index) {
        removeAllViews();
        if (data.isEmpty()) {
            return;
        }
        current = index % data.size();
        addView(adapter.createPage(data.get(current)));
    }
}
