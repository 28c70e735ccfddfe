/*
 * Shows a dialog holding one tappable image and a close icon, which can enter with an animated
 * flip, slide and fade. ImageDialog.Builder collects the Context, the animation duration and the
 * image click listener, and build() passes them to the private constructor with the My_Dialog
 * theme. The layout is inflated in onCreate, which Android runs on the first show(), so start()
 * and startSlideTop() call show() before they animate dialogView. start() and checkValidShow()
 * cast the stored Context to Activity, so the dialog must be built from an Activity.
 */
package com.example.chemai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.chemai.R;

public class ImageDialog extends Dialog {

    private Context context;
    private View.OnClickListener onClickListener;
    private View dialogView;
    /**
     * Length in milliseconds of the rotation and the translation in the entrance animations; the
     * fade runs half again as long.
     */
    private int duration;

    private ImageDialog(Builder builder) {
        super(builder.context, R.style.My_Dialog);
        context = builder.context;
        duration = builder.duration;
        this.onClickListener = builder.onClickListener;
    }

    private ImageDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        context = builder.context;
        duration = builder.duration;
        this.onClickListener = builder.onClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(context);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Sizes the window to the inflated content in both directions.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    private void initView(Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_image_layout, null);
        setContentView(dialogView);

        final ImageView iconImage = (ImageView) dialogView.findViewById(R.id.dialog_certification);
        ImageView closeImage = (ImageView) dialogView.findViewById(R.id.dialog_image_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The outside listener receives the image view itself, and the dialog closes after every
        // tap, whether or not a listener was set.
        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(iconImage);
                }
                dismiss();
            }
        });
    }

    public void start() {
        // The dialog is not shown for a finishing Activity; the cast fails if the dialog was built
        // from a Context that is not an Activity.
        if (((Activity) context).isFinishing()) {
            return;
        }
        show();
        AnimatorSet animSet = new AnimatorSet();
        // The view starts turned 90 degrees about its horizontal axis and 300 pixels below its
        // place, and it returns to rest while it fades in.
        ObjectAnimator oaRotation = ObjectAnimator.ofFloat(dialogView, "rotationX", 90, 0).setDuration(duration);
        ObjectAnimator oaTranslation = ObjectAnimator.ofFloat(dialogView, "translationY", 300, 0).setDuration(duration);
        // Integer arithmetic: with the default 600 the fade lasts 900 ms, and with 301 it lasts
        // 451 ms, because 451.5 is truncated.
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2);
        animSet.playTogether(oaRotation, oaTranslation, oaAlpha);
        animSet.start();
    }

    /**
     * 仅在 Activity 未结束时显示
     */
    public void checkValidShow() {
        if (!((Activity) context).isFinishing()) {
            show();
        }
    }

    /**
     * Works like start(), but the view slides down from 300 pixels above with no rotation, and the
     * Activity state is not checked.
     */
    protected void startSlideTop() {
        show();
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator oaTranslation = ObjectAnimator.ofFloat(dialogView, "translationY", -300, 0).setDuration(duration);
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2);
        animSet.playTogether(oaTranslation, oaAlpha);
        animSet.start();
    }


    public static final class Builder {

        private Context context;
        /**
         * Default animation duration in milliseconds when setDuration is not called.
         */
        private int duration = 600;
        private View.OnClickListener onClickListener;
        private String confirm = "确定";
        private String cancel = "取消";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current settings.
         */
        public ImageDialog build() {
            return new ImageDialog(this, R.style.My_Dialog);
        }
    }
}
