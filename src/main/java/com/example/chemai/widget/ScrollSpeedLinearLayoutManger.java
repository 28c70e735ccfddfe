/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller whose pace comes from
 * mMillisPerInch, in milliseconds per inch of travel.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smooth scrolls can be slowed down with setSpeedSlow().
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * 25 is LinearSmoothScroller's own default, so scrolls run at the normal pace until
     * setSpeedSlow is called.
     */
    private float mMillisPerInch = 25f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public void setSpeedSlow() {
        // Four times the time per inch, so the same distance takes four times as long.
        mMillisPerInch = 100f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Converts to milliseconds per pixel: at densityDpi 480 this gives 25/480 ≈ 0.052
                // ms per pixel, or 100/480 ≈ 0.21 ms once slowed.
                return mMillisPerInch / displayMetrics.densityDpi;
            }
        };
        // The target has to be set before startSmoothScroll, which runs the scroller toward it.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
