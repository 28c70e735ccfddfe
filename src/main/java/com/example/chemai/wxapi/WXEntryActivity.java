/*
 * Receives the result of a WeChat authorization request, exchanges the returned code for an access
 * token, then fetches the user's profile. onCreate, onNewIntent and onActivityResult pass intents
 * to the SDK, which calls back onResp. The profile goes to an open OtherListActivity for account
 * binding when the stored WX_BIND flag is 1. Otherwise it becomes the application's account and
 * LoginActivity is notified to log in. Cancellation, denial and failed requests finish the
 * activity.
 */
package com.example.chemai.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.example.chemai.base.BaseActivity;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.WxTokenBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.main.mine.setting.OtherListActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onActivityResult and onNewIntent call it directly, so they rely on
     * onCreate having run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APPKEY, true);
        api.registerApp(Constants.WEIXIN_APPKEY);
        LogUtils.d("------------------------------------");
        try {
            // handleIntent returns false for an intent the SDK does not recognise, and the
            // activity then closes instead of staying open with nothing to do.
            if (!api.handleIntent(getIntent(), this)) {
                LogUtils.d("参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data is handed to the SDK, which may dispatch it to onReq or onResp.
        api.handleIntent(data, this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because onResp reads the authorization code from
        // getIntent(). Without this, the extras of the earlier intent would be parsed.
        setIntent(intent);

        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only logged; nothing else acts on them.
        LogUtils.d("baseReq:" + JSON.toJSONString(baseReq));

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("baseResp:" + JSON.toJSONString(resp));
        LogUtils.d("baseResp:" + resp.errStr + "," + resp.openId + "," + resp.transaction + "," + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //授权成功，用 code 换取 access_token
                Bundle bundleFromWx = getIntent().getExtras();
                // The code is read by rebuilding a SendAuth.Resp from the intent extras rather
                // than from the resp argument.
                String code = new SendAuth.Resp(bundleFromWx).code;
                getToken(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Sends a GET to the token endpoint with the authorization_code grant. A successful response
     * chains into getWxUserInfo, and a failed request finishes the activity.
     */
    private void getToken(String code) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("appid", "YOUR_WX_APP_ID");
        mapParams.put("secret", "YOUR_WX_APP_SECRET");
        mapParams.put("code", code);
        mapParams.put("grant_type", "authorization_code");
        AppNetManager.getInstance().handGet("https://api.weixin.qq.com/sns/oauth2/access_token", mapParams, new HttpCallBack<WxTokenBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                finish();
            }

            @Override
            public void onResponse(WxTokenBean response) {
                // Continues only when expires_in is exactly 7200. For example, 7200 leads to the
                // profile request, while 0 or any other value shows a toast and finishes.
                if (response.getExpires_in() == 7200) {
                    getWxUserInfo(response.getAccess_token(), response.getOpenid());

                } else {
                    IToast.show("微信获取User_Token失败！");
                    finish();
                }
            }
        });

    }

    /**
     * Requests the profile using the token and openid from getToken. It then branches between
     * binding and login on the WX_BIND flag.
     */
    private void getWxUserInfo(String access_token, String openid) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("access_token", access_token);
        mapParams.put("openid", openid);
        AppNetManager.getInstance().handGet("https://api.weixin.qq.com/sns/userinfo", mapParams, new HttpCallBack<AccountInfo>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                finish();
            }

            @Override
            public void onResponse(AccountInfo response) {
                LogUtils.d("baseResp:" + JSON.toJSONString(response));
                response.setWxLogin(true);
                // The flag defaults to -1 when absent, so only a stored value of 1 selects
                // binding.
                int code = (Integer) SPUtils.get(WXEntryActivity.this, SpConstants.WX_BIND, -1);
                if (code == 1) {
                    // If OtherListActivity is not open, the profile is not delivered anywhere, but
                    // the flag is still cleared.
                    OtherListActivity instance = (OtherListActivity) ActivityCollector.getActivity(OtherListActivity.class);
                    if (instance != null)
                        instance.wxBind(response);
                    // Clearing the flag makes the next authorization count as a login.
                    SPUtils.remove(WXEntryActivity.this, SpConstants.WX_BIND);
                    finish();
                } else {
                    //登录
                    BaseApplication.getInstance().setmAccountInfo(response);
                    AccountInfo info = BaseApplication.getInstance().getmAccountInfo();
                    // The openid from the token response is used when the profile did not supply
                    // one.
                    if (TextUtil.isEmpty(info.getOpenid())) {
                        info.setOpenid(openid);
                        BaseApplication.getInstance().setmAccountInfo(info);
                    }
                    // LoginActivity is told to continue, after the account has been stored on the
                    // application.
                    LoginActivity instance = (LoginActivity) ActivityCollector.getActivity(LoginActivity.class);
                    if (instance != null)
                        instance.onWxLogin();
                    finish();
                }


            }
        });
    }
}
