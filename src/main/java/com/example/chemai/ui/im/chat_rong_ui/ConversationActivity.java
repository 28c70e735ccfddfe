/*
 * Hosts Rong's conversation UI for a private or group chat and manages the title bar around it.
 * loadData parses the conversation type, target id and title from the intent's data URI; for
 * groups it requests group details, whose reply fills Rong's group and member caches and appends
 * the member count to the title. The menu icon opens group details after a membership check, or
 * the friend's detail screen for private chats. EventBus events refresh the title count, onResume
 * replaces a private chat's title with the friend's remark or nickname, and a contact picked in
 * another screen is sent as a card message.
 */
package com.example.chemai.ui.im.chat_rong_ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.event.EventRefreshChatGroupTitleNumberBean;
import com.example.chemai.data.event.EventRefreshGroupMunBemberNum;
import com.example.chemai.ui.im.chat.ChatContract;
import com.example.chemai.ui.im.chat.ChatPresenter;
import com.example.chemai.ui.im.chat_rong_ui.fragment.CustomerConversationFragment;
import com.example.chemai.ui.im.chatdetail.ChatDetailActivity;
import com.example.chemai.ui.im.chatdetail.PersonChatDetailActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.widget.ClickProxy;
import com.example.chemai.widget.im.message.MessageInfoUtil;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends BaseMvpActivity<ChatPresenter> implements ChatContract.View {

    private String mTitle;
    private View rightMenu,leftMenu;
    private CustomerConversationFragment conversationFragment;
    /**
     * Conversation type and Rong target id parsed from the data URI in loadData; both stay null
     * when the intent carries no URI.
     */
    private Conversation.ConversationType conversation;
    private String targetId;
    /**
     * While true, showErrorMsg and getChatDetailSuccess treat their result as the reply to a menu
     * tap; showErrorMsg, getIsgroupSuessce and getChatDetailSuccess all reset it to false.
     */
    private boolean isGroupRightClick;//是否点击右上角进入群组详情
    /**
     * Group details from the latest getChatDetail reply; getIsgroupSuessce reads the group uuid
     * from it.
     */
    private CreateGroupBean mGroupBean;
    private String mGroup_uuid;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first launched the activity.
        setIntent(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChatPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);
        EventBus.getDefault().register(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        conversationFragment = new CustomerConversationFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, conversationFragment);
        transaction.commit();

        // The menu view is created here and handed to setTitle and shown or hidden in loadData, so
        // loadData depends on this having run first.
        rightMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightImageV = rightMenu.findViewById(R.id.right_action);
        rightImageV.setImageResource(R.mipmap.icon_menu);
        rightImageV.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conversationFragment == null) {
                    return;
                }
                // Target id and type are read from the fragment at click time rather than from the
                // fields set in loadData.
                String targetId = conversationFragment.getTargetId();
                Conversation.ConversationType conversationType = conversationFragment.getConversationType();

                // For groups the tap only starts a membership check; the detail screen opens later
                // from getIsgroupSuessce, or showErrorMsg shows a not-in-group toast.
                if (conversationType == Conversation.ConversationType.GROUP) {
                    isGroupRightClick = true;
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("user_uuid", mAccountInfo.getUuid());
                    param.put("group_uuid", targetId);
                    mPresenter.getIsInGroup(param);

                } else if (conversationType == Conversation.ConversationType.PRIVATE) {
                    // Private chats open the friend's detail screen from the locally stored friend
                    // record; if the friend is not in the local table, the tap does nothing.
                    FriendListItemDBBean friendListItemDBBean = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(targetId);
                    if (friendListItemDBBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("chat_Id", friendListItemDBBean.getUuid());
                        bundle.putString("chat_R_Id", targetId);
                        bundle.putString("header_url", friendListItemDBBean.getHeader_url());
                        bundle.putString("user_name", friendListItemDBBean.getNickName());
                        bundle.putBoolean("no_trasbing", friendListItemDBBean.getNo_disturbing());
                        bundle.putBoolean("is_top", friendListItemDBBean.getIs_top());
                        IntentUtils.startActivity(mContext, PersonChatDetailActivity.class, bundle);
                    }

                }


            }
        }));

    }

    @Override
    public void showErrorMsg(String msg) {
        // After a menu tap any error is shown as not being in the group, whatever message the
        // server sent.
        if (isGroupRightClick) {
            IToast.show("您当前不在此群组");
        } else {
            IToast.show(msg);
        }
        isGroupRightClick = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data and is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request 10005 returns a chosen friend, which is sent into this conversation as a
            // card message built by MessageInfoUtil.
            case 10005:

                FriendListBean friend = (FriendListBean) data.getSerializableExtra("friend");
                Message message = MessageInfoUtil.buildCardMessage(targetId, conversation, friend);
                RongIM.getInstance().sendMessage(message, "你收到了一条消息", message.toString(), (IRongCallback.ISendMediaMessageCallback) null);
                break;

        }
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            mTitle = uri.getQueryParameter("title");
            // The type is the URI's last path segment upper-cased, so a path ending in /group
            // becomes GROUP; a segment matching no ConversationType makes valueOf throw
            // IllegalArgumentException.
            conversation = Conversation.ConversationType.valueOf(intent.getData()
                    .getLastPathSegment().toUpperCase(Locale.US));

            targetId = uri.getQueryParameter("targetId");
            setTitle(mTitle, true, rightMenu);

            if (conversation == Conversation.ConversationType.GROUP) {
                rightMenu.setVisibility(View.VISIBLE);
                HashMap<String, Object> param = new HashMap<>();
                param.put("user_uuid", mAccountInfo.getUuid());
                param.put("group_uuid", targetId);
                // Group details are fetched on every load; the reply reaches getChatDetailSuccess
                // with isGroupRightClick false, so it updates the caches and title instead of
                // opening details.
                mPresenter.getChatDetail(param);

            } else if (conversation == Conversation.ConversationType.PRIVATE) {

                // A private chat whose target id is "1" gets no menu; every other private chat
                // shows it.
                if (targetId.equals("1")) {
                    rightMenu.setVisibility(View.GONE);
                } else {
                    rightMenu.setVisibility(View.VISIBLE);
                }
            }

        }

        IMManager.getInstance().setMessageAttachedUserInfo();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshChatGroupTitleNumberBean bean) {
        // Stores the group's new name as the base title and shows it with the count, e.g. name A
        // and num 5 give "A(5)".
        if (bean.isRefresh()) {
            mTitle = bean.getGroupName();
            setTitle(mTitle + "(" + bean.getNum() + ")", true);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshGroupMunBemberNum bean) {
        String groupId = bean.getGroupId();

        // The title changes only when this screen shows a group and the event's group id equals
        // targetId; mTitle itself is kept, so only the count part changes.
        if (bean.isRefresh()) {
                if (conversation == Conversation.ConversationType.GROUP) {
                    if (groupId != null && groupId.equals(targetId)) {
                        setTitle(mTitle + "(" + bean.getGroupMemNum() + ")", true);
                    }
                }

        }
    }


    @Override
    public void messageTramsmitSucces() {

    }

    @Override
    public void getIsgroupSuessce() {
        // mGroupBean is set only by getChatDetailSuccess, so until that reply arrives mGroup_uuid
        // keeps its earlier value.
        if(mGroupBean!=null )  mGroup_uuid= mGroupBean.getGroup_uuid();
        isGroupRightClick = false;


        // The group detail screen opens only when a group uuid is known.
        if (!TextUtil.isEmpty(mGroup_uuid)) {
            Bundle bundle = new Bundle();
            bundle.putString("chat_Id", mGroup_uuid);
            bundle.putString("chat_R_Id", targetId);
            IntentUtils.startActivity(mContext, ChatDetailActivity.class, bundle);
        }
    }

    @Override
    public void getChatDetailSuccess(CreateGroupBean data) {
        mGroupBean = data;
        mGroup_uuid= mGroupBean.getGroup_uuid();
        // An is_exist value other than 1 hides the menu, and after a menu tap the same value
        // chooses between opening details and a not-in-group toast.
        int is_exist = mGroupBean.getIs_exist();
        if (is_exist != 1) {
            rightMenu.setVisibility(View.GONE);
        }
        if (isGroupRightClick) {
            if (is_exist == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("chat_Id", mGroupBean.getGroup_uuid());
                bundle.putString("chat_R_Id", mGroupBean.getGroup_id() + "");
                IntentUtils.startActivity(mContext, ChatDetailActivity.class, bundle);
            } else {
                IToast.show("您当前不在此群组");
            }

        } else {
            // Each member's rid and name go into Rong's member cache under the group id, then the
            // title shows the member count, e.g. three members turn "Title" into "Title(3)".
            List<CreateGroupBean.MemberBean> member = mGroupBean.getMember();
            if (member != null) {
                for (CreateGroupBean.MemberBean memberBean : member) {
                    IMManager.getInstance().updateGroupMemberInfoCache(mGroupBean.getGroup_id() + "", memberBean.getRid() + "", memberBean.getName());
                }
                setTitle(mTitle + "(" + member.size() + ")", true);
            }
            // Group name and logo are written to Rong's group info cache so the conversation UI
            // can display them.
            IMManager.getInstance().updateGroupInfoCache(mGroupBean.getGroup_id() + "", mGroupBean.getGroup_name(), Uri.parse(mGroupBean.getGroup_logo()));

        }
        isGroupRightClick = false;


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The friend record is read again on every resume, so a changed remark shows when
        // returning; an empty remark falls back to the nickname.
        if (conversation == Conversation.ConversationType.PRIVATE) {

            FriendDaoUItils friendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
            if (friendDaoUtil != null) {
                FriendListItemDBBean friendListItemDBBean = friendDaoUtil.queryUserInfo(targetId);
                if (friendListItemDBBean != null) {
                    String remark = friendListItemDBBean.getRemark();
                    setTitle(TextUtil.isEmpty(remark) ? friendListItemDBBean.getNickName() : remark, true);
                }
            }

        }


    }
    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean data) {

    }
    @Override
    public void showErrorView(String errerMsg) {

    }

    /**
     * Opens the keyboard for Rong's input bar only when both the fragment and its extension exist.
     */
    public void showSoftInput() {
        if (conversationFragment != null) {
            if (conversationFragment.getRongExtension() != null) {
                conversationFragment.getRongExtension().showSoftInput();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in initViews so the two onEvent handlers stop
        // receiving events after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
