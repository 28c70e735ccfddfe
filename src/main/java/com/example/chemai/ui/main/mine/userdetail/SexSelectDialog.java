/*
 * Shows a full-width dialog with two choices and a cancel button, configured through its nested
 * Builder. The Builder collects the context, two click listeners and an animation duration; the
 * dialog copies them in its constructor, inflates its layout in onCreate and wires each choice to
 * call its listener with the tapped TextView and then dismiss. start shows the dialog and plays a
 * combined flip, slide and fade-in on the content view. The context must be an Activity, since it
 * is cast to one in both onCreate and start.
 */
package com.example.chemai.ui.main.mine.userdetail;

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

public class SexSelectDialog extends Dialog {
    private Context context;
    private View dialogView;
    private int duration;//动画时长
    private TextView mCancelTv, mManTv, mWomanTv;
    private View.OnClickListener manClickListener, womanOnclickListener;

    /**
     * 构造器
     */
    public SexSelectDialog(Builder builder) {
        super(builder.context, R.style.out_dialog);
        duration = builder.duration;
        context = builder.context;
        manClickListener = builder.setManClick;
        womanOnclickListener = builder.setWomanOnclick;
    }

    /**
     * build() calls this constructor; it applies R.style.My_Dialog whatever value is passed as the
     * second argument.
     */
    public SexSelectDialog(Builder builder, int defStyleRes) {
        super(builder.context, R.style.My_Dialog);
        context = builder.context;
        duration = builder.duration;
        manClickListener = builder.setManClick;
        womanOnclickListener = builder.setWomanOnclick;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be inflated before the window attributes are set, because the
        // vertical offset below reads dialogView's height.
        initView(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - dialogView.getHeight();
        window.setAttributes(lp);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        /* 获取布局View */

        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sex_select_layout, null);
        setContentView(dialogView);
        mCancelTv = dialogView.findViewById(R.id.dialog_cancel_btn);
        mManTv = dialogView.findViewById(R.id.dialog_select_man);
        mWomanTv = dialogView.findViewById(R.id.dialog_select_woman);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mManTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss and receives the tapped TextView; both
                // listeners must have been set on the Builder before a choice is tapped.
                manClickListener.onClick(mManTv);
                dismiss();
            }
        });
        mWomanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                womanOnclickListener.onClick(mWomanTv);
                dismiss();
            }

        });

    }

    /**
     * 开启动画
     */
    public void start() {
        // Returns without showing anything when the hosting Activity is already closing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // show() runs first so that onCreate has inflated dialogView before the animators below
        // target it.
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator x = ObjectAnimator.ofFloat(dialogView, "rotationX", 90F, 0F).setDuration(duration);
        ObjectAnimator y = ObjectAnimator.ofFloat(dialogView, "translationY", 300F, 0F).setDuration(duration);
        // The fade lasts one and a half times the duration in integer math, e.g. 300 gives 450 and
        // 301 gives 451, so the rotation from 90 degrees and the slide up from 300 px finish
        // first.
        ObjectAnimator y_1 = ObjectAnimator.ofFloat(dialogView, "alpha", 0F, 1F).setDuration(duration * 3 / 2);
        animatorSet.playTogether(x, y, y_1);
        animatorSet.start();

    }

    /***
     * 构建器
     */
    public static final class Builder {
        private Context context;
        /**
         * Default animation length in milliseconds, used unless setDuration is called.
         */
        private int duration = 300;//动画时长
        private View.OnClickListener setManClick, setWomanOnclick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setManClickLicener(final View.OnClickListener listener) {
            setManClick = listener;
            return this;
        }

        public Builder setWomanLicener(final View.OnClickListener listener) {
            setWomanOnclick = listener;
            return this;
        }

        /**
         * 设置动画时长
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 创建SexSelectDialog
         */
        public SexSelectDialog build() {
            // Each call creates a new dialog from the Builder's current values; the constructor
            // copies them, so later Builder changes do not reach a dialog already built.
            return new SexSelectDialog(this, R.style.My_Dialog);
        }
    }
}
