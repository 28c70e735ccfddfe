package com.example.chemai.ui.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.utils.ScreenUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Lays out the one-tap sign-in page of the PhoneNumberAuthHelper; subclasses choose the page's form.
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /** The sign-in page's form used by the login screen: a bottom sheet. */
    public static BaseUIConfig init(Activity activity, PhoneNumberAuthHelper authHelper) {
        return new DialogBottomConfig(activity, authHelper);
    }

    /** isBindPhone: the page binds the number to a WeChat account instead of signing in. */
    public abstract void configAuthPage(boolean isBindPhone);

    /** Screen size in dp for the page's orientation; BEHIND keeps the current one. */
    protected void updateScreenSize(int authPageScreenOrientation) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels / dm.density);
        int height = (int) (dm.heightPixels / dm.density);
        if (authPageScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            mScreenWidthDp = Math.min(width, height);
            mScreenHeightDp = Math.max(width, height);
        } else {
            mScreenWidthDp = width;
            mScreenHeightDp = height;
        }
    }

    /** The "switch to SMS code" link, marginTopDp below the page's top. */
    protected View initSwitchView(int marginTopDp) {
        TextView switchTv = new TextView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(mContext, 50f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(0, ScreenUtils.dip2px(mContext, marginTopDp), 0, 0);
        switchTv.setText("切换到验证码登录");
        switchTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        switchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchTv.setLayoutParams(params);
        return switchTv;
    }
}
