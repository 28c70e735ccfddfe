/*
 * Shows one car from the user's garage and lets the user replace its photo, save it, unbind the
 * car or start owner authentication. loadData reads garage_id from the intent extras and asks the
 * presenter for details, and getCarDetailDataSucces fills the views and keeps the returned bean
 * and photo URL for later requests. A new photo comes back from the gallery or camera through
 * TakePhoto into takeSuccess, which previews it and uploads it with OssService. The upload
 * callback passes the URL to the presenter's changeCarPhoto, and changeCarPhotoSuccess reloads the
 * details. Because onResume calls loadData, the details are fetched again every time the screen
 * comes back to the front.
 */
package com.example.chemai.ui.main.mine.mycarlist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.CarDetailDataBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.service.OssService;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.userdetail.HeaderDetailActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.PictureSelectDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MyCarDetailActivity extends BaseMvpActivity<MyCardetailContract.presenter> implements MyCardetailContract.View, TakePhoto.TakeResultListener, InvokeListener {


    @BindView(R.id.my_car_detial_car_photo_csd)
    SimpleDraweeView myCarDetialCarPhotoCsd;
    @BindView(R.id.my_car_detial_header_csd)
    CustomSimpleDraweeView myCarDetialHeaderCsd;
    @BindView(R.id.my_car_detial_num)
    TextView myCarDetialNum;
    @BindView(R.id.my_car_detial_mobile)
    TextView myCarDetialMobile;
    @BindView(R.id.my_car_authencation_state)
    TextView myCarAuthencationState;
    @BindView(R.id.my_car_detial_btn)
    LinearLayout myCarDetialBtn;
    @BindView(R.id.my_car_detial_car_photo_updata_layout)
    LinearLayout myCarDetialCarPhotoUpdataLayout;
    @BindView(R.id.my_car_authencation_tv_btn)
    TextView myCarAuthencationTvBtn;
    @BindView(R.id.my_car_authencation_layout)
    LinearLayout myCarAuthencationLayout;

    /**
     * Built once in initViews; each tap on the title menu builds and shows a new dialog from it.
     */
    private MyCarDeleteDialog.Builder mDeleteDialog;
    private PictureSelectDialog.Builder mDialogPicture;
    private TakePhoto takePhoto;
    /**
     * The TakePhoto call that is waiting for a permission answer, saved by invoke and handed back
     * in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private GarageListBean mGarageListBean;
    private OssService mOssService;
    private AccountInfo mAccountInfo;
    /**
     * Garage id taken from the intent extras; it is sent with the delete, authentication, logo and
     * photo-detail requests.
     */
    private String mGarage_id;
    /**
     * Current photo URL from the last detail response; the save action and the photo detail screen
     * both use it.
     */
    private String mSurface_plot;
    /**
     * Set only by getCarDetailDataSucces, so the photo-change requests that read its id assume the
     * details have loaded first.
     */
    private CarDetailDataBean carDetailDataBean;

    @Override
    public void initPresenter() {
        mPresenter = new MyCarDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_car_detail_layout);
        View rightMenuView = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightImage = rightMenuView.findViewById(R.id.right_action);
        rightImage.setImageResource(R.mipmap.icon_menu);
        // The listener reads mDeleteDialog only when clicked, after initViews has assigned it a
        // few lines below.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.build().start();
            }
        });
        setTitle("爱车档案", true, rightMenuView);
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        // 解绑dialog
        mDeleteDialog = new MyCarDeleteDialog.Builder(mContext).setOneBtnText("解除绑定");
        // Unbinding sends garage_id and uuid on top of the presenter's base params, and
        // deleteCarDetailSucces closes the screen when it succeeds.
        mDeleteDialog.setBtnOneClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("garage_id", mGarage_id);
                params.put("uuid", mAccountInfo.getUuid());
                mPresenter.deleteCarDetail(params);
            }
        });
        //头部选择上传dialog
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        mDialogPicture.setPictureonClickLicener(new View.OnClickListener() {//从相册获取选择

            @Override
            public void onClick(View v) {
                // Replaces the compress config that getTakePhoto set with null before picking;
                // getTakePhoto applies it again the next time it is called.
                takePhoto.onEnableCompress(null, false);
                // 执行
                takePhoto.onPickFromGallery();
            }
        }).setTakingOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto.onEnableCompress(null, false);
                CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
                // The camera writes to a new file named by the current time in milliseconds, so a
                // value of 123 gives <external storage>/temp/123.jpg; the temp directory is
                // created if it is missing.
                File file = new File(Environment.getExternalStorageDirectory(),
                        "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
            }
        }).setSaveOnclickLicener(new View.OnClickListener() {//保存图片
            @Override
            public void onClick(View v) {
                // Saves the car photo. ImageUtil.saveImage only runs once Glide has finished
                // loading the bitmap.
                Glide.with(mContext).asBitmap().load(mSurface_plot).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageUtil.saveImage(mContext, resource);
                    }
                });
            }
        });

        initAliCssService();
    }

    /**
     * Builds the OSS client from the constant credentials, endpoint and bucket, and attaches the
     * callback before initOSSClient.
     */
    private void initAliCssService() {
        mOssService = new OssService(BaseApplication.getContext(), Constants.ALIYUN_CSS_ACCESSKEY, Constants.ALIYUN_CSS_SECRETKEY,
                Constants.ALIYUN_CSS_ENDPOINT, Constants.ALIYUN_CSS_BUCKETNAME);
        mOssService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onStartUpload() {
                showLoadingDialog();

            }

            @Override
            public void onUploadSuccess(String url) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("uuid", mAccountInfo.getUuid());
                params.put("garage_id", carDetailDataBean.getId());
                params.put("surface_plot", url);
                mPresenter.changeCarPhoto(params);
            }

            @Override
            public void onUploadFiled() {
                dismissLoadingDialog();
                showErrorMsg("图片上传失败");
            }

            @Override
            public void onProgressCallback(double progress) {

            }
        });
        mOssService.initOSSClient();
    }

    @Override
    public void loadData() {
        // With no intent, no extras or an empty garage_id, no request is sent, but getTakePhoto
        // still runs so the picker handlers have a TakePhoto instance.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mGarage_id = bundle.getString("garage_id");
                if (!TextUtil.isEmpty(mGarage_id)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("garage_id", mGarage_id);
                    params.put("uuid", mAccountInfo.getUuid());
                    mPresenter.getCarDetailData(params);
                }
            }
        }
        getTakePhoto();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Creates the TakePhoto once, wrapped by TakePhotoInvocationHandler so its calls go through
     * invoke for permission checks, and applies the size and pixel compress limits again on every
     * call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(2560000).setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(compressConfig, false);
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("TAG_Test", "onActivityResult,requestCode:" + requestCode + " resultCode:" + resultCode);
        // Calling getTakePhoto instead of reading the field puts back the compress config that the
        // picker handlers replaced with null, before the result is handed over.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the saved invokeParam back so the library can resume the call that was waiting
        // for this permission answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @OnClick({R.id.my_car_detial_car_photo_csd, R.id.my_car_detial_car_photo_updata_layout, R.id.my_car_authencation_tv_btn, R.id.my_car_detial_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_car_detial_car_photo_csd:
                // Tapping the photo opens HeaderDetailActivity with the garage id, the current
                // photo URL and type 10002.
                Bundle bundle = new Bundle();
                bundle.putString("garage_id", mGarage_id);
                bundle.putString("car_back_url", mSurface_plot);
                bundle.putInt("type", 10002);
                IntentUtils.startActivity(mContext, HeaderDetailActivity.class, bundle);
                break;
            case R.id.my_car_detial_car_photo_updata_layout://头部选择上传
                mDialogPicture.build().start();
                break;
            case R.id.my_car_authencation_tv_btn://去认证
                // Opens authentication for this garage and finishes this screen, so returning does
                // not land on stale details.
                Bundle garageBundle = new Bundle();
                garageBundle.putString("garage_id", mGarage_id);
                IntentUtils.startActivity(mContext, WnerAuthencationActivity.class, garageBundle);
                finish();
                break;
            case R.id.my_car_detial_btn:
                HashMap<String, Object> params = new HashMap<>();
                params.put("uuid", mAccountInfo.getUuid());
                params.put("garage_id", mGarage_id);
                mPresenter.updataCarLogo(params);
                break;
            default:
                break;
        }

    }

    // 从相册和相机返回回调
    @Override
    public void takeSuccess(TResult result) {
        // Only the first image is used; an empty or null list leaves the photo and upload
        // untouched.
        ArrayList<TImage> images = result.getImages();
        if (images != null && images.size() > 0) {
            String compressPath = images.get(0).getCompressPath();
            String originalPath = images.get(0).getOriginalPath();
            LogUtils.i("TAG_Test", "1:" + originalPath);
            myCarDetialCarPhotoCsd.setImageURI("file://" + originalPath);
            LogUtils.i("TAG_Test", "2:" + originalPath);
            // 阿里云上传
            File file = new File(compressPath);
            // The compressed file is uploaded under its own file name, while the preview above
            // shows the original.
            mOssService.uploadFile(mContext, file.getName(), compressPath, 12);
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

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the param is kept so onRequestPermissionsResult can finish the call after the
        // user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void uploadSucces(String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", mAccountInfo.getUuid());
        params.put("garage_id", carDetailDataBean.getId());
        params.put("surface_plot", url);
        mPresenter.changeCarPhoto(params);
    }

    @Override
    public void changeCarPhotoSuccess() {
        IToast.show("更换成功");
        // Reloads so the new URL reaches mSurface_plot, and hides the upload prompt now that a
        // photo exists.
        loadData();
        if (myCarDetialCarPhotoUpdataLayout.getVisibility() == View.VISIBLE) {
            myCarDetialCarPhotoUpdataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updataCarLogoSucces() {
        IToast.show("设置成功");
    }

    @Override
    public void getCarDetailDataSucces(CarDetailDataBean carDetailDataBean) {
        this.carDetailDataBean = carDetailDataBean;
        // An empty photo URL shows the upload prompt instead of the image; otherwise the image
        // loads and the prompt is hidden.
        mSurface_plot = carDetailDataBean.getSurface_plot();
        if (TextUtil.isEmpty(mSurface_plot)) {
            myCarDetialCarPhotoUpdataLayout.setVisibility(View.VISIBLE);
        } else {
            myCarDetialCarPhotoCsd.setImageURI(mSurface_plot);
            myCarDetialCarPhotoUpdataLayout.setVisibility(View.GONE);
        }
        myCarDetialHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        myCarDetialNum.setText(carDetailDataBean.getPlate_name());
        // The brand goes into the view named myCarDetialMobile.
        myCarDetialMobile.setText(carDetailDataBean.getBrand());
        int status = carDetailDataBean.getStatus();
        // Status 0 is failed and shows the authentication layout so the user can try again; 1 is
        // success and 2 is in progress, and both hide it. Any other value leaves the text and
        // layout unchanged.
        switch (status) {
            case 0:
                myCarAuthencationState.setText("认证失败");
                myCarAuthencationLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                myCarAuthencationState.setText("认证成功");
                myCarAuthencationLayout.setVisibility(View.GONE);
                break;
            case 2:
                myCarAuthencationState.setText("认证中");
                myCarAuthencationLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void deleteCarDetailSucces() {
        finish();
    }
}
