/*
 * Shows a full-width dialog with up to three action buttons plus a cancel button, which can enter
 * with a flip, slide and fade. MyCarDeleteDialog.Builder gathers a listener and an optional label
 * for each action button, and build() passes them to the constructor with the My_Dialog theme. In
 * initView each action button is hidden when its listener is null; otherwise a tap calls the
 * listener and then dismisses the dialog. The layout exists only after onCreate, which runs on the
 * first show(), and the stored Context is cast to Activity, so it must be an Activity.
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
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.utils.TextUtil;

public class MyCarDeleteDialog extends Dialog {

    private Context context;
    /**
     * Set by Builder.setBtnOneClickLicener and attached to the dialog_setting view.
     */
    private View.OnClickListener DeleteClickListener;
    /**
     * Set by setBtnTowClickLicener and attached to the dialog_delete view.
     */
    private View.OnClickListener setSettingClick;
    /**
     * Set by setBtnTopClickLicener and attached to the dialog_setting_top view.
     */
    private View.OnClickListener setSettingTopClick;
    /**
     * Optional labels; a value that TextUtil reports empty keeps the layout's text.
     */
    private String btnOneText;
    private String btnTowText;
    private String btnTopText;
    private View dialogView;
    private int duration;
    private TextView mCancelTv;
    private TextView mOnOneClickBtn;
    private TextView mOntowClickBtn;
    private TextView mOnTopClickBtn;

    /**
     * Uses the out_dialog theme; Builder.build() goes through the other constructor with My_Dialog
     * instead.
     */
    public MyCarDeleteDialog(Builder builder) {
        super(builder.context, R.style.out_dialog);
        this.duration = builder.duration;
        this.context = builder.context;
        this.DeleteClickListener = builder.setDeleteClick;
        this.setSettingClick = builder.setSettingClick;
        this.setSettingTopClick = builder.setTopSettingClick;
        this.btnOneText = builder.btnOneText;
        this.btnTowText = builder.btnTowText;
        this.btnTopText = builder.btnTopText;
    }

    public MyCarDeleteDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        context = builder.context;
        this.duration = builder.duration;
        this.DeleteClickListener = builder.setDeleteClick;
        this.setSettingClick = builder.setSettingClick;
        this.setSettingTopClick = builder.setTopSettingClick;
        this.btnOneText = builder.btnOneText;
        this.btnTowText = builder.btnTowText;
        this.btnTopText = builder.btnTopText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Spans the screen width while keeping the height of its content.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // dialogView has not been laid out at this point, so getHeight() returns 0 and y becomes
        // the full display height, e.g. 1920 on a display 1920 pixels tall; where that places the
        // window depends on the gravity from the theme.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - dialogView.getHeight();
        window.setAttributes(wl);
    }

    private void initView(Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_layout, null);
        setContentView(dialogView);
        mCancelTv = (TextView) dialogView.findViewById(R.id.dialog_cancel_btn);
        mOnOneClickBtn = (TextView) dialogView.findViewById(R.id.dialog_setting);
        mOntowClickBtn = (TextView) dialogView.findViewById(R.id.dialog_delete);
        mOnTopClickBtn = (TextView) dialogView.findViewById(R.id.dialog_setting_top);
        // A label replaces the layout text only when it is non-empty, so the builder's text
        // setters are optional.
        if (!TextUtil.isEmpty(btnOneText)) {
            mOnOneClickBtn.setText(btnOneText);
        }
        if (!TextUtil.isEmpty(btnTowText)) {
            mOntowClickBtn.setText(btnTowText);
        }
        if (!TextUtil.isEmpty(btnTopText)) {
            mOnTopClickBtn.setText(btnTopText);
        }
        // The cancel button is always wired and only dismisses; every listener here is wrapped in
        // ClickProxy before it is attached.
        mCancelTv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        if (DeleteClickListener != null) {
            // The caller's listener receives the button view and runs before the dialog closes.
            mOnOneClickBtn.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteClickListener.onClick(mOnOneClickBtn);
                    dismiss();
                }
            }));
        } else {
            // Without a listener the button is removed from the layout, so it takes no space.
            mOnOneClickBtn.setVisibility(View.GONE);
        }

        if (setSettingClick != null) {
            // Made visible explicitly, so the button shows even if the layout starts it hidden.
            mOntowClickBtn.setVisibility(View.VISIBLE);
            mOntowClickBtn.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSettingClick.onClick(mOntowClickBtn);
                    dismiss();
                }
            }));
        } else {
            mOntowClickBtn.setVisibility(View.GONE);
        }

        // The top button follows the same rule: visible with a listener, gone without one.
        if (setSettingTopClick != null) {
            mOnTopClickBtn.setVisibility(View.VISIBLE);
            mOnTopClickBtn.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSettingTopClick.onClick(mOnTopClickBtn);
                    dismiss();
                }
            }));
        } else {
            mOnTopClickBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Skips showing for a finishing Activity, then turns the view from 90 degrees about its
     * horizontal axis, raises it from 300 pixels below and fades it in; with the default 300 ms
     * the fade lasts 450 ms.
     */
    public void start() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        show();
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator oaRotation = ObjectAnimator.ofFloat(dialogView, "rotationX", 90, 0).setDuration(duration);
        ObjectAnimator oaTranslation = ObjectAnimator.ofFloat(dialogView, "translationY", 300, 0).setDuration(duration);
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2);
        animSet.playTogether(oaRotation, oaTranslation, oaAlpha);
        animSet.start();
    }


    public static final class Builder {

        private Context context;
        /**
         * Default animation duration in milliseconds.
         */
        private int duration = 300;
        private View.OnClickListener setDeleteClick;
        private View.OnClickListener setSettingClick;
        private View.OnClickListener setTopSettingClick;
        private String btnOneText;
        private String btnTowText;
        private String btnTopText;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns the same builder so that calls can be chained; passing null hides
         * the matching button.
         */
        public Builder setBtnOneClickLicener(View.OnClickListener setDeleteClick) {
            this.setDeleteClick = setDeleteClick;
            return this;
        }

        public Builder setBtnTowClickLicener(View.OnClickListener setSettingClick) {
            this.setSettingClick = setSettingClick;
            return this;
        }

        public Builder setBtnTopClickLicener(View.OnClickListener setTopSettingClick) {
            this.setTopSettingClick = setTopSettingClick;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Text for the button wired by setBtnOneClickLicener, which is the dialog_setting view.
         */
        public Builder setOneBtnText(String text) {
            this.btnOneText = text;
            return this;
        }

        public Builder setTowBtnText(String text) {
            this.btnTowText = text;
            return this;
        }

        public Builder setTopBtnText(String text) {
            this.btnTopText = text;
            return this;
        }

        /**
         * Always uses the My_Dialog theme; each call creates a new dialog from the builder's
         * current values.
         */
        public MyCarDeleteDialog build() {
            return new MyCarDeleteDialog(this, R.style.My_Dialog);
        }
    }
}
