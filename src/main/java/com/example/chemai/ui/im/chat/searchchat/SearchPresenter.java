/*
 * Posts chat-search requests as JSON to one of two server paths and relays the outcome to the
 * view. Both methods follow the same order: show a loading dialog, post the params, dismiss the
 * dialog on every outcome, then pass the data list to searchChatRecordsSucces when the code is
 * "0", or pass the server or network message to showErrorMsg.
 */
package com.example.chemai.ui.im.chat.searchchat;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.SearchRecordsBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends AbstractPresenter<SearchContract.View> implements SearchContract.presenter{


    @Override
    public void searchPrivateChatRecords(HashMap<String, Object> param) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/search/user_chat", param, new HttpCallBack<BaseBean<List<SearchRecordsBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<SearchRecordsBean>> response) {
                view.dismissLoadingDialog();
                // Only the string code "0" counts as success; a response that arrives with any
                // other code is reported through showErrorMsg with the server's message.
                if(response.getCode().equals("0")){
                    view.searchChatRecordsSucces(response.getData());
                }else {
                    view.showErrorMsg(response.getMessage());
                }

            }
        });

    }

    @Override
    public void searchGroupChatRecords(HashMap<String, Object> param) {
        view.showLoadingDialog();
        // Same flow as the private search, against the group search path.
        AppNetManager.getInstance().handPostJson("/search/group_chat", param, new HttpCallBack<BaseBean<List<SearchRecordsBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<SearchRecordsBean>> response) {
                view.dismissLoadingDialog();
                if(response.getCode().equals("0")){
                    view.searchChatRecordsSucces(response.getData());
                }else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
