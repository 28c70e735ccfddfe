/*
 * Shows a full-width picker dialog with up to three optional actions (choose picture, take
 * picture, save) plus a cancel row. A Builder collects the click listeners, a caption and the
 * animation duration, and build() copies them into the dialog. onCreate then inflates the layout,
 * hides each action whose listener is null and wires the rest so a click calls its listener and
 * then dismisses. start() shows the dialog with a combined flip, slide and fade animation.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.utils.TextUtil;

public class PictureSelectDialog extends Dialog {


    /**
     * Caption for the taking-picture row, taken from Builder.setPictureText and applied only when
     * not empty.
     */
    private String btnText;
    private Context context;
    /**
     * Animation length in milliseconds used by start(); 300 unless the Builder changes it.
     */
    private int duration;
    /**
     * All three listeners may be null; a null one hides its row in initView instead of being
     * wired.
     */
    private View.OnClickListener PictureonClickListener;
    private View.OnClickListener TakingOnclickListener;
    private View.OnClickListener SaveOnclickListener;
    private View dialogView;

    private TextView mCancelTv;
    private TextView mPictureTv;
    private TextView mTakingTv;

    /**
     * Uses the out_dialog style, but build() goes through the two-argument constructor instead.
     */
    public PictureSelectDialog(Builder builder) {
        super(builder.context, R.style.out_dialog);
        duration = builder.duration;
        context = builder.context;
        PictureonClickListener = builder.setPictureonClick;
        TakingOnclickListener = builder.setTakingOnclick;
        SaveOnclickListener=builder.setSaveOnclick;
        btnText=builder.text;
    }


    /**
     * The style argument is not read here; the dialog is always created with My_Dialog.
     */
    public PictureSelectDialog(Builder builder, int style) {
        super(builder.context, R.style.My_Dialog);
        context = builder.context;
        duration = builder.duration;
        PictureonClickListener = builder.setPictureonClick;
        TakingOnclickListener = builder.setTakingOnclick;
        SaveOnclickListener = builder.setSaveOnclick;
        btnText=builder.text;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initView runs first so dialogView exists when its height is read for lp.y below.
        initView(context);

        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full display width, with height fitted to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The vertical offset is the display height minus the view's height; context must be an
        // Activity or this cast throws ClassCastException.
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - dialogView.getHeight();

        win.setAttributes(lp);

    }

    private void initView(Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_picture_select_layout, null);

        setContentView(dialogView);

        mCancelTv = dialogView.findViewById(R.id.dialog_cancel_btn);
        mPictureTv = dialogView.findViewById(R.id.dialog_picture);
        mTakingTv = dialogView.findViewById(R.id.dialog_takingPicture);
        LinearLayout mSavaLayout =dialogView.findViewById(R.id.dialog_save);

        // Only a caption that TextUtil.isEmpty rejects as empty replaces the layout's default text
        // on the taking row.
        if (!TextUtil.isEmpty(btnText)){
            mTakingTv.setText(btnText);
        }


        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each optional action follows one rule: no listener hides the row; otherwise a click
        // passes the row's view to the listener and then closes the dialog.
        if (PictureonClickListener == null) {
            mPictureTv.setVisibility(View.GONE);
        } else {
            mPictureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener runs before dismiss(), so the dialog is still showing while it
                    // runs.
                    PictureonClickListener.onClick(mPictureTv);
                    dismiss();
                }
            });

        }

        // The save entry is a LinearLayout, so the whole row is the click target.
        if (SaveOnclickListener==null){
            mSavaLayout.setVisibility(View.GONE);
        }else {
            mSavaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveOnclickListener.onClick(mSavaLayout);
                    dismiss();
                }
            });
        }

        if (TakingOnclickListener == null) {
            mTakingTv.setVisibility(View.GONE);
        } else {
            mTakingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TakingOnclickListener.onClick(mTakingTv);
                    dismiss();
                }
            });
        }


    }

    /**
     * Does nothing when the host Activity is finishing, so no window is added to an Activity that
     * is being torn down; context must be an Activity.
     */
    public void start() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        // With the default 300 ms the view unfolds from 90 degrees and rises 300 px over 300 ms,
        // while alpha fades in over 450 ms, since integer math gives 300 * 3 / 2 = 450.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(dialogView, "rotationX", 90, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "translationY", 300 , 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration((duration * 3) / 2)
        );
        animatorSet.start();
    }

    /**
     * Fluent builder: each setter stores one value and returns this, and listeners left unset stay
     * null so their rows are hidden.
     */
    public static final class Builder {
        private Context context;
        private int duration = 300;
        private View.OnClickListener setPictureonClick;
        private View.OnClickListener setTakingOnclick;
        private View.OnClickListener setSaveOnclick;
        private String text;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPictureonClickLicener(View.OnClickListener click) {
            this.setPictureonClick = click;
            return this;
        }
        public Builder setTakingOnclickLicener(View.OnClickListener click) {
            this.setTakingOnclick = click;
            return this;
        }
        public Builder setSaveOnclickLicener(View.OnClickListener click){
            this.setSaveOnclick=click;
            return this;
        }
        /**
         * initView puts this text on the taking-picture row (mTakingTv).
         */
        public Builder setPictureText(String text){
            this.text=text;
            return this;
        }




        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Only builds the dialog; call start() on the result to display it.
         */
        public PictureSelectDialog build() {
            return new PictureSelectDialog(this, R.style.My_Dialog);
        }

    }

}
