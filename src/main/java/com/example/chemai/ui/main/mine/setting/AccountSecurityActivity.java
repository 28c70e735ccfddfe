/*
 * Shows the account security screen with the bound phone, the real-name status and a row that
 * opens OtherListActivity. The labels are refreshed from the application's shared AccountInfo on
 * every onResume. The click handler reads the same cached mAccountInfo to decide where the
 * real-name row leads. No presenter or network call is used, and the MVP hooks are empty.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.ui.main.mine.authencation.AuthencationCheckDetailActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.StringUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.AutoEditTextIconSelcetView;
import com.example.chemai.widget.DialogUtil;

public class AccountSecurityActivity extends BaseMvpActivity {


    @BindView(R.id.security_bind_auto)
    AutoEditTextIconSelcetView securityBindAuto;
    @BindView(R.id.security_real_name_auto)
    AutoEditTextIconSelcetView securityRealNameAuto;
    @BindView(R.id.security_other_auto)
    AutoEditTextIconSelcetView securityOtherAuto;


    /**
     * Set in onResume, so it is null until the first resume and stays null if the application
     * holds no account.
     */
    private AccountInfo mAccountInfo;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_accountsecurity_layout);
        setTitle("账号安全", true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume, not once at creation, so changes to the application's
        // account object show when the user returns.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        // With no account, the labels keep whatever text the layout set.
        if (mAccountInfo != null) {
            String phone = mAccountInfo.getPhone();
            if (TextUtil.isEmpty(phone)){
                securityBindAuto.setTextStr("未认证");
            }else {
               // The masked number matters later: the bind dialog reads this label's text back.
               securityBindAuto.setTextStr(StringUtils.hidePhone(phone));
            }

            // Only is_auth 1 counts as verified; 0 or any other value shows the unverified label.
            if (mAccountInfo.getIs_auth() == 1){
                securityRealNameAuto.setTextStr("已认证");
            }else {
                securityRealNameAuto.setTextStr("未认证");
            }
        }
    }


    @OnClick({R.id.security_bind_auto, R.id.security_other_auto,R.id.security_real_name_auto})
    public void onViewClicked(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.security_bind_auto:
                // The number in the message comes from the row's text, so it is the masked phone,
                // or the unverified label when no phone is set.
                DialogUtil.confirm(mContext, "更换已绑定手机号？", "当前绑定手机号为 "+securityBindAuto.getTextString(), "取消", "更换", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startActivity(mContext, ChangeBindPhoneActivity.class);
                    }
                });
                break;
            case R.id.security_real_name_auto:
                // A null account goes to the else branch, which sends the user to real-name entry
                // rather than the detail view.
                if (mAccountInfo != null && mAccountInfo.getIs_auth() == 1){
                    bundle = new Bundle();
                    bundle.putString("name", mAccountInfo.getRealname());
                    bundle.putString("num", mAccountInfo.getId_card());
                    // CHECK_TYPE is passed as the int 3, together with the name and ID number, for
                    // the detail screen.
                    bundle.putInt("CHECK_TYPE", 3);
                    IntentUtils.startActivity(mContext, AuthencationCheckDetailActivity.class, bundle);

                }else {
                    bundle = new Bundle();
                    bundle.putString("type", RealNameActivity.REALNAME_TYPE);
                    IntentUtils.startActivity(mContext, RealNameActivity.class, bundle);
                }
                break;
            case R.id.security_other_auto:
                IntentUtils.startActivity(mContext, OtherListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
