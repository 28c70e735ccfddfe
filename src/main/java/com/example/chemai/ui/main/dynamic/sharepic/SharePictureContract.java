/*
 * Declares the two sides of the share-picture screen: the View receives the share data and then a
 * decoded Bitmap, and the presenter requests each of them in turn.
 */
package com.example.chemai.ui.main.dynamic.sharepic;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.ShareBigPictrueBean;

import java.util.HashMap;

public interface SharePictureContract {

    interface View extends BaseView {

        void getPictureSucces(ShareBigPictrueBean pictrueBean);

        void getBitmap(Bitmap bitmap);
    }

    interface presenter extends BasePresenter<SharePictureContract.View> {

        void getBigPicture(HashMap<String, Object> paramMap);

        /**
         * Takes no image address, because the presenter loads the path it kept from the last
         * successful getBigPicture response.
         */
        void getImgBitMap(Context mContext);
    }
}
