/*
 * Configures the one-key phone login authorization page as a half-screen dialog anchored to the
 * bottom. configAuthPage first clears any custom views and XML configs registered earlier. It then
 * derives its layout from the screen height and registers a switch-to-SMS view and a custom action
 * bar with a close button. Finally it applies the UI config, with texts chosen by isBindPhone.
 */
package com.example.chemai.ui.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.login.otherlogin.OtherLoginActivity;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class DialogBottomConfig extends BaseUIConfig {
    /**
     * 底部弹窗
     *
     * @param activity
     * @param phoneNumberAuthHelper
     */
    public DialogBottomConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
    }

    @Override
    public void configAuthPage(boolean isBindPhone) {

        // Clearing before adding keeps repeated configAuthPage calls from stacking duplicate
        // custom views.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only on API 26 is the sensor-portrait lock replaced with following the activity behind.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Called before mScreenHeightDp is read, so the height matches the chosen orientation.
        updateScreenSize(screenOrientation);
        // For example, with mScreenHeightDp 800 the dialog is 400, unitHeight is (400-50)/10 = 35
        // and switchTop is 210. The number then sits at 45, the slogan at 105 and the login button
        // at 140, with a button height of 42.
        final int dialogHeight = (int) (mScreenHeightDp * 0.5f);
        int logBtnMarginLeft = 30;
        int navHeight = 50;
        int unitHeight = (dialogHeight - navHeight) / 10;
        int switchTop = unitHeight * 6;

        // The switch view sits at 6 units, below the login button. Clicking it opens
        // OtherLoginActivity for result with request code 1002, then closes the auth page.
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(switchTop)).setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Toast.makeText(mContext, "切换验证码登录", Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(mActivity, OtherLoginActivity.class);
                        mActivity.startActivityForResult(intent1, 1002);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());

        //自定义导航栏布局
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        // The close button in the custom bar just quits the auth page without a
                        // result.
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }
                }).build());

        // Slogan and button text switch to the binding wording when isBindPhone is true. Otherwise
        // the slogan is empty and the button reads as plain one-key login.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //授权协议名称
                .setAppPrivacyOne("《用户协议》", "https://api.appvendor.example/yonghu.html")
                .setAppPrivacyTwo("《隐私协议》", "https://api.appvendor.example/yinsi.html")
                //协议文字颜色与协议名称颜色
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                //协议页导航栏颜色
                .setWebNavColor(BaseApplication.getContext().getResources().getColor(R.color.main_color))
                .setNavColor(BaseApplication.getContext().getResources().getColor(R.color.main_color))
                .setNavHidden(true)
                //设置界面不显示切换账号按钮
                .setSwitchAccHidden(true)
                //设置自定义隐私条款状态
                .setPrivacyState(false)
                //隐藏checkbox
                .setCheckboxHidden(true)
                //显示checkbox
                .setCheckboxHidden(false)
                //设置选择框选中drawable
                .setCheckedImgPath("check_box_selected")
                //设置logo图片的路径
                .setLogoImgPath("mytel_app_launcher")
                .setLogoOffsetY(0)
                .setLogoWidth(42)
                .setLogoHeight(42)
                .setLogBtnHeight(60)
                .setNumFieldOffsetY(unitHeight + 10)
                .setNumberSize(17)
                .setSloganText(isBindPhone ? "根据相关法律政策，用户需要绑定手机号方可登录" : "")
                .setSloganOffsetY(unitHeight * 3)
                .setSloganTextSize(11)
                .setLogBtnText(isBindPhone ? "本手机号一键绑定" : "一键登录")
                .setLogBtnOffsetY(unitHeight * 4)
                .setLogBtnHeight((int) (unitHeight * 1.2))
                .setLogBtnMarginLeftAndRight(logBtnMarginLeft)
                .setLogBtnTextSize(13)
                //授权页登录按钮背景
                .setLogBtnBackgroundPath("button_1e1e25_radiud_9_back")
                .setPageBackgroundPath("dialog_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogHeight(dialogHeight)
                .setDialogBottom(true)
                .setScreenOrientation(screenOrientation)
                .create());

    }


}
