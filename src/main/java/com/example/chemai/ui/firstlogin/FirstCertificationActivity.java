/*
 * Runs the first-login profile screen, where the user confirms an avatar, sex, nickname and car
 * brand and the screen registers that profile through FirstCertificationPresenter. loadData fills
 * the form from the stored account and fetches the brand list. The brand row opens
 * CarBreandActivity with that list, and the chosen brand comes back in onActivityResult. Register
 * checks the form; if a picture was picked here, it uploads it with OssService, saves the URL as
 * head_url through updataUserInfo and registers only after that succeeds, otherwise it registers
 * at once. A successful registration opens CarClubActivity and closes this screen.
 */
package com.example.chemai.ui.firstlogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.CarBrandItemBean;
import com.example.chemai.data.entity.RegisterBean;
import com.example.chemai.service.OssService;
import com.example.chemai.ui.firstlogin.carbrand.CarBreandActivity;
import com.example.chemai.ui.main.mine.carclub.CarClubActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.OpenPictureSelectUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomerTeslaToolViewView;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstCertificationActivity extends BaseMvpActivity<FirstCertificationPresenter> implements FirstCertificationContract.View  {

    @BindView(R.id.first_certification_header_img)
    ImageView firstCertificationHeaderImg;
    @BindView(R.id.first_certification_camera_img)
    ImageView firstCertificationCameraImg;
    @BindView(R.id.first_certification_header_layout)
    RelativeLayout firstCertificationHeaderLayout;
    @BindView(R.id.first_certification_header_text)
    TextView firstCertificationHeaderText;
    @BindView(R.id.first_certification_wner_man)
    CustomerTeslaToolViewView firstCertificationWnerMan;
    @BindView(R.id.first_certification_wner_woman)
    CustomerTeslaToolViewView firstCertificationWnerWoman;
    @BindView(R.id.linearLayout15)
    LinearLayout linearLayout15;
    @BindView(R.id.first_certification_name_edit)
    EditText firstCertificationNameEdit;
    @BindView(R.id.first_certification_name_layout)
    LinearLayout firstCertificationNameLayout;
    @BindView(R.id.first_certification_car_text)
    TextView firstCertificationCarText;
    @BindView(R.id.first_certification_car_layout)
    LinearLayout firstCertificationCarLayout;
    @BindView(R.id.first_certification_register_btn)
    Button firstCertificationRegisterBtn;
    /**
     * Built once in headerDialog and reused for every tap on the avatar area.
     */
    private PictureSelectDialog.Builder mDialogPicture;
    private OssService mOssService;//阿里云oss上传文件服务
    /**
     * Set only after a picture is picked on this screen; it makes register upload mImagePath first
     * instead of reusing the account's existing head_url.
     */
    private boolean isHeaderSelect;
    /**
     * -1 means no choice yet, which blocks registration; loadData or the sex buttons replace it
     * with 1 or 2.
     */
    private int mSex = -1;//1为男  2位女
    /**
     * Holds either the remote head_url from the account or a local file path from the picker;
     * while empty, register stops with a toast.
     */
    private String mImagePath;
    /**
     * Captured when register is tapped and kept in a field because the upload path sends it later,
     * from updateUserInfoSucces.
     */
    private String mUserName;
    /**
     * Brand returned by CarBreandActivity; null until one is picked, and register will not proceed
     * without it.
     */
    private CarBrandItemBean mSelectcarBrandData;
    /**
     * A tap on the brand row also sets it to true before refetching, so the next non-empty
     * response opens the picker by itself.
     */
    private boolean isLoadCarBrandData = false;//是否请求车辆数据成功
    /**
     * Replaced whole by each brand-list response; it starts empty so the first response with data
     * counts as pending for the picker.
     */
    private List<CarBrandItemBean> mCarBrandListBean = new ArrayList<>();
    @Override
    public void initPresenter() {
        mPresenter = new FirstCertificationPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_first_certification_layout);
        // Also creates the OSS uploader, so both the dialog and the uploader exist before any
        // click reaches onClick.
        headerDialog();
    }

    @Override
    public void loadData() {
        // This first fetch runs while isLoadCarBrandData is false, so it only caches the list and
        // does not open the picker.
        mPresenter.getCarBrandList(null);
        String head_url = mAccountInfo.getHead_url();
        String wechat_nickname = mAccountInfo.getWechat_nickname();
        int sex = mAccountInfo.getSex();
        // An existing avatar URL satisfies the avatar check, so a user who keeps it registers
        // without any upload.
        if (!TextUtil.isEmpty(head_url)){
            mImagePath = head_url;
            GlideEngine.loadImage(firstCertificationHeaderImg,head_url);
            firstCertificationCameraImg.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty(wechat_nickname)){
            firstCertificationNameEdit.setText(wechat_nickname);
            // Sex is prefilled only when a nickname exists; any value other than 1, including 0,
            // selects 2.
            if (sex == 1){
                mSex = 1;
                firstCertificationWnerMan.setSelect(true);
                firstCertificationWnerWoman.setSelect(false);
            }else {
                mSex = 2;
                firstCertificationWnerMan.setSelect(false);
                firstCertificationWnerWoman.setSelect(true);
            }
        }
    }

    @Override
    public void showErrorMsg(String str) {
        IToast.show(str);
    }
    @Override
    public void showErrorView(String str) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so this key does not close the screen; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler serves all five clickable views; the listeners are attached in
     * FirstCertificationActivity_ViewBinding.
     */
    @OnClick({R.id.first_certification_car_layout, R.id.first_certification_header_layout, R.id.first_certification_wner_man, R.id.first_certification_register_btn, R.id.first_certification_wner_woman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_certification_header_layout:
                mDialogPicture.build().start();
                break;
            case R.id.first_certification_wner_man:
                mSex = 1;
                firstCertificationWnerMan.setSelect(true);
                firstCertificationWnerWoman.setSelect(false);
                break;
            case R.id.first_certification_wner_woman:
                mSex = 2;
                firstCertificationWnerMan.setSelect(false);
                firstCertificationWnerWoman.setSelect(true);
                break;
            case R.id.first_certification_register_btn:
                // The checks run in a fixed order (avatar, sex, nickname, brand) and stop at the
                // first failure, so each tap shows at most one toast.
                if (TextUtil.isEmpty(mImagePath)){
                    IToast.show("请选择头像");
                    return;
                }
                if (mSex == -1){
                    IToast.show("请选择您的性别哦");
                    return;
                }
                mUserName = firstCertificationNameEdit.getText().toString().trim();
                if (TextUtil.isEmpty(mUserName)){
                    IToast.show("请输入您的昵称哦");
                    return;
                }
                if (mSelectcarBrandData == null){
                    IToast.show("请输入爱车品牌哦");
                    return;
                }
                // With a newly picked picture, registration goes on asynchronously:
                // onUploadSuccess calls updataUserInfo, whose success reaches
                // updateUserInfoSucces, which sends the same fields as the else branch.
                if (isHeaderSelect){
                    mOssService.uploadFile(mContext,"",mImagePath,1);
                }else {
                    // The four fields put here must match those built in updateUserInfoSucces,
                    // since either path ends in the same register call.
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_id",mAccountInfo.getRid());
                    params.put("sex",mSex);
                    params.put("nickname",mUserName);
                    params.put("brand_id",mSelectcarBrandData.getId());
                    mPresenter.register(params);
                }
                break;
            case R.id.first_certification_car_layout:
                // A cached list opens the picker at once; otherwise the flag is raised before
                // refetching, so getBrandDataSuccess opens the picker when the data arrives.
                if (isLoadCarBrandData && mCarBrandListBean.size() > 0){
                    Intent intent = new Intent(mContext, CarBreandActivity.class);
                    intent.putExtra("car_brean_data", (Serializable) mCarBrandListBean);
                    // 10002 is the request code that onActivityResult matches to read the chosen
                    // brand.
                    startActivityForResult(intent,10002);
                }else {
                    isLoadCarBrandData = true;
                    mPresenter.getCarBrandList(null);
                }
                break;
        }
    }
    /***
     * 弹框
     */
    private void headerDialog() {
        // The gallery and camera listeners only start the picker; the picked file is read in
        // onActivityResult under request code 188.
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        mDialogPicture
                .setPictureonClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenPictureSelectUtils.startHeaderPickFromGallery(mContext);//打开相册
                    }
                })
                .setTakingOnclickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenPictureSelectUtils.startCamera(mContext);//打开系统相机
                    }
                });
        initAliCssService();
    }
    /**
     * Creates the OSS uploader from the settings in Constants and ties its callbacks into the
     * registration chain; initOSSClient runs last, after the callback is attached.
     */
    private void initAliCssService() {
        mOssService = new OssService(BaseApplication.getContext(),
                Constants.ALIYUN_CSS_ACCESSKEY,
                Constants.ALIYUN_CSS_SECRETKEY,
                Constants.ALIYUN_CSS_ENDPOINT,
                Constants.ALIYUN_CSS_BUCKETNAME);
        mOssService.setProgressCallback(new OssService.ProgressCallback() {
            // Progress is ignored; only start, success and failure change the screen.
            @Override
            public void onProgressCallback(double progressCallback) {
            }

            @Override
            public void onUploadSuccess(String imageUrl) {
                // Type 1 and the account uuid come from getUserInfoParams, with the new URL added
                // as head_url; success then leads to updateUserInfoSucces and registration.
                HashMap<String, Object> userInfoParams = mPresenter.getUserInfoParams(1);
                userInfoParams.put("head_url",imageUrl);
                mPresenter.updataUserInfo(userInfoParams);
            }

            @Override
            public void onStartUpload() {
                showLoadingDialog();
            }

            @Override
            public void onUploadFiled() {
                // Closes the dialog opened in onStartUpload; the form keeps its values, so
                // register can be tapped again.
                dismissLoadingDialog();
                showErrorMsg("文件上传失败");
            }
        });
        mOssService.initOSSClient();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: picture selector result
        if (requestCode == 188){
            // When several items come back, each overwrites mImagePath, so the last one wins; its
            // compressed path is used when it has one.
            List<LocalMedia> mLocalMedias = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : mLocalMedias) {
                if (localMedia.isCompressed()) {
                    mImagePath = localMedia.getCompressPath();
                } else {
                    mImagePath = localMedia.getPath();
                }
                isHeaderSelect = true;
                GlideEngine.loadImage(firstCertificationHeaderImg, "file://" + mImagePath);
                firstCertificationCameraImg.setVisibility(View.GONE);
            }
        }else if (requestCode == 10002){
            // A null Intent means the picker returned nothing, and the previous brand stays.
            if (data != null) {
                CarBrandItemBean carData = (CarBrandItemBean) data.getSerializableExtra("car_brean_data");
                mSelectcarBrandData = carData;
                // A missing extra leaves mSelectcarBrandData null, so the register check will ask
                // for a brand again.
                if (mSelectcarBrandData != null){
                    firstCertificationCarText.setText(carData.getBrand_name());
                }
            }
        }
    }
    //头像上传成功
    @Override
    public void updateUserInfoSucces(String message) {
        // Reached only on the upload path, after the new head_url is stored; it sends the values
        // captured when register was tapped.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id",mAccountInfo.getRid());
        params.put("sex",mSex);
        params.put("nickname",mUserName);
        params.put("brand_id",mSelectcarBrandData.getId());
        mPresenter.register(params);
    }

    //车辆品牌数据请求成功
    @Override
    public void getBrandDataSuccess(List<CarBrandItemBean> mCarBrandListBean) {
        // The parameter shadows the field. After this assignment both name the same list, and the
        // checks below use it.
        // The picker opens only for the first response that brings data, so overlapping requests
        // do not open it twice.
        boolean pickerPending = this.mCarBrandListBean.size() == 0;
        this.mCarBrandListBean = mCarBrandListBean;
        // Worked case: loadData's fetch returns 20 brands while the flag is false, so no picker
        // opens and the flag becomes true; a later tap opens the picker from the cache. If that
        // first fetch returned nothing, a tap raises the flag and refetches, and a non-empty
        // answer opens the picker here.
        if (pickerPending && isLoadCarBrandData && mCarBrandListBean.size() > 0){
            Intent intent = new Intent(mContext, CarBreandActivity.class);
            intent.putExtra("car_brean_data", (Serializable) mCarBrandListBean);
            startActivityForResult(intent,10002);
        }
        // An empty list clears the flag, so the next tap refetches instead of opening an empty
        // picker.
        if (mCarBrandListBean.size() == 0){
            isLoadCarBrandData = false;
        }else {
            isLoadCarBrandData = true;
        }
    }

    @Override
    public void registerSuccess(RegisterBean message) {
        // The garage id and car_jump_type true go to CarClubActivity; finish removes this screen
        // from the back stack.
        Bundle bundle = new Bundle();
        bundle.putString("car_id",message.getGarage_id());
        bundle.putBoolean("car_jump_type",true);
        IntentUtils.startActivity(mContext, CarClubActivity.class,bundle);
        finish();
    }

    @Override
    public void uploadSucces(String message) {
    }
}
