/*
 * Lets the user correct and resubmit vehicle-owner certification for either a personal or a
 * company vehicle, with the form prefilled from a detail bean in the launching Intent's extras.
 * loadData picks the mode: if a "WnerPersonDetailBean" extra exists the screen is personal,
 * otherwise it reads the company bean and shows the company name and credit-code rows. The submit
 * click validates the fields, builds a map with the edited values plus the loaded values under
 * "old_" keys, and calls the presenter's person or company submit. Of the view callbacks only
 * three act: submitPersonWnerSucces stores a bean that the confirm dialog opened by
 * jumpSubmitWnerData later reads, and authencationWnerIsSelfSucces ends the flow.
 */
package com.example.chemai.ui.main.mine.authencation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.example.chemai.data.event.EventRefreshGarageListBean;
import com.example.chemai.ui.main.mine.mycarlist.MyCarListActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameContract;
import com.example.chemai.ui.main.mine.setting.realname.RealNamePresenter;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.ClickProxy;
import com.example.chemai.widget.DialogUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 车主认证
 */
public class WnerEditAuthencationActivity extends BaseMvpActivity<RealNameContract.presenter>
        implements RealNameContract.View {

    // 车牌号
    @BindView(R.id.wner_edit_number_tv)
    EditText wnerEditNumberTv;
    // 车架号
    @BindView(R.id.wner_edit_vin_tv)
    EditText wnerEditVinTv;
    // 品牌型号
    @BindView(R.id.wner_edit_model_tv)
    EditText wnerEditModelTv;
    // 提交
    @BindView(R.id.wner_edit_submit_btn)
    Button wnerEditSubmitBtn;
    // 公司布局
    @BindView(R.id.wner_edit_company_name_layout)
    LinearLayout wnerEditCompanyNameLayout;
    // 公司名称
    @BindView(R.id.wner_edit_company_name_tv)
    EditText wnerEditCompanyNameTv;
    // 信用代码布局
    @BindView(R.id.wner_edit_code_layout)
    LinearLayout wnerEditCodeLayout;
    // 统一社会信用代码
    @BindView(R.id.wner_edit_code_tv)
    EditText wnerEditCodeTv;

    // 车牌号
    private String mCarNumberTv;
    // 品牌型号
    private String mModleTv;
    // 车架号
    private String mVinTv;

    /**
     * Read once in initViews; its uuid goes into both submit maps and the dialog's map.
     */
    private AccountInfo mAccountInfo;
    // 正副本的车图
    private String uploadDrivingPath;
    /**
     * Both driving-licence image paths arrive as extras in loadData and are sent unchanged as
     * driving_license_url and car_photo_url; they stay null if the extras lack them.
     */
    private String uploadDrivingCarPath;
    // 营业执照
    private String uploadBusnessPath;

    /**
     * loadData sets this bean when its extra exists and otherwise sets the company bean; whether
     * this one is null selects company or personal mode in onViewClicked and in the dialog.
     */
    private WnerPersonDetailBean mWnerPersonDetailBean;
    /**
     * Filled by submitPersonWnerSucces; the confirm dialog reads its car logo and its plate, VIN
     * and brand.
     */
    private DealWnerPersonDetailBean mDealWnerPersonBean;

    /**
     * Non-null only in company mode; it drives the company rows' visibility and the extra company
     * validation on submit.
     */
    private WnerCompanyDetailBean mWnerCompanyDetailBean;

    // 公司名称
    private String companyNameTv;

    // 公司信用代码
    private String companyCodeTv;

    @Override
    public void initPresenter() {
        mPresenter= new RealNamePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must hold every view the binding class looks up, or binding fails.
        setContentView(R.layout.activity_wner_edit_authencation_layout);
        setTitle("车主认证", true);
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mWnerPersonDetailBean = (WnerPersonDetailBean) bundle.getSerializable("WnerPersonDetailBean");
                // The caller must pass one of the two beans: the company branch dereferences its
                // bean directly.
                if (mWnerPersonDetailBean == null) {
                    mWnerCompanyDetailBean = (WnerCompanyDetailBean) bundle.getSerializable("WnerCompanyDetailBean");
                    wnerEditNumberTv.setText(mWnerCompanyDetailBean.getPlate_num());
                    wnerEditVinTv.setText(mWnerCompanyDetailBean.getVin());
                    wnerEditModelTv.setText(mWnerCompanyDetailBean.getBrand());
                    wnerEditCompanyNameTv.setText(mWnerCompanyDetailBean.getCompany_name());
                    wnerEditCodeTv.setText(mWnerCompanyDetailBean.getReg_num());
                    // Only company mode reads the business licence path, so personal mode never
                    // sends it.
                    uploadBusnessPath = bundle.getString("uploadBusnessPath");

                } else {
                    wnerEditNumberTv.setText(mWnerPersonDetailBean.getPlate_num());
                    wnerEditVinTv.setText(mWnerPersonDetailBean.getVin());
                    wnerEditModelTv.setText(mWnerPersonDetailBean.getBrand());
                }
                uploadDrivingPath = bundle.getString("uploadDrivingPath");
                uploadDrivingCarPath = bundle.getString("uploadDrivingCarPath");
                // Both rows follow the company bean: a company launch shows them, a personal
                // launch hides both.
                wnerEditCompanyNameLayout.setVisibility(mWnerCompanyDetailBean==null?View.GONE:View.VISIBLE);
                wnerEditCodeLayout.setVisibility(mWnerCompanyDetailBean!=null?View.VISIBLE:View.GONE);
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Presenter errors surface only as a toast.
        IToast.show(msg);
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @OnClick(R.id.wner_edit_submit_btn)
    public void onViewClicked() {
        // Fields are checked in order plate, brand/model, VIN, then company name and code; the
        // first one that is empty after trimming shows a toast and stops, so nothing is sent. The
        // trimmed values stay in fields because the dialog later sends them as old_ values.
        mCarNumberTv = wnerEditNumberTv.getText().toString().trim();
        if (TextUtil.isEmpty(mCarNumberTv)) {
            IToast.show("请输入车牌号");
            return;
        }
        mModleTv = wnerEditModelTv.getText().toString().trim();
        if (TextUtil.isEmpty(mModleTv)) {
            IToast.show("请输入品牌型号");
            return;
        }
        mVinTv = wnerEditVinTv.getText().toString().trim();
        if (TextUtil.isEmpty(mVinTv)) {
            IToast.show("请输入车架号");
            return;
        }
        if(mWnerCompanyDetailBean!=null){
            companyNameTv=wnerEditCompanyNameTv.getText().toString().trim();
            if (TextUtil.isEmpty(companyNameTv)) {
                IToast.show("请输入公司名称");
                return;
            }
            companyCodeTv=wnerEditCodeTv.getText().toString().trim();
            if (TextUtil.isEmpty(companyCodeTv)) {
                IToast.show("请输入公司信用代码");
                return;
            }
        }
        // Edited values go under plate_num, vin and brand while the bean's loaded values go under
        // old_ keys; e.g. loaded plate A retyped as B gives plate_num=B, old_plate_num=A.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", mAccountInfo.getUuid());
        params.put("driving_license_url", uploadDrivingPath);
        params.put("car_photo_url", uploadDrivingCarPath);
        params.put("plate_num", mCarNumberTv);
        params.put("vin", mVinTv);
        params.put("brand", mModleTv);
        // Manufacturer, owner, year type and type name come from the bean, not the form; company
        // mode also sends the licence image and the company name and code with their old values.
        if(mWnerPersonDetailBean==null){
            params.put("manufacturer", mWnerCompanyDetailBean.getManufacturer());
            params.put("business_license", uploadBusnessPath);
            params.put("owner", mWnerCompanyDetailBean.getOwner());
            params.put("old_plate_num", mWnerCompanyDetailBean.getPlate_num());
            params.put("old_vin", mWnerCompanyDetailBean.getVin());
            params.put("old_brand", mWnerCompanyDetailBean.getBrand());
            params.put("old_company_name", mWnerCompanyDetailBean.getCompany_name());
            params.put("old_reg_num", mWnerCompanyDetailBean.getReg_num());
            params.put("company_name", companyNameTv);
            params.put("reg_num", companyCodeTv);
            params.put("yeartype", mWnerCompanyDetailBean.getYeartype());
            params.put("typename", mWnerCompanyDetailBean.getTypename());
            // 提交车主认证
            mPresenter.submitCompanyWner(params);
        }else{
            // Personal mode sends no business licence or company keys.
            params.put("manufacturer", mWnerPersonDetailBean.getManufacturer());
            params.put("owner", mWnerPersonDetailBean.getOwner());
            params.put("old_plate_num", mWnerPersonDetailBean.getPlate_num());
            params.put("old_vin", mWnerPersonDetailBean.getVin());
            params.put("old_brand", mWnerPersonDetailBean.getBrand());
            params.put("yeartype", mWnerPersonDetailBean.getYeartype());
            params.put("typename", mWnerPersonDetailBean.getTypename());
            // 提交车主认证
            mPresenter.submitPersonWner(params);
        }

    }

    /**
     * This screen ignores the contract's upload, OCR and first-step authentication callbacks.
     */
    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void uploadCardSucces(String urlPath) {

    }

    @Override
    public void authenticationSecces(String imagePath) {

    }

    @Override
    public void authencationOCRSucces(OCRAuthencationBean mAuthencationBean) {

    }

    @Override
    public void authenticationWnerSecces(String imagePath, WnerPersonDetailBean mWnerPersonDetailBean) {

    }

    @Override
    public void authenticationCompanySecces(String imagePath, WnerCompanyDetailBean mWnerCompanyDetailBean) {

    }

    @Override
    public void submitPersonWnerSucces(DealWnerPersonDetailBean mDealWnerPersonBean) {
        // Kept for the confirm dialog in jumpSubmitWnerData.
        this.mDealWnerPersonBean = mDealWnerPersonBean;
    }

    @Override
    public void jumpSubmitWnerData(int state,int isFen) {
        Bundle bundle = new Bundle();
        // isFen equal to 2 opens a cancel/confirm dialog; any other value opens the car list and
        // finishes. The garage refresh event below is posted in both cases, before the dialog is
        // answered.
        if(isFen==2||isFen==2){
           DialogUtil.confirm(mContext,getResources().getString(R.string.is_wner_toast),"取消","确定",
                    new ClickProxy(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts from the presenter's map, and the roles flip: the values
                            // typed at submit become old_ keys and the deal bean's values become
                            // the new ones; e.g. typed plate B and deal plate C give
                            // old_plate_num=B, plate_num=C.
                            HashMap<String, Object> params = mPresenter.getParams();
                            params.put("uuid", mAccountInfo.getUuid());
                            params.put("driving_license_url", uploadDrivingPath);
                            params.put("car_photo_url", uploadDrivingCarPath);
                            params.put("car_logo_url", mDealWnerPersonBean.getCar_logo_url());
                            // These four values come from whichever detail bean loadData set, the
                            // person bean taking precedence.
                            params.put("manufacturer", mWnerPersonDetailBean != null ? mWnerPersonDetailBean.getManufacturer()
                                    : mWnerCompanyDetailBean.getManufacturer());
                            params.put("owner", mWnerPersonDetailBean != null ? mWnerPersonDetailBean.getOwner()
                                    : mWnerCompanyDetailBean.getOwner());
                            params.put("old_plate_num", mCarNumberTv);
                            params.put("old_vin", mVinTv);
                            params.put("old_brand", mModleTv);
                            params.put("plate_num", mDealWnerPersonBean.getPlate_num());
                            params.put("vin", mDealWnerPersonBean.getVin());
                            params.put("brand", mDealWnerPersonBean.getBrand());
                            params.put("yeartype", mWnerPersonDetailBean != null ? mWnerPersonDetailBean.getYeartype()
                                    : mWnerCompanyDetailBean.getYeartype());
                            params.put("typename", mWnerPersonDetailBean != null ? mWnerPersonDetailBean.getTypename()
                                    : mWnerCompanyDetailBean.getTypename());
                            // A successful request ends in authencationWnerIsSelfSucces.
                            mPresenter.authencationWnerIsSelf(params);
                        }
                    }));
        }else{
            IntentUtils.startActivity(mContext, MyCarListActivity.class);
            finish();
        }
        EventBus.getDefault().post(new EventRefreshGarageListBean(true));
    }

    @Override
    public void authencationWnerIsSelfSucces(DealWnerPersonDetailBean mDealWnerPersonBean) {
        // Same ending as the non-dialog path: refresh the garage list, open the car list and close
        // this screen.
        EventBus.getDefault().post(new EventRefreshGarageListBean(true));
        IntentUtils.startActivity(mContext, MyCarListActivity.class);
        finish();
    }


}
