/*
 * Fetches share-image data from the server, then loads that image as a Bitmap for the view.
 * getBigPicture posts the caller's map to "/circle/share". On a response code of "0" it stores the
 * returned image path in mImagPath and passes the data to the view. getImgBitMap then hands
 * mImagPath to Glide and delivers the decoded Bitmap, or an error message, to the view. The order
 * of calls matters: mImagPath stays null until getBigPicture has succeeded at least once. Each
 * asynchronous callback checks view for null again, because the view can be gone by the time the
 * result arrives.
 */
package com.example.chemai.ui.main.dynamic.sharepic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.ShareBigPictrueBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class SharePicturePresenter extends AbstractPresenter<SharePictureContract.View> implements SharePictureContract.presenter {


    /**
     * Written only by a successful getBigPicture response and read by getImgBitMap. A later
     * success replaces it, so the bitmap always comes from the most recent share data.
     */
    private String mImagPath;


    @Override
    public void getBigPicture(HashMap<String, Object> paramMap) {
        if (view == null) return;
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/share", paramMap, new HttpCallBack<BaseBean<ShareBigPictrueBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                // A network failure only closes the dialog, and the view gets no error message.
                if (view != null) view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<ShareBigPictrueBean> baseBean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // The code is compared as the string "0". Any other code shows the server's
                // message and leaves mImagPath unchanged.
                if (baseBean.getCode().equals("0")) {
                    mImagPath = baseBean.getData().getImg();
                    view.getPictureSucces(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void getImgBitMap(Context mContext) {
        if (view == null) return;
        view.showLoadingDialog();
        // The view's loading dialog is dismissed when the bitmap is ready or the load fails.
        Glide.with(mContext)
                .asBitmap()
                .load(mImagPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (view == null) return;
                        view.dismissLoadingDialog();
                        view.getBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (view == null) return;
                        view.dismissLoadingDialog();
                        // A failed load closes the dialog and shows a fixed error text instead of
                        // calling getBitmap.
                        view.showErrorMsg("图片加载失败");
                    }
                });
    }
}
