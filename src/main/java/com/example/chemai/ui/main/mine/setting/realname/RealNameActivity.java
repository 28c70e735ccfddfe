/*
 * Collects photos of both sides of an ID card, then uploads them and has them read in a fixed
 * order. Tapping either image records the side in mPickFace and opens the gallery-or-camera
 * dialog. TakePhoto reports the photo to takeSuccess, which stores its path and shows a preview.
 * submit requires both paths and uploads the front. uploadCardSucces uploads the back after the
 * first URL and starts OCR after the second. authencationOCRSucces passes the OCR result and both
 * URLs, plus any type extra, to RealNameEditActivity and finishes. The owner and company callbacks
 * of the shared view interface do nothing here.
 */
package com.example.chemai.ui.main.mine.setting.realname;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.PathConstants;
import com.example.chemai.data.entity.DealWnerPersonDetailBean;
import com.example.chemai.data.entity.OCRAuthencationBean;
import com.example.chemai.data.entity.WnerCompanyDetailBean;
import com.example.chemai.data.entity.WnerPersonDetailBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.PictureSelectDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Real-name authentication, step one: photos of both sides of the ID card are uploaded and read by
 * OCR; RealNameEditActivity shows what was read and submits it.
 */
public class RealNameActivity extends BaseMvpActivity<RealNameContract.presenter> implements RealNameContract.View,
        TakePhoto.TakeResultListener, InvokeListener {
    /** "type" extra of a real-name flow that goes on to the owner authentication. */
    public static final String REALNAME_TYPE = "realname";

    private ImageView mFaceImg;
    private ImageView mBackImg;
    /**
     * Local paths of the chosen photos; both must be set before submit uploads anything.
     */
    private String mFacePath;
    private String mBackPath;
    /**
     * Server URLs of the uploaded photos; a null front URL is how uploadCardSucces knows that the
     * next URL belongs to the front.
     */
    private String mFaceUrl;
    private String mBackUrl;
    /** True while the photo being taken is the card's front. */
    private boolean mPickFace;
    private TakePhoto mTakePhoto;
    private PictureSelectDialog.Builder mPictureDialog;
    /**
     * The TakePhoto call held back while a permission request is pending, so that
     * onRequestPermissionsResult can act on it.
     */
    private InvokeParam mInvokeParam;

    @Override
    public void initPresenter() {
        mPresenter = new RealNamePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_name_layout);
        setTitle("实名认证", true);
        // Binding through the invocation handler sends TakePhoto calls through invoke below, which
        // checks permissions before the camera or gallery opens.
        mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        mFaceImg = findViewById(R.id.real_name_face_img);
        mBackImg = findViewById(R.id.real_name_back_img);
        mPictureDialog = new PictureSelectDialog.Builder(mContext)
                .setPictureonClickLicener(v -> mTakePhoto.onPickFromGallery())
                .setTakingOnclickLicener(v -> mTakePhoto.onPickFromCapture(Uri.fromFile(
                        new File(PathConstants.IMAGE_BASE_DIR, "idcard_" + System.currentTimeMillis() + ".jpg"))));
        mFaceImg.setOnClickListener(v -> pick(true));
        mBackImg.setOnClickListener(v -> pick(false));
        findViewById(R.id.real_name_submit_btn).setOnClickListener(v -> submit());
    }

    @Override
    public void loadData() {
    }

    private void pick(boolean face) {
        mPickFace = face;
        mPictureDialog.build().start();
    }

    private void submit() {
        if (TextUtil.isEmpty(mFacePath)) {
            IToast.show("请上传身份证人像面");
        } else if (TextUtil.isEmpty(mBackPath)) {
            IToast.show("请上传身份证国徽面");
        } else {
            // Clearing both URLs restarts the chain from the front. Otherwise, a submit after a
            // failed upload would take the first new URL for the back's.
            mFaceUrl = null;
            mBackUrl = null;
            upload(mFacePath);
        }
    }

    private void upload(String path) {
        File file = new File(path);
        // Sends the account uuid as a plain-text part alongside the image part named file.
        RequestBody data = RequestBody.create(BaseApplication.getInstance().getmAccountInfo().getUuid(), MediaType.parse("text/plain"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.parse("image/*")));
        mPresenter.uploadCard(data, part);
    }

    @Override
    public void uploadCardSucces(String url) {
        // In the upload chain the first URL is the front's, so the back is uploaded next, and the
        // second URL completes the pair and starts OCR. For example: submit, upload the front,
        // store URL u1 as the front, upload the back, store URL u2 as the back, then run OCR with
        // u1 and u2.
        if (mFaceUrl == null) {
            mFaceUrl = url;
            upload(mBackPath);
            return;
        }
        mBackUrl = url;
        HashMap<String, Object> map = mPresenter.getParams();
        map.put("uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
        map.put("id_card_face", mFaceUrl);
        map.put("id_card_back", mBackUrl);
        mPresenter.authencationOCR(map);
    }

    @Override
    public void authencationOCRSucces(OCRAuthencationBean ocrAuthencationBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OCRAuthencationBean", ocrAuthencationBean);
        bundle.putString("uploadPortraitPath", mFaceUrl);
        bundle.putString("uploadNationalPath", mBackUrl);
        // The caller's type extra, such as REALNAME_TYPE, is forwarded only when present.
        String type = getIntent().getStringExtra("type");
        if (!TextUtil.isEmpty(type)) {
            bundle.putString("type", type);
        }
        IntentUtils.startActivity(mContext, RealNameEditActivity.class, bundle);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto needs the activity result to finish the capture or pick; it then calls
        // takeSuccess, takeFail or takeCancel.
        mTakePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        // The compressed file is used when there is one; otherwise the original file is used.
        String path = TextUtil.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath();
        // mPickFace was set by the tap that opened the dialog, so the photo goes to that side.
        if (mPickFace) {
            mFacePath = path;
            mFaceImg.setImageURI(Uri.fromFile(new File(path)));
        } else {
            mBackPath = path;
            mBackImg.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        IToast.show("选择失败");
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means permission is being requested; the call is kept so it can go ahead once the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            mInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets TakePhoto act on the user's answer for the stored call.
        PermissionManager.handlePermissionsResult(this, type, mInvokeParam, this);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Upload and OCR errors appear as toasts; the chain stops there until the next submit.
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void authenticationSecces(String msg) {
    }

    @Override
    public void authenticationWnerSecces(String msg, WnerPersonDetailBean wnerPersonDetailBean) {
    }

    @Override
    public void authenticationCompanySecces(String msg, WnerCompanyDetailBean wnerCompanyDetailBean) {
    }

    @Override
    public void submitPersonWnerSucces(DealWnerPersonDetailBean dealWnerPersonDetailBean) {
    }

    @Override
    public void jumpSubmitWnerData(int wnerStatus, int authenticationStatus) {
    }

    @Override
    public void authencationWnerIsSelfSucces(DealWnerPersonDetailBean dealWnerPersonDetailBean) {
    }
}
