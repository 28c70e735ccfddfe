/*
 * Collects a feedback or report text, an optional phone number and up to five pictures, then
 * submits them through the presenter. Pictures come from a gallery picker, from the camera through
 * TakePhoto, or back from the picture detail screen. All of them are kept in mPictureList, which
 * ends in an empty-path placeholder that serves as the add tile while there are fewer than five
 * entries. On submit, each real picture is uploaded to object storage. Each success callback
 * decrements uploadCount and appends its URL, and the callback that brings the count to zero calls
 * sendFeedback with the comma-joined URLs. With no pictures, sendFeedback is called at once with
 * an empty images value.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.HelpListBean;
import com.example.chemai.data.entity.PictureBean;
import com.example.chemai.service.OssService;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.OpenPictureSelectUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideEngine;
import com.example.chemai.widget.PictureDetailActivity;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.adapter.FeedbackImageAdapter;
import com.example.chemai.widget.adapter.HelpListAdapter;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends BaseMvpActivity<HelpFeedBackContract.presenter>
        implements HelpFeedBackContract.View, FeedbackImageAdapter.ItemClick, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.feedback_problem_edit)
    EditText feedbackProblemEdit;
    @BindView(R.id.feedback_rc_view)
    RecyclerView feedbackRcView;
    @BindView(R.id.feedback_phone_edit)
    EditText feedbackPhoneEdit;
    @BindView(R.id.help_rc)
    RecyclerView helpRc;
    @BindView(R.id.feedback_hint_title_top)
    TextView feedbackHintTitleTop;
    @BindView(R.id.feedback_hint_title_qustion)
    TextView feedbackHintTitleQustion;

    private FeedbackImageAdapter mFeedBackAdapter;
    /**
     * Backing data for the picture grid. While it holds fewer than five entries, the last one has
     * an empty path and acts as the add tile.
     */
    private List<PictureBean> mPictureList;
    private PictureSelectDialog.Builder mDialogPicture;
    /**
     * Counts remaining picture slots rather than a fixed maximum. Each picked batch reduces it,
     * and it is recomputed as 5 minus the returned count when the detail screen hands the list
     * back.
     */
    private int PICTURE_LIMIT = 5;
    private HelpListAdapter mHelListAdapter;
    private String mEditProblem;
    private String mEditproblemPhone;
    /**
     * Read from the intent extra "type". A value of "2" or "3" puts the screen in report mode in
     * loadData, and the value is sent as complaint_type.
     */
    private String mFeedBackType;
    /**
     * Optional id from the intent extras, sent as "to_uuid" only when it is non-empty.
     */
    private String mTo_uuid;
    //aliyun
    private String mImagePath;//文件路径
    private OssService mOssService;
    /**
     * Number of uploads still pending for the current submission. The submit handler sets it, and
     * each upload success decrements it.
     */
    private int uploadCount = 0;
    /**
     * Collects uploaded URLs joined by commas across upload callbacks. It is emptied at the start
     * of each submission.
     */
    StringBuffer stringBuffer = new StringBuffer();

    private TakePhoto takePhoto;
    /**
     * The permission-pending call that invoke saves when the check returns WAIT.
     * onRequestPermissionsResult replays it.
     */
    private InvokeParam invokeParam;

    @Override
    public void showErrorView(String error) {

    }

    @Override
    public void initPresenter() {
        this.mPresenter = new HelpFeedBackPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_layout);
        // A separately inflated title bar view whose right text view serves as the submit button;
        // it is passed to setTitle further down.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView title = inflate.findViewById(R.id.right_title);
        title.setText("提交");
        title.setTextColor(getResources().getColor(R.color.color_D12233));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the counter and the URL buffer are reset on every tap, so an earlier round
                // that stopped midway leaves no stale count or URLs behind.
                uploadCount = 0;
                stringBuffer.setLength(0);
                mEditProblem = feedbackProblemEdit.getText().toString();
                if (TextUtil.isEmpty(mEditProblem)) {
                    IToast.show("请输入您要反馈的问题！");
                    return;
                }
                mEditproblemPhone = feedbackPhoneEdit.getText().toString();
                // loadData seeds the list with one placeholder, so a size of one means no
                // pictures. Only longer lists hold real pictures.
                if (mPictureList != null && mPictureList.size() > 1) {
                    int sizes = mPictureList.size();
                    // Counts real pictures by leaving out a trailing placeholder. For example, [a,
                    // b, placeholder] gives 2, and five real pictures with no placeholder give 5.
                    // The count is set before any upload starts because the callbacks decrement
                    // it.
                    if (TextUtil.isEmpty(mPictureList.get(sizes - 1).getPicturePath())) {
                        uploadCount = sizes - 1;
                    } else {
                        uploadCount = sizes;
                    }
                    for (int i = 0; i < mPictureList.size(); i++) {
                        if (!TextUtil.isEmpty(mPictureList.get(i).getPicturePath())) {
                            File mHeadImageFile = new File(mPictureList.get(i).getPicturePath());
                            // Starts one upload per real picture, using the file's name and path.
                            // Results arrive in onUploadSuccess or onUploadFiled.
                            mOssService.uploadFile(mContext, mHeadImageFile.getName(), mHeadImageFile.getPath(), 8);
                        }
                    }
                } else {
                    // With no pictures there is nothing to upload, so the request is built and
                    // sent right away with an empty images value.
                    HashMap<String, Object> parammap = new HashMap<>();
                    parammap.put("type", "2");
                    if (!TextUtil.isEmpty(mTo_uuid)) {
                        parammap.put("to_uuid", mTo_uuid);
                    }
                    parammap.put("uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    parammap.put("content", mEditProblem);
                    // An empty phone field is sent as an empty string.
                    String microblogData = TextUtil.isEmpty(mEditproblemPhone) ? "" : mEditproblemPhone;
                    parammap.put("phone", microblogData);
                    parammap.put("images", "");
                    parammap.put("complaint_type", mFeedBackType);
                    mPresenter.sendFeedback(parammap);
                }
            }
        });
        setTitle("感谢您的反馈", true, inflate);
        initAliCssService();
        initPictureDialog();
        initHelpListView();
    }

    private void initAliCssService() {
        // The client is built from the storage constants. The progress callback is registered
        // before initOSSClient is called.
        mOssService = new OssService(BaseApplication.getContext(), Constants.ALIYUN_CSS_ACCESSKEY,
                Constants.ALIYUN_CSS_SECRETKEY, Constants.ALIYUN_CSS_ENDPOINT, Constants.ALIYUN_CSS_BUCKETNAME);
        mOssService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onStartUpload() {
                showLoadingDialog();
            }

            @Override
            public void onUploadSuccess(String callback) {
                // Example: with uploadCount at 2, the first success leaves 1 and the buffer holds
                // "u1". The second leaves 0 and the buffer holds "u1,u2", and the request is sent.
                // URL order follows the order in which callbacks arrive, not list order.
                uploadCount--;
                stringBuffer.append((stringBuffer.length() > 0 ? "," : "") + callback);
                if (uploadCount == 0) {
                    HashMap<String, Object> parammap1 = new HashMap<>();
                    parammap1.put("type", "2");
                    if (!TextUtil.isEmpty(mTo_uuid)) {
                        parammap1.put("to_uuid", mTo_uuid);
                    }
                    parammap1.put("uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    parammap1.put("content", mEditProblem);
                    parammap1.put("phone", mEditproblemPhone);
                    parammap1.put("images", stringBuffer.toString());
                    parammap1.put("complaint_type", mFeedBackType);
                    mPresenter.sendFeedback(parammap1);
                }
            }

            @Override
            public void onUploadFiled() {
                // A failed upload never decrements uploadCount, so this round cannot reach zero
                // and sends nothing. The next tap on submit resets the counter and the buffer.
                dismissLoadingDialog();
                showErrorMsg("图片上传失败");
            }

            @Override
            public void onProgressCallback(double progress) {
            }
        });
        mOssService.initOSSClient();
    }

    private void initPictureDialog() {
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        mDialogPicture.setPictureonClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes PICTURE_LIMIT, so the picker is given the number of slots still free.
                OpenPictureSelectUtils.starPickFromGallery(mContext, PICTURE_LIMIT, 1, 2);
            }
        }).setTakingOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo file gets a unique name from the current time in milliseconds, inside
                // a temp folder on external storage. The parent folder is created first when it is
                // missing. This relies on takePhoto having been created by getTakePhoto.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
            }
        });
    }

    private void initHelpListView() {
        helpRc.setLayoutManager(new LinearLayoutManager(mContext));
        mHelListAdapter = new HelpListAdapter(mContext);
        helpRc.setAdapter(mHelListAdapter);
        mHelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the detail screen with the tapped HelpListBean passed as a Serializable
                // under "problemDetail".
                HelpListBean bean = mHelListAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("problemDetail", bean);
                IntentUtils.startActivity(mContext, ProblemDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Sets up the PictureSelector gallery for images, capped at PICTURE_LIMIT, with a 1:1 crop
     * ratio and compression quality 80. forResult(188) sends the selection to the 188 branch of
     * onActivityResult.
     */
    private void starPickFromGallery() {

        PictureSelectorUIStyle selectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();

        PictureWindowAnimationStyle selectorAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();

        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())//全部/image视频/video音频/audio
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(selectorUIStyle)
                .setPictureWindowAnimationStyle(selectorAnimationStyle)//动画
                .isWeChatStyle(true)//微信风格
                .isUseCustomCamera(false)//是否使用自定义相机
                .setLanguage(-1)//多语言(International)default:-1跟随系统)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(PICTURE_LIMIT)     // 最大图片选择数量
                .minSelectNum(1)//最小数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(true)
                .isOriginalImageControl(true)//原始图片功能外露
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .isSingleDirectReturn(true)
                .isPreviewImage(true)//预览
                .isCamera(false)//相机
                .isZoomAnim(true)//图片动画效果
                .isCompress(true)// 压缩图片
                .compressQuality(80)// 图片压缩后输出质量0-100
                .synOrAsy(false)// 同步false或异步true压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)//Gif
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)//圆形裁剪
                .showCropFrame(false)// 裁剪框
                .showCropGrid(false)
                .isOpenClickSound(false)//点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)
                .forResult(188);
    }



    /**
     * Creates TakePhoto only once, wrapped by TakePhotoInvocationHandler so its calls pass through
     * invoke for permission checks. Results come back to takeSuccess, takeFail and takeCancel. The
     * compress config is rebuilt and applied on every call.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto ==null){
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        // Compression limits: a maximum size of 2560000 and a maximum pixel dimension of 800.
        CompressConfig compressConfig=new CompressConfig.Builder()
                .setMaxSize(2560000)
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(compressConfig,false);

        return takePhoto;
    }

    @Override
    public void loadData() {
        // A fresh list seeded with a single placeholder, so the grid starts with only the add
        // tile.
        mPictureList = new ArrayList<>();
        PictureBean bean = new PictureBean();
        bean.setPicturePath("");
        mPictureList.add(bean);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFeedBackType = bundle.getString("type");
            mTo_uuid = bundle.getString("to_uuid");
        }
        feedbackRcView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mFeedBackAdapter = new FeedbackImageAdapter(mContext, this);
        feedbackRcView.setAdapter(mFeedBackAdapter);
        mFeedBackAdapter.setNewData(mPictureList);
        // Must run before setTakePhotoOptions below, which uses the takePhoto field directly.
        getTakePhoto();
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        takePhoto.setTakePhotoOptions(builder.create());


        // Types "2" and "3" turn the screen into a report form and hide the help list. Any other
        // type, including null, loads the help list instead.
        if (!TextUtil.isEmpty(mFeedBackType) && (mFeedBackType.equals("3") || mFeedBackType.equals("2"))) {
            setTitle("举报", true);
            feedbackProblemEdit.setHint("请简单描述一下举报原因");
            feedbackHintTitleTop.setText("请上传图片证据");
            feedbackHintTitleQustion.setVisibility(View.GONE);
            helpRc.setVisibility(View.GONE);
        } else {
            mPresenter.getHelpList(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("TAG_Test", "onActivityResult,requestCode:" + requestCode + " resultCode:" + resultCode);
        //相册返回list
        if (requestCode == 188) {
            // Gallery branch: the placeholder is dropped, the picked files are appended, and the
            // add tile is restored if there is room.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (TextUtil.isEmpty(mPictureList.get(mPictureList.size() - 1).getPicturePath())) {// 判断最后一个是否为空，如果是就删除
                mPictureList.remove(mPictureList.size() - 1);
            }
            // Example: starting from [placeholder], picking 3 leaves the limit at 5 - 3 = 2 and
            // the list as [a, b, c]. Ids restart at 0 for each batch.
            PICTURE_LIMIT = PICTURE_LIMIT - selectList.size();
            for (int i = 0; i < selectList.size(); i++) {

                LocalMedia media = selectList.get(i);
                String realPath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                PictureBean listbean = new PictureBean();
                listbean.setPicturePath(realPath);
                listbean.setId(i);
                mPictureList.add(listbean);

            }
            // The add tile is re-added only while there are fewer than five entries. With five
            // pictures the grid shows no add tile.
            if (mPictureList.size() < 5) {
                PictureBean Addbean = new PictureBean();
                Addbean.setPicturePath("");
                mPictureList.add(Addbean);
            }
            mFeedBackAdapter.setNewData(mPictureList);
            mFeedBackAdapter.notifyDataSetChanged();

        } else if (resultCode == 10001) {
            // This branch is chosen by resultCode 10001, not by request code. It carries the
            // edited list back from the detail screen, which received the list without its
            // placeholder.
            mPictureList = (List<PictureBean>) data.getSerializableExtra("pictureList");
            // Computed before any placeholder is re-added. For example, 3 returned pictures leave
            // 2 free slots.
            PICTURE_LIMIT = 5 - mPictureList.size();
            if (mPictureList.size() > 0&& mPictureList.size() < 5  &&
                            !TextUtil.isEmpty(mPictureList.get(mPictureList.size() - 1).getPicturePath())) {
                PictureBean Addbean = new PictureBean();
                Addbean.setPicturePath("");
                mPictureList.add(Addbean);
            } else if (mPictureList.size() == 0) {
                PictureBean Addbean = new PictureBean();
                Addbean.setPicturePath("");
                mPictureList.add(Addbean);
            }
            mFeedBackAdapter.setList(mPictureList);

        }else {
        //拍照回调结果
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    }


    @Override
    public void showErrorMsg(String massage) {
        IToast.show(massage);
    }

    @Override
    public void pictureClick(int position, String path) {
        Intent partnerIntent = new Intent();
        // Removes the placeholder from the shared list itself, so the detail screen receives only
        // real pictures. When the last entry is a real picture, nothing is removed.
        if (TextUtil.isEmpty(mPictureList.get(mPictureList.size() - 1).getPicturePath())) {// 判断最后一个是否为空，如果是就删除
            mPictureList.remove(mPictureList.size() - 1);
        }
        partnerIntent.putExtra("PicturDetail", (Serializable) mPictureList);
        partnerIntent.putExtra("PicturPosition", position);
        partnerIntent.setClass(mContext, PictureDetailActivity.class);
        // Started with request code 1001. Its result is recognised by resultCode 10001, and that
        // branch re-adds the placeholder.
        startActivityForResult(partnerIntent, 1001);
    }

    @Override
    public void addClick() {
        // The dialog's gallery and camera buttons were wired up in initPictureDialog.
        mDialogPicture.build().start();

    }

    @Override
    public void takeSuccess(TResult result) {
        LogUtils.i("TAG_Test", "takeSuccess");
        // Follows the same bookkeeping as the gallery branch: drop the placeholder, append the
        // images, lower the limit, and restore the add tile below five.
        ArrayList<TImage> images = result.getImages();
        if (TextUtil.isEmpty(mPictureList.get(mPictureList.size() - 1).getPicturePath())) {// 判断最后一个是否为空，如果是就删除
            mPictureList.remove(mPictureList.size() - 1);
        }
        PICTURE_LIMIT = PICTURE_LIMIT - images.size();
        for (int i = 0; i < images.size(); i++) {
            // Uses each image's compress path, which relies on the compression enabled in
            // getTakePhoto.
            String realPath = images.get(i).getCompressPath();
            PictureBean listbean = new PictureBean();
            listbean.setPicturePath(realPath);
            listbean.setId(i);
            mPictureList.add(listbean);
        }
        if (mPictureList.size() < 5) {
            PictureBean Addbean = new PictureBean();
            Addbean.setPicturePath("");
            mPictureList.add(Addbean);
        }
        mFeedBackAdapter.setList(mPictureList);
        mFeedBackAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        IToast.show("选择失败");
    }

    @Override
    public void takeCancel() {
        IToast.show("选择取消");
    }


    @Override// 检查权限
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is still outstanding. The parameter is kept so the call
        // can be resumed once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Replays the saved invokeParam according to the user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void getHelpListSucces(List<HelpListBean> hlist) {
        mHelListAdapter.setList(hlist);
    }


    /**
     * Shares uploadCount and stringBuffer with the upload callback. Adds "to_uuid" only when one
     * was passed in.
     */
    @Override
    public void pictureSucces(String url) {
        // Once the count reaches zero, the buffer holds every URL of the round, for example
        // "u1,u2".
        uploadCount--;
        stringBuffer.append((stringBuffer.length() > 0 ? "," : "") + url);
        if (uploadCount == 0) {
            HashMap<String, Object> parammap = new HashMap<>();
            parammap.put("type", "2");
            if (!TextUtil.isEmpty(mTo_uuid)) {
                parammap.put("to_uuid", mTo_uuid);
            }
            parammap.put("uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            parammap.put("content", mEditProblem);
            parammap.put("phone", mEditproblemPhone);
            parammap.put("images", stringBuffer.toString());
            parammap.put("complaint_type", mFeedBackType);
            mPresenter.sendFeedback(parammap);
        }
    }

    @Override
    public void sendFeedBackSucces(String massage) {
        IToast.show(massage);
        // Closes the screen after the success message is shown.
        mContext.finish();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }
}
