/*
 * Loads the joined-group list. It posts the parameters to "/group/list", turns each returned group
 * into a GraoupListItemDBBean, and stores those beans through the DAO. The same beans are then
 * passed to the view. The callback has three paths: a server response, a failure that only closes
 * the loading dialog, and onDBResponse, which shows the list already stored in the DAO. Each path
 * first checks that a view is still attached before touching it.
 */
package com.example.chemai.ui.im.groupchat.grouplist;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.GroupListBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallDBBack;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.dao.DaoUItils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupListPresenter extends AbstractPresenter<GroupListContract.View> implements GroupListContract.presenter {

    @Override
    public void getGroupList(HashMap<String, Object> params) {
        // The loading dialog opens before the request. onResponse and onFailed close it, and
        // onDBResponse closes it only when its query returns a list.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/list", params, new HttpCallDBBack<BaseBean<List<GroupListBean>>>() {
            @Override
            public void onResponse(BaseBean<List<GroupListBean>> data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Only code "0" counts as success. Any other code closes the dialog and leaves the
                // view's list unchanged.
                if (data.getCode().equals("0")) {
                    List<GroupListBean> mGruopList = data.getData();
                    DaoUItils mGroupUtil = BaseApplication.getInstance().getDaoUtil();
                    List<GraoupListItemDBBean> itemBeans = new ArrayList<>();
                    for (GroupListBean groupListBean : mGruopList) {
                        GraoupListItemDBBean itemDBBean = new GraoupListItemDBBean();
                        // Both id and rid take the group id as a string, e.g. group id 7 gives "7"
                        // for each.
                        itemDBBean.setId(groupListBean.getGroup_id() + "");
                        itemDBBean.setRid(groupListBean.getGroup_id() + "");
                        itemDBBean.setGroup_uuid(groupListBean.getGroup_uuid());
                        itemDBBean.setGroup_id(groupListBean.getGroup_id());
                        itemDBBean.setGroup_logo(groupListBean.getGroup_logo());
                        itemDBBean.setGroup_notice(groupListBean.getGroup_notice());
                        itemDBBean.setGroup_name(groupListBean.getGroup_name());
                        // is_verify, create_time and group_type are set to fixed defaults here and
                        // are not copied from the response.
                        itemDBBean.setIs_verify(0);

                        itemDBBean.setGroup_num(groupListBean.getGroup_num());
                        // The integer flag becomes a boolean: 1 gives true, and any other value
                        // gives false.
                        itemDBBean.setIs_top(groupListBean.getIs_top() == 1);
                        itemDBBean.setStatus(groupListBean.getStatus());
                        itemDBBean.setCreate_time("");
                        itemDBBean.setGroup_type("");
                        itemBeans.add(itemDBBean);
                    }
                    // The beans are stored before the view gets them, so a later queryAllGroupList
                    // can return the same rows.
                    mGroupUtil.insertGroupLists(itemBeans);
                    LogUtils.i("Test_TAG", itemBeans.toString());
                    view.getGroupListSuccess(itemBeans);
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) return;
                view.dismissLoadingDialog();
            }

            @Override
            public void onDBResponse() {
                if (view == null) return;
                // Reads every stored group-list row from the DAO. If the result is null, the
                // loading dialog stays open and the view is not called.
                List<GraoupListItemDBBean> itemBeans = BaseApplication.getInstance().getDaoUtil().queryAllGroupList();
                if (itemBeans != null) {
                    view.dismissLoadingDialog();
                    view.getGroupListSuccess(itemBeans);
                }

            }
        });
    }

}
