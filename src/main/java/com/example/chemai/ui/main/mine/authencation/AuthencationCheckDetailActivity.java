/*
 * Shows the outcome of a real-name or vehicle-owner verification step and picks the next screen
 * from it. initViews reads the launching Intent's extras, keeps them in mExtras and mCheckType,
 * and passes the state to initTtitle. initTtitle sets the image, texts and button for that state,
 * and in the upload-data state also saves the forwarded vehicle data into fields. onViewClicked
 * switches on the same mCheckType and uses those saved fields, so it relies on initTtitle having
 * run first.
 */
package com.example.chemai.ui.main.mine.authencation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.DealWnerPersonDetailBean;
import com.example.chemai.data.entity.WnerPersonDetailBean;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.StringUtils;
import com.example.chemai.utils.TextUtil;

/**
 * The state codes 1 to 4 below are matched by both initTtitle and onViewClicked, so any new state
 * needs a case in each.
 */
public class AuthencationCheckDetailActivity extends BaseMvpActivity {
    //页面展示状态的参数名
    public static final String CHECK_TYPE = "CHECK_TYPE";
    /**已完成*/
    public static final int CHECK_TYPE_FINISH = 3;
    /**审核失败*/
    public static final int CHECK_TYPE_FILED = 4;
    /**提交资料*/
    public static final int CHECK_TYPE_SUBMIT_DATA = 2;
    /**审核提交成功*/
    public static final int CHECK_TYPE_SUCCES = 1;
    @BindView(R.id.check_detail_top_image)
    ImageView checkDetailTopImage;
    @BindView(R.id.check_detail_status_tv)
    TextView checkDetailStatusTv;
    @BindView(R.id.check_detail_status_info_tv)
    TextView checkDetailStatusInfoTv;
    @BindView(R.id.check_detail_card_num_tv)
    TextView checkDetailCardNumTv;
    @BindView(R.id.check_detail_hint_tv)
    TextView checkDetailHintTv;
    @BindView(R.id.check_detail_submit_btn)
    Button checkDetailSubmitBtn;

    /**
     * Bundle.getInt gives 0 when CHECK_TYPE is absent, and 0 matches no case in either switch.
     */
    private int mCheckType;
    private Bundle mExtras;
    private WnerPersonDetailBean mWnerPersonDetailBean;
    /**
     * This field and the ones down to mModleTv are set only in the CHECK_TYPE_SUBMIT_DATA branch
     * and are read back only in the matching click case.
     */
    private String driving_license_url;
    private String car_photo_url;
    private DealWnerPersonDetailBean mDealWnerPersonBean;
    private String mCarNumberTv;
    private String mVinTv;
    private String mModleTv;
    /**
     * Holds the "type" extra; it decides whether the finished state offers a next step.
     */
    private String mType;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_authencation_layout);
        Intent intent = getIntent();
        if (intent != null) {
            mExtras = intent.getExtras();
            if (mExtras != null) {
                mCheckType = mExtras.getInt(CHECK_TYPE);
                // Compared with RealNameActivity.REALNAME_TYPE in both the finished display and
                // its click handling.
                mType = mExtras.getString("type");
                initTtitle(mCheckType);
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {

    }

    private void initTtitle(int status) {
        // Both rows start hidden; the finished and failed states show the card number again, and
        // only the finished state shows the hint.
        checkDetailHintTv.setVisibility(View.GONE);
        checkDetailCardNumTv.setVisibility(View.GONE);
        // An unknown status falls through every case, which leaves the layout's default texts and
        // a visible button that does nothing on click.
        switch (status) {
            case CHECK_TYPE_SUCCES:
                setTitle("提交成功", true);
                checkDetailTopImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_authencation_yes));
                checkDetailStatusTv.setText("审核中");
                checkDetailStatusInfoTv.setText("提交成功，正在审核");
                // Hiding the button means the empty click case for this state is never reached
                // through it.
                checkDetailSubmitBtn.setVisibility(View.GONE);
                break;
            case CHECK_TYPE_FINISH:
                setTitle("实名认证", true);
                checkDetailTopImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_authencation_yes));
                checkDetailStatusTv.setText("实名认证已完成");
                String name = mExtras.getString("name");
                String num = mExtras.getString("num");
                // In this state the name and ID number are masked through StringUtils before they
                // are shown.
                checkDetailStatusInfoTv.setText("真实姓名：" + StringUtils.hideNameStr(name));
                checkDetailCardNumTv.setVisibility(View.VISIBLE);
                checkDetailCardNumTv.setText("身份证号：" + StringUtils.hideIdCardNum(num,0));
                // The emptiness check comes before equals so that a missing "type" hides the
                // button instead of throwing.
                if (!TextUtil.isEmpty(mType)&&mType.equals(RealNameActivity.REALNAME_TYPE)){
                    checkDetailSubmitBtn.setText("下一步");
                }else {
                    checkDetailSubmitBtn.setVisibility(View.GONE);
                }
                checkDetailHintTv.setVisibility(View.VISIBLE);
                checkDetailHintTv.setText("实名认证不可修改");
                break;
            case CHECK_TYPE_FILED:
                setTitle("实名认证", true);
                checkDetailTopImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_filed));
                checkDetailStatusTv.setText("认证失败");
                String name1 = mExtras.getString("name");
                String num1 = mExtras.getString("num");
                // In the failed state the name and number are shown exactly as they arrived in the
                // extras.
                checkDetailStatusInfoTv.setText("真实姓名：" + name1);
                checkDetailCardNumTv.setVisibility(View.VISIBLE);
                checkDetailCardNumTv.setText("身份证号：" + num1);
                checkDetailSubmitBtn.setText("重新认证");
                break;
            case CHECK_TYPE_SUBMIT_DATA:
                setTitle("上传资料", true);
                // Kept in fields so the click handler can pass them on without reading mExtras
                // again.
                mWnerPersonDetailBean = (WnerPersonDetailBean) mExtras.getSerializable("mWnerPersonDetailBean");
                mDealWnerPersonBean = (DealWnerPersonDetailBean) mExtras.getSerializable("mDealWnerPersonBean");
                driving_license_url = mExtras.getString("driving_license_url");
                car_photo_url = mExtras.getString("car_photo_url");
                // The keys read here differ from the keys written on click: "plate_num", "vin" and
                // "brand" become "mCarNumberTv", "mVinTv" and "mModleTv".
                mCarNumberTv = mExtras.getString("plate_num");
                mVinTv = mExtras.getString("vin");
                mModleTv = mExtras.getString("brand");
                checkDetailTopImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_filed));
                checkDetailStatusTv.setText("上传资料");
                checkDetailStatusInfoTv.setText("行驶证信息与实名不一致，需要提交车主身份证信息");
                checkDetailSubmitBtn.setText("上传身份信息");
                break;

        }
    }

    @OnClick(R.id.check_detail_submit_btn)
    public void onViewClicked() {
        switch (mCheckType) {
            case CHECK_TYPE_SUCCES:
                break;
            case CHECK_TYPE_FINISH:
                if (!TextUtil.isEmpty(mType)&&mType.equals(RealNameActivity.REALNAME_TYPE)) {
                    // This is the same condition that showed the "下一步" button, so the navigation
                    // happens only when the button was visible.
                    IntentUtils.startActivity(mContext, WnerAuthencationActivity.class);
                }
                break;
            case CHECK_TYPE_FILED:
                // No extras are passed and this screen is not finished, so Back returns to the
                // failure view.
                IntentUtils.startActivity(mContext, RealNameActivity.class);
                
                break;
            case CHECK_TYPE_SUBMIT_DATA:
                Bundle bundle = new Bundle();
                bundle.putSerializable("mWnerPersonDetailBean", mWnerPersonDetailBean);
                bundle.putString("driving_license_url", driving_license_url);
                bundle.putString("car_photo_url", car_photo_url);
                bundle.putSerializable("mDealWnerPersonBean", mDealWnerPersonBean);
                bundle.putString("mCarNumberTv", mCarNumberTv);
                bundle.putString("mVinTv", mVinTv);
                bundle.putString("mModleTv", mModleTv);
                // Sent to RealNameActivity along with the vehicle data saved by initTtitle.
                bundle.putBoolean("isSelf", true);
                IntentUtils.startActivity(mContext, RealNameActivity.class, bundle);
                // Closing this screen means Back from the upload screen skips this prompt.
                finish();
                break;
        }
    }

    /**
     * This screen makes no requests of its own, so both error callbacks are left empty.
     */
    @Override
    public void showErrorMsg(String s) {

    }

    @Override
    public void showErrorView(String s) {

    }
}
