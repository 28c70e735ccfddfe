/*
 * Hosts a conversation list inflated from a layout and connects it to the ConversationManagerKit
 * singleton. After construction, initDefault attaches a new adapter and asks the manager to load
 * conversations. On success it gives the returned provider to the adapter and reports the item
 * count to the fragment's title, and on failure it shows a toast. Adding and removing rows go
 * straight to the list's adapter, while pinning, deleting and storing conversations are delegated
 * to the manager.
 */
package com.example.chemai.widget.im.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.example.chemai.R;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.ui.main.chemai.ChemaiFragment;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.base.IUIKitCallBack;
import com.example.chemai.widget.im.component.TitleBarLayout;
import com.example.chemai.widget.im.conversation.interfaces.IConversationAdapter;
import com.example.chemai.widget.im.conversation.interfaces.IConversationLayout;

public class ConversationLayout extends RelativeLayout implements IConversationLayout {
    private TitleBarLayout mTitleBarLayout;
    private ConversationListLayout mConversationList;
    private Context context;

    public ConversationLayout(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public ConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * The context argument is not used. Inflation attaches the layout to this view before the list
     * is looked up.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.conversation_layout, this);
        mConversationList = findViewById(R.id.conversation_list);
    }

    public void initDefault(final ChemaiFragment activity) {
        IConversationAdapter mAdapter = new ConversationListAdapter();
        mConversationList.setAdapter(mAdapter); // 加载消息界面数据
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The loader's result is cast to ConversationProvider, so any other type would
                // fail here.
                ConversationProvider provider = (ConversationProvider) data;
                mAdapter.setDataProvider(provider);
                // The count is read after the provider is set, so the title reflects the loaded
                // rows.
                activity.setTitleCount(mAdapter.getItemCount());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                IToast.show("消息加载失败");
            }
        });
    }

    @Override
    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /**
     * Does nothing; the parent object is ignored.
     */
    @Override
    public void setParentLayout(Object parent) {
    }

    /**
     * 添加会话
     *
     * @param position          新增会话的下标
     * @param conversationInfo  新增会话的信息
     */
    public void addConversationInfo(int position, ConversationInfo conversationInfo) {
        // Works on the adapter attached in initDefault, which is the only place this class sets
        // one.
        mConversationList.getAdapter().addItem(position, conversationInfo);
    }

    /**
     * 移除会话
     *
     * @param index  移除会话的下标
     */
    public void removeConversationInfo(int index) {
        mConversationList.getAdapter().removeItem(index);
    }

    public void addConversation(MessageListDBBean conversation) {
        // Only hands the stored message to the manager and does not change the list adapter here.
        ConversationManagerKit.getInstance().addConversation(conversation);
    }

    /**
     * 设置会话的置顶状态
     *
     * @param position  会话下标
     * @param messageListDBBean  会话信息
     */
    @Override
    public void setConversationTop(int position, ConversationInfo messageListDBBean) {
        // A null top flag is sent as false, so a conversation with is_Top null is reported
        // unpinned. The position argument is not used.
        ConversationManagerKit.getInstance().setConversationTop(messageListDBBean.getRid(), messageListDBBean.getIs_Top()!=null? messageListDBBean.getIs_Top():false);
    }

    /**
     * 删除一个会话
     *
     * @param conversation  会话信息
     */
    @Override
    public void deleteConversation(int position, ConversationInfo conversation) {
        // Both the position and the conversation are forwarded, and the manager carries out the
        // removal.
        ConversationManagerKit.getInstance().deleteConversation(position, conversation);
    }
}
