/*
 * Lets the user pick or photograph a vehicle-licence image, a car photo and, in enterprise mode, a
 * business-licence image, and shows a preview for each. On submit, the images go one at a time to
 * the OSS upload service, and the presenter is then asked for personal or company authentication.
 * CAMERA_TYPE decides which slot a returned image fills. lastPosition selects personal (0) or
 * enterprise (1). uploadIndex counts finished uploads and decides what to send next. When
 * authentication succeeds, the activity opens WnerEditAuthencationActivity with the returned bean
 * and the uploaded URLs, then finishes.
 */
package com.example.chemai.ui.main.mine.authencation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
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
import com.example.chemai.data.entity.DealWnerPersonDetailBean;
import com.example.chemai.data.entity.OCRAuthencationBean;
import com.example.chemai.data.entity.WnerCompanyDetailBean;
import com.example.chemai.data.entity.WnerPersonDetailBean;
import com.example.chemai.service.OssService;
import com.example.chemai.ui.main.mine.setting.realname.RealNameContract;
import com.example.chemai.ui.main.mine.setting.realname.RealNamePresenter;
import com.example.chemai.ui.main.mine.tesla.login.TeslaLoginActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.OpenPictureSelectUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.PictureSelectDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class WnerAuthencationActivity extends BaseMvpActivity<RealNameContract.presenter> implements RealNameContract.View, TakePhoto.TakeResultListener, InvokeListener {


    private TextView ivRightTitle;
    @BindView(R.id.authencation_person_rl)
    RelativeLayout authencationPersonRl;
    @BindView(R.id.authencation_enterprise_rl)
    RelativeLayout authencationEnterpriseRl;
    @BindView(R.id.authencation_tow_layout)
    LinearLayout authencationTowLayout;
    @BindView(R.id.authencation_driving_license_layout)
    LinearLayout authencationDrivingLicenseLayout;
    @BindView(R.id.authencation_driving_license_image)
    ImageView authencationDrivingLicenseImage;
    @BindView(R.id.authencation_driving_license_car_layout)
    LinearLayout authencationDrivingLicenseCarLayout;
    @BindView(R.id.authencation_driving_license_car_image)
    ImageView authencationDrivingLicenseCarImage;
    @BindView(R.id.authencation_business_license_layout)
    LinearLayout authencationBusinessLicenseLayout;
    @BindView(R.id.authencation_business_license_image)
    ImageView authencationBusinessLicenseImage;
    @BindView(R.id.authencation_national_image_1)
    ImageView authencationNationalImage1;
    @BindView(R.id.authencation_national_layout_1)
    LinearLayout authencationNationalLayout1;
    @BindView(R.id.authencation_submit_btn)
    Button authencationSubmitBtn;

    @BindView(R.id.authencation_driving_layout)
    LinearLayout authencationDrivingLayout;
    @BindView(R.id.authencation_driving_open_detail_tv)
    TextView authencationDrivingOpenDetailTv;
    @BindView(R.id.authencation_driving_refresh_upload_tv)
    TextView authencationDrivingRefreshUploadTv;
    @BindView(R.id.authencation_drivingcar_layout)
    LinearLayout authencationDrivingcarLayout;
    @BindView(R.id.authencation_drivingcar_open_detail_tv)
    TextView authencationDrivingcarOpenDetailTv;
    @BindView(R.id.authencation_drivingcar_refresh_upload_tv)
    TextView authencationDrivingcarRefreshUploadTv;
    @BindView(R.id.authencation_business_layout)
    LinearLayout authencationBusinessLayout;
    @BindView(R.id.authencation_business_open_detail_tv)
    TextView authencationBusinessOpenDetailTv;
    @BindView(R.id.authencation_business_refresh_upload_tv)
    TextView authencationBusinessRefreshUploadTv;
    @BindView(R.id.authencation_person_view_rl)
    RelativeLayout authencationPersonViewRl;
    @BindView(R.id.authencation_enterprise_view_rl)
    RelativeLayout authencationEnterpriseViewRl;
    @BindView(R.id.authencation_person_view_view)
    View authencationPersonViewView;
    @BindView(R.id.authencation_enterprise_view_view)
    View authencationEnterpriseViewView;
    @BindView(R.id.authencation_person_tv)
    TextView authencationPersonTv;
    @BindView(R.id.authencation_enterprise_tv)
    TextView authencationEnterpriseTv;
    /**
     * Indicator layout currently shown; animationTranslate hides it when a slide starts and
     * replaces it with the target layout when the slide ends.
     */
    private RelativeLayout lastVp;
    /**
     * Left edge the slide starts from; the travel is target.getLeft() minus this, e.g. person
     * indicator at 0 and enterprise at 300 gives a 300px slide to the right.
     */
    private float tvFromX;
    private float tvFromY;
    /**
     * 0 means the personal tab and 1 the enterprise tab; it starts at 0 to match the state set in
     * loadData.
     */
    private int lastPosition = 0;
    /**
     * Created lazily by getTakePhoto; read that way because the field is null until the first
     * call.
     */
    private TakePhoto takePhoto;
    /**
     * PictureSelectDialog
     */
    private PictureSelectDialog.Builder mDialogPicture;
    /**
     * Kept only when the permission check answers WAIT.
     */
    private InvokeParam invokeParam;

    // 图片本地路径
    private String driving_image_path;
    private String drivingcar_image_path;
    private String business_image_path;

    /**
     * Slot codes compared against CAMERA_TYPE; the default 0 matches no slot, so a picture
     * returned before any slot is chosen is dropped.
     */
    private int CAMERA_TYPE_DRIVING = 1;
    private int CAMERA_TYPE_DRIVINGCAR = 2;

    private int CAMERA_TYPE_BUSINESS = 3;
    private int CAMERA_TYPE = 0;
    private OssService mOssService;
    private CompressConfig.Builder mCompressConfig;
    private View rightMenu;
    /**
     * Remote URLs returned by the upload callbacks, filled in chain order: driving, then car, then
     * business.
     */
    private String uploadDrivingPath;
    private String uploadDrivingCarPath;
    private String uploadBusnessPath;
    /**
     * Optional garage id from the launching intent; it is added to the request map only when
     * non-empty.
     */
    private String mGarage_id;
    /**
     * Number of successful uploads in the current submission; submit resets it to 0, so the first
     * success makes it 1.
     */
    private int uploadIndex = 0;

    @Override
    public void initPresenter() {
        mPresenter = new RealNamePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wner_authencation_layout);
        rightMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView tesla = rightMenu.findViewById(R.id.right_title);
        tesla.setText("特斯拉");
        tesla.setOnClickListener(v -> IntentUtils.startActivity(mContext, TeslaLoginActivity.class));
        // The inflated menu is passed to the title bar and also kept in rightMenu so onResume can
        // hide it later.
        setTitle("爱车认证", true, rightMenu);
        getTakePhoto();
        // 图片选择、拍照选择
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        mCompressConfig = new CompressConfig.Builder();
        // Max pixel 800 and max size 1024 apply only until the next getTakePhoto call, which
        // installs its own config with max size 2560000.
        mCompressConfig.setMaxPixel(800).setMaxSize(1024);
        takePhoto.onEnableCompress(mCompressConfig.create(), false);
        // Each dialog button only launches the gallery or the camera; the chosen image comes back
        // through onActivityResult or takeSuccess.
        mDialogPicture
                .setPictureonClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenPictureSelectUtils.starPickFromGallery(mContext, 1, 1, 1);
                    }
                })
                .setTakingOnclickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenPictureSelectUtils.startCamera(mContext);
                    }
                });
        // The OSS client must exist before the submit button starts the upload chain.
        initAliCssService();

    }

    /**
     * Builds the upload service from the configured constants and registers the progress callback
     * before initOSSClient, so the first upload already reports to it.
     */
    private void initAliCssService() {
        // 阿里云上传服务
        mOssService = new OssService(BaseApplication.getContext(),
                Constants.ALIYUN_CSS_ACCESSKEY,
                Constants.ALIYUN_CSS_SECRETKEY,
                Constants.ALIYUN_CSS_ENDPOINT,
                Constants.ALIYUN_CSS_BUCKETNAME);
        mOssService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onStartUpload() {
                // Shown at the start of every upload in the chain; within this file it is
                // dismissed only on the failure path.
                showLoadingDialog();
            }

            @Override
            public void onProgressCallback(double progress) {

            }

            // Drives the upload chain from the counter. Personal trace: submit uploads type 4 →
            // success 1 stores the licence URL and uploads the car photo as type 5 → success 2
            // with lastPosition 0 sends authenticationWner. Enterprise: success 2 uploads the
            // business image as type 3 → success 3 sends authenticationCompany.
            @Override
            public void onUploadSuccess(String imageUrl) {
                uploadIndex += 1;
                if (uploadIndex == 1) {
                    uploadDrivingPath = imageUrl;
                    upLoadFile(drivingcar_image_path, "5");
                } else if (lastPosition == 1 && uploadIndex == 2) {
                    uploadDrivingCarPath = imageUrl;
                    upLoadFile(business_image_path, "3");
                } else if (lastPosition == 0 && uploadIndex == 2) {
                    uploadDrivingCarPath = imageUrl;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uuid", mAccountInfo.getUuid());
                    map.put("driving_license_url", uploadDrivingPath);
                    map.put("car_photo_url", uploadDrivingCarPath);
                    // The garage_id key is left out entirely rather than sent empty.
                    if (!TextUtil.isEmpty(mGarage_id)) {
                        map.put("garage_id", mGarage_id);
                    }
                    mPresenter.authenticationWner(map);
                } else if (lastPosition == 1 && uploadIndex == 3) {
                    uploadBusnessPath = imageUrl;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uuid", mAccountInfo.getUuid());
                    map.put("driving_license_url", uploadDrivingPath);
                    map.put("car_photo_url", uploadDrivingCarPath);
                    map.put("business_license", uploadBusnessPath);
                    if (!TextUtil.isEmpty(mGarage_id)) {
                        map.put("garage_id", mGarage_id);
                    }
                    mPresenter.authenticationCompany(map);
                }
            }

            @Override
            public void onUploadFiled() {
                dismissLoadingDialog();
                showErrorMsg("图片上传失败");
            }
        });
        mOssService.initOSSClient();
    }


    @Override
    public void loadData() {
        // Initial tab state: personal indicator visible, enterprise indicator hidden but still
        // laid out.
        authencationPersonViewRl.setVisibility(View.VISIBLE);
        authencationEnterpriseViewRl.setVisibility(View.INVISIBLE);
        tvFromX = authencationPersonViewRl.getLeft();
        tvFromY = authencationPersonViewRl.getTop();
        authencationPersonTv.setSelected(true);
        authencationEnterpriseTv.setSelected(false);
        // lastVp is still null here, so animationTranslate returns at once; lastVp is assigned
        // just below, so later tab switches do animate.
        animationTranslate(authencationPersonViewRl, authencationPersonViewView);
        lastVp = authencationPersonViewRl;
        // The business-licence section belongs to enterprise mode only.
        authencationTowLayout.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // Without extras, mGarage_id stays null and the request maps carry no garage_id.
        if (bundle != null) {
            mGarage_id = bundle.getString("garage_id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The right menu (Tesla sign-in) is hidden only when the account reports is_bind_tesla == 1.
        if (mAccountInfo.getIs_bind_tesla() == 1) {
            // Guards against rightMenu not having been inflated yet.
            if (rightMenu != null) {
                rightMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("TAG_Test", "onActivityResult,requestCode:" + requestCode
                + " resultCode:" + resultCode);
        // Every result goes to TakePhoto first, so its camera results reach takeSuccess, takeFail
        // or takeCancel; this call also reapplies the 2560000 compression config.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        // Request code 188 is handled as a PictureSelector result.
        if (requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Each selected item overwrites the current slot's path, so with several items the
            // last one wins.
            for (LocalMedia media : selectList) {
                String image_path = "";
                // Prefers the compressed file when the selector produced one, otherwise the
                // original path.
                if (media.isCompressed()) {
                    image_path = media.getCompressPath();
                } else {
                    image_path = media.getPath();
                }
                // 上传图片
                if (CAMERA_TYPE == CAMERA_TYPE_DRIVING) {
                    driving_image_path = image_path;
                    authencationDrivingLayout.setVisibility(View.VISIBLE);
                    authencationDrivingLicenseImage.setImageURI(Uri.fromFile(new File(driving_image_path)));
                }
                if (CAMERA_TYPE == CAMERA_TYPE_DRIVINGCAR) {
                    drivingcar_image_path = image_path;
                    authencationDrivingcarLayout.setVisibility(View.VISIBLE);
                    authencationDrivingLicenseCarImage.setImageURI(Uri.fromFile(new File(drivingcar_image_path)));
                }
                if (CAMERA_TYPE == CAMERA_TYPE_BUSINESS) {
                    business_image_path = image_path;
                    authencationBusinessLayout.setVisibility(View.VISIBLE);
                    authencationBusinessLicenseImage.setImageURI(Uri.fromFile(new File(business_image_path)));
                }
            }
        }
    }

    /**
     * Wraps TakePhotoImpl in TakePhotoInvocationHandler once, so its calls first pass the
     * permission check in invoke; every call then reinstalls max pixel 800 and max size 2560000.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        CompressConfig config = new CompressConfig.Builder().setMaxSize(2560000).setMaxPixel(800).create();
        takePhoto.onEnableCompress(config, false);
        return takePhoto;
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    /**
     * Slides lastVp horizontally by vp.getLeft() - tvFromX over 100 ms. lastVp is hidden as the
     * slide starts; the target vp is shown and becomes lastVp when it ends.
     */
    private void animationTranslate(RelativeLayout vp, View view) {
        float vp2 = vp.getLeft();
        // Nothing to animate from until the first indicator has been recorded.
        if (lastVp == null) {
            return;
        }
        LogUtils.i("" + (vp2 - tvFromX));
        Animation mTranslate = new TranslateAnimation(0f, vp2 - tvFromX
                , 0f, 0f);
        mTranslate.setDuration(100);
        mTranslate.setRepeatCount(0);
        // Clears any slide still running before the new one is attached.
        lastVp.clearAnimation();
        lastVp.setAnimation(mTranslate);
        mTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lastVp.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vp.setVisibility(View.VISIBLE);
                lastVp = vp;
            }
        });

    }

    @OnClick({R.id.authencation_person_rl, R.id.authencation_enterprise_rl, R.id.authencation_person_view_rl,
            R.id.authencation_enterprise_view_rl, R.id.authencation_driving_license_layout,
            R.id.authencation_driving_license_car_layout, R.id.authencation_business_license_layout,
            R.id.authencation_submit_btn, R.id.authencation_driving_refresh_upload_tv,
            R.id.authencation_driving_open_detail_tv, R.id.authencation_drivingcar_refresh_upload_tv,
            R.id.authencation_drivingcar_open_detail_tv, R.id.authencation_business_refresh_upload_tv,
            R.id.authencation_business_open_detail_tv})
    public void onViewClicked(View view) {
        // One handler for all bound views; open-detail, re-upload, tab and submit actions are told
        // apart by view id.
        switch (view.getId()) {
            case R.id.authencation_driving_open_detail_tv:
                openDetailActivity(driving_image_path);
                break;
            case R.id.authencation_drivingcar_open_detail_tv:
                openDetailActivity(drivingcar_image_path);
                break;
            case R.id.authencation_business_open_detail_tv:
                openDetailActivity(business_image_path);
                break;
            // Re-upload works like the first upload: it reopens the picture dialog and points
            // CAMERA_TYPE at the same slot, so the new image replaces the old path.
            case R.id.authencation_driving_refresh_upload_tv:
                mDialogPicture.build().start();
                CAMERA_TYPE = CAMERA_TYPE_DRIVING;
                break;
            case R.id.authencation_drivingcar_refresh_upload_tv:
                mDialogPicture.build().start();
                CAMERA_TYPE = CAMERA_TYPE_DRIVINGCAR;
                break;
            case R.id.authencation_business_refresh_upload_tv:
                mDialogPicture.build().start();
                CAMERA_TYPE = CAMERA_TYPE_BUSINESS;
                break;
            case R.id.authencation_person_rl:
                // Tapping the current tab returns early, so the indicator is not animated again.
                if (lastPosition == 0) {
                    return;
                }
                // When moving to the personal tab, the slide starts from the enterprise
                // indicator's left edge.
                tvFromX = authencationEnterpriseViewRl.getLeft();
                tvFromY = authencationEnterpriseViewRl.getTop();
                authencationPersonTv.setSelected(true);
                authencationEnterpriseTv.setSelected(false);
                animationTranslate(authencationPersonViewRl, authencationPersonViewView);
                lastPosition = 0;
                authencationTowLayout.setVisibility(View.GONE);
                break;
            case R.id.authencation_enterprise_rl:
                if (lastPosition == 1) {
                    return;
                }
                // When moving to the enterprise tab, the slide starts from the personal
                // indicator's left edge.
                tvFromX = authencationPersonViewRl.getLeft();
                tvFromY = authencationPersonViewRl.getTop();
                authencationEnterpriseTv.setSelected(true);
                authencationPersonTv.setSelected(false);
                animationTranslate(authencationEnterpriseViewRl, authencationEnterpriseViewView);
                lastPosition = 1;
                authencationTowLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.authencation_driving_license_layout:
                mDialogPicture.build().start();
                CAMERA_TYPE = CAMERA_TYPE_DRIVING;
                break;
            case R.id.authencation_driving_license_car_layout:
                mDialogPicture.build().start();
                CAMERA_TYPE = CAMERA_TYPE_DRIVINGCAR;
                break;
            case R.id.authencation_business_license_layout:
                mDialogPicture.build().start();
                CAMERA_TYPE = CAMERA_TYPE_BUSINESS;
                break;
            case R.id.authencation_submit_btn:
                // Checks run in order (licence front, car photo, then the business licence only in
                // enterprise mode), and just the first missing image is reported.
                if (TextUtils.isEmpty(driving_image_path)) {
                    IToast.show("请上传行驶证正面图片");
                } else if (TextUtils.isEmpty(drivingcar_image_path)) {
                    IToast.show("请上传行驶证车照图片");
                } else if (lastPosition == 1 && TextUtils.isEmpty(business_image_path)) {
                    IToast.show("请上传企业营业执照图片");
                } else {
                    // Resets the counter so the first upload callback sees 1 and continues with
                    // the car photo.
                    uploadIndex = 0;
                    upLoadFile(driving_image_path, "4");
                }
                break;
        }
    }

    /**
     * Passes the local file path, not the uploaded URL, under "imagePath".
     */
    private void openDetailActivity(String image_path) {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", image_path);
        IntentUtils.startActivity(mContext, ImageDetailActivity.class, bundle);
    }

    /**
     * The type string is parsed into the int the service expects; the file name is used as the
     * object name.
     */
    private void upLoadFile(String filePath, String type) {
        // 上传文件
        File file = new File(filePath);
        mOssService.uploadFile(mContext,
                file.getName(),
                file.getPath(),
                Integer.parseInt(type));
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        // 上传图片
        if (CAMERA_TYPE == CAMERA_TYPE_DRIVING) {
            driving_image_path = image.getCompressPath();
            authencationDrivingLayout.setVisibility(View.VISIBLE);
            authencationDrivingLicenseImage.setImageURI(Uri.fromFile(new File(driving_image_path)));
        }
        if (CAMERA_TYPE == CAMERA_TYPE_DRIVINGCAR) {
            drivingcar_image_path = image.getCompressPath();
            authencationDrivingcarLayout.setVisibility(View.VISIBLE);
            authencationDrivingLicenseCarImage.setImageURI(Uri.fromFile(new File(drivingcar_image_path)));
        }
        if (CAMERA_TYPE == CAMERA_TYPE_BUSINESS) {
            business_image_path = image.getCompressPath();
            authencationBusinessLayout.setVisibility(View.VISIBLE);
            authencationBusinessLicenseImage.setImageURI(Uri.fromFile(new File(business_image_path)));
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        IToast.show("失败");
    }

    @Override
    public void takeCancel() {
        IToast.show("取消");
    }

    /**
     * Returns the permission state to TakePhoto; on WAIT the pending call is stored so it can be
     * resumed once the user answers.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * No-op: this screen's flow ends in the two authentication callbacks below.
     */
    @Override
    public void jumpSubmitWnerData(int type, int is_auto) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * Advances the same counter and chain as the OSS success callback, using the same count rules,
     * so either source of an upload result moves the submission forward.
     */
    @Override
    public void uploadCardSucces(String uploadPath) {
        uploadIndex += 1;
        if (uploadIndex == 1) {
            uploadDrivingPath = uploadPath;
            upLoadFile(drivingcar_image_path, "5");
        } else if (lastPosition == 1 && uploadIndex == 2) {
            uploadDrivingCarPath = uploadPath;
            upLoadFile(business_image_path, "3");
        } else if (lastPosition == 0 && uploadIndex == 2) {
            uploadDrivingCarPath = uploadPath;
            HashMap<String, Object> map = new HashMap<>();
            map.put("uuid", mAccountInfo.getUuid());
            map.put("driving_license_url", uploadDrivingPath);
            map.put("car_photo_url", uploadDrivingCarPath);
            if (!TextUtil.isEmpty(mGarage_id)) {
                map.put("garage_id", mGarage_id);
            }
            mPresenter.authenticationWner(map);
        } else if (lastPosition == 1 && uploadIndex == 3) {
            uploadBusnessPath = uploadPath;
            HashMap<String, Object> map = new HashMap<>();
            map.put("uuid", mAccountInfo.getUuid());
            map.put("driving_license_url", uploadDrivingPath);
            map.put("car_photo_url", uploadDrivingCarPath);
            map.put("business_license", uploadBusnessPath);
            if (!TextUtil.isEmpty(mGarage_id)) {
                map.put("garage_id", mGarage_id);
            }
            mPresenter.authenticationCompany(map);
        }
    }

    @Override
    public void authenticationSecces(String result) {

    }

    /**
     * Hands the personal bean and both uploaded URLs to the edit screen, then finishes so Back
     * does not return to this form.
     */
    @Override
    public void authenticationWnerSecces(String result, WnerPersonDetailBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("WnerPersonDetailBean", bean);
        bundle.putSerializable("uploadDrivingPath", uploadDrivingPath);
        bundle.putSerializable("uploadDrivingCarPath", uploadDrivingCarPath);
        IntentUtils.startActivity(mContext, WnerEditAuthencationActivity.class, bundle);
        finish();
    }


    /**
     * As in the personal case, plus the business-licence URL as the third uploaded path.
     */
    @Override
    public void authenticationCompanySecces(String result, WnerCompanyDetailBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("WnerCompanyDetailBean", bean);
        bundle.putSerializable("uploadDrivingPath", uploadDrivingPath);
        bundle.putSerializable("uploadDrivingCarPath", uploadDrivingCarPath);
        bundle.putSerializable("uploadBusnessPath", uploadBusnessPath);
        IntentUtils.startActivity(mContext, WnerEditAuthencationActivity.class, bundle);
        finish();
    }

    @Override
    public void authencationWnerIsSelfSucces(DealWnerPersonDetailBean bean) {

    }

    @Override
    public void submitPersonWnerSucces(DealWnerPersonDetailBean bean) {

    }

    @Override
    public void authencationOCRSucces(OCRAuthencationBean bean) {

    }
}
