/*
 * Slides the layout in from the right, moving it by its own width back to 0 over 250 ms, each time
 * it changes from not visible to VISIBLE.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that slides in from its right side whenever it turns visible.
 */
public class SideShowViewGroup extends FrameLayout {

    public SideShowViewGroup(Context context) {
        super(context);
    }

    public SideShowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before super changes the visibility, so calling with VISIBLE while already visible
        // does not animate again.
        boolean show = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        // A view not yet laid out has width 0, so it just appears without sliding.
        if (show && getWidth() > 0) {
            setTranslationX(getWidth());
            animate().translationX(0).setDuration(250).start();
        }
    }
}
