/*
 * Runs the conversation-list screen. It builds a title bar whose add button toggles a menu, opens
 * search, and on lazy init may prompt users without car verification through a dialog. The dialog
 * is throttled by a time stored per account. Taps on list items open either a notice list or a
 * chat. Pin taps go through the presenter and come back through setFriendTopSuccess or
 * setGroupTopSuccess, which reuse the item and position stored at tap time; deletes stay local.
 * EventBus events, received from initLazyViews until onDestroyView, either add one conversation or
 * reload the whole list.
 */
package com.example.chemai.ui.main.chemai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.ui.im.chat.ChatActivity;
import com.example.chemai.ui.im.groupchat.groupgzhinotice.GroupNoticeListActivity;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.addressbook.search.SearAllActivity;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.TimerUtils;
import com.example.chemai.widget.ImageDialog;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.adapter.ConversationListAdapterEx;
import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.chat.base.ChatInfo;
import com.example.chemai.widget.im.conversation.ConversationLayout;
import com.example.chemai.widget.im.conversation.ConversationListLayout;
import com.example.chemai.widget.im.menu.Menu;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChemaiFragment extends LazyFragment<ChemaiContract.presenter> implements ChemaiContract.View {
    @BindView(R.id.chemai_conversationlayout)
    ConversationLayout chemaiConversationlayout;
    @BindView(R.id.chemai_search_layout)
    LinearLayout chemaiSearchLayout;

    /**
     * Current account from the application; its uuid goes into pin requests and into the
     * preference key for the car dialog.
     */
    private AccountInfo mAccountInfo;
    private ConversationListAdapterEx conversationListAdapterEx;
    private MainActivity mainActivity;
    /**
     * Title-bar view inflated in initLazyViews and passed to setTitle; it holds the add button
     * that toggles mMenu.
     */
    private View leftMenu;
    private Menu mMenu;

    /**
     * Kept so that a later initLazyViews can see whether the verification dialog is still showing
     * and skip creating another one.
     */
    private ImageDialog.Builder mIamgeDialog;
    private MyCarDeleteDialog.Builder mTransmitMessageDialog;
    /**
     * Conversation and list position from the latest pin tap, read when the server answers. A
     * second tap before the first answer replaces them, so both answers pin the second item.
     */
    private ConversationInfo mTopMessageInfo;
    private int mTopPosition;

    @Override
    protected ChemaiPresenter initPresenter() {
        return new ChemaiPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chemai_layout;
    }

    @Override
    protected void initLazyViews() {
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView right_action = (ImageView) leftMenu.findViewById(R.id.right_action);
        right_action.setImageResource(R.mipmap.icon_add);
        mMenu = new Menu(getActivity(), right_action, 1);
        setTitle("车脉", false, leftMenu);
        // Pairs with the unregister in onDestroyView; onEvent receives refreshes between the two
        // calls.
        EventBus.getDefault().register(this);
        right_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }

            }
        });
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        loadMessageListData();
        chemaiSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, SearAllActivity.class);
            }
        });

        int is_car_auth = mAccountInfo.getIs_car_auth();
        long currentTimeMillis = System.currentTimeMillis();
        // Time of the last dialog display, stored per account uuid; the default 0 marks an account
        // that has never seen it. The cast below expects a Long, which is what the put at the end
        // of this method stores.
        Object ignoreCarDialogSP = SPUtils.get(mContext,SpConstants.OPEN_CAR_AUTH_DIALOG_TIMER+mAccountInfo.getUuid(),0l);
        long ignorecardialog = 0l;
        if (ignoreCarDialogSP!=null){
            ignorecardialog = (long) ignoreCarDialogSP;
        }
        long difference = TimerUtils.getDifference(currentTimeMillis, ignorecardialog);
        // 未车辆认证，且从未弹过或距上次弹窗已满7天时，显示认证弹窗
        if (is_car_auth != 1 && (difference >= 7 || ignorecardialog==0)) {
            // If the dialog from an earlier call is still showing, return without creating a
            // second one or updating the stored time.
            if (mIamgeDialog!=null && mIamgeDialog.build().isShowing()){
                return;
            }
            mIamgeDialog = new ImageDialog.Builder(mContext);
            mIamgeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users with is_auth 0 go to real-name verification first; all others go to
                    // WnerAuthencationActivity.
                    if (mAccountInfo.getIs_auth()==0){
                        Bundle bundle = new Bundle();
                        bundle.putString("type",RealNameActivity.REALNAME_TYPE);
                        IntentUtils.startActivity(mContext, RealNameActivity.class,bundle);
                    }else {
                        IntentUtils.startActivity(mContext, WnerAuthencationActivity.class);
                    }
                }
            });
            mIamgeDialog.build().start();

            // The time is saved when the dialog is shown, not when it is acted on. A user without
            // car verification who saw it at day 0 sees it again from day 7.
            SPUtils.put(mContext,SpConstants.OPEN_CAR_AUTH_DIALOG_TIMER+mAccountInfo.getUuid(),currentTimeMillis);
        }

    }

    @Override
    protected void initLazyData() {

    }

    public void setTitleCount(int count) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshConversationMessage event) {
        // Only list-refresh events act. A single message is merged into the list; an event without
        // one rebuilds the list through loadMessageListData.
        if (event.isMessageListRefresh()) {
            MessageListDBBean oneMessage = event.getMessage();
            if (oneMessage != null) {
                chemaiConversationlayout.addConversation(oneMessage);
            } else {
                loadMessageListData();
            }
        }
    }

    public void loadMessageListData() {
        // The bound layout is null before ButterKnife binds it and after unbind, so an event
        // arriving then does nothing.
        if (chemaiConversationlayout == null) {
            return;
        }
        // Each reload calls initDefault again and sets the three listeners below afresh.
        chemaiConversationlayout.initDefault(this);
        chemaiConversationlayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // An item with rid "1" goes to GroupNoticeListActivity instead of a chat. Other
                // items build a ChatInfo and open ChatActivity only for type 2 or type 1, so an
                // item of any other type opens nothing.
                if (messageInfo.getRid().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("rid", messageInfo.getRid());
                    IntentUtils.startActivity(mContext, GroupNoticeListActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setId(messageInfo.getRid());
                    chatInfo.setType(messageInfo.getType());
                    if (messageInfo.getType() == 2) {
                        GraoupListItemDBBean graoupListItemDBBean = messageInfo.getGraoupListItemDBBean();
                        // The group row attached to the item may be missing; it is then looked up
                        // by rid in the database. If that also fails, the tap is ignored.
                        if (graoupListItemDBBean == null) {
                            graoupListItemDBBean = BaseApplication.getInstance().getDaoUtil().queryGroupRid(messageInfo.getRid());
                        }
                        if (graoupListItemDBBean == null) {
                            return;
                        }
                        chatInfo.setChatName(graoupListItemDBBean.getGroup_name());
                        chatInfo.setGroupUUid(graoupListItemDBBean.getGroup_uuid());
                        bundle.putSerializable("chatInfo", chatInfo);
                        IntentUtils.startActivity(mContext, ChatActivity.class, bundle);
                    } else if (messageInfo.getType() == 1) {
                        FriendListItemDBBean friendListBean = messageInfo.getFriendListBean();
                        if (friendListBean == null) {
                            friendListBean = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(messageInfo.getRid());
                        }
                        if (friendListBean == null) {
                            return;
                        }
                        String remark = friendListBean.getRemark();
                        // The chat title prefers the friend's remark: an empty remark falls back
                        // to the nickname, while a remark "Work" gives "Work".
                        chatInfo.setChatName(TextUtil.isEmpty(remark) ? friendListBean.getNickName() : remark);
                        bundle.putSerializable("chatInfo", chatInfo);
                        IntentUtils.startActivity(mContext, ChatActivity.class, bundle);
                    }
                }

            }
        });

        chemaiConversationlayout.getConversationList().setTopBtnClickListener(new ConversationListLayout.onItemTopCliclListener() {
            @Override
            public void OnItemTopClick(View view, int position, ConversationInfo conversationInfo) {
                // Stored before the request so that the success callbacks can pin this same item
                // at this position once the server confirms.
                mTopMessageInfo = conversationInfo;
                mTopPosition = position;
                if (conversationInfo.getType() == 1) {
                    FriendListItemDBBean friendListItemDBBean = conversationInfo.getFriendListBean();
                    if (friendListItemDBBean == null) {
                        friendListItemDBBean = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(conversationInfo.getRid());
                    }
                    if (friendListItemDBBean == null) {
                        return;
                    }
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("user_uuid", mAccountInfo.getUuid());
                    hashMap.put("friend_uuid", friendListItemDBBean.getUuid());
                    // Friends and groups are pinned only after the presenter's server call
                    // succeeds. The item moves in setFriendTopSuccess or setGroupTopSuccess, not
                    // here.
                    mPresenter.setFriendTop(hashMap);
                } else if (conversationInfo.getType() == 2) {
                    GraoupListItemDBBean graoupListItemDBBean = conversationInfo.getGraoupListItemDBBean();
                    if (graoupListItemDBBean == null) {
                        graoupListItemDBBean = BaseApplication.getInstance().getDaoUtil().queryGroupRid(conversationInfo.getRid());
                    }
                    if (graoupListItemDBBean == null) {
                        return;
                    }
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("user_uuid", mAccountInfo.getUuid());
                    hashMap.put("group_uuid", graoupListItemDBBean.getGroup_uuid());
                    mPresenter.setGroupTop(hashMap);
                } else {
                    // Types other than 1 and 2 have no server pin, so the item is pinned locally
                    // at once.
                    chemaiConversationlayout.setConversationTop(position, conversationInfo);
                }
                // Reached after either request is sent or after a local pin, but not when a friend
                // or group row cannot be found.
                chemaiConversationlayout.getConversationList().closeMenu();
            }
        });

        chemaiConversationlayout.getConversationList().setDeleteBtnClickListener(new ConversationListLayout.onItemDeleteCliclListener() {
            @Override
            public void OnItemDeleteClick(View view, int position, ConversationInfo conversationInfo) {
                IToast.show("删除");
                chemaiConversationlayout.getConversationList().closeMenu();
                // Deletion is local only; no presenter call is made.
                chemaiConversationlayout.deleteConversation(position, conversationInfo);
                // The count is read after the delete, so a list of 5 items shows 4 in the title.
                int count = chemaiConversationlayout.getConversationList().getAdapter().getItemCount();
                setTitle("车脉（" + count + "） ", false);

            }
        });

    }


    @Override
    public void showErrorMsg(String error) {

    }

    @Override
    public void showErrorView(String error) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setGroupTopSuccess() {
        // The view may have been unbound by the time the response arrives, and mTopMessageInfo
        // stays null if no pin tap set it.
        if (mTopMessageInfo != null && chemaiConversationlayout != null) {
            chemaiConversationlayout.setConversationTop(mTopPosition, mTopMessageInfo);
        }
    }

    @Override
    public void setFriendTopSuccess() {
        // Same as setGroupTopSuccess: pins the stored item at the stored position once the friend
        // request succeeds.
        if (mTopMessageInfo != null && chemaiConversationlayout != null) {
            chemaiConversationlayout.setConversationTop(mTopPosition, mTopMessageInfo);
        }
    }
}
