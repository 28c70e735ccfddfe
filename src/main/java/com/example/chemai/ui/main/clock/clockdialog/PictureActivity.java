/*
 * Full-screen image viewer built on ImageWatcher. onCreate takes the images and source views from
 * the shared PictureImageProvider when both are filled, or otherwise shows the single imgPath
 * extra. The activity itself serves as the watcher's Loader, fetching bitmaps through Glide, and
 * finishes when the watcher reports its exit. A long press opens a dialog whose save action loads
 * the pressed image again and stores it through ImageUtil.
 */
package com.example.chemai.ui.main.clock.clockdialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.R;
import com.example.chemai.base.BaseActivity;
import com.example.chemai.ui.main.clock.clockdialog.callback.PictureImageProvider;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity implements ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    /**
     * Built on the first long press and reused after that.
     */
    private PictureSelectDialog.Builder mDialogPicture;

    /**
     * Latest long-pressed image; the save listener reads it at click time, so the reused dialog
     * always saves the image pressed last.
     */
    private Uri mLongPressUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_layout);
        final ImageWatcher imageWatcher = findViewById(R.id.imageWatcher);
        final ImageView imageView = findViewById(R.id.imgview);
        imageWatcher.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(this)); // If you did't set transparent status bar
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);               // error image
        imageWatcher.setOnPictureLongPressListener(this);
        imageWatcher.setLoader(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is shown and the activity stays open.
        if (bundle != null) {
            String imgPath = bundle.getString("imgPath");
            List<Uri> uriLists = PictureImageProvider.getInstance().getmImgUrllist();
            SparseArray<ImageView> imageViews = PictureImageProvider.getInstance().getmImageViews();
            // Prefers the lists the caller put in the provider; both must be non-empty, and the
            // view at index 0 is passed as the clicked view.
            if (uriLists != null && uriLists.size() > 0 && imageViews != null && imageViews.size() > 0) {
                imageWatcher.show(imageViews.get(0), imageViews, uriLists);             // preview pictures
            } else {
                // Fallback: loads imgPath into this activity's own ImageView and wraps it in
                // one-element lists at index 0.
                GlideEngine.loadCornersImage(this, imageView, imgPath);
                List<Uri> mstringUri = new ArrayList<>();
                mstringUri.add(Uri.parse(imgPath));
                SparseArray<ImageView> imageViewlist = new SparseArray<>();
                imageViewlist.append(0, imageView);
                imageWatcher.show(imageView, imageViewlist, mstringUri);
            }
            imageWatcher.addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                @Override
                public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                    LogUtils.i("actionTag:" + actionTag);
                    if (actionTag == 4) {//ImageWatcher图片退出时关闭页面
                        finish();
                    }
                }

                @Override
                public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
                }
            });
        }
    }

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        // Glide decodes a bitmap from the URI string, and GlideSimpleTarget passes the result to
        // ImageWatcher's callback.
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(lc));
    }

    @Override
    public void onPictureLongPress(ImageView v, final Uri uri, int pos) {
        mLongPressUri = uri;
        if (mDialogPicture == null) {
            mDialogPicture = new PictureSelectDialog.Builder(this);
            mDialogPicture.setSaveOnclickLicener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the bitmap again instead of reading it from the view, and saves it
                    // once Glide delivers it.
                    Glide.with(PictureActivity.this)
                            .asBitmap()
                            .load(mLongPressUri)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    ImageUtil.saveImage(PictureActivity.this, resource);
                                }
                            });
                }
            });
        }

        mDialogPicture.build().start();
    }
}
