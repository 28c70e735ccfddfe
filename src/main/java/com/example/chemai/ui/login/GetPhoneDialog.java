/*
 * A full-width dialog showing a phone number with a one-tap login button, or a one-tap bind button
 * plus a title when phoneBind is set. The Builder collects the context, number, mode, animation
 * duration (600 by default) and two click listeners, and build() creates the dialog with the
 * My_Dialog style. Calling start() shows the dialog, which runs onCreate to inflate the layout,
 * bind the views with ButterKnife and size the window, and then animates the content in. Clicks on
 * close, login and handover pass through one handler that drops fast repeats; close dismisses,
 * while login and handover go to the builder's listeners.
 */
package com.example.chemai.ui.login;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.utils.AppUtil;

public class GetPhoneDialog extends Dialog {


    private View dialogView;
    private int duration;
    /**
     * Cast to Activity in onCreate and start, so the builder must be given an Activity.
     */
    private Context context;

    @BindView(R.id.dialog_getphone_close)
    ImageView dialogGetphoneClose;
    @BindView(R.id.dialog_getphone_title)
    TextView dialogGetphoneTitle;
    @BindView(R.id.dialog_getphone_phonetv)
    TextView dialogGetphonePhonetv;
    @BindView(R.id.dialog_getphone_login_btn)
    Button dialogGetphoneLoginBtn;
    @BindView(R.id.dialog_getphone_handover)
    TextView dialogGetphoneHandover;
    private View.OnClickListener confirmListener;
    private View.OnClickListener handoverListener;
    private String phone;
    /**
     * true shows the title and switches the button text to binding; false hides the title and
     * shows login.
     */
    private boolean phoneBind;


    /**
     * Copies every builder field and fixes the theme to My_Dialog.
     */
    public GetPhoneDialog(Builder builder) {
        super(builder.context, R.style.My_Dialog);
        this.context = builder.context;
        duration = builder.duration;
        phone = builder.phone;
        phoneBind = builder.isPhoneBind;
        confirmListener = builder.confirmListener;
        handoverListener = builder.handoverListener;
    }

    /**
     * Same copy with a caller-chosen theme; Builder.build uses this one with My_Dialog.
     */
    public GetPhoneDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.context = builder.context;
        duration = builder.duration;
        phone = builder.phone;
        phoneBind = builder.isPhoneBind;
        confirmListener = builder.confirmListener;
        handoverListener = builder.handoverListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the window params are set, because params.y reads dialogView's height.
        initView(context);
        Window win = getWindow();
        // Width fills the screen and height wraps the content; y is the display height minus
        // dialogView's current height.
        WindowManager.LayoutParams params = win.getAttributes();
        //设置高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置位置
        params.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - dialogView.getHeight();
        win.setAttributes(params);
    }

    /**
     * initView
     */
    private void initView(Context context) {
        // dialogView is kept as a field because onCreate reads its height and start animates it.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_getphone_layout, null);
        setContentView(dialogView);
        // Binds after setContentView, because ButterKnife looks the ids up under the dialog
        // window's decor view.
        ButterKnife.bind(this);
        dialogGetphonePhonetv.setText(phone);
        // The mode decides both the title visibility and the button text, using the values fixed
        // at construction.
        if (phoneBind) {
            dialogGetphoneTitle.setVisibility(View.VISIBLE);
            dialogGetphoneLoginBtn.setText("本手机号一键绑定");
        } else {
            dialogGetphoneTitle.setVisibility(View.GONE);
            dialogGetphoneLoginBtn.setText("一键登录");
        }
    }


    @OnClick({R.id.dialog_getphone_close, R.id.dialog_getphone_login_btn, R.id.dialog_getphone_handover})
    public void onViewClicked(View view) {
        // When AppUtil.isFastClick returns true the click is dropped, on top of ButterKnife's own
        // debouncing.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.dialog_getphone_close:
                dismiss();
                break;
            case R.id.dialog_getphone_login_btn:
                // The builder's listener receives the login button as its view, whichever way the
                // click arrived.
                confirmListener.onClick(dialogGetphoneLoginBtn);
                break;
            case R.id.dialog_getphone_handover:
                handoverListener.onClick(dialogGetphoneHandover);
                break;
        }
    }

    /**
     * 动画
     */
    public void start() {
        // Nothing is shown once the host activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // show() comes first because the first show runs onCreate, which creates dialogView before
        // the animators target it.
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        // All three run together: rotationX 90 to 0 and translationY 300 to 0 over duration, alpha
        // 0 to 1 over duration*3/2; with the default 600 that is 600 and 900 ms.
        ObjectAnimator toLarge = ObjectAnimator.ofFloat(dialogView, "rotationX", 90f, 0f).setDuration(duration);
        ObjectAnimator toSmall = ObjectAnimator.ofFloat(dialogView, "translationY", 300f, 0f).setDuration(duration);
        ObjectAnimator disappear = ObjectAnimator.ofFloat(dialogView, "alpha", 0f, 1f).setDuration(duration * 3 / 2);
        animatorSet.playTogether(toLarge, toSmall, disappear);
        animatorSet.start();
    }


    /**
     * Fluent builder whose setters each return itself; only context and duration (600) are set at
     * construction, and the phone and listeners stay null unless set.
     */
    public static final class Builder {
        private Context context;
        private int duration;


        private View.OnClickListener confirmListener;
        private View.OnClickListener handoverListener;
        private String phone;
        private boolean isPhoneBind;


        public Builder(Context context) {
            this.context = context;
            this.duration = 600;
        }


        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setHandoverListener(View.OnClickListener handoverListener) {
            this.handoverListener = handoverListener;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setPhoneBind(boolean phoneBind) {
            this.isPhoneBind = phoneBind;
            return this;
        }


        /**
         * Always builds with the My_Dialog theme.
         */
        public GetPhoneDialog build() {
            return new GetPhoneDialog(this, R.style.My_Dialog);
        }
    }
}
