/*
 * Switches an image view between two mipmap icons with setChecked. The optional pulse starts the
 * view at 1.4× size and shrinks it back to normal over 300 ms.
 */
package com.example.chemai.widget.dkplay.slideup.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.chemai.R;

/**
 * The feed's like heart: filled when liked, outlined otherwise; showAnim() makes it pulse.
 */
public class LikeHeartView extends AppCompatImageView {

    public LikeHeartView(Context context) {
        this(context, null);
    }

    public LikeHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the outlined icon until setChecked is called.
        setImageResource(R.mipmap.icon_un_like);
    }

    public void setChecked(boolean checked, boolean anim) {
        setImageResource(checked ? R.mipmap.icon_on_like : R.mipmap.icon_un_like);
        if (anim) {
            showAnim();
        }
    }

    public void showAnim() {
        // Cancelling first means a quick second call restarts the pulse from 1.4× instead of
        // letting the old one finish.
        animate().cancel();
        setScaleX(1.4f);
        setScaleY(1.4f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
