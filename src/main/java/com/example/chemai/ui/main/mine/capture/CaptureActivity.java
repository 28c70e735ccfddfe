/*
 * Takes one picture through a dialog that offers the gallery or the camera. The picked media comes
 * back in onActivityResult, which handles only request code 188 with RESULT_OK. decode turns the
 * first media's file into QR text, or null if none is read. openContent parses that text as a URI.
 * It then either stores the group id and returns to MainActivity, opens the user's profile page,
 * or shows the raw text in a toast.
 */
package com.example.chemai.ui.main.mine.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.OpenPictureSelectUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.PictureSelectDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scan: reads the QR code in a photo taken or picked. A code whose link carries "groupid" joins that
 * group (the same way as a group link opened in the app); one carrying "uuid" opens that user.
 */
public class CaptureActivity extends BaseMvpActivity {
    /**
     * The longest side allowed for the decoded bitmap, which also limits the size of the pixel
     * array that decode allocates.
     */
    private static final int MAX_SIDE = 1600;
    private PictureSelectDialog.Builder mPictureDialog;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture_layout);
        setTitle("扫一扫", true);
        mPictureDialog = new PictureSelectDialog.Builder(mContext)
                .setPictureonClickLicener(v -> OpenPictureSelectUtils.starPickFromGallery(mContext, 1, 1, 1))
                .setTakingOnclickLicener(v -> OpenPictureSelectUtils.startCamera(mContext));
        findViewById(R.id.capture_scan_btn).setOnClickListener(v -> mPictureDialog.build().start());
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 188 || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list == null || list.isEmpty()) {
            return;
        }
        LocalMedia media = list.get(0);
        // The compressed copy is used when the picker made one.
        String text = decode(media.isCompressed() ? media.getCompressPath() : media.getPath());
        if (text == null) {
            IToast.show("未识别到二维码");
        } else {
            openContent(text);
        }
    }

    /** The QR code's text in the picture at path (a file path or content URI), or null. */
    private String decode(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, so no pixel memory is used yet.
            options.inJustDecodeBounds = true;
            try (InputStream in = open(path)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits. For 4000x3000, 4000/1 and
            // 4000/2 exceed 1600 but 4000/4 = 1000 does not, so the image decodes at about
            // 1000x750. If the size could not be read, outWidth and outHeight are -1 and the
            // sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = open(path)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // ZXing works on luminance, so the ARGB pixels are turned into grey levels and then
            // into black and white; TRY_HARDER favours accuracy over speed.
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new QRCodeReader().decode(image, hints).getText();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }

    private InputStream open(String path) throws IOException {
        // Pickers can return a content URI instead of a file path; content URIs are opened through
        // the content resolver.
        return path.startsWith("content:") ? getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path);
    }

    private void openContent(String text) {
        Uri uri = Uri.parse(text);
        // Opaque URIs, such as text with a scheme and a colon but no slashes, have no query, so
        // both ids are null and the text is shown as unrecognized.
        String groupId = uri.isHierarchical() ? uri.getQueryParameter("groupid") : null;
        String userId = uri.isHierarchical() ? uri.getQueryParameter("uuid") : null;
        // When both parameters are present, groupid wins.
        if (!TextUtil.isEmpty(groupId)) {
            // MainActivity joins the group stored here when it comes back to the front.
            SPUtils.put(mContext, SpConstants.WEB_INTENT_ADD_GROUP, groupId);
            startActivity(new Intent(mContext, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else if (!TextUtil.isEmpty(userId)) {
            Bundle bundle = new Bundle();
            bundle.putInt(FriendDetailActivity.PAGETYPE, FriendDetailActivity.FRIEND_CIRCEL);
            bundle.putString("circel_UserId", userId);
            bundle.putString("add_friend_type", "3");
            IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
            finish();
        } else {
            IToast.show("无法识别的二维码：" + text);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String msg) {
    }
}
