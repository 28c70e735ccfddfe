/*
 * Shows the name and ID number that OCR read on an earlier screen, with both fields locked, and
 * submits them with the two uploaded ID card image paths for identity verification. loadData takes
 * the OCR bean, the image paths and an optional type from the launching intent's extras. The
 * submit click builds the request map from those extras and the stored account, then calls
 * RealNamePresenter. On success the presenter calls jumpSubmitWnerData, which opens
 * AuthencationCheckDetailActivity and closes this screen. The two agreement texts each open a web
 * page screen.
 */
package com.example.chemai.ui.main.mine.setting.realname;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.DealWnerPersonDetailBean;
import com.example.chemai.data.entity.OCRAuthencationBean;
import com.example.chemai.data.entity.WnerCompanyDetailBean;
import com.example.chemai.data.entity.WnerPersonDetailBean;
import com.example.chemai.ui.main.mine.authencation.AuthencationCheckDetailActivity;
import com.example.chemai.ui.web.WebViewActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;

import java.util.HashMap;

public class RealNameEditActivity extends BaseMvpActivity<RealNameContract.presenter> implements
        RealNameContract.View{
    @BindView(R.id.real_name_edit_name_tv)
    EditText realNameEditNameTv;
    @BindView(R.id.real_name_edit_card_tv)
    EditText realNameEditCardTv;
    @BindView(R.id.real_name_edit_submit_tv)
    Button realNameEditSubmitTv;
    @BindView(R.id.real_name_user_agreement)
    TextView realNameUserAgreement;
    @BindView(R.id.real_name_private_agreement)
    TextView realNamePrivateAgreement;
    /**
     * Set only in loadData from the intent extras, and read by both the submit handler and
     * jumpSubmitWnerData.
     */
    private OCRAuthencationBean ocrAuthencationBean;
    private String uploadPortraitPath;
    private String uploadNationalPath;

    private String uploadDrivingPath;
    private String uploadDrivingCarPath;
    /**
     * Taken from the application-wide account in initViews, and supplies the uuid sent with the
     * request.
     */
    private AccountInfo mAccountInfo;
    private String mType;
    private WnerPersonDetailBean mWnerPersonDetailBean;
    @Override
    public void initPresenter() {
        // authentication is the only presenter method this screen calls.
        mPresenter = new RealNamePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_name_edit_layout);
        setTitle("实名认证",true);
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();

        // The fields are locked, so they always show the OCR values; the submit map also reads
        // name and num from ocrAuthencationBean, not from these fields.
        realNameEditNameTv.setEnabled(false);
        realNameEditCardTv.setEnabled(false);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The keys must match the ones the launching screen put in the extras; a missing
                // string key gives null here.
                ocrAuthencationBean = (OCRAuthencationBean) extras.getSerializable("OCRAuthencationBean");
                uploadPortraitPath = extras.getString("uploadPortraitPath");
                uploadNationalPath = extras.getString("uploadNationalPath");
                mType =extras.getString("type");
                realNameEditNameTv.setText(ocrAuthencationBean.getName());
                realNameEditCardTv.setText(ocrAuthencationBean.getNum());
            }
        }
    }

    /**
     * This screen reacts only to jumpSubmitWnerData; the other result callbacks are left empty.
     */
    @Override
    public void authenticationSecces(String msg) {
    }

    @Override
    public void authenticationWnerSecces(String msg, WnerPersonDetailBean wnerPersonDetailBean) {

    }

    @Override
    public void authenticationCompanySecces(String msg, WnerCompanyDetailBean wnerCompanyDetailBean) {

    }

    @Override
    public void submitPersonWnerSucces(DealWnerPersonDetailBean dealWnerPersonDetailBean) {

    }

    @Override
    public void uploadCardSucces(String url) {

    }

    /**
     * wnerStatus is the account's is_auth after authentication. With 1, the OCR name and number,
     * and the type if there is one, go to the next screen with CHECK_TYPE 3. With 0, for example,
     * the bundle holds only CHECK_TYPE 3.
     */
    @Override
    public void jumpSubmitWnerData(int wnerStatus,int authenticationStatus) {
        Bundle bundle = new Bundle();
        if (wnerStatus == 1) {
            bundle.putString("name",ocrAuthencationBean.getName());
            bundle.putString("num",ocrAuthencationBean.getNum());

            // The type is put only when it is non-empty, so the next screen finds no key rather
            // than an empty value.
            if (!TextUtil.isEmpty(mType)) {
                bundle.putString("type",mType);
            }
            bundle.putInt("CHECK_TYPE",3);
        } else {
            bundle.putInt("CHECK_TYPE",3);
        }

        IntentUtils.startActivity(mContext, AuthencationCheckDetailActivity.class,bundle);
        // Finishing here means Back from the check screen does not return to this form.
        finish();
    }

    @Override
    public void authencationOCRSucces(OCRAuthencationBean ocrAuthencationBean) {

    }

    @Override
    public void authencationWnerIsSelfSucces(DealWnerPersonDetailBean dealWnerPersonDetailBean) {
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {
    }

    @OnClick({R.id.real_name_edit_submit_tv,R.id.real_name_user_agreement,
            R.id.real_name_private_agreement})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.real_name_edit_submit_tv:
                // Because the fields hold the OCR values, an empty OCR name or number stops the
                // submit with a toast before any request is made.
                if (TextUtil.isEmpty(realNameEditNameTv.getText().toString().trim())) {
                    IToast.show("请输入姓名");
                    return;
                }
                if (TextUtil.isEmpty(realNameEditCardTv.getText().toString().trim())) {
                    IToast.show("请输入身份证号");
                    return;
                }
                //身份认证
                HashMap<String,Object> hashMap = new HashMap<>();
                // The keys are the server's field names; the image paths come from the extras
                // unchanged, and each OCR field is sent as read.
                hashMap.put("uuid",mAccountInfo.getUuid());
                hashMap.put("id_card_face",uploadPortraitPath);//身份证正面照片
                hashMap.put("id_card_back",uploadNationalPath);

                hashMap.put("start_date",ocrAuthencationBean.getStart_date());
                hashMap.put("end_date",ocrAuthencationBean.getEnd_date());
                hashMap.put("issue",ocrAuthencationBean.getIssue());
                hashMap.put("address",ocrAuthencationBean.getAddress());
                hashMap.put("name",ocrAuthencationBean.getName());
                hashMap.put("nationality",ocrAuthencationBean.getNationality());
                hashMap.put("num",ocrAuthencationBean.getNum());
                hashMap.put("sex",ocrAuthencationBean.getSex());
                hashMap.put("birth",ocrAuthencationBean.getBirth());

                // The reply comes back through jumpSubmitWnerData on success, or through
                // showErrorMsg on failure.
                mPresenter.authentication(hashMap);
                break;
            case R.id.real_name_user_agreement:
                Intent intent = new Intent(RealNameEditActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://api.app.example/yonghu.html");
                startActivity(intent);
                break;
            case R.id.real_name_private_agreement:
                // This reuses the intent variable declared in the case above, since all cases of a
                // switch share one scope.
                intent = new Intent(RealNameEditActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://api.app.example/yinsi.html");
                startActivity(intent);
                break;
        }
    }


}
