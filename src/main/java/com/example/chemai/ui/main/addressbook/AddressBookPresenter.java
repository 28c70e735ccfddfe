/*
 * Loads the friend list either from the server or directly from the local friend table, and passes
 * the rows to the attached view. The server path replaces the whole table with the response. It
 * shows a loading dialog first and closes it in both callbacks.
 */
package com.example.chemai.ui.main.addressbook;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.dao.FriendDaoUItils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressBookPresenter extends AbstractPresenter<AddressBookContract.View> implements AddressBookContract.presenter {
    public AddressBookPresenter() {
    }

    @Override
    public void getFriendList(HashMap<String,Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/friend_list", params,
                new HttpCallBack<BaseBean<List<FriendListBean>>>() {

                    @Override
                    public void onResponse(BaseBean<List<FriendListBean>> response) {
                        // The view can be detached before the request returns; in that case the
                        // response is dropped and the table is left unchanged.
                        if (view == null) return;
                        view.dismissLoadingDialog();
                        FriendDaoUItils friendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
                        // Clears every stored friend before inserting, so the table holds exactly
                        // the server's current list and removed friends disappear.
                        friendDaoUtil.deleteAll(FriendListItemDBBean.class);
                        List<FriendListBean> mFriendList = response.getData();
                        List<FriendListItemDBBean> beanList = new ArrayList<>();
                   for (FriendListBean bean : mFriendList) {
                       FriendListItemDBBean mSimpleBeanDB = new FriendListItemDBBean();
                           // Both id and rid store the numeric rid as a string; for example, rid
                           // 42 gives "42" in each field.
                           mSimpleBeanDB.setId(bean.getRid()+"");
                           mSimpleBeanDB.setCar_logo_url(bean.getCar_logo_url());
                           mSimpleBeanDB.setHeader_url(bean.getHead_url());
                           // The server sends these flags as integers, and only 1 counts as true,
                           // so 0 or any other value is stored as false.
                           mSimpleBeanDB.setIs_top(bean.getIs_top() == 1);
                           mSimpleBeanDB.setNickName(bean.getNickname());
                           mSimpleBeanDB.setRemark(bean.getRemark());
                           mSimpleBeanDB.setUuid(bean.getUuid());
                           mSimpleBeanDB.setNo_disturbing(bean.getIs_nodisturb() == 1);
                           mSimpleBeanDB.setSort(bean.getSort());
                           mSimpleBeanDB.setRid(bean.getRid()+"");
                           beanList.add(mSimpleBeanDB);
                       }
                        friendDaoUtil.insertMultFriends(beanList);
                        LogUtils.i("Test_TAG",beanList.toString());
                        // The view receives the beans just built and inserted, not a fresh query
                        // of the table.
                        view.getFriendListSuccess(beanList);
                    }

                    @Override
                    public void onFailed(com.example.framwork2.net.Throwable throwable) {
                        if (view == null) return;
                        view.dismissLoadingDialog();
                        // Passes an empty message, so the failure reaches the view without
                        // details.
                        view.showErrorMsg("");
                    }
                });
    }

    @Override
    public void getFriendDbList() {
        FriendDaoUItils friendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
        // Reads synchronously on the calling thread; nothing reaches the view if either the DAO
        // helper or the view is null.
        if(friendDaoUtil!=null){
            List<FriendListItemDBBean> friendListItemDBBeans = friendDaoUtil.queryAll();
            if(view!=null){
                view.getFriendListSuccess(friendListItemDBBeans);
            }
        }


    }
}
