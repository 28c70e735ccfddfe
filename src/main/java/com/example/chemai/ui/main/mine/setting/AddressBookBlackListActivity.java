/*
 * Lists the user's blacklisted contacts in a ContactLayout, filters them through a search box and
 * opens a friend's detail page on tap. loadData requests the list by user_uuid through
 * SettingPresenter. getBlackAddressBookListSuccess stores the result in mFriendList and shows it,
 * and the search watcher then filters that stored copy locally, with no new requests. An EventBus
 * subscription, registered in initViews and removed in onDestroy, reloads the list whenever a
 * refresh event arrives.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.event.EventRefreshFriendBlackListBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.contactlayout.ContactLayout;
import com.example.chemai.widget.im.contactlayout.ContactListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe :通讯录黑名单页面
 */
public class AddressBookBlackListActivity extends BaseMvpActivity<SettingContract.presenter>implements SettingContract.View {

    @BindView(R.id.black_addressbook_contactlayout)
    ContactLayout blackAddressbookContactlayout;
    @BindView(R.id.gsm_seach_input_edit)
    EditText gsmSeachInputEdit;
    @BindView(R.id.selecable_search_edit_layout)
    LinearLayout selecableSearchEditLayout;

    /**
     * Last full blacklist from the server; it stays null until the first load returns, and typing
     * before then changes no list data.
     */
    private List<FriendListBean> mFriendList;
    private AccountInfo mAccountInfo;
    @Override
    public void initPresenter() {
        mPresenter = new SettingPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addressbook_blacklist_layout);
        // Pairs with the unregister in onDestroy; without this call onEvent never fires, and
        // without the unregister the bus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        setTitle("通讯录黑名单",true);
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
    }

    @Override
    public void loadData() {
        // initSeach runs on the layout before each new data set: here, in the search watcher and
        // in onEvent.
        blackAddressbookContactlayout.initSeach();
        HashMap<String,Object>map = new HashMap<>();
        map.put("user_uuid",mAccountInfo.getUuid());
        mPresenter.getBlackAddressBook(map);
        gsmSeachInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means leading or trailing spaces neither block a match nor count as a
                // query.
                String charSequence = s.toString().trim();
                blackAddressbookContactlayout.initSeach();
                // An empty query restores the full stored list instead of filtering it.
                if (TextUtil.isEmpty(charSequence.trim())){
                    if (mFriendList != null){
                        blackAddressbookContactlayout.setFriendListData(mFriendList);
                    }
                }else {
                    if (mFriendList != null){
                        List<FriendListBean> seachBeanList = new ArrayList<>();
                        for (FriendListBean friendListBean : mFriendList) {
                            // Matching is a case-sensitive substring test on remark or nickname;
                            // for example, "Li" keeps a friend nicknamed "Lily" but not "lily".
                            // Matches keep their original order.
                            if (friendListBean.getRemark().contains(charSequence) || friendListBean.getNickname().contains(charSequence)){
                                seachBeanList.add(friendListBean);
                            }
                        }
                        blackAddressbookContactlayout.setFriendListData(seachBeanList);
                    }
                }
            }
        });
        blackAddressbookContactlayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FriendListBean bean) {
                // The tapped friend travels as a Serializable under the key frienddetial.
                Bundle bundle = new Bundle();
                bundle.putSerializable("frienddetial",bean);
                bundle.putInt("pagetype",1);//1是黑名单页面
                IntentUtils.startActivity(mContext,FriendDetailActivity.class,bundle);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshFriendBlackListBean eventBean){
        if (eventBean.isRefresh()){
            blackAddressbookContactlayout.initSeach();
            HashMap<String,Object>map = new HashMap<>();
            map.put("user_uuid",mAccountInfo.getUuid());
            mPresenter.getBlackAddressBook(map);
        }
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> list) {
        // Keeps the full result for later filtering; a query typed before this arrives is not
        // reapplied, so the full list shows until the next edit.
        mFriendList = list;
        blackAddressbookContactlayout.setFriendListData(list);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops refresh events from reaching the finished
        // activity; the layout's unInit runs next.
        EventBus.getDefault().unregister(this);
        blackAddressbookContactlayout.unInit();
        super.onDestroy();
    }

    @Override
    public void sendCodeField() {

    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void changeBindPhoneSucces() {

    }

    @Override
    public void wxBindSucces() {

    }

    @Override
    public void wxUnBindSucces(String msg) {

    }

    @Override
    public void addMyMethod() {

    }

    @Override
    public void getAddMyMethod(AddMethoeListBean bean) {

    }

    @Override
    public void setCarNumberAddStyleSucces() {

    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> list) {

    }

    @Override
    public void getUpdataSucces(AppUpdateBean bean) {

    }
}
