/*
 * Draws the android:src drawable as tiles stacked down the view, each scaled to the view's width,
 * and shifts them up by one dp every 30 ms, redrawing each time. mStep reposts itself to form the
 * loop. Attaching starts the loop, and detaching or stopScroll removes it. mOffset only grows, and
 * onDraw folds it into one tile height.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws its android:src image behind its children, fitted to its width, repeated
 * downwards and scrolling up slowly without end until stopScroll().
 */
public class SrcScrollFrameLayout extends FrameLayout {
    private static final long FRAME_MS = 30;
    private final Drawable mSrc;
    private float mOffset;
    /**
     * Keeps onAttachedToWindow from posting a second loop while one is already running.
     */
    private boolean mScrolling;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // One dp per frame, so about 33 dp per second at 30 ms a frame.
            mOffset += getResources().getDisplayMetrics().density;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public SrcScrollFrameLayout(Context context) {
        this(context, null);
    }

    public SrcScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        mSrc = a.getDrawable(0);
        a.recycle();
        // With no src there is nothing to draw, so drawing of this view is skipped.
        setWillNotDraw(mSrc == null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSrc != null && !mScrolling) {
            mScrolling = true;
            postDelayed(mStep, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(mStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        if (mSrc == null || w == 0 || mSrc.getIntrinsicWidth() <= 0 || mSrc.getIntrinsicHeight() <= 0) {
            return;
        }
        // Keeps the picture's aspect ratio: a 200×100 drawable in a 1080-px-wide view gives tiles
        // 540 px tall.
        int h = w * mSrc.getIntrinsicHeight() / mSrc.getIntrinsicWidth();
        // Integer division can round a very wide picture down to 0 px tall, and the modulo below
        // cannot divide by zero.
        if (h <= 0) {
            return;
        }
        // The first tile starts at minus the offset modulo h: with h 540 and an offset of 600, it
        // starts at -60. Tiles then repeat every 540 px until they pass the bottom, so no gap
        // shows.
        for (int top = -(int) (mOffset % h); top < getHeight(); top += h) {
            mSrc.setBounds(0, top, w, top + h);
            mSrc.draw(canvas);
        }
    }
}
