/*
 * Runs the login screen. On creation it registers a listener with the number-auth SDK and checks
 * whether one-tap login can run, recording the outcome in sdkAvailable so later flows know whether
 * to fall back to the verification-code screen. Clicks either open OtherLoginActivity, send a
 * WeChat authorization request, or build the custom auth page and request a login token. A token
 * is wrapped with a login type and, while binding a WeChat account, that account's openid,
 * nickname and avatar, then handed to the presenter's phoneLogin. The presenter answers through
 * loginSuccess or loginTokenNull, which either start a binding round of the one-tap flow or store
 * the account and open the main screen.
 */
package com.example.chemai.ui.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AgrementBean;
import com.example.chemai.data.entity.LoginBtnVisibleBean;
import com.example.chemai.ui.firstlogin.FirstCertificationActivity;
import com.example.chemai.ui.login.config.BaseUIConfig;
import com.example.chemai.ui.login.otherlogin.OtherLoginActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.SystemUtil;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.SrcScrollFrameLayout;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * View half of LoginContract; initPresenter supplies the LoginPresenter, and the presenter reports
 * back through the loginSuccess, loginTokenNull and getLoginVisibleSuccess callbacks below.
 */
public class LoginActivity extends BaseMvpActivity<LoginContract.presenter> implements LoginContract.View {

    public static final int REQUEST_READ_PHONE_STATE = 1;
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_PRE = 1000;

    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_IMPLICIT_LOGIN = 2000;

    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE_DISPLAY_LOGIN = 3000;

    private static final int RESULT = 0x111;
    private static final int CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111;
    private static final int CMCC_SDK_REQUEST_MOBILE_AUTH_CODE = 2222;
    private static final int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;
    private static final int CMCC_SDK_REQUEST_TOKEN_VALIDATE_CODE = 4444;
    private static final int CMCC_SDK_REQUEST_PHONE_VALIDATE_CODE = 5555;


    protected static final int RESULT_OF_SIM_INFO = 0x222;
    private IWXAPI api;

    @BindView(R.id.login_other_btn)
    RelativeLayout loginOtherBtn;
    @BindView(R.id.login_scroll_back)
    SrcScrollFrameLayout loginScrollBack;
    @BindView(R.id.login_phone_btn)
    Button loginPhoneBtn;
    @BindView(R.id.login_wx_btn)
    ImageView loginWxBtn;
    @BindView(R.id.login_other_btn_text)
    TextView loginWxBtnText;


    Dialog alertDialog;

    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Reassigned over the activity's life: first it holds the environment-check listener, and
     * getLoginToken later replaces it with the auth-page listener.
     */
    private TokenResultListener mCheckListener;
    private String mSDKVersion = null;
    private ProgressDialog mProgressDialog;
    private BaseUIConfig mUIConfig;
    /**
     * False for a plain phone login, set back to false by the phone button, and true once a WeChat
     * account turns out to have no phone. It picks login type "3" or "1", whether account fields
     * are sent, and the LOGIN_TYPE passed to OtherLoginActivity.
     */
    private boolean isWxLoginBind = false;
    /**
     * Refreshed from BaseApplication in onResume and onWxLogin; getResultWithToken reads it when
     * isWxLoginBind is true, so it must be non-null by then.
     */
    private AccountInfo mAccountInfo;
    AuthThemeConfig.Builder themeConfigBuilder;

    private String APP_ID = "YOUR_APP_ID";
    private String APP_KEY = "YOUR_APP_KEY";


    boolean isShowResult = true;

    private String[] operatorArray = new String[]{"未知", "移动", "联通", "电信"};
    private String[] networkArray = new String[]{"未知", "数据流量", "纯WiFi", "流量+WiFi"};

    /**
     * Starts true and is set false only in the environment-check failure callback; nothing in this
     * class sets it back.
     */
    private boolean sdkAvailable = true;
    private String sdkAvailableJson = "";


    String TAG = "LoginActivity";

    private String mAccessToken;
    private String mResultString;
    private String token;

    private GetPhoneDialog.Builder phoneDialogBuild;


    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_layout);
        /**
         * 一键登录预取号
         * */
        initOnKeyLogin("YOUR_AUTH_SDK_SECRET");

        // Must come after initOnKeyLogin, because that call creates mPhoneNumberAuthHelper; in the
        // other order BaseUIConfig would receive a null helper.
        mUIConfig = BaseUIConfig.init(mContext, mPhoneNumberAuthHelper);
    }


    /**
     * 一键登录预取号
     */
    private void initOnKeyLogin(String appKey) {
        // Environment-check listener; success only logs the result and, for code 600024, pre-warms
        // the auth page, while failure disables the one-tap path.
        mCheckListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    LogUtils.i(TAG, "checkEnvAvailable：" + s);
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600024".equals(tokenRet.getCode())) {
                        // 5 * 1000 gives a 5000 ms timeout for the pre-warm.
                        accelerateLoginPage(5 * 1000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                //终端不支持认证
                sdkAvailable = false;
                // Keeps the raw failure JSON from the environment check alongside the flag.
                sdkAvailableJson = s;
                LogUtils.i(TAG, "checkEnvAvailable：" + s);
            }
        };
        //1. 获取AuthHelper实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mCheckListener);
        // Turns on the SDK reporter's logging.
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        //2. 设置SDK密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(appKey);
        //3. 检查发起免密登录的网络环境是否安全
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }

    /**
     * 加速拉起授权页
     */
    public void accelerateLoginPage(int timeout) {
        // Both callbacks only log; the pre-warm outcome changes no state here, so a failed
        // pre-warm does not block getLoginToken.
        mPhoneNumberAuthHelper.accelerateLoginPage(timeout, new PreLoginResultListener() {

            @Override
            public void onTokenSuccess(String s) {
                Log.e(TAG, "预取号成功: " + s);

            }

            @Override
            public void onTokenFailed(String s, String s1) {
                Log.e(TAG, "预取号失败：, " + s1);
            }
        });
    }

    @Override
    public void loadData() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APPKEY, true);
        // 将APPID注册到微信
        api.registerApp(Constants.WEIXIN_APPKEY);

        phoneDialogBuild = new GetPhoneDialog.Builder(this);


        //判断华为手机登录按钮隐藏情况
        if (SystemUtil.isHUAWEI()) {
            // Only on devices where SystemUtil.isHUAWEI() is true is the presenter asked which
            // login buttons to show; the answer arrives in getLoginVisibleSuccess.
            mPresenter.getLoginBtnVisible();
        }


    }

    @Override
    public void showErrorMsg(String msg) {
        // Shows presenter error messages as a toast.
        IToast.show(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("onNewIntent");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("onActivityResult");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached account each time the activity comes to the front, so loginSuccess
        // compares against the latest WeChat account.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        LogUtils.i("onResume");
    }


    /**
     * Sends a type "3" login with the cached WeChat profile, but only when an account with a
     * non-empty openid is cached; otherwise it does nothing.
     */
    public void onWxLogin() {
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        if (mAccountInfo != null && !TextUtils.isEmpty(mAccountInfo.getOpenid())) {
            HashMap<String, Object> parmas = new HashMap<>();
            parmas.put("open_id", mAccountInfo.getOpenid());
            parmas.put("nickname", mAccountInfo.getNickname());
            parmas.put("headimgurl", mAccountInfo.getHeadimgurl());
            parmas.put("type", "3");
            mPresenter.phoneLogin(parmas);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.login_other_btn, R.id.login_wx_btn, R.id.login_phone_btn})
    public void onViewClicked(View view) {
        // Returns early when AppUtil.isFastClick() reports true, so that click is ignored.
        if (AppUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.login_other_btn:
                IntentUtils.startActivity(mContext, OtherLoginActivity.class);
                break;
            case R.id.login_wx_btn:
                // 发送授权登录信息
                final SendAuth.Req req = new SendAuth.Req();
                // Requests the user-info scope; the state string goes out with the request and
                // comes back in the WeChat response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                api.sendReq(req);
                break;
            case R.id.login_phone_btn:
                // Cleared before a phone-button login so the token is sent as type "1" without
                // WeChat fields, even after an earlier binding round.
                isWxLoginBind = false;
                configLoginTokenPort();
                getLoginToken(5000);
                break;
        }
    }

    public void getLoginToken(int timeout) {
        // The auth page is themed for login or binding from the current isWxLoginBind before the
        // listener is set and the page is opened.
        mUIConfig.configAuthPage(isWxLoginBind);

        mCheckListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                hideLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Per the log text, 600001 means the auth page came up; the loading dialog is
                    // already hidden above.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }

                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功");
                        token = tokenRet.getToken();
                        // Only a 600000 result carries a usable token; the listener is cleared
                        // after it is passed on, so later SDK callbacks no longer reach this
                        // listener.
                        getResultWithToken(token);
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String s) {
                Log.e(TAG, "获取token失败：" + s);
                hideLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // For any code other than 700000, backTokenFiald shows a toast and maps the
                    // code. For example, 600015 toasts that the network switch failed and returns
                    // "600015", so the code-login screen opens; 600007 (no SIM) and 600008 (mobile
                    // data off) only toast and keep the user here.
                    if (!"700000".equals(tokenRet.getCode())) {
                        final String code = backTokenFiald(s, isWxLoginBind);

                        if(!code.equals("600007")&&!code.equals("600008")){
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.LOGIN_TYPE, isWxLoginBind ? Constants.LOGIN_BIND : Constants.LOGIN_PHONECODE);
                        IntentUtils.startActivity(mContext, OtherLoginActivity.class, bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the auth page is closed and the listener cleared
                // even when parsing the failure JSON throws.
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        //设置授权页结果回调
        this.mPhoneNumberAuthHelper.setAuthListener(this.mCheckListener);
        //获取token,开始拉起授权页
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
        // The dialog is shown after the request is made; whichever callback fires first hides it.
        showLoadingDialog("正在唤起授权页");
    }

    public void getResultWithToken(final String token) {
        LogUtils.i(TAG, "1");
        LogUtils.i("----------------token---------------------");
        // Posts the work to the main thread, so the presenter call and quitLoginPage run there
        // whichever thread delivered the token.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.i(TAG, "2");
                HashMap<String, Object> parmas = new HashMap<>();
                parmas.put("token", token);
                // "3" marks a WeChat binding and "1" a plain one-tap login; only binding adds the
                // WeChat profile fields below.
                parmas.put("type", isWxLoginBind ? "3" : "1");
                if (isWxLoginBind) {
                    parmas.put("open_id", mAccountInfo.getOpenid());
                    parmas.put("nickname", mAccountInfo.getNickname());
                    parmas.put("headimgurl", mAccountInfo.getHeadimgurl());
                }
                LogUtils.i(TAG, "3");
                mPresenter.phoneLogin(parmas);
                mPhoneNumberAuthHelper.quitLoginPage();
            }
        });
    }


    @Override
    public void showLoadingDialog(String loadingText) {
        // Created once and reused; later calls only change the message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        mProgressDialog.setMessage(loadingText);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    private void configLoginTokenPort() {
        // Clears earlier registered views before adding this one, so repeated clicks start from a
        // single custom view.
        this.mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        this.mPhoneNumberAuthHelper.addAuthRegistViewConfig("switch_acc_tv", new AuthRegisterViewConfig.Builder()
                .setView(initDynamicView())
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // Tapping the custom text view closes the auth page without a token.
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                }).build());
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * 根据一键登录失败的返回码提示用户，并返回处理后的结果码
     */
    private String backTokenFiald(final String s, boolean isWxLoginBind) {
        // Default returned when the input is empty, has no "code" key, or carries 600002 itself.
        // Non-JSON input makes parseObject throw, which getLoginToken's catch absorbs, so no
        // navigation happens then.
        String result = "600002";
        String otherLoginType = "登录";
        // Only the toast wording changes: binding says 绑定, login says 登录.
        if (isWxLoginBind) otherLoginType = "绑定";
        if (!TextUtil.isEmpty(s)) {
            JSONObject jsonObject = JSONObject.parseObject(s);
            if (jsonObject.containsKey("code")) {
                switch (jsonObject.getString("code")) {
                    case "600005":
                        IToast.show("检测手机终端不安全，切换到验证码" + otherLoginType);
                        result =  "600005";
                        break;
                    case "600002":
                        IToast.show("唤起授权页失败，切换到验证码" + otherLoginType);
                        break;
                    case "600007":
                        IToast.show("未检测到SIM卡，请检查SIM卡后重试");
                        result =  "600007";
                        break;
                    case "600008":
                        IToast.show("移动网络未开启，请开启移动网络后重试");
                        result =  "600008";
                        break;
                    case "600015":
                        IToast.show("数据网络切换失败，切换到验证码" + otherLoginType);
                        result =  "600015";
                        break;
                    case "600001":
                    case "600000":
                        // Success codes yield "60000", which matches neither 600007 nor 600008, so
                        // the caller would still open the code-login screen.
                        result =  "60000";
                        break;
                    default:
                        IToast.show("获取一键登录Token失败，切换到验证码" + otherLoginType);

                        // Any unlisted code toasts a generic failure and returns "600011".
                        result =  "600011";
                        break;
                }
            } else {
                IToast.show("获取一键登录Token失败,切换到验证码" + otherLoginType);
            }
        } else {
            IToast.show("获取一键登录Token失败,切换到验证码" + otherLoginType);
        }
        return result;
    }


    private View initDynamicView() {
        final TextView view = new TextView(this);
        // A 50dp-high, wrap-width label centred horizontally and pushed 450dp down from the top of
        // its parent, with 13sp grey text.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 50f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        //距离标题栏450dp
        layoutParams.setMargins(0, ScreenUtils.dip2px(this, 450f), 0, 0);
        view.setText("-----  自定义view  -----");
        view.setTextColor(0xFF999999);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background scroll and releases the auth helper; both fields are set in
        // initViews, so they must exist by then.
        loginScrollBack.stopScroll();
        mPhoneNumberAuthHelper.onDestroy();
    }


    @Override
    public void loginSuccess(AccountInfo bean) {
        LogUtils.i("wxLogin", "0");
        // The binding branch applies only when the cached account has an openid and is flagged as
        // a WeChat login; every other case goes straight to jumpToMainOrRegister.
        if (mAccountInfo != null && !TextUtils.isEmpty(mAccountInfo.getOpenid()) && mAccountInfo.isWxLogin()) {

            // A server account with no phone must be bound to a number first, so the flow switches
            // to binding mode before any token is requested.
            if (TextUtil.isEmpty(bean.getPhone())) {
                LogUtils.i("wxLogin", "1");
                isWxLoginBind = true;

                // Uses the result of the environment check started in initOnKeyLogin; if that
                // check failed, the user goes to the code-binding screen instead of the auth page.
                if (sdkAvailable) {
                    configLoginTokenPort();
                    getLoginToken(5000);
                } else {
                    LogUtils.i(TAG, "环境检查失败，切换验证码登录");
                    this.mPhoneNumberAuthHelper.setAuthListener(null);
                    Bundle bundle = new Bundle();
                    //跳到手机号登录页面
                    bundle.putString(Constants.LOGIN_TYPE, isWxLoginBind ? Constants.LOGIN_BIND : Constants.LOGIN_PHONECODE);
                    Toast.makeText(getApplicationContext(), isWxLoginBind ? "一键绑定失败切换到验证码绑定方式" : "一键登录失败切换到验证码登录方式", Toast.LENGTH_SHORT).show();
                    IntentUtils.startActivity(mContext, OtherLoginActivity.class, bundle);
                }
            } else {
                jumpToMainOrRegister(bean);
            }
        } else {
            jumpToMainOrRegister(bean);
        }
    }

    private void jumpToMainOrRegister(AccountInfo bean) {
        // A value of 1 opens MainActivity and then FirstCertificationActivity on top of it,
        // storing the account in between; any other value stores the account and opens
        // MainActivity. Both paths finish this activity.
        if (bean.getIs_first_login() == 1) {
            IntentUtils.startActivity(mContext, MainActivity.class);
            BaseApplication.getInstance().setmAccountInfo(bean);
            IntentUtils.startActivity(mContext, FirstCertificationActivity.class);
            finish();
        } else {
            // The account is stored before MainActivity starts, so it is cached when the next
            // screen launches.
            BaseApplication.getInstance().setmAccountInfo(bean);
            IntentUtils.startActivity(mContext, MainActivity.class);
            finish();
        }
    }

    @Override
    public void loginTokenNull(AccountInfo bean) {
        // Unlike loginSuccess, this always enters binding mode, whatever the cached account holds.
        isWxLoginBind = true;

        // getLoginToken calls configAuthPage again with isWxLoginBind, which is true here, so the
        // page ends up themed for binding either way.
        mUIConfig.configAuthPage(true);
        if (sdkAvailable) {
            configLoginTokenPort();
            getLoginToken(5000);
        } else {
            LogUtils.i(TAG, "环境检查失败，切换验证码登录");
            this.mPhoneNumberAuthHelper.setAuthListener(null);
            Bundle bundle = new Bundle();
            //跳到手机号登录页面
            bundle.putString(Constants.LOGIN_TYPE, isWxLoginBind ? Constants.LOGIN_BIND : Constants.LOGIN_PHONECODE);
            Toast.makeText(getApplicationContext(), isWxLoginBind ? "一键绑定失败切换到验证码绑定方式" : "一键登录失败切换到验证码登录方式", Toast.LENGTH_SHORT).show();
            IntentUtils.startActivity(mContext, OtherLoginActivity.class, bundle);
        }
    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void showErrorView(String Message) {

    }

    @Override
    public void sendCodeField() {

    }

    @Override
    public void getAgrementSuccess(AgrementBean bean) {

    }

    @Override
    public void getLoginVisibleSuccess(LoginBtnVisibleBean bean) {
        // When the flag is "1", the WeChat and phone buttons are hidden and the remaining button's
        // text becomes phone-number login; a null flag would make equals throw a
        // NullPointerException.
        if (bean.getAllow_apple_login().equals("1")) {
            loginWxBtn.setVisibility(View.GONE);
            loginPhoneBtn.setVisibility(View.GONE);
            loginWxBtnText.setText("手机号登录");
        }

    }

    @Override
    public void showLoadingDialog() {
        // Delegates to the base activity's dialog, unlike the one-argument overload above, which
        // uses this class's ProgressDialog.
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismisses the base activity's dialog; hideLoadingDialog handles mProgressDialog
        // separately.
        super.dismissLoadingDialog();
    }

}
