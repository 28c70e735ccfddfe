/*
 * Declares the two sides of the real-name and vehicle-owner verification screens: presenter
 * methods that take a request map or upload parts, and View callbacks that receive each reply. A
 * request method returns nothing, and its result reaches the screen only through the matching View
 * callback once the network reply arrives.
 */
package com.example.chemai.ui.main.mine.setting.realname;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.DealWnerPersonDetailBean;
import com.example.chemai.data.entity.OCRAuthencationBean;
import com.example.chemai.data.entity.WnerCompanyDetailBean;
import com.example.chemai.data.entity.WnerPersonDetailBean;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface RealNameContract {

    interface View extends BaseView {
        void authenticationSecces(String msg);

        void authenticationWnerSecces(String msg, WnerPersonDetailBean wnerPersonDetailBean);

        void authenticationCompanySecces(String msg, WnerCompanyDetailBean wnerCompanyDetailBean);

        void submitPersonWnerSucces(DealWnerPersonDetailBean dealWnerPersonDetailBean);
        void uploadCardSucces(String url);
        /**
         * RealNamePresenter passes either the account's is_auth and 0 after identity
         * authentication, or the returned type and status after an owner submission.
         */
        void jumpSubmitWnerData(int wnerStatus,int authenticationStatus);
        void authencationOCRSucces(OCRAuthencationBean ocrAuthencationBean);
        void authencationWnerIsSelfSucces(DealWnerPersonDetailBean dealWnerPersonDetailBean);
    }

    interface presenter extends BasePresenter<View> {
        void uploadCard(RequestBody data, MultipartBody.Part part);
        void authentication(HashMap<String,Object> map);//认证身份
        void authencationOCR(HashMap<String,Object> map);//身份证OCR识别
        //车主身份
        void authenticationWner(HashMap<String,Object> map);//认证
        void authenticationCompany(HashMap<String,Object> map);
        void submitPersonWner(HashMap<String,Object> map);//本人提交信息
        void submitCompanyWner(HashMap<String,Object> map);//企业主提交信息
        void authencationWnerIsSelf(HashMap<String,Object> map);//车辆是否本人
    }
}
