/*
 * Runs the search-all request and hands its result to the view. searchAll shows a loading dialog,
 * then posts the parameter map as JSON to "/search/search". The callback dismisses the dialog and
 * passes either the failure message to showErrorMsg or the response's data to searchAllSuccess.
 */
package com.example.chemai.ui.main.addressbook.search;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.ui.main.addressbook.search.entity.SearchAllResponseBean;

import java.util.HashMap;

public class SearchAllPresenter extends AbstractPresenter<SearchAllContract.View> implements SearchAllContract.presenter {
    @Override
    public void searchAll(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/search/search", hashMap,
                new HttpCallBack<BaseBean<SearchAllResponseBean>>() {
                    @Override
                    public void onFailed(com.example.framwork2.net.Throwable throwable) {
                        // view may be null when the reply arrives; both callbacks then return at
                        // once and touch no UI, not even the loading dialog.
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        view.showErrorMsg(throwable.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean<SearchAllResponseBean> searchAllResponseBeanBaseBean) {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        view.searchAllSuccess(searchAllResponseBeanBaseBean.getData());
                    }
                });
    }
}
