/*
 * Shows a logout confirmation dialog pinned to the bottom of the screen, with an entrance
 * animation. A Builder collects the context, the animation duration and a logout callback. build
 * creates the dialog, and start shows it and plays a flip, slide and fade together. Tapping logout
 * blanks the shared account, tears down the IM conversation UI, hands the account back to
 * BaseApplication, calls the callback and then dismisses. Cancel only dismisses.
 */
package com.example.chemai.ui.main.mine.setting;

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
import com.example.chemai.base.BaseApplication;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.im.rongim.IMManager;

public class OutLoginDialog extends Dialog {

    /**
     * Cast to Activity in onCreate and start, so the Builder must be given an Activity.
     */
    private Context context;
    /**
     * Milliseconds for the flip and the slide. The fade runs one and a half times as long.
     */
    private int duration;
    private TextView mOutloginBtn;
    /**
     * Called after the account is cleared. It must be set through the Builder, because the logout
     * click calls it unconditionally.
     */
    private View.OnClickListener outLoginLicener; //退出登录点击事件
    private TextView mCancelBtn;
    private View dialogView;

    //建造者模式
    public OutLoginDialog(Builder builder) {
        super(builder.context, R.style.out_dialog);
        this.duration = builder.duration;  //动画持续时间
        this.context = builder.context;   //传递上下文
        this.outLoginLicener = builder.setOutLoginLicener;  //退出登录点击事件
    }

    /**
     * Constructor used by Builder.build, applying the My_Dialog style.
     */
    public OutLoginDialog(Builder builder, int my_dialog) {
        super(builder.context, R.style.My_Dialog);
        this.context = builder.context;
        this.duration = builder.duration;  //动画持续时间
        this.outLoginLicener = builder.setOutLoginLicener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context); //设置View
        Window dialogWindow = getWindow(); //获取对话框窗体
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); //获取窗体属性
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置宽高
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a 1920 px display and a 400 px dialog view give y = 1520.
        params.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - dialogView.getHeight();
        dialogWindow.setAttributes(params);
    }

    private void initView(Context context) {
        // Inflated without a parent and then set as content, so dialogView is the root the
        // animators in start act on.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_out_login_layout, null);
        setContentView(dialogView);
        mOutloginBtn = (TextView) dialogView.findViewById(R.id.dialog_outlogin_btn);
        mCancelBtn = (TextView) dialogView.findViewById(R.id.dialog_cancel_btn);
        //退出登录点击事件
        mOutloginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IToast.show("退出登录");
                //清空用户类
                BaseApplication.getInstance().getmAccountInfo().setPhone("");
                BaseApplication.getInstance().getmAccountInfo().setUuid("");
                BaseApplication.getInstance().getmAccountInfo().setRid("");
                BaseApplication.getInstance().getmAccountInfo().setToken("");
                BaseApplication.getInstance().getmAccountInfo().setWxLogin(false);
                BaseApplication.getInstance().getmAccountInfo().setNickname("");
                IMManager.getInstance().unInitConversationUI();
                // Passes the same emptied instance back through setmAccountInfo, so that setter
                // runs on the cleared account.
                BaseApplication.getInstance().setmAccountInfo(BaseApplication.getInstance().getmAccountInfo());
                // The callback runs before dismiss, while the dialog is still showing.
                outLoginLicener.onClick(mOutloginBtn);
                dismiss();
            }
        });
        //取消点击事件
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * //增加动画效果方法
     */
    public void start() {
        if (((Activity) context).isFinishing()) {//Activity 正在结束时不显示
            return;
        }
        // show must come first: it triggers onCreate, which inflates dialogView, the target of the
        // animators below.
        show(); //显示
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(dialogView, "rotationX", 90, 0).setDuration(duration);  //X轴翻转
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(dialogView, "translationY", 300, 0).setDuration(duration); //Y轴平移
        // Example: with the default 600 ms, the flip and slide take 600 ms and the fade takes 900
        // ms. Integer math means 601 gives 901.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2);
        set.playTogether(animatorX, animatorY, alpha); //共同播放
        set.start();
    }

    public static final class Builder {

        private Context context;
        /**
         * Default animation time in milliseconds, used when setDuration is not called.
         */
        private int duration = 600;
        private View.OnClickListener setOutLoginLicener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOutLoginLicener(View.OnClickListener listener) {
            this.setOutLoginLicener = listener;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public OutLoginDialog build() {
            return new OutLoginDialog(this, R.style.My_Dialog);
        }
    }
}
