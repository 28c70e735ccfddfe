/*
 * Links the feedback screen's callbacks to presenter calls for the help list, file upload and
 * feedback submission. pictureSucces receives a string that the activity appends to the
 * comma-joined images value.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.HelpListBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface HelpFeedBackContract {

    interface View extends BaseView {

        void getHelpListSucces(List<HelpListBean> hlist);

        void pictureSucces(String filePath);

        void sendFeedBackSucces(String massage);
    }

    interface presenter extends BasePresenter<View> {

        void getHelpList(HashMap<String, Object> parammap);

        void uploadFile(RequestBody requestFile, MultipartBody.Part body);

        void sendFeedback(HashMap<String,Object> parammap);
    }
}
