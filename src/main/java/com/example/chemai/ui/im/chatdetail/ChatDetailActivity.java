/*
 * Shows and edits the settings of one group chat. loadData reads the server group id and the IM
 * group id from the launching intent and asks the presenter for the group details.
 * getChatDetailSuccess stores the returned group as mGroupBean, saves it to the local database,
 * works out whether the current user is owner or admin, and fills the member grid, notice,
 * switches and IM caches. Each edit or toggle goes through the presenter, and its success callback
 * either reloads the details or updates mGroupBean, the local databases, the IM SDK and EventBus
 * listeners directly.
 */
package com.example.chemai.ui.im.chatdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.data.event.EventRefreshChatGroupTitleNumberBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.data.event.EventRefreshGroupListBean;
import com.example.chemai.ui.im.chat.searchchat.SearchChatActivity;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.im.groupchat.groupmaneger.GroupManegerActivity;
import com.example.chemai.ui.im.groupchat.groupsearch.GroupAllSearchActivity;
import com.example.chemai.ui.main.mine.card.MyCardActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.ui.main.mine.userdetail.HeaderDetailActivity;
import com.example.chemai.ui.main.mine.userdetail.UpdateEditActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.DaoUItils;
import com.example.chemai.utils.dao.MessageListUItils;
import com.example.chemai.widget.ClearCircelMessageDialog;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.adapter.GroupMemberAdapter;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one group's details. Most actions need mGroupBean, which stays null until the first
 * getChatDetailSuccess, and the owner/admin flags decide which tiles and edit modes are offered.
 */
public class ChatDetailActivity extends BaseMvpActivity<ChatDetailPresenter> implements ChatDetailContract.View {
    @BindView(R.id.chat_detail_group_header)
    ImageView chatDetailGroupHeader;
    @BindView(R.id.chat_detail_qr_code_im)
    ImageView chatDetailQrCodeIm;
    @BindView(R.id.chat_detail_rc)
    RecyclerView chatDetailRc;
    @BindView(R.id.chat_detail_check_all_member_layout)
    RelativeLayout chatDetailCheckAllMemberLayout;
    @BindView(R.id.chat_detail_qr_code_cl)
    ConstraintLayout chatDetailQrCodeCl;
    @BindView(R.id.chat_detail_notice_right_icon_img)
    ImageView chatDetailNoticeRightIconImg;
    @BindView(R.id.chat_detail_group_notic_layout)
    LinearLayout chatDetailGroupNoticLayout;
    @BindView(R.id.chat_detail_notice_tv)
    TextView chatDetailNoticeTv;
    @BindView(R.id.chat_detail_self_name_cl)
    ConstraintLayout chatDetailSelfNameCl;
    @BindView(R.id.chat_detail_find_record_cl)
    ConstraintLayout chatDetailFindRecordCl;
    @BindView(R.id.chat_detail_top_chat_cl)
    ConstraintLayout chatDetailTopChatCl;
    @BindView(R.id.chat_detail_distrubing_cl)
    ConstraintLayout chatDetailDistrubingCl;
    @BindView(R.id.chat_detail_complaint_cl)
    ConstraintLayout chatDetailComplaintCl;

    @BindView(R.id.user_detail_header_cl)
    RelativeLayout userDetailHeaderCl;
    @BindView(R.id.chat_detail_wx_cl)
    ConstraintLayout chatDetailWxCl;
    @BindView(R.id.chat_detail_group_notic)
    TextView chatDetailGroupNotic;
    @BindView(R.id.chat_detail_name_cl)
    ConstraintLayout chatDetailNameCl;
    @BindView(R.id.chat_detail_name_tv)
    TextView chatDetailNameTv;
    @BindView(R.id.chat_detail_root_layout)
    LinearLayout chatDetailRootLayout;
    @BindView(R.id.chat_detail_top_chat_switch)
    Switch chatDetailTopChatSwitch;
    @BindView(R.id.chat_detail_distrubing_switch)
    Switch chatDetailDistrubingSwitch;
    @BindView(R.id.chat_detail_ingroup_name_tv)
    TextView chatDetailIngroupNameTv;
    @BindView(R.id.chat_detail_clear_record_btn)
    TextView chatDetailClearRecordBtn;
    @BindView(R.id.chat_detail_delete_out_btn)
    TextView chatDetailDeleteOutBtn;
    @BindView(R.id.chat_detail_group_maneger_cl)
    ConstraintLayout chatDetailGroupManegerCl;


    /**
     * Confirmation dialog for leaving the group; its button sends the outGroup request.
     */
    private MyCarDeleteDialog.Builder mOutGroupDialog;
    /**
     * Confirmation dialog for clearing chat history; its button calls deleteChatREcords("1").
     */
    private ClearCircelMessageDialog.Builder mClearMessageDialog;
    /**
     * Column count of the member grid; 5 columns times mRow 3 rows gives the 15 that
     * getChatDetailSuccess uses as its tile limit.
     */
    private final int mColum = 5;
    private final int mRow = 3;
    /**
     * The current user's own QR code for this group, taken from their member entry or from
     * createGroupQrcodeSuccess, and passed to MyCardActivity.
     */
    private String mGroup_qrcode;
    /**
     * Member list from the last detail response; delete and add tiles may be appended to it for
     * display.
     */
    private List<CreateGroupBean.MemberBean> mAllMember;
    private GroupMemberAdapter mGroupMemberAdapter;
    /**
     * Server group uuid, sent as group_uuid in every group request.
     */
    private String mGroupId;
    /**
     * IM-side group id, used for IMManager calls, the message-list database lookup and chat-record
     * clearing.
     */
    private String mGroupRId;
    /**
     * Both role flags are reset and recomputed from the member types on every detail load.
     */
    private boolean isGroupOwner = false;
    private boolean isAdmin = false;
    /**
     * Real member count, taken before any placeholder tiles are appended.
     */
    private int mGroupMemberSize;
    private boolean isOutGroup;


    /**
     * These codes serve as both request and result codes for UpdateEditActivity, and
     * onActivityResult switches on the result code to choose which update to send.
     */
    public static final int INTENT_EDIT_TYPE_NOTIC = 20001;
    public static final int INTENT_EDIT_TYPE_GROUPNAME = 20002;
    public static final int INTENT_EDIT_TYPE_SELFNAME = 20003;
    /**
     * Request and result code for GroupManegerActivity; a result with this code triggers a reload.
     */
    private static final int INTENT_MANEGER_TYPE = 30002;
    /**
     * Group details from the server; null until the first successful load.
     */
    private CreateGroupBean mGroupBean;
    /**
     * Records which switch sent a pending request (1 = top, 2 = do-not-disturb, -1 = none), so
     * showErrorMsg can flip that switch back if the request fails.
     */
    private int clickSwitchTAG = -1;

    @Override
    public void initPresenter() {
        mPresenter = new ChatDetailPresenter();
    }

    /**
     * Sets up the 5-column member grid, the tile click handling, the two switch listeners and both
     * confirmation dialogs. No request is sent here; loadData does that.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_detail_layout);
        setTitle("聊天详情", true);
        chatDetailRc.setLayoutManager(new GridLayoutManager(mContext, mColum));
        mGroupMemberAdapter = new GroupMemberAdapter(this);
        chatDetailRc.setAdapter(mGroupMemberAdapter);
        // The tile type and nickname tell the tiles apart. Delete tiles (1001) and add tiles
        // (1002) open CreateGrouopActivity with the filtered member list, and any other tile opens
        // that member's profile.
        mGroupMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<CreateGroupBean.MemberBean> data = mGroupMemberAdapter.getData();
                // The delete tile starts CreateGrouopActivity with type 10001 and request code
                // 10003.
                if (data.get(position).getType() == 1001 && data.get(position).getNickname().equals("delete_icon")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CreateGrouopActivity.class);
                    intent.putExtra("groupMember", (Serializable) getMember());
                    intent.putExtra("groupId", mGroupBean.getGroup_uuid());
                    intent.putExtra("type", 10001);
                    mContext.startActivityForResult(intent, 10003);
                } else if (data.get(position).getType() == 1002 && data.get(position).getNickname().equals("add_icon")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CreateGrouopActivity.class);
                    intent.putExtra("groupMember", (Serializable) getMember());
                    intent.putExtra("groupId", mGroupBean.getGroup_uuid());
                    intent.putExtra("type", 10002);
                    intent.putExtra("isAdmin", isAdmin);
                    intent.putExtra("isGroupWner", isGroupOwner);
                    intent.putExtra("mGroupMemberSize", mGroupMemberSize);
                    intent.putExtra("Is_verify", mGroupBean.getIs_verify());
                    intent.putExtra("GroupBean", mGroupBean);
                    mContext.startActivityForResult(intent, 10004);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("circel_UserId", data.get(position).getUser_uuid());
                    bundle.putString("add_friend_type", "4");
                    bundle.putInt("pagetype", 4);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                }
            }
        });
        // A change toggles pin-to-top on the server. The server response later stores the new
        // value in mGroupBean, the databases and the IM SDK.
        chatDetailTopChatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changes made by setChecked in code happen without a press and return here, so
                // filling or reverting the switch does not send another request.
                if (!compoundButton.isPressed() && !chatDetailTopChatSwitch.isPressed()) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("group_uuid", mGroupId);
                // Marks this switch as pending so a failure in showErrorMsg flips it back.
                clickSwitchTAG = 1;
                mPresenter.setGroupTop(params);
            }
        });

        // Toggles do-not-disturb on the server. setGroupDisTurbingSuccess then sets the switch
        // from the status the server returns.
        chatDetailDistrubingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!compoundButton.isPressed() && !chatDetailDistrubingSwitch.isPressed()) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("group_uuid", mGroupId);
                clickSwitchTAG = 2;
                mPresenter.setGroupDisTurbing(params);
            }
        });

        // The dialog's single button clears the records through the server first. The local IM
        // history is cleaned only in clearChatMsgSucces.
        mClearMessageDialog = new ClearCircelMessageDialog.Builder(this)
                .setBtnText("清空聊天信息")
                .setDeleteClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteChatREcords("1");
                    }
                });
        // Leaving the group sends the outGroup request. All local cleanup and closing of screens
        // waits for outGroupSuccess.
        mOutGroupDialog = new MyCarDeleteDialog.Builder(mContext)
                .setOneBtnText("退出该群")
                .setBtnOneClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOutGroup = true;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("group_uuid", mGroupId);
                        mPresenter.outGroup(params);
                    }
                });
    }


    /**
     * Also called again after every successful edit and after results from member or manager
     * screens, so the whole screen refreshes from the server.
     */
    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        // chat_Id is the server group uuid for API calls, and chat_R_Id is the IM group id.
        mGroupId = extras.getString("chat_Id");
        mGroupRId = extras.getString("chat_R_Id");
        // With no server group id, no request is sent and the screen stays without data.
        if (!TextUtil.isEmpty(mGroupId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("group_uuid", mGroupId);
            mPresenter.getChatDetail(params);
        }
    }

    /**
     * Deep-copies the members and removes the placeholder tiles (types 1001 and 1002) and the
     * current user. The copy is handed to other screens, and mGroupBean's list is not changed.
     * Because the type test comes first, placeholders are removed before their user uuid is read.
     */
    private List<CreateGroupBean.MemberBean> getMember() {
        List<CreateGroupBean.MemberBean> groupBeans = IOUtils.deepCopyList(mGroupBean.getMember());
        for (Iterator<CreateGroupBean.MemberBean> iterator = groupBeans.iterator(); iterator.hasNext(); ) {
            CreateGroupBean.MemberBean groupmumbermember = iterator.next();
            if (groupmumbermember.getType() == 1001 || groupmumbermember.getType() == 1002 || groupmumbermember.getUser_uuid().equals(mAccountInfo.getUuid())) {
                iterator.remove();
            }
        }
        return groupBeans;
    }


    /**
     * Like getMember but keeps the current user. It returns an empty list while mGroupBean is
     * null.
     */
    public List<CreateGroupBean.MemberBean> getSelfMember() {
        List<CreateGroupBean.MemberBean> groupBeans = new ArrayList<>();
        if (mGroupBean != null) {
            groupBeans = IOUtils.deepCopyList(mGroupBean.getMember());
            for (Iterator<CreateGroupBean.MemberBean> iterator = groupBeans.iterator(); iterator.hasNext(); ) {
                CreateGroupBean.MemberBean groupmumbermember = iterator.next();
                if (groupmumbermember.getType() == 1001 || groupmumbermember.getType() == 1002) {
                    iterator.remove();
                }
            }
        }
        return groupBeans;
    }


    /**
     * Finds the current user's in-group nickname on a copy of the member list, or returns an empty
     * string if no details are loaded or no entry matches. The self-name click works before the
     * first load because of this.
     */
    private String getSelfIngroupName() {
        if (mGroupBean != null) {
            List<CreateGroupBean.MemberBean> groupBeans = IOUtils.deepCopyList(mGroupBean.getMember());
            for (Iterator<CreateGroupBean.MemberBean> iterator = groupBeans.iterator(); iterator.hasNext(); ) {
                CreateGroupBean.MemberBean groupmumbermember = iterator.next();
                if (groupmumbermember.getUser_uuid().equals(mAccountInfo.getUuid())) {
                    return groupmumbermember.getGroup_in_nickname();
                }
            }
        }
        return "";
    }

    /**
     * Shows the error, and if a switch request was pending, undoes the user's toggle so the switch
     * matches the server again.
     */
    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        /**
         * 处理switch开关点击事件的返回
         */
        if (clickSwitchTAG > 0) {
            // Case 1 reverts the top switch and case 2 the do-not-disturb switch. Every branch
            // resets the tag to -1 so a later, unrelated error does not flip a switch.
            switch (clickSwitchTAG) {
                case 1:
                    chatDetailTopChatSwitch.setChecked(!chatDetailTopChatSwitch.isChecked());
                    clickSwitchTAG = -1;
                    break;
                case 2: {
                    chatDetailDistrubingSwitch.setChecked(!chatDetailDistrubingSwitch.isChecked());
                    clickSwitchTAG = -1;
                }
                break;
                default: {
                    clickSwitchTAG = -1;
                }
            }
        }
    }

    @Override
    public void showErrorView(String msg) {
    }



    /**
     * Hides the whole content while loading, so half-filled views from an earlier state are not
     * shown.
     */
    @Override
    public void showLoadingDialog() {
        if (chatDetailRootLayout != null) {
            chatDetailRootLayout.setVisibility(View.GONE);
        }
        super.showLoadingDialog();
    }

    /**
     * Shows the content again when loading ends.
     */
    @Override
    public void dismissLoadingDialog() {
        if (chatDetailRootLayout != null) {
            chatDetailRootLayout.setVisibility(View.VISIBLE);
        }
        super.dismissLoadingDialog();
    }

    /**
     * Branches on resultCode, not requestCode, so the child screens must set these codes as their
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 and 10004 come from member add/remove and header screens, and 30002 from group
        // management; each only needs a fresh load.
        if (resultCode == 10003 || resultCode == 10004 || resultCode == INTENT_MANEGER_TYPE) {
            loadData();
        } else {
            // The three edit results read the new text from the "edittext" extra and send it with
            // group_uuid from mGroupBean. Their success callbacks then call loadData.
            switch (resultCode) {
                case INTENT_EDIT_TYPE_NOTIC: {
                    String g_notic = data.getStringExtra("edittext");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("group_uuid", mGroupBean.getGroup_uuid());
                    params.put("group_notice", g_notic);
                    mPresenter.updataGroupNotic(params);
                }
                break;
                case INTENT_EDIT_TYPE_GROUPNAME: {
                    String g_name = data.getStringExtra("edittext");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("group_uuid", mGroupBean.getGroup_uuid());
                    params.put("group_name", g_name);
                    mPresenter.updataGroupName(params);
                }
                break;
                case INTENT_EDIT_TYPE_SELFNAME: {
                    String selfingroupName = data.getStringExtra("edittext");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("group_uuid", mGroupBean.getGroup_uuid());
                    params.put("nickname", selfingroupName);
                    mPresenter.updataGroupSelfName(params);
                }
                break;
                default:
                    break;
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles every row and button on the screen. Rows that read mGroupBean do nothing until
     * details are loaded, except the share row, which shows a toast.
     */
    @OnClick({R.id.chat_detail_name_cl, R.id.user_detail_header_cl, R.id.chat_detail_check_all_member_layout, R.id.chat_detail_group_notic_layout, R.id.chat_detail_qr_code_cl, R.id.chat_detail_wx_cl, R.id.chat_detail_notic_cl, R.id.chat_detail_self_name_cl, R.id.chat_detail_group_maneger_cl, R.id.chat_detail_find_record_cl, R.id.chat_detail_top_chat_cl, R.id.chat_detail_distrubing_cl, R.id.chat_detail_complaint_cl, R.id.chat_detail_clear_record_btn, R.id.chat_detail_delete_out_btn})
    public void onViewClicked(View view) {
        // Repeated taps within AppUtil's fast-click window are ignored, so a double tap opens one
        // screen or dialog.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // A complaint is sent through FeedBackActivity as type "3", with the group uuid as the
            // target.
            case R.id.chat_detail_complaint_cl: {
                Bundle bundle = new Bundle();
                bundle.putString("type", "3");
                bundle.putString("to_uuid", mGroupId);
                IntentUtils.startActivity(mContext, FeedBackActivity.class, bundle);
            }
            break;
            case R.id.chat_detail_clear_record_btn:
                // build() is called on each tap, so every tap shows a newly built dialog.
                mClearMessageDialog.build().start();
                break;
            case R.id.chat_detail_delete_out_btn:
                mOutGroupDialog.build().start();
                break;
            case R.id.chat_detail_find_record_cl: {
                // Cases that read mGroupBean return early until details are loaded.
                if (mGroupBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("mGroup_id", mGroupId);
                bundle.putString("mGroup_R_id", mGroupRId);
                bundle.putString("mGroup_name", mGroupBean.getGroup_name());
                bundle.putString("mType", "group");
                IntentUtils.startActivity(mContext, SearchChatActivity.class, bundle);
            }
            break;
            case R.id.chat_detail_group_maneger_cl:
                if (mGroupBean == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, GroupManegerActivity.class);
                intent.putExtra("groupMember", (Serializable) getMember());
                intent.putExtra("groupSelfMember", (Serializable) getSelfMember());
                intent.putExtra("groupId", mGroupBean.getGroup_uuid());
                intent.putExtra("verify", mGroupBean.getIs_verify());
                intent.putExtra("isGroupOwner", isGroupOwner);
                intent.putExtra("isAdmin", isAdmin);
                intent.putExtra("type", INTENT_MANEGER_TYPE);
                mContext.startActivityForResult(intent, INTENT_MANEGER_TYPE);
                break;
            case R.id.chat_detail_self_name_cl: {
                Bundle bundle = new Bundle();
                // This case does not check mGroupBean, since getSelfIngroupName falls back to an
                // empty string.
                bundle.putString("text", getSelfIngroupName());
                bundle.putInt("type", INTENT_EDIT_TYPE_SELFNAME);
                bundle.putString("title", "我在本群的昵称");
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, bundle, INTENT_EDIT_TYPE_SELFNAME);
            }
            break;
            case R.id.chat_detail_wx_cl:
                // Shares the group's share_url to WeChat, or tells the user to retry if details
                // are not loaded yet.
                if (mGroupBean != null) {
                    ShareUtils.shareWxInviteFriendGroupUMWeb(mContext, mGroupBean.getShare_url());
                } else {
                    IToast.show("数据出错，请稍后再试！");
                }
                break;
            case R.id.chat_detail_notic_cl:
            case R.id.chat_detail_group_notic_layout: {
                if (mGroupBean == null) {
                    return;
                }
                //群主和管理员才能修改群公告,设置了才填写
                if (!TextUtil.isEmpty(mGroupBean.getGroup_notice()) || isAdmin || isGroupOwner) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text", mGroupBean.getGroup_notice());
                    bundle.putInt("type", INTENT_EDIT_TYPE_NOTIC);
                    bundle.putString("title", "群公告");
                    // isEdit is true exactly when the user is neither owner nor admin;
                    // UpdateEditActivity decides what that flag does.
                    bundle.putBoolean("isEdit", isGroupOwner || isAdmin ? false : true);
                    IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, bundle, INTENT_EDIT_TYPE_NOTIC);
                } else {
                    IToast.show("只有群主和管理员才可以修改群公告");
                }

            }
            break;
            case R.id.chat_detail_qr_code_cl: {
                if (mGroupBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // mGroup_qrcode may still be empty if the creation request has not returned yet.
                bundle.putString("qrCode", mGroup_qrcode);
                bundle.putString("groupHeader", mGroupBean.getGroup_logo());
                bundle.putString("groupName", mGroupBean.getGroup_name());
                IntentUtils.startActivity(mContext, MyCardActivity.class, bundle);
            }

            break;
            case R.id.chat_detail_name_cl: {
                if (mGroupBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("text", mGroupBean.getGroup_name());
                bundle.putInt("type", INTENT_EDIT_TYPE_GROUPNAME);
                bundle.putString("title", "群聊名称");
                bundle.putBoolean("isEdit", isGroupOwner || isAdmin ? false : true);
                IntentUtils.startActivityForResult(mContext, UpdateEditActivity.class, bundle, INTENT_EDIT_TYPE_GROUPNAME);
            }
            break;
            case R.id.user_detail_header_cl: {
                if (mGroupBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("groupheader", mGroupBean.getGroup_logo());
                bundle.putString("group_id", mGroupBean.getGroup_uuid());
                bundle.putInt("type", 10003);
                bundle.putBoolean("isEdit", isGroupOwner || isAdmin ? false : true);
                // The header screen uses request code 10003, and a result of 10003 reloads the
                // details.
                IntentUtils.startActivityForResult(mContext, HeaderDetailActivity.class, bundle, 10003);
            }
            break;
            case R.id.chat_detail_check_all_member_layout: {//查看全部群成员
                if (mGroupBean == null) {
                    return;
                }
                Intent intent1 = new Intent();
                intent1.setClass(mContext, GroupAllSearchActivity.class);
                intent1.putExtra("groupId", mGroupBean.getGroup_uuid());
                intent1.putExtra("type", 10001);
                intent1.putExtra("group_type", mGroupBean.getGroup_type());
                // The member list screen gets a single admin flag: true for owner or admin.
                intent1.putExtra("group_admin", isGroupOwner || isAdmin ? true : false);
                mContext.startActivityForResult(intent1, 10003);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Persists the group, derives roles, fills the grid and views, then updates the IM SDK caches
     * and tells the conversation list to refresh. The numbered log lines only mark progress.
     */
    @Override
    public void getChatDetailSuccess(CreateGroupBean data) {
        LogUtils.i("ChatDetailActivity", "1");

        // Converts to the database bean and calls insertGroup then updateGroup, so the stored row
        // matches the response whether or not the group was saved before.
        GraoupListItemDBBean dbBean = data.CreatGroupBeanToDBBean(data);
        DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();
        daoUItils.insertGroup(dbBean);
        daoUItils.updateGroup(dbBean);

        LogUtils.i("ChatDetailActivity", "2");

        // Member count and group name are published for the chat screen's title before the roles
        // are worked out.
        mGroupBean = data;
        mAllMember = data.getMember();
        mGroupMemberSize = mAllMember.size();
        EventBus.getDefault().post(new EventRefreshChatGroupTitleNumberBean(true, data.getMember().size(), mGroupBean.getGroup_name()));
        LogUtils.i("ChatDetailActivity", "3");

        int group_type = mGroupBean.getGroup_type();
        // Reset first, so a role removed on the server does not linger from an earlier load.
        isGroupOwner = false;
        isAdmin = false;
        for (CreateGroupBean.MemberBean mb : mAllMember) {
            // Member type 3 marks the owner and type 2 an admin; only the current user's own entry
            // is checked against them.
            if (mb.getType() == 3 && mb.getUser_uuid().equals(mAccountInfo.getUuid())) {
                isGroupOwner = true;
            }

            if (mb.getType() == 2 && mb.getUser_uuid().equals(mAccountInfo.getUuid())) {
                isAdmin = true;
            }

            LogUtils.i("ChatDetailActivity", "4");

            //是否存在自己的群二维码
            if (mb.getUser_uuid().equals(mAccountInfo.getUuid())) {
                // Takes the current user's QR code and in-group nickname from their own entry. If
                // the code is empty, one is requested, and it arrives later in
                // createGroupQrcodeSuccess.
                mGroup_qrcode = mb.getGroup_qrcode();
                if (TextUtil.isEmpty(mGroup_qrcode)) {
                    createGroupQrCode();
                }
                chatDetailIngroupNameTv.setText(mb.getGroup_in_nickname() + "");
            }

            LogUtils.i("ChatDetailActivity", "5");

            // Each member's IM id and name go into the IM user cache for this group, so chat
            // messages show current member names.
            IMManager.getInstance().updateGroupMemberInfoCache(mGroupRId, mb.getRid() + "", mb.getName());
        }
        // Up to 15 tiles (3 rows of 5) are shown, and owners and admins keep 2 slots for tiles.
        // Owner with 20 members: limit 13, the first 13 members are shown with the "all members"
        // row and no tiles. Owner with 13 members: 13 is not over 13, so delete and add tiles are
        // appended, giving 15.
        int creatorLimt = 15 - ((isGroupOwner || isAdmin) ? 2 : 0);
        if (mAllMember.size() > creatorLimt) {
            List<CreateGroupBean.MemberBean> subMembers = new ArrayList<>();
            for (int i = 0; i < creatorLimt; i++) {
                subMembers.add(mAllMember.get(i));
            }
            // Over the limit, only the first creatorLimt members are shown and the "check all
            // members" row becomes visible.
            mGroupMemberAdapter.setNewInstance(subMembers);
            chatDetailCheckAllMemberLayout.setVisibility(View.VISIBLE);
        } else {
            //删除群员按键
            if (isGroupOwner || isAdmin) {
                // Placeholder entries differ from real members only by type 1001/1002 and these
                // nicknames, which is what the click handler and getMember look for.
                CreateGroupBean.MemberBean deleteMember = new CreateGroupBean.MemberBean();
                deleteMember.setNickname("delete_icon");
                deleteMember.setType(1001);
                mAllMember.add(deleteMember);
            }
            //添加群员按键
            if (group_type == 1) {
                CreateGroupBean.MemberBean addMember = new CreateGroupBean.MemberBean();
                addMember.setNickname("add_icon");
                addMember.setType(1002);
                mAllMember.add(addMember);
            } else if (group_type == 2) {
                CreateGroupBean.MemberBean addMember = new CreateGroupBean.MemberBean();
                addMember.setNickname("add_icon");
                addMember.setType(1002);
                mAllMember.add(addMember);
            }
            chatDetailCheckAllMemberLayout.setVisibility(View.GONE);
            mGroupMemberAdapter.setNewInstance(mAllMember);
        }
        LogUtils.i("ChatDetailActivity", "6");

        // With no notice, the notice text block is hidden and the row shows "未设置" with its arrow
        // icon; otherwise the notice text is shown and the placeholder is hidden.
        if (TextUtil.isEmpty(mGroupBean.getGroup_notice())) {
            chatDetailGroupNoticLayout.setVisibility(View.GONE);
            chatDetailNoticeRightIconImg.setVisibility(View.VISIBLE);
            chatDetailNoticeTv.setVisibility(View.VISIBLE);
            chatDetailNoticeTv.setText("未设置");
        } else {
            chatDetailGroupNoticLayout.setVisibility(View.VISIBLE);
            chatDetailGroupNotic.setText(mGroupBean.getGroup_notice());
            chatDetailNoticeRightIconImg.setVisibility(View.GONE);
            chatDetailNoticeTv.setVisibility(View.GONE);
        }
        GlideEngine.loadCornersImage(mContext, chatDetailGroupHeader, mGroupBean.getGroup_logo());
        chatDetailNameTv.setText(mGroupBean.getGroup_name());
        // setChecked here happens without a press, so the switch listeners return early and send
        // no request.
        chatDetailTopChatSwitch.setChecked(mGroupBean.getIs_top() == 1);
        // The do-not-disturb switch is on when status is 0, and the same boolean is passed to the
        // IM notification setting below.
        chatDetailDistrubingSwitch.setChecked(mGroupBean.getStatus() == 0);
        // Group type 2 hides the QR-code row and type 1 shows it; other types leave it as it is.
        if (group_type == 2) {
            chatDetailQrCodeCl.setVisibility(View.GONE);
        } else if (group_type == 1) {
            chatDetailQrCodeCl.setVisibility(View.VISIBLE);
        }

        // The IM SDK's notification setting and group info cache are kept in step with the server
        // values just loaded.
        IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupRId, mGroupBean.getStatus() == 0);
        IMManager.getInstance().updateGroupInfoCache(mGroupRId, mGroupBean.getGroup_name(), Uri.parse(mGroupBean.getGroup_logo()));
        //刷新消息列表
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    /**
     * Asks the server to create a QR code for the current user in this group; the result arrives
     * in createGroupQrcodeSuccess.
     */
    private void createGroupQrCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_uuid", mGroupId);
        mPresenter.createGroupQrcode(params);
    }


    @Override
    public void updatagroupNoticSuccess() {
        loadData();
    }

    /**
     * An empty code from the server is ignored, so mGroup_qrcode keeps its current value.
     */
    @Override
    public void createGroupQrcodeSuccess(CreatGroupQrCodeBean data) {
        if (!TextUtil.isEmpty(data.getGroup_qrcode())) {
            mGroup_qrcode = data.getGroup_qrcode();
        }
    }

    @Override
    public void updataGroupNameSuccess(UpdataGroupNameBean data) {
        loadData();
    }

    @Override
    public void updataGroupSelfNameSuccess() {
        loadData();
    }

    /**
     * Applies the server's do-not-disturb status everywhere it is kept: switch, mGroupBean, IM
     * SDK, group database and message-list database. Then it tells the conversation list to
     * refresh.
     */
    @Override
    public void setGroupDisTurbingSuccess(DisTurbingBean data) {
        clickSwitchTAG = -1;

        // The switch is set from the server's value, not the user's tap, so both agree even if
        // they differ.
        chatDetailDistrubingSwitch.setChecked(data.getStatus() == 0);
        mGroupBean.setStatus(data.getStatus());
        //通知融云sdk更新数据库
        IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupRId, data.getStatus() == 0);
        //更新聊天界面
        GraoupListItemDBBean dbBean = mGroupBean.CreatGroupBeanToDBBean(mGroupBean);
        DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();
        daoUItils.insertGroup(dbBean);
        daoUItils.updateGroup(dbBean);
        //更新列表
        MessageListUItils dbUtil = BaseApplication.getInstance().getMessageListUtil();
        // The message-list row is found by IM group id; if there is no row or it has no group
        // bean, only the group database is updated.
        MessageListDBBean messageListDBBean = dbUtil.queryRid(mGroupRId);
        if (messageListDBBean != null) {
            GraoupListItemDBBean graoupListItemDBBean = messageListDBBean.getGraoupListItemDBBean();
            if (graoupListItemDBBean != null) {
                graoupListItemDBBean.setStatus(data.getStatus());
                dbUtil.updateMessageList(messageListDBBean);
            }
        }

        LogUtils.i("ConversationManagerKit", "DisTurbingBean.statue:" + dbBean.getStatus());
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    /**
     * Same storage updates as do-not-disturb, for is_top. The switch is not reset because the
     * user's toggle already shows the new state.
     */
    @Override
    public void setGroupTopSuccess(SetTopBean data) {
        clickSwitchTAG = -1;
        mGroupBean.setIs_top(data.getIs_top());
        //更新聊天界面
        GraoupListItemDBBean dbBean = mGroupBean.CreatGroupBeanToDBBean(mGroupBean);
        DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();
        daoUItils.insertGroup(dbBean);
        daoUItils.updateGroup(dbBean);

        //更新列表
        MessageListUItils dbUtil = BaseApplication.getInstance().getMessageListUtil();
        MessageListDBBean messageListDBBean = dbUtil.queryRid(mGroupRId);
        if (messageListDBBean != null) {
            GraoupListItemDBBean graoupListItemDBBean = messageListDBBean.getGraoupListItemDBBean();
            if (graoupListItemDBBean != null) {
                // The server sends is_top as 1 or 0, while the message-list bean and the IM call
                // take a boolean: 1 maps to true.
                graoupListItemDBBean.setIs_top(data.getIs_top() == 1 ? true : false);
                dbUtil.updateMessageList(messageListDBBean);
            }
        }
        IMManager.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, mGroupRId, data.getIs_top() == 1 ? true : false);
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    @Override
    public void setFriendTopSuccess() {

    }

    @Override
    public void setFriendDisTurbingSuccess() {

    }

    /**
     * The server has already removed the user, so this clears the local IM conversation, tells the
     * group and conversation lists to refresh, and then closes the screens.
     */
    @Override
    public void outGroupSuccess() {
        //第一步:退群
        IToast.show("退出群聊成功");
        //第二步:融云删除本地聊天记录
        IMManager.getInstance().clearConversationAndMessage(mGroupRId, Conversation.ConversationType.GROUP);
        //第三步:通知列表更新
        EventBus.getDefault().post(new EventRefreshGroupListBean(true, mGroupId));
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, true, null, null));
        //第四步:关闭界面
        Activity activity = ActivityCollector.getActivity(ConversationActivity.class);
        if (activity != null) {
            activity.finish();
        }
        finish();
    }

    /**
     * Local IM history for the group is cleaned only after the server confirms the clear.
     */
    @Override
    public void clearChatMsgSucces() {
        IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.GROUP, mGroupRId);
        IToast.show("清除成功");
    }

    /**
     * Builds the clear-records request from the presenter's base params, identifying the chat by
     * its IM group id.
     */
    private void deleteChatREcords(String type) {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getUuid());
        // about_type "2" is sent with the IM group id as about_id; the dialog passes type "1", and
        // timestamp is the current time in milliseconds.
        params.put("about_type", "2");
        params.put("about_id", mGroupRId);
        params.put("type", type);
        params.put("timestamp", System.currentTimeMillis());
        mPresenter.clearChatMsg(params);
    }


}
