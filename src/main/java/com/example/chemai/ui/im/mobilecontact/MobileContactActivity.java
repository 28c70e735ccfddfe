/*
 * Shows the phone's contacts as a letter-indexed list. loadData reads the device contacts on a
 * worker thread, then converts them to JSON on the UI thread and asks the presenter to upload
 * them. When the upload succeeds, the same uuid and JSON are posted again to fetch the phone book.
 * Each returned entry becomes a list bean that is appended to mData and pushed to the adapter, the
 * index bar and the sticky-header decoration together. Tapping a row or its add button opens the
 * friend detail page, but only for contacts that carry a uuid.
 */
package com.example.chemai.ui.im.mobilecontact;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.MobileContactListBean;
import com.example.chemai.data.entity.db.PhoneBookDbBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.ConTactUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.MobileContactAdapter;
import com.example.chemai.widget.im.indexbar.CustomLinearLayoutManager;
import com.example.chemai.widget.im.indexbar.IndexBar;
import com.example.chemai.widget.im.indexlib.suspension.SuspensionDecoration;
import com.example.chemai.widget.im.rongim.common.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MobileContactActivity extends BaseMvpActivity<MobileContactContract.presenter> implements MobileContactContract.View {
    @BindView(R.id.mobile_contact_rc)
    RecyclerView mobileContactRc;
    @BindView(R.id.mobile_contact_indexbar)
    IndexBar mobileContactIndexbar;

    private SuspensionDecoration mDecoration;
    /**
     * Same list object handed to the adapter and the decoration at construction;
     * getPhoneBookSucces appends to it and passes it on through setNewData.
     */
    private List<MobileContactListBean> mData = new ArrayList<>();
    private MobileContactAdapter mAdapter;
    private CustomLinearLayoutManager mManager;
    /**
     * Kept after the upload so that upLoadPhoneLinkSucces sends exactly the same JSON in the phone
     * book request.
     */
    private String mPhoneJson;

    @Override
    public void initPresenter() {
        mPresenter = new MobileContactPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mobile_contact_list_layout);
        setTitle("手机联系人", true);
        mManager = new CustomLinearLayoutManager(mContext);
        mobileContactRc.setLayoutManager(mManager);
        mAdapter = new MobileContactAdapter(mData);
        mDecoration = new SuspensionDecoration(mContext, mData);
        mobileContactRc.addItemDecoration(mDecoration);
        mobileContactRc.setAdapter(mAdapter);
        // The index bar shares mManager with the RecyclerView, so selecting a letter moves the
        // list through the same layout manager.
        mobileContactIndexbar.setPressedShowTextView(null).setNeedRealIndex(false).setLayoutManager(mManager);
        mData.clear();

        mAdapter.setOnItemClickListener(new MobileContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MobileContactListBean contactBean) {
                // Contacts without a uuid cannot be opened and get a toast saying the user has not
                // registered.
                if (!TextUtil.isEmpty(contactBean.getUuid())) {
                    Bundle bundle = new Bundle();
                    // Extras read by FriendDetailActivity: the contact's uuid, add_friend_type "6"
                    // and pagetype 4.
                    bundle.putString("circel_UserId", contactBean.getUuid());
                    bundle.putString("add_friend_type", "6");
                    bundle.putInt("pagetype", 4);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                } else {
                    IToast.show("该用户还没有注册车脉哦");
                }
            }

            @Override
            public void onAddClick(int position, MobileContactListBean contactBean) {
                // Same navigation as onItemClick, except that a contact without a uuid is ignored
                // with no toast.
                if (!TextUtil.isEmpty(contactBean.getUuid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("circel_UserId", contactBean.getUuid());
                    bundle.putString("add_friend_type", "6");
                    bundle.putInt("pagetype", 4);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                }
            }
        });
    }

    //getPhone
    public void getPhoenMobile() {
        // Runs on the worker thread from loadData, so only the contact read happens off the UI
        // thread.
        final ArrayList contacts = ConTactUtil.getAllMobileContacts(mContext);

        // The JSON build and the upload request hop back to the UI thread, where mPhoneJson is
        // stored for the follow-up request.
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                mPhoneJson = JSONObject.toJSON(contacts).toString();
                map.put("uuid", mAccountInfo.getUuid());
                map.put("data", mPhoneJson);
                mPresenter.upLoadPhoneLink(map);
            }
        });
    }

    /**
     * Hands one list to the adapter, the index bar and the decoration so the letter index and
     * sticky headers match the rows shown.
     */
    private void setNewData(List<MobileContactListBean> data) {
        mAdapter.setDataSource(data);
        mobileContactIndexbar.setSourceDatas(data).invalidate();
        mDecoration.setDatas(data);
    }

    @Override
    public void loadData() {
        // Shown before reading starts; the presenter's callbacks call dismissLoadingDialog when
        // each request finishes.
        showLoadingDialog();
        // 获取通讯录
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                getPhoenMobile();
            }
        });
    }

    @Override
    public void upLoadPhoneLinkSucces() {
        // Second step, reached only when the upload response code is "0".
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", mAccountInfo.getUuid());
        params.put("data", mPhoneJson);
        mPresenter.getPhoneBook(params);
    }

    @Override
    public void getPhoneBookSucces(List<PhoneBookDbBean> mDataList) {
        // Each server entry is converted through covertTIMFriend; an empty list still reaches
        // setNewData.
        for (PhoneBookDbBean info : mDataList) {
            MobileContactListBean bean = new MobileContactListBean();
            bean.covertTIMFriend(info);
            mData.add(bean);
        }
        setNewData(mData);
    }

    /**
     * Error callbacks from the presenter end here and show nothing on this screen.
     */
    @Override
    public void showErrorView(String errorMsg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }
}
