/*
 * Keeps the post search history on the device and sends searches and post actions to the server.
 * The history methods read and write SPUtils synchronously, and each one reports the resulting
 * list through nativeSearchRecord. searchDynamic and the four post actions send a JSON map through
 * AppNetManager and treat code "0" as success. They show a loading dialog before the request and
 * hide it in both callbacks. The view is checked before each request and again in each callback,
 * because it can be detached while a request is running.
 */
package com.example.chemai.ui.main.dynamic.search;

import com.alibaba.fastjson.JSON;
import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The history is kept per account in SPUtils as a JSON list, newest first, at most 10 entries.
 */
public class SearchDynamicPresenter extends AbstractPresenter<SearchDynamicContract.View> implements SearchDynamicContract.presenter {
    private static final String RECORD_KEY = "SEARCH_DYNAMIC_RECORD";
    private static final int RECORD_MAX = 10;

    /**
     * Adds the account uuid to the key so that accounts on one device keep separate histories; for
     * example, uuid 42 gives SEARCH_DYNAMIC_RECORD42.
     */
    private String recordKey() {
        return RECORD_KEY + BaseApplication.getInstance().getmAccountInfo().getUuid();
    }

    /**
     * Returns a new mutable list each time; a missing or empty stored string gives an empty list.
     */
    private ArrayList<String> readRecords() {
        String json = (String) SPUtils.get(BaseApplication.getContext(), recordKey(), "");
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtil.isEmpty(json)) {
            list.addAll(JSON.parseArray(json, String.class));
        }
        return list;
    }

    @Override
    public void readerNativeRecord() {
        if (view != null) view.nativeSearchRecord(readRecords());
    }

    @Override
    public void saveSearchRecord(String text) {
        if (TextUtil.isEmpty(text)) return;
        ArrayList<String> list = readRecords();
        // Removing an equal entry first moves a repeated search to the top instead of listing it
        // twice; for example, [a, b, c] plus b gives [b, a, c].
        list.remove(text);
        list.add(0, text);
        while (list.size() > RECORD_MAX) list.remove(list.size() - 1);
        SPUtils.put(BaseApplication.getContext(), recordKey(), JSON.toJSONString(list));
        if (view != null) view.nativeSearchRecord(list);
    }

    @Override
    public void clearNativeSearchRecord() {
        // Removes the key instead of storing an empty list; readRecords then returns an empty
        // list.
        SPUtils.remove(BaseApplication.getContext(), recordKey());
        if (view != null) view.nativeSearchRecord(new ArrayList<>());
    }

    @Override
    public void searchDynamic(String text, int page) {
        if (view == null) return;
        HashMap<String, Object> params = getParams();
        params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
        params.put("search_key", text);
        params.put("page", page);
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/search_dynamic", params, new HttpCallBack<BaseBean<List<CircelItemBean.DynamicListBean>>>() {
            @Override
            public void onResponse(BaseBean<List<CircelItemBean.DynamicListBean>> result) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    List<CircelItemBean.DynamicListBean> list = result.getData();
                    // A success with no data still reaches the view as an empty list, never as
                    // null.
                    view.searchRecordSuccess(list != null ? list : new ArrayList<>());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    /** Posts map to path; on code "0" runs success on the view, otherwise shows the message. */
    private void post(String path, HashMap<String, Object> map, Runnable success) {
        if (view == null) return;
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(path, map, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    // Runs only after the view check above, so the lambdas that call view run
                    // while it is attached.
                    success.run();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void setLike(HashMap<String, Object> map) {
        // The caller builds the whole map; nothing is added here.
        post("/circle/like_dynamic", map, () -> view.setLikeSuccess());
    }

    @Override
    public void deleteCircel(HashMap<String, Object> map) {
        post("/circle/delete_dynamic", map, () -> view.deleteCircelSuccess());
    }

    @Override
    public void shieldCircle(HashMap<String, Object> map) {
        post("/circle/dynamic_shield", map, () -> view.shieldCircleSucces());
    }

    @Override
    public void reportCircle(HashMap<String, Object> map) {
        post("/circle/dynamic_report", map, () -> view.rePortCircleSucces());
    }
}
