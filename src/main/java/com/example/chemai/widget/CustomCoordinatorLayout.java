package com.example.chemai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * CoordinatorLayout that zooms a header image while the list is pulled down past its top, and
 * lets it spring back when the finger lifts.
 */
public class CustomCoordinatorLayout extends CoordinatorLayout {
    private static final float MAX_SCALE = 1.5f;
    private ImageView mZoomView;
    private float mScale = 1f;

    public CustomCoordinatorLayout(Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmZoomView(ImageView zoomView) {
        mZoomView = zoomView;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Pushing up while zoomed first shrinks the image back.
        if (mScale > 1f && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
            zoomBy(-dy);
            consumed[1] += dy;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, int[] consumed) {
        int before = consumed[1];
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        int left = dyUnconsumed - (consumed[1] - before);
        if (mZoomView != null && left < 0 && type == ViewCompat.TYPE_TOUCH) {
            zoomBy(-left);
            consumed[1] += left;
        }
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        if (mZoomView != null && mScale > 1f && type == ViewCompat.TYPE_TOUCH) {
            mScale = 1f;
            mZoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    /**
     * Grows the image by the pulled distance, or shrinks it for a negative one, between its own
     * size and MAX_SCALE.
     */
    private void zoomBy(int pull) {
        if (mZoomView == null || mZoomView.getHeight() == 0) {
            return;
        }
        mScale = Math.max(1f, Math.min(MAX_SCALE, mScale + pull / (2f * mZoomView.getHeight())));
        mZoomView.setPivotX(mZoomView.getWidth() / 2f);
        mZoomView.setPivotY(0);
        mZoomView.setScaleX(mScale);
        mZoomView.setScaleY(mScale);
    }
}
