/*
 * Bottom sheet for posting a check-in: it previews one picked image, takes a short text, and
 * either uploads the image through OssService or hands everything to PublishActivity when the text
 * is too long. onCreateView finds the views and builds the upload service, and onStart, which the
 * lifecycle runs after it, sizes the sheet and wires every click listener, so callers set the
 * media, location and PublishContract before show. The upload callbacks drive the loading dialog
 * and, on success, pass the uploaded image URL with the stored text to the PublishContract.
 * Tapping the image fills the shared PictureImageProvider and opens PictureActivity for a
 * full-screen view.
 */
package com.example.chemai.ui.main.clock.clockdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.service.OssService;
import com.example.chemai.ui.main.clock.clockdialog.callback.PictureImageProvider;
import com.example.chemai.ui.main.dynamic.publish.PublishActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.ClickProxy;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.LoadingPrograssDialog;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class BottomClockPublishDialog extends BottomSheetDialogFragment {

    private View mRootView;
    private TextView mPunlishText;
    private TextView mCancelText;
    private EditText mEditText;
    /**
     * Picked image; it is read only in onStart, so it must be set before the sheet is shown for
     * the preview to appear.
     */
    private LocalMedia mLocalMedia;
    /**
     * Behavior of the sheet container, kept so the cancel and convert handlers can hide the sheet
     * later.
     */
    private BottomSheetBehavior<FrameLayout> mBehavior;
    private ImageView mImg;
    private PublishContract mPublishcontract;
    private double mLat;
    private double mLon;
    private String mAddress;
    private FragmentManager mManager;
    private OssService mOssService;
    /**
     * Path used for both preview and upload: the compressed path when the media was compressed,
     * else the original path; it stays null when no media was set.
     */
    private String mMedia_path;
    /**
     * Trimmed text captured when publishing starts; the upload success callback reads it
     * afterwards, so it must still hold the text of the current publish.
     */
    private String mClockText;
    private LoadingPrograssDialog mLoadingDialog;


    public static BottomClockPublishDialog newInstance() {
        BottomClockPublishDialog fragment = new BottomClockPublishDialog();
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Drops any earlier attachment of this same instance before super.show adds it again under
        // the tag.
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
        mManager = manager;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        mLocalMedia = localMedia;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog exists, so getDialog is set here, and
        // BottomSheetDialogFragment's default dialog is a BottomSheetDialog, which the cast needs.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // 让弹窗底色透明化
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 获取 BottomSheetBehavior
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height and peek height are both two thirds of the screen, so the expanded sheet and
            // its peek position coincide.
            layoutParams.height = getPeekHeight(3);//设置弹窗的高度
            bottomSheet.setLayoutParams(layoutParams);
            mBehavior = BottomSheetBehavior.from(bottomSheet);
            mBehavior.setPeekHeight(getPeekHeight(3));
            // 初始为展开状态
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Listeners are set here rather than in onCreateView; a later onStart replaces them,
            // since each view keeps only one click listener.
            mCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the sheet through its behavior, which closes the bottom sheet dialog.
                    mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
            if (mLocalMedia != null) {
                if (mLocalMedia.isCompressed()) {
                    mMedia_path = mLocalMedia.getCompressPath();
                } else {
                    mMedia_path = mLocalMedia.getPath();
                }
                GlideEngine.loadCornersImage(BaseApplication.getContext(), mImg, mMedia_path);
                // Clears text left from an earlier showing of this instance, but only when media
                // is present.
                if (mEditText!=null){
                    mEditText.setText("");
                }
            }
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no media path there is nothing to preview, so the tap does nothing.
                    if (!TextUtil.isEmpty(mMedia_path)) {
                        Bundle bundle = new Bundle();
                        List<Uri> mstringUri = new ArrayList<>();
                        mstringUri.add(Uri.parse(mMedia_path));
                        // The provider is a shared singleton read by PictureActivity; clearing
                        // both lists first leaves exactly this one image and this ImageView at
                        // index 0.
                        PictureImageProvider.getInstance().getmImgUrllist().clear();
                        PictureImageProvider.getInstance().getmImageViews().clear();
                        PictureImageProvider.getInstance().getmImageViews().append(0, mImg);
                        PictureImageProvider.getInstance().getmImgUrllist().add(Uri.parse(mMedia_path));
                        // imgPath is what PictureActivity falls back to when the provider lists
                        // are empty.
                        bundle.putString("imgPath", mMedia_path);
                        IntentUtils.startActivity(getContext(), PictureActivity.class, bundle);
                    }
                }
            });
            mPunlishText.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Kept in a field because the upload success callback sends this text later.
                    mClockText = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(mClockText)) {
                        // Check-ins take at most 40 characters after trimming: 40 goes straight to
                        // upload, while 41 or more asks whether to convert into a regular post.
                        if (mClockText.length() > 40) {
                            DialogUtil.confirm(getContext(), "打卡只能发布不超过40个字的内容是否转换成发布动态？", "取消", "转换成动态", new ClickProxy(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Carries image path, text, picked media and location so
                                    // PublishActivity can open with them; the sheet is then
                                    // hidden.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("clock_nativeImgPath", mMedia_path);//打卡图片地址
                                    bundle.putString("clock_text", mClockText);
                                    bundle.putParcelable("LocalMedia", mLocalMedia);
                                    bundle.putString("location_name", mAddress);
                                    bundle.putDouble("lat", mLat);
                                    bundle.putDouble("lon", mLon);
                                    IntentUtils.startActivity(getContext(), PublishActivity.class, bundle);
                                    mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                }
                            }));
                        } else {
                            // Starts the image upload; start, success and failure arrive through
                            // the callbacks set in initAliCssService.
                            mOssService.uploadFile(getContext(), "", mMedia_path, 15);
                        }
                    } else {
                        IToast.show("请输入文字");
                    }
                }
            }));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views found here are read by onStart and the click handlers, which all run after
        // onCreateView.
        mRootView = inflater.inflate(R.layout.dialog_clock_publish_layout, container);
        mPunlishText = mRootView.findViewById(R.id.dialog_clock_publish_text);
        mCancelText = mRootView.findViewById(R.id.dialog_clock_publish_cancel_text);
        mEditText = mRootView.findViewById(R.id.dialog_clock_publish_edit);
        mImg = mRootView.findViewById(R.id.dialog_clock_publish_img);
        initData();
        return mRootView;
    }

    private void initData() {
        initAliCssService();//初始化OSS服务
    }

    /**
     * Receives the uploaded image URL and the check-in text once the upload succeeds.
     */
    public interface PublishContract {
        public void onPublished(String srcImg, String content);
    }

    public void setPublishContract(PublishContract publishcontract) {
        mPublishcontract = publishcontract;
    }

    /**
     * Location is only forwarded when the text is converted to a post; the direct upload path does
     * not read it.
     */
    public void setLocation(double lat, double lon, String address) {
        mLat = lat;
        mLon = lon;
        mAddress = address;
    }

    /**
     * 初始化阿里云oss服务
     */
    private void initAliCssService() {
        // The null check keeps one service per fragment instance, even when onCreateView runs
        // again.
        if (mOssService == null) {
            mOssService = new OssService(BaseApplication.getContext(), Constants.ALIYUN_CSS_ACCESSKEY, Constants.ALIYUN_CSS_SECRETKEY, Constants.ALIYUN_CSS_ENDPOINT, Constants.ALIYUN_CSS_BUCKETNAME);
            mOssService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onStartUpload() {
                    // The loading dialog opens when the upload starts; the failure callback closes
                    // it again.
                    showLoadingView("发布中...");
                }

                @Override
                public void onProgressCallback(double progress) {

                }

                @Override
                public void onUploadSuccess(String imageUrl) {
                    if (mPublishcontract != null) {
                        // Reads mClockText, the text captured when the publish button was tapped.
                        mPublishcontract.onPublished(imageUrl, mClockText);
                    }
                }

                @Override
                public void onUploadFiled() {
                    dismissLoadingView();
                    IToast.show("发布失败，请重试");
                }
            });
            mOssService.initOSSClient();
        }
    }

    protected int getPeekHeight(int dividerY) {
        int peekHeight = getResources().getDisplayMetrics().heightPixels;
        // Integer division: the screen height minus its third, so a 2000 px screen gives 2000 -
        // 666 = 1334 px.
        return peekHeight - peekHeight / dividerY;
    }

    //显示加载弹出框
    public void showLoadingView(String message) {
        // Built once, so the message only applies the first time; a later call with another text
        // still shows the first one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingPrograssDialog(getContext(), R.style.My_Dialog, TextUtil.isEmpty(message) ? "加载中..." : message);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.i("===========================关闭========================");
                }
            });
        }
        // getContext() has to be an Activity for this cast; nothing is shown while it is
        // finishing, and an already showing dialog is not shown twice.
        if (!((Activity) getContext()).isFinishing()) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    //隐藏加载弹出框
    public void dismissLoadingView() {
        LogUtils.i("ParentActivity:dismissLoadingDialog()");
        // Does nothing when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
