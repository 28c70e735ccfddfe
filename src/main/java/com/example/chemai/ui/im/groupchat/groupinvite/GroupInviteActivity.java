/*
 * Shows a group's logo and name, and lets a user who is not a member join it. loadData reads the
 * group id, apply id, conversation id and a messageType flag from the extras, then asks
 * GroupInvitePresenter for the group details. getChatDetailSuccess fills the header and stores the
 * group in mGroupBean. When the flag is false, it also sets the button to a grey, unclickable
 * "已进群" state for members, or a clickable "加入群聊" state for others. Tapping the button sends the
 * apply id to the presenter. On success, consentAddGroupSuccess writes the group from mGroupBean
 * into the local database, opens its group conversation and closes the screen.
 */
package com.example.chemai.ui.im.groupchat.groupinvite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.utils.dao.DaoUItils;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;

/**
 * 群邀请 和 聊天消息分享进群页面
 */
public class GroupInviteActivity extends BaseMvpActivity<GroupInvitePresenter> implements GroupInviteContract.View {
    private RelativeLayout mCloseLayout;
    private ImageView mHeaderImg;
    private TextView mNameText;
    private TextView mInfoText;
    private TextView mAddBtn;
    /**
     * When true, the button stays hidden and mRepetyText is shown; when false, the membership
     * check decides the button's state.
     */
    private boolean mMessageType;
    private String mGroup_id;
    private String mApply_id;
    private TextView mRepetyText;
    /**
     * Only getChatDetailSuccess sets this, and consentAddGroupSuccess reads it to build the
     * database row, so the details must load before a join succeeds.
     */
    private CreateGroupBean mGroupBean;
    /**
     * This is the target id for the group conversation opened after joining; it is read from its
     * own extra, separately from mGroup_id.
     */
    private String mChat_R_Id;


    @Override
    public void showErrorView(String errorMsg) {

    }

    @Override
    public void initPresenter() {
        mPresenter = new GroupInvitePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_invite_layout);
        findVies();
    }

    private void findVies() {
        mCloseLayout = (RelativeLayout) findViewById(R.id.group_invite_close_layout);
        mHeaderImg = (ImageView) findViewById(R.id.group_invite_header_img);
        mNameText = (TextView) findViewById(R.id.group_invite_name_text);
        mInfoText = (TextView) findViewById(R.id.group_invite_info_text);
        mAddBtn = (TextView) findViewById(R.id.group_invite_add_btn);
        mRepetyText = (TextView) findViewById(R.id.group_invite_repet_text);
        // The button stays hidden until the group details arrive, so it cannot be pressed before
        // mGroupBean is set.
        mAddBtn.setVisibility(View.GONE);
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("group_uuid", mGroup_id);
                // mApply_id comes straight from the extras and is null when the launching intent
                // did not include "apply_id".
                params.put("approval_id", mApply_id);
                mPresenter.consentAddGroup(params);
            }
        });
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        // With no extras no request is sent, so the header stays empty and the button stays
        // hidden.
        if (extras != null) {
            mGroup_id = extras.getString("group_id");
            mMessageType = extras.getBoolean("messageType");
            mApply_id = extras.getString("apply_id");
            mChat_R_Id = extras.getString("chat_R_Id");
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("group_uuid", mGroup_id);
            mPresenter.getChatDetail(params);
            // mRepetyText's visibility is set right away, without waiting for the details
            // response.
            if (mMessageType) {
                mRepetyText.setVisibility(View.VISIBLE);
            } else {
                mRepetyText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void getChatDetailSuccess(CreateGroupBean groupBean) {
        this.mGroupBean = groupBean;
        GlideEngine.loadCornerImage(mHeaderImg, groupBean.getGroup_logo(), null, 6);
        mNameText.setText(groupBean.getGroup_name());
        boolean iscontent = false;
        List<CreateGroupBean.MemberBean> beanList = groupBean.getMember();
        // Every member is compared with the signed-in uuid, and a single match is enough to treat
        // the user as already in the group.
        for (CreateGroupBean.MemberBean bean : beanList) {
            if (bean.getUser_uuid().equals(mAccountInfo.getUuid())) {
                iscontent = true;
            }
        }
        if (mMessageType) {// 个人通知， 无按钮操作
            mAddBtn.setVisibility(View.GONE);
        } else { // 聊天分享进入，分享按钮显示是否群成员，
            if (iscontent) {// 已进群
                mAddBtn.setVisibility(View.VISIBLE);
                mAddBtn.setBackground(getResources().getDrawable(R.drawable.button_999999_back));
                mAddBtn.setText("已进群");
                // Turning off clickability stops the click listener from firing, so a member
                // cannot send the join request.
                mAddBtn.setClickable(false);
            } else {//未进群
                mAddBtn.setVisibility(View.VISIBLE);
                mAddBtn.setBackground(getResources().getDrawable(R.drawable.button_d12233_back));
                mAddBtn.setText("加入群聊");
                mAddBtn.setClickable(true);
            }
        }

    }

    @Override
    public void consentAddGroupSuccess() {
        // 加进数据库
        DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();
        // The local row is built from the earlier details response, not from the join response.
        // The id and rid both hold group_id as a string; for example, a group_id of 42 gives "42"
        // for both.
        GraoupListItemDBBean graoupListItemDBBean = new GraoupListItemDBBean();
        graoupListItemDBBean.setId(mGroupBean.getGroup_id() +"");
        graoupListItemDBBean.setRid("" + mGroupBean.getGroup_id());
        graoupListItemDBBean.setGroup_uuid(mGroupBean.getGroup_uuid());
        graoupListItemDBBean.setGroup_id(mGroupBean.getGroup_id());
        graoupListItemDBBean.setGroup_logo(mGroupBean.getGroup_logo());
        graoupListItemDBBean.setGroup_notice(mGroupBean.getGroup_notice());
        graoupListItemDBBean.setGroup_num(mGroupBean.getGroup_num());
        graoupListItemDBBean.setGroup_name(mGroupBean.getGroup_name());
        // These fields get fixed values rather than values taken from mGroupBean.
        graoupListItemDBBean.setIs_verify(0);
        // is_top is numeric in the response but boolean in the row, and only the value 1 becomes
        // true.
        graoupListItemDBBean.setIs_top(mGroupBean.getIs_top() == 1);
        graoupListItemDBBean.setStatus(mGroupBean.getStatus());
        graoupListItemDBBean.setCreate_time("");
        graoupListItemDBBean.setGroup_type("");
        daoUItils.insertGroup(graoupListItemDBBean);
        // The conversation opens with mChat_R_Id from the extras as its target, while the stored
        // row's rid uses group_id.
        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, mChat_R_Id, mGroupBean.getGroup_name(), null);
        finish();
    }


}
