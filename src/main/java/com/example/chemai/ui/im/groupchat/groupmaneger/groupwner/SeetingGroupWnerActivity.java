/*
 * Lets the user pick a new group owner from a member list passed in the launching intent, then
 * sends the transfer through the presenter. loadData reads the members and the group id from the
 * intent, gives that one list to the index bar, the sticky-header decoration and the adapter, and
 * preselects the first member. It uses the adapter and decoration built in initViews, so it must
 * run after initViews. Tapping a row only records the choice; the title's right-hand text sends
 * the transfer, and on success the screen returns result 30001 and closes.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger.groupwner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.ui.im.groupchat.groupmaneger.GroupManegerContract;
import com.example.chemai.ui.im.groupchat.groupmaneger.GroupManegerPresenter;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.adapter.SettingGroupWnerItemAdapter;
import com.example.chemai.widget.im.indexbar.CustomLinearLayoutManager;
import com.example.chemai.widget.im.indexbar.IndexBar;
import com.example.chemai.widget.im.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *设置新群主
 *
 */
public class SeetingGroupWnerActivity extends BaseMvpActivity<GroupManegerPresenter> implements GroupManegerContract.View {

    @BindView(R.id.setting_group_wner_rc)
    RecyclerView settingGroupWnerRc;
    @BindView(R.id.setting_group_wner_indexbar)
    IndexBar settingGroupWnerIndexbar;
    /**
     * Starts empty only so the adapter and decoration can be built in initViews; loadData replaces
     * it with the intent's list and hands the new list to each of them.
     */
    private ArrayList<CreateGroupBean.MemberBean> mGroupMember = new ArrayList<>();
    private CustomLinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private SettingGroupWnerItemAdapter mAdapter;
    private int mType;
    private String mGroupId;
    private int mVerify;
    private View leftMenu;
    /**
     * Candidate for the new owner. It is null until loadData preselects a member or the user taps
     * a row.
     */
    private CreateGroupBean.MemberBean mSelectMember;

    @Override
    public void initPresenter() {
        mPresenter = new GroupManegerPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_group_wner_layout);
        // Custom title view passed to setTitle; its right_title text acts as the confirm button.
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout,null);
        TextView rightTitle = leftMenu.findViewById(R.id.right_title);
        rightTitle.setText("完成");
        rightTitle.setTextColor(getResources().getColor(R.color.color_D12233));
        setTitle("选择新群主",true,leftMenu);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty member list nothing is preselected, so confirming does nothing
                // until a row is tapped.
                if (mSelectMember !=null){
                    setGroupTransfer(mSelectMember.getUser_uuid());
                }
            }
        });
        mManager = new CustomLinearLayoutManager(mContext);
        settingGroupWnerRc.setLayoutManager(mManager);
        mAdapter = new SettingGroupWnerItemAdapter(mGroupMember);
        settingGroupWnerRc.addItemDecoration(mDecoration = new SuspensionDecoration(mContext, mGroupMember));
        settingGroupWnerRc.setAdapter(mAdapter);
        settingGroupWnerIndexbar.setPressedShowTextView(null)//设置HintTextView
                .setNeedRealIndex(false)//设置需要真实的索引
                .setLayoutManager(mManager);//设置RecyclerView的LayoutManager
        mAdapter.setOnItemClickListener(new SettingGroupWnerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CreateGroupBean.MemberBean select) {
                // Only remembers the choice; nothing is sent until the title button is pressed.
                mSelectMember = select;
            }
        });
    }

    //设置群主
    private void setGroupTransfer(String uuid) {
        // Sends the caller's uuid, the group id from the "mGroupId" extra, and the chosen member's
        // uuid as other_user_uuid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid",mAccountInfo.getUuid());
        params.put("group_uuid",mGroupId);
        params.put("other_user_uuid",uuid);
        mPresenter.setGroupTransfer(params);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // The guard below skips preselection when the extra is absent or the list is empty.
        mGroupMember = (ArrayList<CreateGroupBean.MemberBean>) intent.getSerializableExtra("groupmember");
        mGroupId = intent.getStringExtra("mGroupId");

        settingGroupWnerIndexbar.setSourceDatas(mGroupMember)//设置数据
                .invalidate();
        mDecoration.setDatas(mGroupMember);
        if (mGroupMember !=null && mGroupMember.size() > 0){
            // Example: for members [A, B, C], A is flagged selected and stored, so pressing 完成 at
            // once transfers ownership to A.
            mGroupMember.get(0).setSelect(true);
            mSelectMember = mGroupMember.get(0);
        }
        // Set after the flag so the first row is drawn already selected.
        mAdapter.setDataSource(mGroupMember);
    }

    @Override
    public void onBackPressed() {
        // Backing out reports mType as the result code, not the 30001 used for a finished
        // transfer.
        mContext.setResult(mType);
        super.onBackPressed();
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    /**
     * Required by GroupManegerContract.View. This screen only reacts to setGroupTransferSucces and
     * showErrorMsg, so these stay empty.
     */
    @Override
    public void getChatDetailSuccess(CreateGroupBean createGroupBean) {

    }

    @Override
    public void deleteGroupAdminSucces() {

    }

    @Override
    public void setGroupAdminSucces() {

    }

    @Override
    public void setGroupInviteSucces() {

    }

    @Override
    public void addMemberSucces() {

    }

    @Override
    public void setGroupTransferSucces() {
        // 30001 lets the caller tell a completed transfer apart from a plain back press.
        setResult(30001);
        finish();
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }
}
