/*
 * Shows a confirm dialog with an optional title, a message, a confirm button and an optional
 * cancel button. Builder holds the defaults and the caller's choices, and build() copies them into
 * a private constructor. onCreate then inflates the layout, applies the texts, visibility and
 * cancel rules, and sizes the window to wrap its content. start() shows the dialog with a rotate,
 * rise and fade animation, checkValidShow() shows it without animation, and startSlideTop() drops
 * it in from above. Both button handlers dismiss first and then call their listener if one is set.
 */
package com.example.chemai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.chemai.R;

public class ConfirmDialog extends Dialog {

    private Context context;

    private View dialogView;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btCancel;
    private Button btConfirm;
    private View lineSpace;
    private String title;
    private String message;
    private int duration;

    /**
     * 两个按钮时候显示的文字
     *
     */
    private String confirm;
    private String cancel;

    /**
     * Whether the back key dismisses the dialog; applied in initView through setCancelable.
     */
    private boolean isCancelable;

    /**
     * Whether a touch outside the window dismisses the dialog; the Builder default is false.
     */
    private boolean isCancelableOutside;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /**
     * 是否只有确认按钮
     *
     */
    private boolean onlyConfirmBtn;

    /**
     * Copied from the Builder by both constructors.
     */
    private boolean isCenter;


    public static final class Builder {

        private Context context;

        public Builder(final Context context) {
            this.context = context;
        }

        private int duration = 600;//默认为0.6s
        /**
         * Defaults: the back key dismisses, outside touches do not, and both buttons show. Title
         * and message start empty, so a dialog built with no setters shows no title and two
         * buttons.
         */
        private boolean isCancelable = true;
        private boolean isCancelableOutside = false;
        private boolean onlyConfirmBtn = false;
        private String title = "";
        private String message = "";

        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;

        /**
         * Default button labels, replaced through setConfirmText and setCancelText.
         */
        private String confirm = "确定";
        private String cancel = "取消";

        private boolean isCenter;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageViewCenter(boolean isCenter){
            this.isCenter = isCenter;
            return this;
        }

        public Builder setOnConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setOnCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelableOutside(boolean isCancelableOutside) {
            this.isCancelableOutside = isCancelableOutside;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setOnlyConfirmBtn(boolean onlyConfirmBtn) {
            this.onlyConfirmBtn = onlyConfirmBtn;
            return this;
        }


        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setConfirmText(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * Uses the constructor that takes a style and passes R.style.My_Dialog.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(this, R.style.My_Dialog);
        }
    }

    /**
     * Copies every Builder value; the constructor is private, so the dialog can only be created
     * through the Builder.
     */
    private ConfirmDialog(Builder builder, int styleID) {
        super(builder.context, styleID);
        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.confirm = builder.confirm;
        this.cancel = builder.cancel;
        this.isCancelable = builder.isCancelable;
        this.isCancelableOutside = builder.isCancelableOutside;
        this.duration = builder.duration;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;
        this.onlyConfirmBtn = builder.onlyConfirmBtn;
        this.isCenter = builder.isCenter;
    }

    private ConfirmDialog(Builder builder) {
        super(builder.context, R.style.My_Dialog);
        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.isCancelable = builder.isCancelable;
        this.isCancelableOutside = builder.isCancelableOutside;
        this.duration = builder.duration;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;
        this.confirm = builder.confirm;
        this.cancel = builder.cancel;
        this.onlyConfirmBtn = builder.onlyConfirmBtn;
        this.isCenter = builder.isCenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);

        //设置窗口的大小
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Wraps both dimensions, unlike the full-width dialogs in this package.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    private void initView(Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_no_title_layout, null);

        tvTitle = (TextView) dialogView.findViewById(R.id.tv_message_title);
        tvMessage = (TextView) dialogView.findViewById(R.id.tv_message_content);
        btCancel = (Button) dialogView.findViewById(R.id.bt_cancel);
        btConfirm = (Button) dialogView.findViewById(R.id.bt_confirm);
        lineSpace = dialogView.findViewById(R.id.line_space);
        // Button labels are applied before the view becomes the content; title and message are set
        // after setContentView.
        btConfirm.setText(confirm);
        btCancel.setText(cancel);
        setContentView(dialogView);

        // A null or empty title hides the title view; TextUtils.isEmpty treats null and "" the
        // same way.
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvMessage.setText(message);
        //触摸dialog以外区域是否消失dialog
        setCanceledOnTouchOutside(isCancelableOutside);
        //是否可以按“返回键”消失
        setCancelable(isCancelable);
        // Confirm-only mode hides both the cancel button and the divider line; otherwise both are
        // made visible again.
        if(onlyConfirmBtn){
            lineSpace.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
        }else{
            lineSpace.setVisibility(View.VISIBLE);
            btCancel.setVisibility(View.VISIBLE);
        }
        btConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener; with no listener set, the button only
                // dismisses.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(btConfirm);
                }
            }
        }));
        btCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(btCancel);
                }
            }
        }));
    }

    /**
     * Does nothing when the owning Activity is finishing; otherwise shows the dialog and animates
     * it in.
     */
    public void start() {
        if (((Activity) context).isFinishing())
            return;
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        // Rotation and the 300px rise take duration ms and the fade takes 1.5 times as long, which
        // is 900 ms at the default of 600.
        animatorSet.playTogether(ObjectAnimator.ofFloat(dialogView, "rotationX", 90, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "translationY", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2));
        animatorSet.start();
    }

    /**
     * Makes the same finishing check as start(), but shows the dialog without animation.
     */
    public void checkValidShow() {
        if (((Activity) context).isFinishing())
            return;
        show();
    }

    /**
     * Shows the dialog without the finishing check, slides the view down from 300px above its
     * resting place over duration ms, and fades it in over 1.5 times that.
     */
    protected void startSlideTop() {
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(dialogView, "translationY", -300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2));
        animatorSet.start();
    }
}
