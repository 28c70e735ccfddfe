/*
 * The guide is built in code. showOnCreate waits for the target's layout, places a hint just below
 * the target and adds the whole overlay to the activity's decor view; the tap listener later
 * removes it from there. The context must be an Activity, because it is cast to one to reach the
 * window.
 */
package com.example.chemai.ui.main.mine.authencation.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.chemai.R;

/**
 * First-use guide: dims the screen and points at one view with a hint below it; a tap anywhere
 * closes it.
 */
public class UpItemGuideView extends FrameLayout {
    private final View mTarget;

    public UpItemGuideView(Context context, View target) {
        super(context);
        mTarget = target;
        // Black at alpha 0xB3 out of 0xFF, about 70 percent opaque.
        setBackgroundColor(0xB3000000);
        // Because the overlay is clickable, it takes every tap and the views underneath get none.
        setClickable(true);
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    /** Shows the guide once the target has been laid out. */
    public void showOnCreate() {
        mTarget.post(() -> {
            ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            int[] location = new int[2];
            mTarget.getLocationInWindow(location);
            TextView hint = new TextView(getContext());
            hint.setText("点击这里，控制您的特斯拉");
            hint.setTextColor(getResources().getColor(R.color.white));
            hint.setTextSize(16);
            hint.setPadding(24, 16, 24, 16);
            hint.setBackgroundResource(R.drawable.button_d12233_back);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            // The target's top in the window plus its height; for example, top 300 and height 120
            // put the hint at 420 pixels, right below the target.
            params.topMargin = location[1] + mTarget.getHeight();
            addView(hint, params);
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }
}
