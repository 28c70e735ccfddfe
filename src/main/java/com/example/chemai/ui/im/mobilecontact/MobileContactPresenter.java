/*
 * Posts JSON requests for the contact screen and reports the results back to its view. Each
 * request shows the loading dialog first, and both its failure and response callbacks dismiss it.
 * A response code of "0" counts as success and goes to the matching View method; any other code
 * sends the server message to showErrorMsg. A network failure does nothing beyond closing the
 * dialog.
 */
package com.example.chemai.ui.im.mobilecontact;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.db.PhoneBookDbBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;
import java.util.List;

public class MobileContactPresenter extends AbstractPresenter<MobileContactContract.View> implements MobileContactContract.presenter {

    @Override
    public void upLoadPhoneLink(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/address_book/upload", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean response) {
                view.dismissLoadingDialog();
                // Success is decided only by the code string "0"; the response body of the upload
                // is not read.
                if (response.getCode().equals("0")) {
                    view.upLoadPhoneLinkSucces();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getPhoneBook(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/address_book/get_address_book", params, new HttpCallBack<BaseBean<List<PhoneBookDbBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<PhoneBookDbBean>> response) {
                view.dismissLoadingDialog();
                // On code "0" the data list goes to the view exactly as received from the
                // response.
                if (response.getCode().equals("0")) {
                    view.getPhoneBookSucces(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
