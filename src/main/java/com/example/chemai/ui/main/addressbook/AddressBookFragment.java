/*
 * Shows the friend list from the local database, opens screens from row taps, and reloads when
 * EventBus events arrive. On the first lazy data load it reads stored friends directly. A network
 * refresh event asks the presenter to fetch and store the list, and a database refresh event
 * rereads the stored rows. Every path ends in getFriendListSuccess, which rebuilds the contact
 * layout.
 */
package com.example.chemai.ui.main.addressbook;

import android.os.Bundle;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.event.EventRefreshFriendListBean;
import com.example.chemai.data.event.EventRefreshFriendListDbBean;
import com.example.chemai.ui.im.friend.newfriend.NewFriendActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.groupchat.grouplist.GroupListActivity;
import com.example.chemai.ui.main.addressbook.search.SearAllActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.im.contactlayout.ContactLayout;
import com.example.chemai.widget.im.contactlayout.ContactListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressBookFragment extends LazyFragment<AddressBookPresenter> implements AddressBookContract.View {

    @BindView(R.id.fragment_contactlayout)
    ContactLayout fragmentContactlayout;
    private AccountInfo mAccountInfo;

    @Override
    protected void initLazyViews() {
        setTitle("通讯录");
        // Registration here is paired with unregistration in onDestroyView, so events reach the
        // fragment only while its views exist; both handlers below use fragmentContactlayout.
        EventBus.getDefault().register(this);
        // Read once here; the network refresh handler needs its uuid for the request parameters.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        fragmentContactlayout.initDefault();
        fragmentContactlayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FriendListBean bean) {
                // Positions 0 to 2 open fixed screens whatever the bean holds. Every later
                // position is a friend row, whose bean goes to the detail screen under
                // "frienddetial" with page type 3.
                if (position == 0) {
                    IntentUtils.startActivity(mContext, SearAllActivity.class);
                } else if (position == 1) {
                    IntentUtils.startActivity(mContext, NewFriendActivity.class);
                } else if (position == 2) {
                    IntentUtils.startActivity(mContext, GroupListActivity.class);
                } else {
                    Bundle mBundle = new Bundle();
                mBundle.putSerializable("frienddetial", bean);
                mBundle.putInt("pagetype",3);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class,mBundle);
                }
            }

        });

    }

    @Override
    protected void initLazyData() {
        //读取本地好友列表
        getFriendListSuccess(BaseApplication.getInstance().getFriendDaoUtil().queryAll());
    }
    public void setNewFriendUnReader(int num) {
        //设置新朋友未读数
        fragmentContactlayout.setNewFriendUnreaderCount(num);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_addressbook_layout;
    }
/**
     * 更新联系人信息
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshFriendListBean event) {
        if (event.isRefresh()) {
            // Resets the layout before the request is sent; the presenter later calls back
            // getFriendListSuccess with the newly stored rows.
            fragmentContactlayout.initDefault();
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", mAccountInfo.getUuid());
            mPresenter.getFriendList(params);
        }
    }
     /**
     * 更新联系人信息
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshFriendListDbBean event) {
        if (event.isRefresh()) {
            // Rereads the stored friends without any network call, ending in getFriendListSuccess.
            mPresenter.getFriendDbList();
        }
    }
    @Override
    protected AddressBookPresenter initPresenter() {
        return new AddressBookPresenter();
    }

    @Override
    public void showErrorMsg(String string) {

    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showErrorView(String string) {

    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void getFriendListSuccess(List<FriendListItemDBBean> friendListItemDBBeans) {
        // Drops the result when the bound layout is absent, because a callback can arrive when no
        // view is bound.
        if (fragmentContactlayout == null) return;
        fragmentContactlayout.initDefault();
        //获取好友列表
        List<FriendListBean> mFriendList = new ArrayList<>();
        // Converts each stored row one to one in query order, so the layout receives as many
        // entries as the query returned.
        for (FriendListItemDBBean bean : friendListItemDBBeans) {
            FriendListBean friendListBean = new FriendListBean().covertTIMFriend(bean);
            mFriendList.add(friendListBean);
        }
        fragmentContactlayout.setFriendListData(mFriendList);
    }
    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears the view down, so no event handler runs against
        // released views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
