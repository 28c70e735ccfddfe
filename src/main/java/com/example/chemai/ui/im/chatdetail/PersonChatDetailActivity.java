/*
 * Runs the settings screen for a one-to-one chat. It reads the peer's ids, name, avatar and
 * do-not-disturb and pin flags from the launching intent, and lets the user toggle those flags,
 * clear history, report the peer, search the chat or start a group. Each switch change goes to the
 * presenter as a request. On success the presenter calls a method that flips the cached flag,
 * writes it to the local friend record and the IM conversation, and posts a refresh event; on
 * failure, showErrorMsg reverts the switch using clickSwitchTAG. chat_id goes to server requests
 * and detail screens, while chat_r_id keys the local friend lookup, IM calls and history clearing.
 */
package com.example.chemai.ui.im.chatdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.ui.im.chat.searchchat.SearchChatActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.widget.ClearCircelMessageDialog;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * description：个人会话详情界面
 */
public class PersonChatDetailActivity extends BaseMvpActivity<ChatDetailPresenter> implements ChatDetailContract.View,View.OnClickListener {

    private ImageView mHeaderImage;
    private ImageView mAddImage;
    private TextView mNameText;
    private ConstraintLayout mFindLayout;
    private ConstraintLayout mDistrubingLayout;
    private Switch mDistrubingSwitch;
    private ConstraintLayout mTopLayout;
    private Switch mTopswitch;
    private ConstraintLayout mClearLayout;
    private ConstraintLayout mComplaintsLayout;

    /**
     * Sent as friend_uuid in switch requests and passed to the friend detail, group creation and
     * search screens.
     */
    private String chat_id;
    /**
     * Keys the local friend record, the IM conversation calls and the about_id of the
     * clear-history request.
     */
    private String chat_r_id;
    private String user_name;
    /**
     * Cached server state, set from the intent and flipped only in setFriendDisTurbingSuccess,
     * never read back from the switch.
     */
    private boolean mNo_trasbing;
    private boolean mIs_top;
    private FriendDaoUItils mFriendDaoUtil;
    /**
     * Stays null when no extras arrived or no local row matches chat_r_id; then the success
     * callbacks skip all local and IM updates and the complaint entry does nothing.
     */
    private FriendListItemDBBean mFriendListItemDBBean;
    // 1: 免打扰开关, 2: 置顶开关；请求失败时用于还原开关状态
    private int clickSwitchTAG = -1;
    private ClearCircelMessageDialog.Builder  mClearMessageDialog;

    @Override
    public void initPresenter() {
        mPresenter = new ChatDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_chat_detail_layout);
        setTitle("聊天详情",true);
        findViews();
    }


    private void findViews() {
        mHeaderImage = findViewById(R.id.person_chat_detail_image);
        mAddImage = findViewById(R.id.person_chat_detail_add_image);
        mNameText = findViewById(R.id.person_chat_detail_name_text);
        mFindLayout = findViewById(R.id.person_chat_detail_find_record_cl);
        mDistrubingLayout = findViewById(R.id.person_chat_detail_distrubing_cl);
        mDistrubingSwitch = findViewById(R.id.person_chat_detail_distrubing_switch);
        mTopLayout = findViewById(R.id.person_chat_detail_top_chat_cl);
        mTopswitch = findViewById(R.id.person_chat_detail_top_chat_switch);
        mClearLayout = findViewById(R.id.person_person_chat_detail_clear_message_cl);
        mComplaintsLayout = findViewById(R.id.person_person_chat_detail_complaints_cl);

        mHeaderImage.setOnClickListener(this);
        mAddImage.setOnClickListener(this);
        mNameText.setOnClickListener(this);
        mFindLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        mComplaintsLayout.setOnClickListener(this);

        mDistrubingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls from loadData and showErrorMsg also fire this listener, so the
                // pressed check makes only real taps send a request; without it, reverting a
                // failed toggle would send a second request.
                if (buttonView.isPressed() || mDistrubingSwitch.isPressed()) {
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("friend_uuid", chat_id);
                    // Set before the request so a failure can tell which switch to revert; a
                    // second tap before the first reply overwrites it with one shared tag.
                    clickSwitchTAG = 1;
                    mPresenter.setFriendDisTurbing(params);
                }
            }
        });
        mTopswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed() || mTopswitch.isPressed()) {
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("friend_uuid", chat_id);
                    clickSwitchTAG = 2;
                    mPresenter.setFriendTop(params);
                }
            }
        });

        //删除聊天消息的dialog
        mClearMessageDialog = new ClearCircelMessageDialog.Builder(PersonChatDetailActivity.this).setBtnText("清空聊天信息").setDeleteClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" is the only value this screen ever passes to deleteChatREcords.
                deleteChatREcords("1");
            }
        });
    }

    /**
     * Builds the clear request for this private chat: about_type "1", about_id chat_r_id, and the
     * current time in milliseconds; local history is cleared only after clearChatMsgSucces
     * arrives.
     */
    private void deleteChatREcords(String type) {

        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getUuid());
        params.put("about_type", "1");
        params.put("about_id", chat_r_id);
        params.put("type", type);
        params.put("timestamp", System.currentTimeMillis());
        mPresenter.clearChatMsg(params);
    }

    @Override
    public void loadData() {
        // With no extras every field stays null; the click handlers then return early on the empty
        // ids, and the success callbacks find mFriendDaoUtil null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            chat_id = bundle.getString("chat_Id");
            chat_r_id = bundle.getString("chat_R_Id");
            String header_image = bundle.getString("header_url");
            user_name = bundle.getString("user_name");
            // Missing flags read as false, so both switches start off.
            mNo_trasbing = bundle.getBoolean("no_trasbing");
            mIs_top = bundle.getBoolean("is_top");
            //加载头像
            GlideEngine.loadCornerImage(mHeaderImage, header_image, null, 10);
            //设置昵称
            mNameText.setText(user_name);

            // These run after the listeners are attached in findViews, but the switch is not
            // pressed, so no request is sent.
            mTopswitch.setChecked(mIs_top);
            mDistrubingSwitch.setChecked(mNo_trasbing);

            //获取好友Dao
            mFriendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
            // Lookup uses chat_r_id, not chat_id; a null result disables local persistence and the
            // complaint entry.
            mFriendListItemDBBean = mFriendDaoUtil.queryUserInfo(chat_r_id);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        // Example: the user turns do-not-disturb on, the request fails, the tag is 1, so the
        // switch is set back to off without a new request. Resetting the tag to -1 keeps later
        // unrelated errors from toggling anything.
        if (clickSwitchTAG > 0) {
            switch (clickSwitchTAG) {
                case 1:
                    mDistrubingSwitch.setChecked(!mDistrubingSwitch.isChecked());
                    clickSwitchTAG = -1;
                    break;
                case 2:
                    mTopswitch.setChecked(!mTopswitch.isChecked());
                    clickSwitchTAG = -1;
                    break;
                default:
                    clickSwitchTAG = -1;
                    break;
            }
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
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The group callbacks of the shared contract have no work on this one-to-one screen.
     */
    @Override
    public void getChatDetailSuccess(CreateGroupBean responbean) {

    }

    @Override
    public void updataGroupNameSuccess(UpdataGroupNameBean responbean) {
        // Rereads the original intent extras, which resets the name, avatar and both switches to
        // their launch values.
        loadData();
    }

    @Override
    public void updatagroupNoticSuccess() {

    }

    @Override
    public void createGroupQrcodeSuccess(CreatGroupQrCodeBean response) {

    }

    @Override
    public void setFriendDisTurbingSuccess() {
        clickSwitchTAG = -1;
        // Flips the cache instead of reading the switch. For example, an extra of false becomes
        // true here and that value goes to IM and the database. The flip happens even when no
        // local record exists, so the cache and switch still agree.
        mNo_trasbing = !mNo_trasbing;
        if (mFriendDaoUtil != null) {
            if (mFriendListItemDBBean != null) {
                // Uses chat_r_id as the IM target id and the new flag as the notification status.
                IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, chat_r_id, mNo_trasbing);
                //更新userBean
                mFriendListItemDBBean.setNo_disturbing(mNo_trasbing);
                mFriendDaoUtil.updateFriend(mFriendListItemDBBean);
                //发出通知更新会话列表的状态
                EventBus.getDefault().post(new EventRefreshConversationMessage(true, false,null, null));
            }
        }
    }

    @Override
    public void setGroupDisTurbingSuccess(DisTurbingBean bean) {

    }

    @Override
    public void setFriendTopSuccess() {
        clickSwitchTAG = -1;
        // Same pattern as do-not-disturb, except the local record is written before the IM pin
        // call; the event afterwards tells the conversation list to refresh.
        mIs_top = !mIs_top;
        if (mFriendDaoUtil != null) {
            if (mFriendListItemDBBean != null) {
                mFriendListItemDBBean.setIs_top(mIs_top);
                mFriendDaoUtil.updateFriend(mFriendListItemDBBean);
                IMManager.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, chat_r_id, mIs_top);
                //发出通知更新会话列表的状态
                EventBus.getDefault().post(new EventRefreshConversationMessage(true, false,null, null));
            }
        }
    }

    @Override
    public void setGroupTopSuccess(SetTopBean bean) {

    }


    @Override
    public void updataGroupSelfNameSuccess() {

    }

    @Override
    public void outGroupSuccess() {

    }

    @Override
    public void clearChatMsgSucces() {
        // The server-side clear has already succeeded, so only the local IM history for chat_r_id
        // remains to remove.
        IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.PRIVATE, chat_r_id);
        IToast.show("清除成功");
    }

    @Override
    public void showErrorView(String message) {

    }

    @Override
    public void onClick(View v) {
        // AppUtil.isFastClick drops rapid repeat taps before any screen can be opened twice.
        if(AppUtil.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.person_chat_detail_image:
            case R.id.person_chat_detail_name_text:
                // Avatar and name share this branch and open the friend detail with page type 4;
                // an empty chat_id, for example after missing extras, does nothing.
                if(TextUtil.isEmpty(chat_id)){
                    return;
                }
                Bundle  bundle=new Bundle();
                bundle.putString("circel_UserId",chat_id);
                bundle.putInt("pagetype",4);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class,bundle);
                break;
            case R.id.person_chat_detail_add_image://发起群聊
                // Passes the peer's chat_id so group creation can start with this friend.
                Intent i = new Intent(mContext, CreateGrouopActivity.class);
                i.putExtra("defult_userId",chat_id);
                mContext.startActivity(i);
                break;
            case R.id.person_person_chat_detail_clear_message_cl:
                // Builds a fresh dialog from the shared builder on each tap; its delete button
                // calls deleteChatREcords("1").
                mClearMessageDialog.build().start();
                break;
            case R.id.person_person_chat_detail_complaints_cl:
                if (mFriendListItemDBBean == null) {
                    return;
                }
                Bundle bundle1=new Bundle();
                bundle1.putString("type","2");
                // The complaint target is the uuid stored in the local friend record, with
                // feedback type "2".
                bundle1.putString("to_uuid",mFriendListItemDBBean.getUuid());
                IntentUtils.startActivity(mContext, FeedBackActivity.class,bundle1);

                break;
            case R.id.person_chat_detail_find_record_cl:
                // The search screen needs both ids and the name; it receives them under
                // group-style keys, with mType "private" marking this as a one-to-one chat.
                if(TextUtil.isEmpty(chat_id)||TextUtil.isEmpty(chat_r_id)||TextUtil.isEmpty(user_name)){
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("mGroup_id",chat_id);
                bundle2.putString("mGroup_R_id",chat_r_id);
                bundle2.putString("mGroup_name",user_name);
                bundle2.putString("mType","private");
                IntentUtils.startActivity(mContext, SearchChatActivity.class,bundle2);
                break;
        }
    }

    private void createGroupQrCode() {
    }

}
