/*
 * Shows one square image (the user's avatar, a garage cover, a group logo, or a read-only avatar),
 * chosen by the "type" intent extra, and lets the user replace it or save it. The menu button
 * opens PictureSelectDialog. Gallery and camera picks both come back to onActivityResult under
 * CHOOSE_REQUEST, where the chosen file is shown at once and uploaded through OssService. The
 * upload callback then sends the returned URL to the presenter call that matches mType, and
 * TakePhoto results reach takeSuccess and follow the same upload path. mType, mGarage_id,
 * mGroup_id and mShowUrl are set in loadData and read by every later callback.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.service.OssService;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideEngine;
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view, as TakePhoto's result listener and as its permission
 * InvokeListener, so TakePhotoImpl and the permission check call back into this activity.
 */
public class HeaderDetailActivity extends BaseMvpActivity<HeaderDetailContract.presenter> implements HeaderDetailContract.View, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Values of the "type" extra. The value becomes mType, which picks the title, the presenter
     * call made after an upload and the upload type, and is returned as the result code after a
     * group logo change.
     */
    public static final int INTENT_UPDATA_HEADER_TYPE_USER = 10001;
    public static final int INTENT_UPDATA_HEADER_TYPE_COVER = 10002;
    public static final int INTENT_UPDATA_HEADER_TYPE_GROUP = 10003;
    public static final int INTENT_UPDATA_HEADER_TYPE_LOOK = 10004;
    @BindView(R.id.header_detail_header_csd)
    ImageView headerDetailHeaderCsd;
    String TAG = HeaderDetailActivity.class.getName();
    /**
     * Built in initViews and started from the title bar's menu button.
     */
    private PictureSelectDialog.Builder mDialogPicture;
    /**
     * Local path of the last chosen image, set just before it is displayed and uploaded.
     */
    private String mImagePath;
    private TakePhoto takePhoto;
    /**
     * Holds the request whose permission check returned WAIT; otherwise it stays null.
     */
    private InvokeParam invokeParam;
    /**
     * Extra title-bar view holding the menu button; hidden in look mode and when a group is opened
     * with isEdit.
     */
    private View leftMenu;
    /**
     * Stays 0 when the intent has no extras, which matches none of the four modes.
     */
    private int mType;
    private OssService mOssService;
    private String mGroup_id;
    private String mGarage_id;
    /**
     * Set only by changeGroupHeaderSucces and read by onBackPressed.
     */
    private boolean isGroupHeaderChange;
    /**
     * Remote URL passed in for cover or group mode, used by the save action; it stays null in user
     * and look modes.
     */
    private String mShowUrl;

    @Override
    public void initPresenter() {
        mPresenter = new HeaderDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_header_detail_layout);
        // Inflated without a parent; it is handed to setTitle in loadData.
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightAction = leftMenu.findViewById(R.id.right_action);
        rightAction.setImageResource(R.mipmap.icon_menu);
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDialogPicture is assigned further down in this method, and a click can only
                // happen after initViews returns.
                mDialogPicture.build().start();
            }
        });

        // Sizes the image to a square as wide as the screen; for example, a 1080-pixel-wide
        // display gives 1080×1080.
        DisplayMetrics dm = headerDetailHeaderCsd.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = headerDetailHeaderCsd.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.widthPixels;
        headerDetailHeaderCsd.setLayoutParams(layoutParams);

        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        mDialogPicture.setPictureonClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starPickFromGallery();
            }
        }).setTakingOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
            }
        }).setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the cover or group image in those modes, otherwise the account head_url
                // image, loaded as a bitmap through Glide.
                String head_url = (mType == INTENT_UPDATA_HEADER_TYPE_COVER || mType == INTENT_UPDATA_HEADER_TYPE_GROUP)
                        ? mShowUrl : BaseApplication.getInstance().getmAccountInfo().getHead_url();
                // The bitmap is saved only when Glide finishes loading it, so a failed load saves
                // nothing.
                Glide.with(mContext).asBitmap().load(head_url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        ImageUtil.saveImage(mContext, bitmap);
                    }
                });
            }
        });

        // Sets up the upload client here so it exists before any pick can return to
        // onActivityResult.
        initAliCssService();
    }

    /**
     * Creates the OSS client from the configured constants and wires its callbacks. Upload start
     * shows the loading dialog, success forwards the URL by mode, and failure hides the dialog and
     * shows an error toast.
     */
    private void initAliCssService() {
        mOssService = new OssService(BaseApplication.getContext(), Constants.ALIYUN_CSS_ACCESSKEY, Constants.ALIYUN_CSS_SECRETKEY
                , Constants.ALIYUN_CSS_ENDPOINT, Constants.ALIYUN_CSS_BUCKETNAME);
        mOssService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onStartUpload() {
                showLoadingDialog();
            }

            @Override
            public void onUploadSuccess(String mUrl) {
                // User mode adds head_url to the presenter's base user params. Cover mode sends
                // the garage's surface_plot, and group mode sends the group_logo. Any other mType
                // sends nothing.
                if (mType == INTENT_UPDATA_HEADER_TYPE_USER) {
                    HashMap<String, Object> userInfoParams = mPresenter.getUserInfoParams(1);
                    userInfoParams.put("head_url", mUrl);
                    mPresenter.updataUserInfo(userInfoParams);
                } else if (mType == INTENT_UPDATA_HEADER_TYPE_COVER) {
                    HashMap<String, Object> userInfoParams = new HashMap<>();
                    userInfoParams.put("uuid", mAccountInfo.getUuid());
                    userInfoParams.put("garage_id", mGarage_id);
                    userInfoParams.put("surface_plot", mUrl);
                    mPresenter.changeCarPhoto(userInfoParams);
                } else if (mType == INTENT_UPDATA_HEADER_TYPE_GROUP) {
                    HashMap<String, Object> userInfoParams = new HashMap<>();
                    userInfoParams.put("user_uuid", mAccountInfo.getUuid());
                    userInfoParams.put("group_uuid", mGroup_id);
                    userInfoParams.put("group_logo", mUrl);
                    mPresenter.changeGroupHeader(userInfoParams);
                }
            }

            @Override
            public void onUploadFiled() {
                dismissLoadingDialog();
                showErrorMsg("文件上传失败");
            }

            // Progress is not shown; the loading dialog covers the whole upload.
            @Override
            public void onProgressCallback(double percent) {
            }
        });

        mOssService.initOSSClient();
    }

    private void starPickFromGallery() {
        // 进入相册
        PictureSelectorUIStyle selectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();
        //动画效果
        PictureWindowAnimationStyle animationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();

        // Single selection with isSingleDirectReturn returns right after one tap, and the result
        // comes back under CHOOSE_REQUEST.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .setPictureUIStyle(selectorUIStyle)// 动态自定义相册主题
                .setPictureWindowAnimationStyle(animationStyle)// 设置相册Activity启动关闭动画
                .isWeChatStyle(true)
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(-1)// 设置语言
                .isWithVideoImage(true)// 图片和视频同时选择
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回 true or false
                .isOriginalImageControl(true)//是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(true)// 单选 可以直接返回，无需点击确定按钮 true or false
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)//是否可以裁剪
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(1, 1)//裁剪比例
                .isGif(false)//是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(300)// 小于300kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Opens the camera with the same crop and compression settings as the gallery and the same
     * CHOOSE_REQUEST code, so both sources share one result branch.
     */
    private void startCamera() {
        // 单独拍照
        PictureSelector.create(mContext)
                .openCamera(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())// 动态自定义相册主题
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())// 设置相册Activity启动关闭动画
                .isWeChatStyle(true)
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(-1)// 设置语言
                .isWithVideoImage(true)// 图片和视频同时选择
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回 true or false
                .isOriginalImageControl(true)//是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(true)// 单选 可以直接返回，无需点击确定按钮 true or false
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)//是否可以裁剪
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(1, 1)//裁剪比例
                .isGif(false)//是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(300)// 小于300kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void loadData() {
        // Creates TakePhoto first, so the non-gallery branch of onActivityResult finds it ready.
        getTakePhoto();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing type gives 0, which matches no branch: no title is set, and later uploads
            // trigger no server update.
            int type = extras.getInt("type", 0);
            mType = type;
            if (type == INTENT_UPDATA_HEADER_TYPE_USER) {
                setTitle("设置头像 ", true, leftMenu);
                // User mode shows the current avatar from mAccountInfo and needs no extra ids.
                com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine.loadImage(headerDetailHeaderCsd, mAccountInfo.getHead_url());
            } else if (type == INTENT_UPDATA_HEADER_TYPE_COVER) {
                mGarage_id = extras.getString("garage_id");
                String car_back_url = extras.getString("car_back_url");
                // Kept for the save action, which reads mShowUrl in cover and group modes.
                mShowUrl = car_back_url;
                com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine.loadImage(headerDetailHeaderCsd, car_back_url);
                setTitle("设置封面 ", true, leftMenu);
            } else if (type == INTENT_UPDATA_HEADER_TYPE_GROUP) {
                mGroup_id = extras.getString("group_id");
                boolean isEdit = extras.getBoolean("isEdit", false);
                String groupheader = extras.getString("groupheader");
                mShowUrl = groupheader;
                com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine.loadImage(headerDetailHeaderCsd, groupheader);

                // When opened with isEdit, the menu is hidden, so the logo cannot be replaced or
                // saved from here.
                if (isEdit) {
                    leftMenu.setVisibility(View.GONE);
                } else {
                    leftMenu.setVisibility(View.VISIBLE);
                }

                setTitle("设置群头像", true, leftMenu);
            } else if (type == INTENT_UPDATA_HEADER_TYPE_LOOK) {
                // Look mode hides the menu and sets a title without it, so nothing can be picked,
                // uploaded or saved.
                leftMenu.setVisibility(View.GONE);
                String headerUrl = extras.getString("header_url");
                setTitle("头像 ", true);
                // An empty URL leaves the view without an image.
                if (!TextUtil.isEmpty(headerUrl)) {
                    com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine.loadImage(headerDetailHeaderCsd, headerUrl);
                }
            }
        }
    }

    /**
     * Lazily wraps TakePhotoImpl in the permission proxy bound to this activity. The compress
     * config (max size 2560000, max pixel 800) is reapplied on every call, with the library's
     * compress dialog off.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both gallery and camera picks return here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // maxSelectNum(1) limits each pick to one item.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "绝对路径:" + media.getRealPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
                // The compressed path is preferred, then the cropped path, then the original file.
                String path = media.isCompressed() ? media.getCompressPath()
                        : media.isCut() ? media.getCutPath()
                        : (SdkVersionUtils.isQ() && !TextUtil.isEmpty(media.getAndroidQToPath())) ? media.getAndroidQToPath()
                        : media.getRealPath();
                // For example, a cropped but uncompressed pick uses getCutPath(). An empty path
                // skips both display and upload.
                if (!TextUtil.isEmpty(path)) {
                    mImagePath = path;
                    com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine.loadImage(headerDetailHeaderCsd, "file://" + mImagePath);
                    // Upload type passed to OssService: 12 in cover mode, 1 in every other mode.
                    int updataType = 1;
                    if (mType == INTENT_UPDATA_HEADER_TYPE_COVER) {
                        updataType = 12;
                    }
                    // The result of the upload arrives through the ProgressCallback set in
                    // initAliCssService.
                    mOssService.uploadFile(mContext, media.getFileName(), mImagePath, updataType);
                }
            }
        } else {
            LogUtils.i("TAG_Test", "onActivityResult,requestCode:" + requestCode + " resultCode:" + resultCode);
            // Other request codes go to TakePhoto, which reports back through takeSuccess,
            // takeFail or takeCancel.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses only the first image and its compressed path, then uploads it as onActivityResult
        // does, naming the file after the path's last segment.
        ArrayList<TImage> images = result.getImages();
        if (images != null && images.size() > 0) {
            TImage tImage = images.get(0);
            mImagePath = tImage.getCompressPath();
            com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine.loadImage(headerDetailHeaderCsd, "file://" + mImagePath);
            File file = new File(mImagePath);
            int updataType = 1;
            if (mType == INTENT_UPDATA_HEADER_TYPE_COVER) {
                updataType = 12;
            }

            mOssService.uploadFile(mContext, file.getName(), mImagePath, updataType);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        IToast.show("选择图片失败");
    }

    @Override
    public void takeCancel() {
        IToast.show("取消选择");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the permission answer is still pending, so the request is kept in
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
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
    public void uploadSucces(String mUrl) {
        //上传文件成功后，将文件的地址更新到服务器接口
        if (mType == INTENT_UPDATA_HEADER_TYPE_USER) {
            // getUserInfoParams(1) supplies the base fields; only head_url is added here.
            HashMap<String, Object> userInfoParams = mPresenter.getUserInfoParams(1);
            userInfoParams.put("head_url", mUrl);
            mPresenter.updataUserInfo(userInfoParams);
        } else if (mType == INTENT_UPDATA_HEADER_TYPE_COVER) {
            HashMap<String, Object> userInfoParams = new HashMap<>();
            userInfoParams.put("uuid", mAccountInfo.getUuid());
            userInfoParams.put("garage_id", mGarage_id);
            userInfoParams.put("surface_plot", mUrl);
            mPresenter.changeCarPhoto(userInfoParams);
        } else if (mType == INTENT_UPDATA_HEADER_TYPE_GROUP) {
            HashMap<String, Object> userInfoParams = new HashMap<>();
            userInfoParams.put("user_uuid", mAccountInfo.getUuid());
            userInfoParams.put("group_uuid", mGroup_id);
            userInfoParams.put("group_logo", mUrl);
            mPresenter.changeGroupHeader(userInfoParams);
        }
    }

    @Override
    public void updateUserInfoSucces(String msg) {
        IToast.show(msg);
    }

    @Override
    public void changeCarPhotoSuccess() {
        IToast.show("更换成功");
    }

    @Override
    public void changeGroupHeaderSucces() {
        // Remembered so onBackPressed reports the change to the caller.
        isGroupHeaderChange = true;
        IToast.show("更换成功");
    }

    @Override
    public void onBackPressed() {
        if (isGroupHeaderChange) {
            // The result code is mType itself, 10003 in group mode. setResult comes before
            // super.onBackPressed so the result is set before the activity finishes.
            mContext.setResult(mType);
        }
        super.onBackPressed();
    }
}
