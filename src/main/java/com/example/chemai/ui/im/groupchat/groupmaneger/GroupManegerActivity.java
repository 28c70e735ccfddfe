/*
 * Group management screen. It reads the verify setting, group id, owner flag and two member lists
 * from the launching intent. It shows the verify switch and shows the ownership-transfer row only
 * to the owner. Flipping the switch sends a request through the presenter. The admin row and
 * transfer row open child screens for a result. When a child returns 30001, the group detail is
 * fetched again and both member lists are rebuilt from it. isRefresh records that something was
 * sent or reloaded, and in that case a back press reports mType to the caller as the result code.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.ui.im.groupchat.groupmaneger.groupadmin.SeetingGroupAdminActivity;
import com.example.chemai.ui.im.groupchat.groupmaneger.groupwner.SeetingGroupWnerActivity;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.IToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GroupManegerActivity extends BaseMvpActivity<GroupManegerPresenter> implements GroupManegerContract.View{

    @BindView(R.id.group_maneger_switch)
    Switch groupManegerSwitch;
    @BindView(R.id.group_maneger_invite_affirm_cl)
    ConstraintLayout groupManegerInviteAffirmCl;
    @BindView(R.id.group_maneger_transfer_cl)
    ConstraintLayout groupManegerTransferCl;
    @BindView(R.id.group_maneger_groupmaneger_cl)
    ConstraintLayout groupManegerGroupmanegerCl;

    /**
     * 1 means invite verification is on; any other value shows the switch off.
     */
    private int mVerify;
    private String mGroupId;
    private boolean isGroupOwner;
    private boolean isAdmin;
    /**
     * Taken from the "type" extra and handed back as the result code on back press.
     */
    private int mType;
    /**
     * Members without type 1001 or 1002, also leaving out the current user. This list goes to the
     * transfer screen.
     */
    private ArrayList<CreateGroupBean.MemberBean> mGroupMemberBean;
    /**
     * Like mGroupMemberBean but keeping the current user. This list goes to the admin screen.
     */
    private ArrayList<CreateGroupBean.MemberBean> mGroupSelfMemberBean;
    private CreateGroupBean mGroupBean;
    /**
     * Set once a change request or reload is sent. It decides whether onBackPressed sets a result.
     */
    private boolean isRefresh;
    /**
     * Used both as the request code when starting child screens and as the result code that
     * triggers a reload.
     */
    public static final int INTENT_BACKG__REFRESH = 30001;

    @Override
    public void initPresenter() {
        mPresenter = new GroupManegerPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_maneger_layout);
        setTitle("群管理", true);
        groupManegerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to user touches, not to programmatic setChecked calls
                if (buttonView.isPressed() || groupManegerSwitch.isPressed()) {
                    // The request holds only the user and group uuids; isChecked itself is not
                    // added to the params.
                    setGroupInvite(isChecked);
                }
            }
        });
    }

    private void setGroupInvite(boolean isChecked) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_uuid", mGroupId);
        mPresenter.setGroupInvite(params);
        // Set as soon as the request is sent, without waiting for any reply.
        isRefresh = true;
    }

    @Override
    public void setGroupInviteSucces() {

    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for verify and type, and to false for the two flags.
        mVerify = intent.getIntExtra("verify", 0);
        mGroupId = intent.getStringExtra("groupId");
        mType = intent.getIntExtra("type", 0);
        isGroupOwner = intent.getBooleanExtra("isGroupOwner", false);
        isAdmin = intent.getBooleanExtra("isAdmin", false);
        // Unchecked casts of the serializable extras; each list is null when its extra is absent.
        mGroupMemberBean = (ArrayList<CreateGroupBean.MemberBean>) intent.getSerializableExtra("groupMember");
        mGroupSelfMemberBean = (ArrayList<CreateGroupBean.MemberBean>) intent.getSerializableExtra("groupSelfMember");

        initLoadView();
    }

    private void initLoadView() {
        groupManegerSwitch.setChecked(mVerify == 1);
        if (isGroupOwner) {
            groupManegerTransferCl.setVisibility(View.VISIBLE);
        } else {
            groupManegerTransferCl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        if (isRefresh) {
            // The result code is mType itself, so a missing "type" extra gives 0, which equals
            // Activity.RESULT_CANCELED.
            mContext.setResult(mType);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child that returns 30001 causes a reload.
        if (resultCode == INTENT_BACKG__REFRESH) {
            getGroupDetail();
        }
    }

    private void getGroupDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_uuid", mGroupId);
        // The reply arrives in getChatDetailSuccess, which replaces the cached group and both
        // member lists.
        mPresenter.getChatDetail(params);
        isRefresh = true;
    }

    @Override
    public void addMemberSucces() {

    }

    @Override
    public void setGroupAdminSucces() {

    }

    @Override
    public void deleteGroupAdminSucces() {

    }

    @Override
    public void setGroupTransferSucces() {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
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
    public void getChatDetailSuccess(CreateGroupBean detail) {
        // The stored group must be set first, because getMember and getSelfMember read its member
        // list.
        mGroupBean = detail;
        mVerify = detail.getIs_verify();
        mGroupMemberBean = (ArrayList<CreateGroupBean.MemberBean>) getMember();
        mGroupSelfMemberBean = (ArrayList<CreateGroupBean.MemberBean>) getSelfMember();
        initLoadView();
    }

    /**
     * Works on a deep copy, so removing entries never changes mGroupBean's own list. For example,
     * members [A type 1001, B other type, current user other type] become [B].
     */
    private List<CreateGroupBean.MemberBean> getMember() {
        List<CreateGroupBean.MemberBean> newMember = IOUtils.deepCopyList(mGroupBean.getMember());
        for (Iterator<CreateGroupBean.MemberBean> iterator = newMember.iterator(); iterator.hasNext();) {
            CreateGroupBean.MemberBean next = iterator.next();
            if (next.getType() == 1001 || next.getType() == 1002 || next.getUser_uuid().equals(mAccountInfo.getUuid())) {
                iterator.remove();
            }
        }
        return newMember;
    }

    /**
     * Same filtering as getMember but keeps the current user, so the example [A type 1001, B,
     * current user] becomes [B, current user].
     */
    private List<CreateGroupBean.MemberBean> getSelfMember() {
        List<CreateGroupBean.MemberBean> newMember = IOUtils.deepCopyList(mGroupBean.getMember());
        for (Iterator<CreateGroupBean.MemberBean> iterator = newMember.iterator(); iterator.hasNext();) {
            CreateGroupBean.MemberBean next = iterator.next();
            if (next.getType() == 1001 || next.getType() == 1002) {
                iterator.remove();
            }
        }
        return newMember;
    }

    @OnClick({R.id.group_maneger_groupmaneger_cl, R.id.group_maneger_transfer_cl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_maneger_groupmaneger_cl:
                // The admin screen gets the self-inclusive list and the owner flag.
                Intent mIntent = new Intent(mContext, SeetingGroupAdminActivity.class);
                mIntent.putExtra("groupSelfmember", mGroupSelfMemberBean);
                mIntent.putExtra("mGroupId", mGroupId);
                mIntent.putExtra("isGroupOwner", isGroupOwner);
                mContext.startActivityForResult(mIntent, INTENT_BACKG__REFRESH);
                break;
            case R.id.group_maneger_transfer_cl:
                // The transfer screen gets the list without the current user, so a user cannot
                // pick themselves.
                Intent intent = new Intent(mContext, SeetingGroupWnerActivity.class);
                intent.putExtra("groupmember", mGroupMemberBean);
                intent.putExtra("mGroupId", mGroupId);
                mContext.startActivityForResult(intent, INTENT_BACKG__REFRESH);
                break;
        }
    }
}
