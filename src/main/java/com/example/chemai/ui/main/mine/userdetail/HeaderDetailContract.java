/*
 * Defines both sides of the image-change screen. The view side holds the callbacks the presenter
 * invokes after an upload or a server update. The presenter side holds the operations the activity
 * calls with parameter maps.
 */
package com.example.chemai.ui.main.mine.userdetail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface HeaderDetailContract {
    interface View extends BaseView {
        void uploadSucces(String mUrl);

        void updateUserInfoSucces(String msg);

        void changeCarPhotoSuccess();

        void changeGroupHeaderSucces();
    }

    interface presenter extends BasePresenter<View> {
        void uploadFile(RequestBody description, MultipartBody.Part filePart);

        void getIndustryDetial(HashMap<String, Object> params);

        /**
         * Returns the base map the activity fills before calling updataUserInfo; the activity
         * passes 1 and adds head_url.
         */
        HashMap<String, Object> getUserInfoParams(int group);

        void updataUserInfo(HashMap<String, Object> params);

        void changeCarPhoto(HashMap<String, Object> params);

        void changeGroupHeader(HashMap<String, Object> params);
    }
}
