/*
 * Screen for composing and posting a dynamic: the user types text, picks up to nine images or one
 * video into a grid, and may choose a location, a topic and a visibility level. Pressing the
 * title-bar button either posts the text alone, or first uploads each chosen file through
 * OssService and joins the returned paths with commas for publishDynamic to send to the presenter.
 * Location, topic and visibility come back through onActivityResult from other screens. Picked
 * media come back through the static MyResultCallback, which reaches the grid adapter by weak
 * reference and the title button through the static fields ivLeftTitle and leftMenu. After a
 * successful post, two refresh events go out on EventBus and the screen finishes.
 */
package com.example.chemai.ui.main.dynamic.publish;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.data.event.EventCircelReleaseRefreshBean;
import com.example.chemai.service.OssService;
import com.example.chemai.ui.main.dynamic.publish.gambit.GambitSelectListActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.BackgroundTasks;
import com.example.chemai.utils.FileUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.PermissionUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.VideoComPressUtils;
import com.example.chemai.utils.glide.GlideEngine;
import com.example.chemai.widget.ClickProxy;
import com.example.chemai.widget.FullyGridLayoutManager;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.adapter.GridImageAdapter;
import com.example.chemai.widget.location.entity.MapNearbyInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastAction;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishActivity extends BaseMvpActivity<PublishPresenter> implements PublishContract.View {
    @BindView(R.id.publish_rc)
    RecyclerView publishRc;
    @BindView(R.id.publish_edit)
    EditText publishEdit;
    @BindView(R.id.publish_location_cl)
    ConstraintLayout publishLocationCl;
    @BindView(R.id.publish_limits_cl)
    ConstraintLayout publishLimitsCl;
    @BindView(R.id.publish_location_text)
    TextView publishLocationText;
    @BindView(R.id.publish_limits_text)
    TextView publishLimitsText;
    @BindView(R.id.publish_gambit_layout)
    ConstraintLayout publishGambitLayout;
    @BindView(R.id.publish_gambit_left_name_text)
    TextView publishGambitLeftNameText;
    @BindView(R.id.publish_gambit_right_text)
    TextView publishGambitRightText;
    /**
     * Holds the selected media. Its getData list is what gets uploaded, saved across recreation
     * and handed back to the picker as the current selection.
     */
    private GridImageAdapter mGridIamgeAdapter;
    /**
     * Set by the two dialog buttons just before toPictureSelect runs; true picks the camera video
     * branch, false the gallery branch.
     */
    private boolean isCamera;
    /**
     * Picker limits: at most 9 images, or 1 video.
     */
    private final int mPhotoCount = 9;
    private final int mVideo = 1;
    private PictureSelectDialog.Builder mDialogPicture;
    /**
     * Chosen location; while it is null, publishDynamic sends longitude 0, latitude 0 and an empty
     * position. It is filled from loadData extras or from the location screen's result.
     */
    private MapNearbyInfo mMapNearbyInfo;
    private String TAG = PublishActivity.class.getName();
    /**
     * Sent as show_type; starts at 1 and is replaced by the value the limits screen returns.
     */
    private int mSelectLimits = 1;
    /**
     * These three values are passed as request codes and are also matched against the result code
     * in onActivityResult.
     */
    public static final int INTENT_TYPE_LOCATION = 10001;
    public static final int INTENT_TYPE_LIMITS = 10002;
    public static final int INTENT_TYPE_GAMBIT = 10003;
    /**
     * Topic id as a string; sent as topic_id only when non-empty, and reset to an empty string
     * when the topic screen returns no selection.
     */
    private String GambitId;
    /**
     * Uploads still outstanding. upLoadFile sets it to the list size and each success lowers it by
     * one. With 3 files it goes 3, 2, 1, 0, and only at 0 is the post sent.
     */
    private int mUploadFileCount = 0;
    /**
     * Uploaded paths joined by commas in the order the successes arrive; cleared before each
     * upload round.
     */
    StringBuffer mFilePathBuffer = new StringBuffer();
    /**
     * Static so that the static setTitleClickble, called from MyResultCallback, can reach the
     * title button. onDestroy nulls both fields, after which setTitleClickble returns without
     * doing anything.
     */
    public static TextView ivLeftTitle;
    public static View leftMenu;
    private OssService mOssService;

    @Override
    public void initPresenter() {
        mPresenter = new PublishPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Cache clearing runs only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            clearCache();
        }
        setContentView(R.layout.activity_publish_layout);
        // Inflated without a parent and handed to setTitle as the custom title view; its
        // right_title text acts as the publish button.
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        ivLeftTitle = leftMenu.findViewById(R.id.right_title);
        ivLeftTitle.setText("完成");
        setTitle("", true, leftMenu);
        ivLeftTitle.setTextColor(mContext.getResources().getColor(R.color.color_581823));
        leftMenu.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发表
                //1：先将选中的图片进行上传到阿里oss,成功后将上传后的图片的url地址传到服务器
                //2：只传文字内容
                List<LocalMedia> data = mGridIamgeAdapter.getData();
                // Reset before each attempt; upLoadFile then sets the counter to the number of
                // files.
                mUploadFileCount = 0;
                if (data != null && data.size() > 0) {
                    // Emptied so that paths from an earlier round are not joined into this one.
                    mFilePathBuffer.setLength(0);
                    upLoadFile(data);
                } else {
                    // An empty resource string; publishDynamic refuses the post if the text is
                    // blank too.
                    publishDynamic("");
                }

            }
        }));
        // Starts disabled; afterTextChanged and setTitleClickble turn it on and off as text and
        // media change.
        leftMenu.setClickable(false);
        // Three-column grid with 8dp spacing between cells.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(PublishActivity.this, 3, GridLayoutManager.VERTICAL, false);
        publishRc.setLayoutManager(layoutManager);
        int spacingInPixels = ScreenUtils.dip2px(this, 8);
        publishRc.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        //RecycleView 试配器初始化
        mGridIamgeAdapter = new GridImageAdapter(mContext, onAddPicClickListener);
        publishRc.setAdapter(mGridIamgeAdapter);
        // Restores the list that onSaveInstanceState stored under "selectorList".
        if (savedInstanceState != null && (ArrayList<LocalMedia>) savedInstanceState.<LocalMedia>getParcelableArrayList("selectorList") != null) {
            mGridIamgeAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        mGridIamgeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Drops taps that come too quickly after the last one.
                if (AppUtil.isFastClick()) return;
                List<LocalMedia> selectList = mGridIamgeAdapter.getData();
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Videos open in the player. Any other type opens the previewer at the tapped
                    // position with the whole list; a delete in that previewer comes back through
                    // broadcastReceiver.
                    int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                    if (mediaType != PictureConfig.TYPE_VIDEO) {
                        PictureSelector.create(mContext)
                                .themeStyle(R.style.picture_default_style).setRequestedOrientation(-1)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
                    } else {
                        // The Android Q path is used when it is non-empty, otherwise the plain
                        // path.
                        PictureSelector.create(mContext)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());

                    }
                }
            }
        });

        initPictureSelectDialog();
        //注册广播
        BroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
        publishEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // The button turns on when the trimmed text is non-empty or the grid has any item.
                // For example, "   " with no media keeps it off, while "   " with one image turns
                // it on.
                if (!TextUtil.isEmpty(string.trim()) || mGridIamgeAdapter.getData().size() > 0) {
                    ivLeftTitle.setTextColor(mContext.getResources().getColor(R.color.color_D12233));
                    leftMenu.setClickable(true);
                } else {
                    ivLeftTitle.setTextColor(mContext.getResources().getColor(R.color.color_581823));
                    leftMenu.setClickable(false);
                }
            }
        });

        initAliCssService();
    }

    /**
     * OssService is built only once (null check). Its callbacks drive the loading dialog, collect
     * uploaded paths and trigger the post. initOSSClient runs last, after the callback is
     * attached.
     */
    private void initAliCssService() {
        if (mOssService == null) {
            mOssService = new OssService(BaseApplication.getContext(), Constants.ALIYUN_CSS_ACCESSKEY, Constants.ALIYUN_CSS_SECRETKEY, Constants.ALIYUN_CSS_ENDPOINT, Constants.ALIYUN_CSS_BUCKETNAME);
            mOssService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onStartUpload() {
                    showLoadingDialog();
                }

                @Override
                public void onUploadSuccess(String path) {
                    // The lock on mOssService serialises the decrement and the append across
                    // callbacks. When the last one brings the count to 0, publishDynamic is posted
                    // to the UI thread, since it reads the EditText and the adapter.
                    synchronized (mOssService) {
                        mUploadFileCount--;
                        LogUtils.i("onUploadSuccess:path:" + path);
                        // A comma is added only between entries: "a", then "a,b", then "a,b,c".
                        mFilePathBuffer.append(mFilePathBuffer.length() > 0 ? "," + path : path);
                        if (mUploadFileCount == 0) {
                            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    publishDynamic(mFilePathBuffer.toString());
                                }
                            });

                        }
                    }
                }

                @Override
                public void onUploadFiled() {
                    dismissLoadingDialog();
                    showErrorMsg("文件上传失败");
                }

                @Override
                public void onProgressCallback(double percent) {
                }
            });
            mOssService.initOSSClient();
        }
    }

    /**
     * Applies the same enable rule as afterTextChanged, keyed only on a media count. It takes
     * colours from the application context because a static method has no activity.
     */
    public static void setTitleClickble(int size) {
        if (ivLeftTitle == null || leftMenu == null) {
            return;
        }
        if (size > 0) {
            ivLeftTitle.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_D12233));
            leftMenu.setClickable(true);
        } else {
            ivLeftTitle.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_581823));
            leftMenu.setClickable(false);
        }
    }

    //发表动态
    private void publishDynamic(String filePaths) {
        // Builds the request map from the trimmed text, the media types, the location, the topic
        // and the visibility.
        String dynamicContent = publishEdit.getText().toString().trim();
        List<LocalMedia> data = mGridIamgeAdapter.getData();
        // With neither trimmed text nor uploaded paths there is nothing to post, so the method
        // stops with a toast.
        if (TextUtils.isEmpty(dynamicContent) && TextUtil.isEmpty(filePaths)) {
            IToast.show("当前没有内容，请先输入内容");
            return;
        }
        int post_type = 1;//1纯文字2为图片3为视频
        if (data != null && data.size() > 0) {
            // Each item overwrites post_type, so the last item decides: [image, image] gives 2 and
            // a single video gives 3.
            for (LocalMedia localMedia : data) {
                //动态类型
                if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {//视频
                    post_type = 3;
                } else {
                    post_type = 2;
                }
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", mAccountInfo.getUuid());
        hashMap.put("content", dynamicContent);
        // Without a chosen location, zero coordinates and an empty name are sent.
        if (mMapNearbyInfo == null) {
            hashMap.put("longitude", 0);
            hashMap.put("latitude", 0);
            hashMap.put("position", "");
        } else {
            hashMap.put("longitude", mMapNearbyInfo.getLongitude());
            hashMap.put("latitude", mMapNearbyInfo.getLatitude());
            hashMap.put("position", mMapNearbyInfo.getName());
        }
        //传输gambitId
        if (!TextUtil.isEmpty(GambitId)) {
            hashMap.put("topic_id", GambitId);
        }
        hashMap.put("show_type", mSelectLimits);
        hashMap.put("dynamic_type", post_type);
        // filePaths is the comma-joined upload result, or an empty string for a text-only post.
        hashMap.put("resource", filePaths);
        // The presenter sends the map; on success the view's publishDynamicSuccess is called.
        mPresenter.publishDynamic(hashMap);
    }

    /**
     * 1：先将选中的图片进行上传到阿里oss,成功后将上传后的图片的url地址传到服务器
     *
     * @param selectList 选中的数据列表
     */
    private void upLoadFile(List<LocalMedia> selectList) {
        //压缩路径,不为空的话就读该路径进行上传，为空的情况下进行上传原图
        mUploadFileCount = selectList.size();
        // The counter is set before any upload starts, so a success that arrives while this loop
        // is still running cannot bring it to 0 early.
        for (LocalMedia localMedia : selectList) {
            // The real path is preferred; getPath is the fallback when the real path is empty.
            String remotepath = localMedia.getRealPath();
            if (TextUtil.isEmpty(remotepath)) {
                remotepath = localMedia.getPath();
            }
            String fileName = localMedia.getFileName();
            if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {//视频
                // A video without a file name takes the last "/" segment of getPath, e.g.
                // "/sdcard/DCIM/v.mp4" gives "v.mp4"; remotepath also switches to getPath.
                if (TextUtil.isEmpty(fileName)) {
                    remotepath = localMedia.getPath();
                    String[] split = remotepath.split("/");
                    fileName = split[split.length - 1];
                }
                //大视频文件
                mOssService.multipartUpload(fileName, remotepath, 14);
            } else {//图片
                if (localMedia.isCompressed() && !localMedia.isOriginal()) {//压缩后并且未修改原图，则上传压缩后的
                    remotepath = localMedia.getCompressPath();
                }
                mOssService.uploadFile(mContext, fileName, remotepath, 13);
            }
        }
    }

    /**
     * 初始化选择图片对话框
     */
    private void initPictureSelectDialog() {
        // The builder is made once; every tap on the add cell calls build().start() on it. The
        // album button sets isCamera to false and the record button sets it to true.
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        mDialogPicture.setPictureText("拍摄");
        mDialogPicture.setPictureonClickLicener(new View.OnClickListener() {//相册
            @Override
            public void onClick(View v) {
                isCamera = false;
                toPictureSelect();

            }
        }).setTakingOnclickLicener(new View.OnClickListener() {//录制
            @Override
            public void onClick(View v) {
                isCamera = true;
                toPictureSelect();
            }
        });
    }

    //回显数据
    @Override
    public void loadData() {
        // Extras can prefill the location and, with an image, the text and one media item.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String clock_nativeImgPath = bundle.getString("clock_nativeImgPath");
            String clock_text = bundle.getString("clock_text");
            LocalMedia localMedia = bundle.getParcelable("LocalMedia");
            String location_name = bundle.getString("location_name");
            // getDouble gives 0.0 for a missing key, and a location object is created whenever any
            // extras exist, even with no location keys.
            double lat = bundle.getDouble("lat");
            double lon = bundle.getDouble("lon");
            mMapNearbyInfo = new MapNearbyInfo();
            mMapNearbyInfo.setLatitude(lat);
            mMapNearbyInfo.setLongitude(lon);
            mMapNearbyInfo.setName(location_name);
            publishLocationText.setText(mMapNearbyInfo.getName());
            // The text and media are prefilled only when the image path, the text and the
            // LocalMedia are all present.
            if (!TextUtils.isEmpty(clock_nativeImgPath) && !TextUtil.isEmpty(clock_text) && localMedia != null) {
                publishEdit.setText(clock_text);
                List<LocalMedia> list = new ArrayList<>();
                // Clearing the flag makes upLoadFile send the real path or the plain path instead
                // of a compress path.
                localMedia.setCompressed(false);
                list.add(localMedia);
                mGridIamgeAdapter.setList(list);
                mGridIamgeAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is keyed on resultCode, so each child screen must return its matching
        // INTENT_TYPE_* value as the result code.
        switch (resultCode) {
            case INTENT_TYPE_LOCATION:
                MapNearbyInfo mapNearbyInfo = (MapNearbyInfo) data.getSerializableExtra("MapNearbyInfo");
                mMapNearbyInfo = mapNearbyInfo;
                if (mMapNearbyInfo != null) {
                    publishLocationText.setText(mMapNearbyInfo.getName());
                }
                break;
            case INTENT_TYPE_LIMITS:
                // Defaults to 1; any value other than 1 shows the second label.
                mSelectLimits = data.getIntExtra("mSelectLimits", 1);
                if (mSelectLimits == 1) {
                    publishLimitsText.setText("所有人可见");
                } else {
                    publishLimitsText.setText("自己可见");
                }
                break;
            case INTENT_TYPE_GAMBIT:
                GambitListBean.ListBean listBean = (GambitListBean.ListBean) data.getSerializableExtra("mSelectGambit");
                // A null selection restores the default topic label and clears the id.
                if (listBean != null) {
                    publishGambitRightText.setVisibility(View.GONE);
                    publishGambitLeftNameText.setText(listBean.getName());
                    // The numeric id is turned into a string by concatenating it with an empty
                    // string.
                    GambitId = listBean.getId() + "";
                } else {
                    publishGambitRightText.setVisibility(View.VISIBLE);
                    publishGambitLeftNameText.setText("参与话题");
                    GambitId = "";
                }
                break;

        }

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void showErrorView(String msg) {

    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Each tap on the grid's add cell shows a fresh dialog from the shared builder.
            mDialogPicture.build().start();
        }
    };


    /**
     * 打开相册或者拍摄
     */
    private void toPictureSelect() {
        PictureSelectorUIStyle uiStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureWindowAnimationStyle animationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
        // The gallery branch allows all media types in multi-select, with compression on, and
        // passes the current list as the starting selection. MyResultCallback then replaces the
        // adapter's list with whatever comes back.
        if (!isCamera) {
            PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofAll())//全部
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureUIStyle(uiStyle)
                    .setPictureWindowAnimationStyle(animationStyle)
                    .isWeChatStyle(true)//是否使用微信风格
                    .isUseCustomCamera(false)//使用系统拍摄
                    .isWithVideoImage(false)//图片和视频不能同时选择
                    .isMaxSelectEnabledMask(true)//达到最大数量后是否添加蒙层
                    .maxSelectNum(mPhotoCount)
                    .minSelectNum(1)
                    .maxVideoSelectNum(mVideo)
                    .imageSpanCount(4)
                    .isReturnEmpty(false)
                    .setRequestedOrientation(-1)
                    .isOriginalImageControl(true)
                    .selectionMode(PictureConfig.MULTIPLE)//多选
                    .isSingleDirectReturn(false)//单选模式下是否选中立即返回
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false)//是否可预览音频
                    .isCamera(true)
                    .isZoomAnim(true)
                    .isEnableCrop(false)
                    .isCompress(true)//是否压缩
                    .compressQuality(100)
                    .synOrAsy(true)//同步true或异步false 压缩
                    .isGif(false)
                    .showCropFrame(false)//是否显示裁剪框
                    .showCropGrid(false)//是否显示裁剪网格
                    .isOpenClickSound(false)
                    .selectionData(mGridIamgeAdapter.getData())//已选择的图片
                    .recordVideoSecond(20)
                    .cutOutQuality(90)
                    .minimumCompressSize(2048)
                    .forResult(new MyResultCallback(mGridIamgeAdapter));
        } else {
            // The camera branch records a single video of up to 20 seconds; its result also goes
            // to MyResultCallback.
            PictureSelector.create(mContext)
                    .openCamera(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureWindowAnimationStyle(animationStyle)
                    .maxSelectNum(mPhotoCount)
                    .isUseCustomCamera(false)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false)
                    .isCamera(false)
                    .isEnableCrop(false)
                    .isCompress(true)
                    .compressQuality(60)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .isOpenClickSound(false)
                    .selectionData(mGridIamgeAdapter.getData())
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .recordVideoSecond(20)
                    .forResult(new MyResultCallback(mGridIamgeAdapter));
        }

    }


    //自定义回掉
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private String TAG = MyResultCallback.class.getName();
        /**
         * The adapter is held only through a weak reference. The activity is reached through
         * ActivityCollector for the loading dialog, and the title button through the static
         * setTitleClickble.
         */
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        /**
         * Logs each item. If any item is a video, the grid limit becomes 1 and the list is set,
         * after compression when the file is large. Otherwise the limit becomes 9 and the whole
         * result becomes the list.
         */
        @Override
        public void onResult(List<LocalMedia> result) {
            boolean isContaionVideo = false;
            for (LocalMedia media : result) {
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
                if (PictureMimeType.isHasVideo(media.getMimeType())) {//视频
                    String videoPath = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
                    File file = new File(videoPath);
                    long fileSize = FileUtil.getFileSize(file);
                    //压缩视频
                    if ((fileSize / 1024 / 1024) > 50) {
                        VideoComPressUtils videoComPressUtils = new VideoComPressUtils();
                        // Compression reports back through this callback. The activity, when it
                        // still exists, shows and hides the loading dialog.
                        videoComPressUtils.compressPSync(videoPath, new VideoComPressUtils.ComPressionCallBack() {
                            @Override
                            public void comPressionStart() {
                                PublishActivity activity = (PublishActivity) ActivityCollector.getActivity(PublishActivity.class);
                                if (activity != null) {
                                    activity.showLoadingDialog();
                                }
                            }

                            @Override
                            public void compressionSuccess(String path) {
                                PublishActivity activity = (PublishActivity) ActivityCollector.getActivity(PublishActivity.class);
                                if (activity != null) {
                                    activity.dismissLoadingDialog();
                                }
                                // The adapter may be gone by the time compression finishes, so the
                                // update is skipped.
                                if (mAdapterWeakReference == null || mAdapterWeakReference.get() == null) {
                                    return;
                                }
                                mAdapterWeakReference.get().setSelectMax(1);
                                if (mAdapterWeakReference.get() != null && result.size() > 0) {
                                    // Only the first result item takes the compressed path, as
                                    // both its path and its real path.
                                    result.get(0).setPath(path);
                                    result.get(0).setRealPath(path);
                                    setTitleClickble(result.size());
                                    mAdapterWeakReference.get().setSelectMax(1);
                                    mAdapterWeakReference.get().setList(result);
                                    mAdapterWeakReference.get().notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void compressionFaild(String message) {
                                PublishActivity activity = (PublishActivity) ActivityCollector.getActivity(PublishActivity.class);
                                if (activity != null) {
                                    activity.dismissLoadingDialog();
                                }
                                // After a failure the dialog is dismissed, the compression is
                                // cancelled, and the grid is left unchanged.
                                VideoComPressUtils.getInstance().cancelVideoPressed();
                            }
                        });
                    } else {
                        // A video of 50 or less after the division is shown at once, uncompressed.
                        setTitleClickble(result.size());
                        mAdapterWeakReference.get().setSelectMax(1);
                        mAdapterWeakReference.get().setList(result);
                        mAdapterWeakReference.get().notifyDataSetChanged();
                    }
                    // Marks that a video was seen, so the block below does not reset the limit to
                    // 9 or set the list a second time.
                    isContaionVideo = true;
                }
            }
            // The image-only result replaces the list and allows up to 9 items.
            if (mAdapterWeakReference.get() != null && !isContaionVideo) {
                setTitleClickble(result.size());
                mAdapterWeakReference.get().setSelectMax(9);
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }


    @OnClick({R.id.publish_location_cl, R.id.publish_gambit_layout, R.id.publish_limits_cl})
    public void onClick(View view) {
        // Drops taps that come too quickly after the last one.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.publish_location_cl://选择定位
                // Opens the location screen only when the permission check passes;
                // onRequestPermissionsResult also calls jumpToLocation for PERMISS_CONTACT grants.
                if (PermissionUtils.getLocationPermisstion(mContext)) {
                    jumpToLocation();
                }
                break;
            case R.id.publish_gambit_layout://话题
                IntentUtils.startActivityForResult(mContext, GambitSelectListActivity.class, null, INTENT_TYPE_GAMBIT);
                break;
            case R.id.publish_limits_cl://可见范围
                IntentUtils.startActivityForResult(mContext, SelectLimitsActivity.class, null, INTENT_TYPE_LIMITS);
                break;
        }
    }

    private void jumpToLocation() {
        // The bundle stays null when no location is chosen yet; otherwise it carries the current
        // name and coordinates to the location screen.
        Bundle bundle = null;
        if (mMapNearbyInfo != null) {
            bundle = new Bundle();
            bundle.putString("selectAddressName", mMapNearbyInfo.getName());
            bundle.putDouble("selectAddresslat", mMapNearbyInfo.getLatitude());
            bundle.putDouble("selectAddresslng", mMapNearbyInfo.getLongitude());
        }
        IntentUtils.startActivityForResult(mContext, DynamicLocationActivity.class, bundle, INTENT_TYPE_LOCATION);
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This is the request made by clearCache. Each granted entry deletes the image cache, and
        // each denied entry shows a toast.
        if (requestCode == PictureConfig.APPLY_STORAGE_PERMISSIONS_CODE) {
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                } else {
                    IToast.show(getString(R.string.picture_jurisdiction));
                }
            }
        }
        // jumpToLocation runs once for each granted entry in grantResults, and each denied entry
        // shows a toast.
        if (requestCode == PermissionUtils.PERMISS_CONTACT) {
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_GRANTED) {
                    jumpToLocation();
                } else {
                    IToast.show("请打开定位权限");
                }
            }
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // With write permission the whole picture cache is deleted now; without it, permission is
        // requested and the image cache is cleared in onRequestPermissionsResult.
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(mContext);
        } else {
            PermissionChecker.requestPermissions(PublishActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PictureConfig.APPLY_STORAGE_PERMISSIONS_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved only when non-empty; initViews restores it from "selectorList".
        if (mGridIamgeAdapter != null && mGridIamgeAdapter.getData() != null && mGridIamgeAdapter.getData().size() > 0) {
            outState.putParcelableArrayList("selectorList", (ArrayList<? extends Parcelable>) mGridIamgeAdapter.getData());
        }
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BroadcastAction.ACTION_DELETE_PREVIEW_POSITION.equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getInt gives 0 when the key is missing, so the first item would be deleted
                    // then.
                    int position = extras.getInt(PictureConfig.EXTRA_PREVIEW_DELETE_POSITION);
                    ToastUtils.s(mContext, "delete image index:" + position);
                    // Removes the item deleted in the external previewer from the grid as well.
                    mGridIamgeAdapter.delete(position);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            // Matches the registration made in initViews.
            BroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver,
                    BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
        }
        // Nulling the static views makes setTitleClickble a no-op after this screen is destroyed.
        if (ivLeftTitle != null) {
            ivLeftTitle = null;
        }
        if (leftMenu != null) {
            leftMenu = null;
        }
        super.onDestroy();
    }


    @Override
    public void publishDynamicSuccess() {
        // Both refresh events are posted before finish.
        EventBus.getDefault().post(new EventCircelRefreshBean(true));
        EventBus.getDefault().post(new EventCircelReleaseRefreshBean(true, null));
        finish();
    }

    @Override
    public void uploadSucces(String unbanVal) {
        // Applies the same counting and comma joining as onUploadSuccess: when the count reaches
        // 0, the joined paths are posted on the UI thread.
        mUploadFileCount--;
        mFilePathBuffer.append(mFilePathBuffer.length() > 0 ? "," + unbanVal : unbanVal);
        if (mUploadFileCount == 0) {
            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publishDynamic(mFilePathBuffer.toString());
                }
            });

        }
    }


}
