/*
 * Shows the third-party account binding screen, where a single row shows whether WeChat is bound
 * and toggles it. onResume reloads the account from BaseApplication and sets the row label. A
 * click either confirms and sends an unbind request, or starts WeChat authorization. wxBind, given
 * the authorized account, sends a bind request through the same presenter call. Status "1" means
 * bind and "0" means unbind. wxUnBindSucces shows the returned message and re-runs onResume to
 * refresh the row.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.widget.AutoEditTextIconSelcetView;
import com.example.chemai.widget.DialogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherListActivity extends BaseMvpActivity<SettingContract.presenter> implements SettingContract.View {

    @BindView(R.id.otherlist_wx_auto)
    AutoEditTextIconSelcetView otherlistWxAuto;
    /**
     * Account snapshot re-read on every onResume. It is null until then, and whenever the
     * application holds no account.
     */
    private  AccountInfo mAccountInfo;  //用户类
    /**
     * Created in loadData and used by onViewClicked to send the authorization request, so loadData
     * must run before the first click.
     */
    private  IWXAPI api;

    @Override
    public void initPresenter() {
        mPresenter=new SettingPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otherlist_layout);
        setTitle("第三方账号绑定", true);
    }

    @Override
    public void loadData() {
        // Registers the app id with the WeChat SDK so that later sendReq calls can reach the
        // WeChat client.
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APPKEY, true);//微信登录
        api.registerApp(Constants.WEIXIN_APPKEY);
    }

    //微信授权回调
    public  void wxBind( AccountInfo accountInfo){
        LogUtils.i("wxBind");
        HashMap<String, Object> params ;
        //授权成功
        if (accountInfo != null) {
            //请求绑定微信
            params=new HashMap<>();
            // uuid comes from this screen's account snapshot, while open_id and nickname come from
            // the argument. Status "1" marks a bind request.
            params.put("uuid", mAccountInfo.getUuid());
            params.put("status", "1");
            params.put("open_id", accountInfo.getOpenid());
            params.put("wechat_nickname", accountInfo.getNickname());
            mPresenter.unBindWx(params);
        }
    }
    @OnClick(R.id.otherlist_wx_auto)
    public void onViewClicked() {
        // Only is_bind_wechat equal to 1 counts as bound. Any other value, or no account yet,
        // starts authorization instead.
        if (mAccountInfo!=null&&mAccountInfo.getIs_bind_wechat()==1){
            DialogUtil.confirm(mContext, "确认解除绑定", "解除微信账号后无法使用微信登录车脉", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAccountInfo!=null){
                        HashMap<String, Object> params=new HashMap<>();
                        params.put("uuid", mAccountInfo.getUuid());
                        params.put("status", "0");
                        mPresenter.unBindWx(params);
                    }
                }
            });
        }else {
            // Writes 1 under WX_BIND in shared preferences before sending the request, so the flag
            // is set every time authorization starts from here.
            SPUtils.put(mContext,SpConstants.WX_BIND,1);
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for user info, which supplies the openid and nickname
            // that wxBind sends.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            api.sendReq(req);
        }
    }

    /**
     * These two overrides only delegate to the base activity.
     */
    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * The SettingContract.View callbacks this screen does not use are left empty.
     */
    @Override
    public void getUpdataSucces(AppUpdateBean bean) {

    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> list) {

    }

    @Override
    public void sendCodeField() {

    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void changeBindPhoneSucces() {

    }

    @Override
    public void addMyMethod() {

    }

    @Override
    public void getAddMyMethod(AddMethoeListBean listBean) {

    }

    @Override
    public void setCarNumberAddStyleSucces() {

    }

    @Override
    public void wxBindSucces() {
        IToast.show("微信绑定成功");
    }

    @Override
    public void wxUnBindSucces(String status) {
        IToast.show(status);
        // Calling onResume directly re-reads the account and repaints the row label from whatever
        // the application now holds.
        onResume();

    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> data) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        //账号信息查询
        mAccountInfo=BaseApplication.getInstance().getmAccountInfo();
        if (mAccountInfo!=null){
            // The nickname is shown only when bound. If mAccountInfo is null, the row keeps its
            // previous text.
            if (mAccountInfo.getIs_bind_wechat()==1){
                otherlistWxAuto.setTextStr(mAccountInfo.getWechat_nickname());
            }else {
                otherlistWxAuto.setTextStr("未绑定");
            }
        }
    }
}
