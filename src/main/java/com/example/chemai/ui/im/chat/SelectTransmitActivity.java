/*
 * Lets the user pick one or more stored conversations and forward messages to them. loadData reads
 * the forwarding context from the intent extras, converts the stored conversation list into
 * ConversationInfo rows and hands them to a multiple-select adapter. Item clicks keep each row's
 * select flag, its checkbox and mSelectChatList in step. The right title button builds the target
 * list from mSelectChatList and posts it through ChatPresenter.messageTransmit.
 * messageTramsmitSucces then closes the screen with the TRANSMIT_MESSAGE_SUCCES result.
 */
package com.example.chemai.ui.im.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.adapter.SelectTransmitChatAdapter;
import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.rongim.IMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SelectTransmitActivity extends BaseMvpActivity<ChatPresenter> implements ChatContract.View {
    private RecyclerView mChatRc;
    private SelectTransmitChatAdapter mAdapter;
    /**
     * Result code passed to setResult after a successful forward, for the starting screen to
     * check.
     */
    public static final int TRANSMIT_MESSAGE_SUCCES = 10001;
    /**
     * Message ids to forward, read from the "chet_id" extra and sent unchanged as msg_uids.
     */
    private String mChet_ids;
    /**
     * Forwarding type from the "transpond_type" extra, sent unchanged as transpond_type.
     */
    private String mTranspond_type;
    private ArrayList<String> mChetid_list;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_transmit_chat_layout);

        // Both title buttons inflate the same layout and reuse its right_title TextView, differing
        // only in text and colour. They are passed to setTitle as layoutRight then layoutLeft.
        RelativeLayout layoutRight = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView textViewRight = (TextView) layoutRight.findViewById(R.id.right_title);
        textViewRight.setText("完成");
        textViewRight.setTextColor(getResources().getColor(R.color.color_D12233));

        RelativeLayout layoutLeft = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView textViewLeft = (TextView) layoutLeft.findViewById(R.id.right_title);
        textViewLeft.setText("取消");
        textViewLeft.setTextColor(getResources().getColor(R.color.color_E2E2E2));

        setTitle("选择一个聊天", false, false, layoutRight, layoutLeft);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected no request is made; a toast asks the user to pick a
                // conversation instead.
                if (mSelectChatList.size() > 0) {
                    Iterator<ConversationInfo> iterator = mSelectChatList.iterator();
                    JSONArray jsonArray = new JSONArray();
                    // Each selected conversation becomes one targetId/target_type object, and any
                    // type other than 1 or 2 is left out. For example, a friend with rid "a" and a
                    // group with rid "b" give
                    // [{"targetId":"a","target_type":"1"},{"targetId":"b","target_type":"2"}].
                    while (iterator.hasNext()) {
                        ConversationInfo info = iterator.next();
                        JSONObject jsonObject = new JSONObject();
                        if (info.getType() == 1) {
                            jsonObject.put("targetId", info.getRid());
                            jsonObject.put("target_type", "1");//1好友
                            jsonArray.add(jsonObject);
                        } else if (info.getType() == 2) {
                            jsonObject.put("targetId", info.getRid());
                            jsonObject.put("target_type", "2");//2群组
                            jsonArray.add(jsonObject);
                        }
                    }
                    // Starts from the map returned by getParams and adds the forwarding context
                    // from the extras, the current IM user as sender, and the target array
                    // serialized to a JSON string.
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("transpond_type", mTranspond_type);
                    params.put("msg_uids", mChet_ids);
                    params.put("senderId", IMManager.getInstance().getCurrentId());
                    params.put("target_object", jsonArray.toJSONString());
                    mPresenter.messageTransmit(params);
                } else {
                    IToast.show("请选择转发聊天好友");
                }
            }
        });

        findView();
        mAdapter = new SelectTransmitChatAdapter(mContext);
        mChatRc.setLayoutManager(new LinearLayoutManager(mContext));
        mChatRc.setAdapter(mAdapter);
        // Rows are picked in multiple-select mode, but the chosen set is kept in mSelectChatList
        // rather than read back from the adapter.
        mAdapter.setMultipelSelectMode(true);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ConversationInfo info = mAdapter.getData().get(position);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.contact_check_box);
                // Flips the row's flag, then syncs the clicked checkbox and the selection list to
                // it. A row is added on one click and removed on the next, so it appears in the
                // list at most once.
                info.setSelect(!info.isSelect());
                checkBox.setChecked(info.isSelect());
                if (info.isSelect()) {
                    mSelectChatList.add(info);
                } else {
                    mSelectChatList.remove(info);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChatPresenter();
    }

    private void findView() {
        mChatRc = (RecyclerView) findViewById(R.id.select_transmit_chat_rc);
    }

    /**
     * Conversations currently selected, in the order they were clicked; the confirm button
     * iterates this list to build the forwarding targets.
     */
    List<ConversationInfo> mSelectChatList = new ArrayList<>();

    @Override
    public void loadData() {
        // Without extras nothing is loaded. With extras, the stored conversations for chat_id and
        // isGroup are converted and null results are dropped. A null or empty query result leaves
        // the adapter untouched.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String chat_id = bundle.getString("chat_id");
            boolean isGroup = bundle.getBoolean("isGroup");
            mTranspond_type = bundle.getString("transpond_type");
            mChet_ids = bundle.getString("chet_id");
            List<MessageListDBBean> mesList = BaseApplication.getInstance().getMessageListUtil().queryBesideRid(chat_id, isGroup);
            if (mesList != null && mesList.size() > 0) {
                List<ConversationInfo> mList = new ArrayList<>();
                for (MessageListDBBean messageListDBBean : mesList) {
                    ConversationInfo conversationInfo = Conversation2ConversationInfo(messageListDBBean);
                    if (conversationInfo != null) {
                        mList.add(conversationInfo);
                    }
                }
                mAdapter.setList(mList);
            }
        }
    }

    /**
     * 将数据库的bean转为UI使用的bean
     */
    public ConversationInfo Conversation2ConversationInfo(MessageListDBBean messageListDBBean) {
        // Returns null for a missing bean or for the conversation whose rid is "1", and loadData
        // skips those.
        if (messageListDBBean == null || messageListDBBean.getRid().equals("1")) {
            return null;
        }
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setType(messageListDBBean.getType());
        conversationInfo.setLast_message_timer(messageListDBBean.getLast_message_timer());
        conversationInfo.setContent(messageListDBBean.getContent());
        conversationInfo.setFriendListBean(messageListDBBean.getFriendListItemDBBean());
        conversationInfo.setGraoupListItemDBBean(messageListDBBean.getGraoupListItemDBBean());
        conversationInfo.setRid(messageListDBBean.getRid());
        conversationInfo.setContentType(messageListDBBean.getContentType());
        //获取未读
        List<MessageDetailDBBean> messageDetailDBBeanList = messageListDBBean.getMessageList();

        // The unread count is the number of stored messages whose reader status is false, so three
        // messages with two unread give 2. The count is written on each unread hit, so the last
        // write holds the total.
        if (messageDetailDBBeanList != null) {
            int not_read_number = 0;
            for (MessageDetailDBBean messageDetailDBBean : messageDetailDBBeanList) {
                if (!messageDetailDBBean.getReaderStatus()) {
                    not_read_number++;
                    conversationInfo.setNot_read_num(not_read_number);
                }
            }
        } else {
            conversationInfo.setNot_read_num(0);
        }
        // The no-disturb and top flags come from the friend record attached to the bean, else from
        // the friend database looked up by rid, else they default to false. Groups below use the
        // same fallback.
        if (messageListDBBean.getType() == 1) {
            //当前获取的是好友的
            //查找数据库存储最新的状态
            FriendListItemDBBean friendListItemDBBean = messageListDBBean.getFriendListItemDBBean();
            if (friendListItemDBBean != null) {
                conversationInfo.setNodisTurbing(friendListItemDBBean.getNo_disturbing());
                conversationInfo.setIs_Top(friendListItemDBBean.getIs_top());
            } else {
                FriendListItemDBBean friendListItemDBBean1 = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(messageListDBBean.getRid());
                if (friendListItemDBBean1 != null) {
                    conversationInfo.setNodisTurbing(friendListItemDBBean1.getNo_disturbing());
                    conversationInfo.setIs_Top(friendListItemDBBean1.getIs_top());
                } else {
                    conversationInfo.setNodisTurbing(false);
                    conversationInfo.setIs_Top(false);
                }
            }
        } else if (messageListDBBean.getType() == 2) {
            //当前是群组的
            GraoupListItemDBBean graoupListItemDBBean = messageListDBBean.getGraoupListItemDBBean();
            if (graoupListItemDBBean != null) {
                // For groups, a status of 0 turns no-disturb on, and any other status turns it
                // off.
                conversationInfo.setNodisTurbing(graoupListItemDBBean.getStatus() == 0 ? true : false);
                conversationInfo.setIs_Top(graoupListItemDBBean.getIs_top());
            } else {
                GraoupListItemDBBean graoupListItemDBBean1 = BaseApplication.getInstance().getDaoUtil().queryGroupRid(messageListDBBean.getRid());
                if (graoupListItemDBBean1 != null) {
                    conversationInfo.setNodisTurbing(graoupListItemDBBean1.getStatus() == 0 ? true : false);
                    conversationInfo.setIs_Top(graoupListItemDBBean1.getIs_top());
                } else {
                    conversationInfo.setNodisTurbing(false);
                    conversationInfo.setIs_Top(false);
                }
            }
        }

        return conversationInfo;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void messageTramsmitSucces() {
        IToast.show("转发成功");
        setResult(TRANSMIT_MESSAGE_SUCCES);
        finish();
    }

    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean bean) {

    }

    @Override
    public void getChatDetailSuccess(CreateGroupBean bean) {

    }

    @Override
    public void getIsgroupSuessce() {

    }
}
