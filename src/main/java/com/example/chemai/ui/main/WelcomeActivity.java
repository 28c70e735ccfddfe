/*
 * Shows a full-screen splash screen, saves the screen size into HeaderUtil and, when a token is
 * stored and the IM connection is not up, starts an IM connection. A one-second countdown then
 * opens the guide, main or login screen, based on stored preferences and login state, and leaves
 * the splash. loadData saves a group id from a launching URI when the account has a uuid. A
 * permission result starts the same timer whether or not permissions were granted, with a toast
 * added if any was denied, and onDestroy cancels the timer.
 */
package com.example.chemai.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.net.HeaderUtil;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.PromptAudio;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.RongIMClient;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseMvpActivity {


    private static final int PERMISS_CONTACT = 1;
    String TAG = WelcomeActivity.class.getName();

    @Override
    public void initPresenter() {
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Window features must be requested before setContentView below, or Android throws, so
        // this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //得到当前屏幕的宽度
        int width = dm.widthPixels;
        //得到当前屏幕的高度
        int height = dm.heightPixels;
        // Sizes are kept as strings, so a 1080-pixel width becomes "1080".
        HeaderUtil.mWidth =  width + "";
        HeaderUtil.mHeight = height + "";


        //已有任务栈时从桌面再次启动，直接关闭本页面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // Only a plain launcher relaunch (MAIN action plus LAUNCHER category) is dropped;
                // any other intent, such as one carrying a URI, continues.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }


        RongIMClient.ConnectionStatusListener.ConnectionStatus connectStatus = IMManager.getInstance().getConnectStatus();

        String token = mAccountInfo.getToken();
        // Any status other than CONNECTED, including a connection still in progress, triggers a
        // connect, but only when the token is non-empty.
        if (!TextUtil.isEmpty(token) && connectStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            LogUtils.i(TAG, "权限通过，连接融云IM");
            IMManager.getInstance().connectIM(token, true, null);
        }
        // onFinish runs about 1000 ms after this call.
        timer.start();
        // The start sound plays by default when the setting was never stored.
        if ((boolean) SPUtils.get(BaseApplication.getContext(), SpConstants.APP_START_SOUND, true)) {
            PromptAudio.getInstance().player(R.raw.welcoming_sound);
        }

    }

    /**
     * Because the interval equals the total duration, onTick does no work and onFinish fires once
     * after one second.
     */
    private CountDownTimer timer = new CountDownTimer(1 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        //结束的时候调用
        @Override
        public void onFinish() {
            // A stored value of 1 closes the splash with no navigation; the default 0 lets routing
            // continue.
            int integer = (int) SPUtils.get(BaseApplication.getContext(), SpConstants.EASEIM_LOGINOUT, 0);
            if (integer == 1) {
                finish();
                return;
            }
            //未展示过引导页时先展示引导页
            if (!(boolean) SPUtils.get(BaseApplication.getContext(), SpConstants.MINE_APP_GUIDE_VIEW, false)) {
                IntentUtils.startActivity(mContext, GuideActivity.class);

            } else {
                if (mAccountInfo.isLogin()) {
                    IntentUtils.startActivity(mContext, MainActivity.class);

                } else {
                    IntentUtils.startActivity(mContext, LoginActivity.class);
                }
            }
            // The back action is used here to leave the splash after the next screen has been
            // started.
            onBackPressed();

        }
    };

    @Override
    public void loadData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            //有Uri, 传递了参数
            uri.getQuery();
            if (!TextUtil.isEmpty(mAccountInfo.getUuid())) {
                String groupid = uri.getQueryParameter("groupid");
                String dynamicid = uri.getQueryParameter("dynamicid");
                if (!TextUtil.isEmpty(groupid)) {
                    // The value is only written when non-empty, so a previously stored group id
                    // survives a link without groupid.
                    SPUtils.put(BaseApplication.getContext(), SpConstants.WEB_INTENT_ADD_GROUP, groupid);
                }
                TextUtil.isEmpty(dynamicid);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is cancelled, leaves this true.
        boolean isAllGranted = true;
        //判断是否所有的权限都已经授予了
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }

        // Both branches start the timer, so navigation goes ahead even when permissions are
        // denied; only the toast differs.
        if (isAllGranted) {
            //如果所有的权限都授予了, 正常执行逻辑操作
            timer.start();
        } else {
            //提示用户去应用权限管理中手动打开权限
            timer.start();
            IToast.show("请前往设置打开相关权限");

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting activities after this screen is destroyed.
        timer.cancel();
    }
}
