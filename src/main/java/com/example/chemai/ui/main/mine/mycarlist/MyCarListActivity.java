/*
 * Shows the signed-in user's garage as a list and handles actions on each car: opening its
 * details, setting it as the common car, deleting it, or replacing its picture. The list is loaded
 * through MinePresenter on every onResume and again after each change succeeds. Clicking a row's
 * settings entry stores that car's id in mGarage_id, which the dialog buttons and the later photo
 * upload all read. A new picture comes from the gallery (onActivityResult) or the camera
 * (takeSuccess). OssService uploads it, and the returned URL is sent with changeCarPhoto, whose
 * success reloads the list.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.event.EventRefreshGarageListBean;
import com.example.chemai.data.event.EventRefreshUserInfoBean;
import com.example.chemai.service.OssService;
import com.example.chemai.ui.main.mine.MineContract;
import com.example.chemai.ui.main.mine.MinePresenter;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.OpenPictureSelectUtils;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.adapter.MyCarListAdapter;
import com.example.chemai.widget.im.rongim.common.ThreadManager;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的车库
 */
public class MyCarListActivity extends BaseMvpActivity<MineContract.presenter> implements MineContract.View, TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.my_car_rc)
    RecyclerView myCarRc;

    /**
     * Adapter positions index into mGarageList, so the two are always replaced together in
     * getGrageLsitSuecces.
     */
    private MyCarListAdapter myCarListAdapter;
    private ArrayList<GarageListBean> mGarageList;
    /**
     * Id of the car whose settings were opened last. The set-common, delete and upload-success
     * paths all read it.
     */
    private int mGarage_id;
    private MyCarDeleteDialog.Builder mDeleteDialog;
    private OssService mOssService;
    private AccountInfo mAccountInfo;
    private PictureSelectDialog.Builder mDialogPicture;
    /**
     * Kept while a permission prompt is pending, so onRequestPermissionsResult can resume the
     * TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Created lazily in getTakePhoto as a proxy, so its calls pass through invoke for permission
     * checks.
     */
    private TakePhoto takePhoto;

    @Override
    public void initPresenter() {
        mPresenter = new MinePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_car_list_layout);
        // The add button is inflated on its own and handed to setTitle as the title bar's
        // right-hand view.
        View rightImageView = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightImage = (ImageView) rightImageView.findViewById(R.id.right_action);
        rightImage.setImageResource(R.mipmap.icon_add);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAccountInfo is read at click time, after initViews has assigned it below. An
                // is_auth of 0 sends the user to real-name verification first; any other value
                // goes to owner authentication.
                if (mAccountInfo.getIs_auth() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", RealNameActivity.REALNAME_TYPE);
                    IntentUtils.startActivity(mContext, RealNameActivity.class,bundle);
                } else {
                    //去申请车库认证
                    IntentUtils.startActivity(mContext, WnerAuthencationActivity.class);
                }

            }
        });
        setTitle("车库", true, rightImageView);

        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        myCarRc.setLayoutManager(new LinearLayoutManager(mContext));
        myCarListAdapter = new MyCarListAdapter(mContext);
        myCarRc.setAdapter(myCarListAdapter);
        // Opens the detail screen and passes the car id as a string under garage_id.
        myCarListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("garage_id", String.valueOf(mGarageList.get(position).getId()));
            IntentUtils.startActivity(mContext, MyCarDetailActivity.class, bundle);
        });
        // Child clicks fire only for the view ids registered here, which are the two handled in
        // the switch below.
        myCarListAdapter.addChildClickViewIds(R.id.item_my_car_setting_tv, R.id.item_my_state_tv);
        myCarListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_my_car_setting_tv:
                        mGarage_id = mGarageList.get(position).getId();
                        // build() is called on every click, so each click creates the dialog again
                        // from the same builder.
                        mDeleteDialog.build().start();
                        break;
                    case R.id.item_my_state_tv:
                        if (mAccountInfo.getIs_auth() == 0) {//未实名
                            Bundle bundle = new Bundle();
                            bundle.putString("type", RealNameActivity.REALNAME_TYPE);
                            IntentUtils.startActivity(mContext, RealNameActivity.class,bundle);
                        } else {
                            //去申请车库认证
                            IntentUtils.startActivity(mContext, WnerAuthencationActivity.class);
                        }
                        break;
                }
            }
        });
        // Sets up the dialogs, TakePhoto and OssService; none of the photo flow works until this
        // has run.
        initSettingDialog();
    }


    private void initSettingDialog() {
        mDeleteDialog = new MyCarDeleteDialog.Builder(mContext);
        // Button one marks the chosen car as common, button two deletes it, and the top button
        // opens the picture source dialog.
        mDeleteDialog.setBtnOneClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("uuid", mAccountInfo.getUuid());
                map.put("garage_id", mGarage_id);
                mPresenter.setCommonCar(map);
            }
        }).setBtnTowClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete starts from the presenter's getParams map, while set-common uses a fresh
                // map. Both send uuid and garage_id.
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("garage_id", mGarage_id);
                params.put("uuid", mAccountInfo.getUuid());
                mPresenter.deleteCarDetail(params);
            }
        }).setBtnTopClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialogPicture is assigned later, in initCarPictureDialog, which works because
                // it is only read when the button is clicked.
                mDialogPicture.build().start();
            }
        });

        getTakePhoto();
        initCarPictureDialog();
        initAliCssService();
    }

    private void initCarPictureDialog() {
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        mDialogPicture.setPictureonClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册取照片
                OpenPictureSelectUtils.starPickFromGallery(mContext, 1, 1, 1);
            }
        }).setTakingOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过相机拍照
                takePhoto.onEnableCompress(null, false);
                CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
                // The capture goes to a temp folder on external storage, which is created on first
                // use. The millisecond file name keeps repeated captures apart.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // The outcome arrives later through onActivityResult, which forwards it to
                // TakePhoto's takeSuccess, takeFail or takeCancel.
                takePhoto.onPickFromCapture(imageUri);

            }
        }).setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存头像图片到本地
                String head_url = BaseApplication.getInstance().getmAccountInfo().getHead_url();
                // Loads the account's head image URL, not the car picture, as a bitmap, and saves
                // it through ImageUtil once Glide delivers it.
                Glide.with(mContext).asBitmap().load(head_url).into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageUtil.saveImage(mContext, resource);
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("TAG_Test", "onActivityResult,requestCode:" + requestCode + " resultCode:" + resultCode);
        // Every result goes to TakePhoto first so that camera captures reach takeSuccess; the
        // switch then handles only gallery results.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 188 carries gallery selections, and each selected item is uploaded on
            // its own.
            case 188:
                // 图片选择结果回调
                List<LocalMedia> selectPictureList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                for (LocalMedia media : selectPictureList) {
                    String upLoadPath = "";
                    // The compressed copy is preferred. Otherwise the original path is uploaded,
                    // so a cropped-only path is never used here.
                    if (media.isCompressed()){
                        upLoadPath = media.getCompressPath();
                    }else {
                        upLoadPath = media.getPath();
                    }
                    File imgFile = new File(upLoadPath);
                    // The upload runs asynchronously and reports back through the ProgressCallback
                    // set in initAliCssService.
                    mOssService.uploadFile(mContext, imgFile.getName(), upLoadPath,
                            12);
                }
                break;
        }
    }

    /**
     * Reapplies the compression config on every call. Disabling compression with a camera click
     * therefore lasts only until the next call, such as the one in onActivityResult.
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
    public void loadData() {
        // Only uuid is sent, and the response arrives in getGrageLsitSuecces.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", mAccountInfo.getUuid());
        mPresenter.getGrageLsit(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on screens opened from this one.
        loadData();
    }

    private void initAliCssService() {
        // Credentials, endpoint and bucket come from Constants. The client is initialised only
        // after the progress callback is attached.
        mOssService = new OssService(BaseApplication.getContext(), Constants.ALIYUN_CSS_ACCESSKEY
                , Constants.ALIYUN_CSS_SECRETKEY, Constants.ALIYUN_CSS_ENDPOINT
                , Constants.ALIYUN_CSS_BUCKETNAME);
        mOssService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onStartUpload() {
                showLoadingDialog();
            }

            @Override
            public void onProgressCallback(double progress) {

            }

            @Override
            public void onUploadSuccess(String urlPath) {
                // Moves to the UI thread before building the request, because the presenter drives
                // dialogs on this activity.
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("OssService", "回调成功");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("uuid", mAccountInfo.getUuid());
                        // mGarage_id is read when the upload finishes, so the picture goes to
                        // whichever car's settings were opened last.
                        map.put("garage_id", mGarage_id);
                        map.put("surface_plot", urlPath);
                        mPresenter.changeCarPhoto(map);
                    }
                });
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
    public void getUserDetailSucces() {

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
    public void showErrorView(String msg) {
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageList) {
        // The cast requires the presenter to deliver an ArrayList instance.
        mGarageList = (ArrayList<GarageListBean>) garageList;
        // Marks the account as having a car when the list has at least one entry (an empty list
        // sets false), then posts EventRefreshUserInfoBean for subscribers.
        mAccountInfo.setisCarAuth(mGarageList.size() > 0);
        myCarListAdapter.setList(mGarageList);
        EventBus.getDefault().post(new EventRefreshUserInfoBean());


    }

    @Override
    public void setCarLogoShowSucces() {

    }

    @Override
    public void setCommonCarSucces() {
        // Setting the common car changes the list's state, so the whole list is fetched again.
        loadData();
    }

    @Override
    public void deleteCarDetailSucces() {
        // Sends the same request as loadData, then posts EventRefreshGarageListBean(true) for
        // other subscribers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", mAccountInfo.getUuid());
        mPresenter.getGrageLsit(map);
        EventBus.getDefault().post(new EventRefreshGarageListBean(true));
    }

    @Override
    public void changeCarPhotoSuccess() {
        // Reloads the list so that the row shows the new surface picture.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", mAccountInfo.getUuid());
        mPresenter.getGrageLsit(map);
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        // Only the first image is uploaded, and its compressed path is used.
        if (images != null && images.size() > 0) {
            String compressPath = images.get(0).getCompressPath();
            String originalPath = images.get(0).getOriginalPath();
            LogUtils.i("TAG_Test","1:"+compressPath);
            LogUtils.i("TAG_Test","2:"+originalPath);
            File imgFile = new File(compressPath);
            mOssService.uploadFile(mContext, imgFile.getName(), compressPath,
                    12);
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
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means the permission prompt is still open, so the param is stored for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the stored TakePhoto call, depending on what the user answered.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
