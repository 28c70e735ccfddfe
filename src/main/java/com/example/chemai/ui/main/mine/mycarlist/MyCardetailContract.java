/*
 * Pairs the car detail presenter's requests with the view's callbacks: each presenter method has a
 * matching View success callback. MyCarDetailPresenter calls that callback when the server answers
 * with code "0". Errors reach the view through BaseView, and the uploadFile callback receives the
 * stored file's URL.
 */
package com.example.chemai.ui.main.mine.mycarlist;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CarDetailDataBean;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface MyCardetailContract {
    interface View extends BaseView{
        void uploadSucces(String url);

        void changeCarPhotoSuccess();

        void updataCarLogoSucces();

        void getCarDetailDataSucces(CarDetailDataBean data);

        void deleteCarDetailSucces();
    }
    interface presenter extends BasePresenter<View>{
        void uploadFile(RequestBody requestBody, MultipartBody.Part body);

        void changeCarPhoto(HashMap<String, Object> params);

        void updataCarLogo(HashMap<String, Object> params);

        void getCarDetailData(HashMap<String, Object> params);

        void deleteCarDetail(HashMap<String, Object> params);
    }
}
