package com.example.chemai.ui.main.dynamic.publish;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Publishing a post: files are uploaded first (each URL through uploadSucces), then the post.
 */
public interface PublishContract {

    interface View extends BaseView {
        void publishDynamicSuccess();

        void uploadSucces(String url);
    }

    interface presenter extends BasePresenter<View> {
        void publishDynamic(HashMap<String, Object> map);

        void uploadFile(RequestBody user_id, MultipartBody.Part picFile);
    }
}
