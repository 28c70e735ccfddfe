/*
 * Shows a full-width confirmation dialog with a delete button and a cancel button. Builder
 * collects the delete listener, an optional button label and the animation duration. build()
 * creates the dialog and start() shows and animates it; onCreate inflates the layout and sizes the
 * window in between. The delete button calls the listener and then dismisses, while cancel only
 * dismisses. The context has to be an Activity, because both onCreate and start cast it.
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
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.utils.TextUtil;

public class ClearCircelMessageDialog extends Dialog {

    private Context context;
    private int duration;//动画执行的时间
    private String btnText;
    private TextView mCancelTv, mDelete;

    private View dialogView, mSetting;

    public ClearCircelMessageDialog(Builder builder) {
        super(builder.context, R.style.out_dialog);
        this.context = builder.context;
        this.duration = builder.duration;
        this.DeleteClickListener = builder.setDeleteClick;
        this.btnText = builder.btnText;
    }

    /**
     * Used by Builder.build(); the dialog is given the R.style.My_Dialog style.
     */
    public ClearCircelMessageDialog(Builder builder, int themeResId) {
        super(builder.context, R.style.My_Dialog);
        this.context = builder.context;
        this.duration = builder.duration;
        this.DeleteClickListener = builder.setDeleteClick;
        this.btnText = builder.btnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Moves the window down by the display height minus the dialog view's current height.
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - dialogView.getHeight();
        w.setAttributes(lp);
    }

    private void initView(final Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_clear_message_layout, null);
        setContentView(dialogView);
        mCancelTv = dialogView.findViewById(R.id.dialog_cancel_btn);
        mDelete = dialogView.findViewById(R.id.dialog_delete);

        mCancelTv.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

        // The delete button keeps its layout label unless the Builder was given text that TextUtil
        // does not report as empty.
        if(!TextUtil.isEmpty(btnText)){
            mDelete.setText(btnText);
        }

        mDelete.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and receives the delete TextView. It must have
                // been set through setDeleteClickLicener, because it is called without a null
                // check.
                DeleteClickListener.onClick(mDelete);
                dismiss();
            }
        }));

    }

    public void start() {
        if (((Activity) context).isFinishing())
            return;
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        // The view swings from 90° on the X axis and rises 300px over duration ms, while the
        // fade-in takes 1.5 times as long (450 ms at the default of 300).
        animatorSet.playTogether(ObjectAnimator.ofFloat(dialogView, "rotationX", 90, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "translationY", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2));
        animatorSet.start();
    }

    /**
     * Assigned only from the Builder, by the constructors.
     */
    private View.OnClickListener DeleteClickListener;

    public final static class Builder {
        private Context context;

        private int duration = 300;//默认为0.3s

        private View.OnClickListener setDeleteClick;
        private String btnText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDeleteClickLicener(View.OnClickListener SetDeleteClick) {
            this.setDeleteClick = SetDeleteClick;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 使用构造器模式来创建ClearCircelMessageDialog.
         *
         * @return ClearCircelMessageDialog
         */
        public ClearCircelMessageDialog build() {
            return new ClearCircelMessageDialog(this, R.style.My_Dialog);
        }
    }
}
