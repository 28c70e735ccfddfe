/*
 * Connects the message RecyclerView with the adapter, the chat manager and the screen's click
 * listener, and turns gestures into manager calls. When scrolling stops with the first row fully
 * visible, the load-more handler runs; in ChatLayout that handler is loadMessages. showItemPopMenu
 * builds the menu from the message's state and passes delete, recall and multi-select to the
 * manager. setChatManager must have been called, or the menu never opens.
 */
package com.example.chemai.widget.im.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.im.chat.base.ChatManagerKit;
import com.example.chemai.widget.im.conversation.ConversationListAdapter;

/**
 * The chat's message list: scrolling to the top loads older messages; a long press opens the
 * message's menu (copy, delete, recall, multi-select).
 */
public class MessageLayout extends MessageLayoutUI {
    /**
     * A message can be recalled for two minutes after it was sent.
     */
    private static final long RECALL_TIME_LIMIT = 2 * 60 * 1000;
    private MessageListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ChatManagerKit mChatManager;
    private Runnable mLoadMoreHandler;

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Checked only when scrolling stops, so one fling triggers one load rather than one per
        // frame.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                // Position 0 is the loading header, so this fires once the header is fully in
                // view.
                if (newState == SCROLL_STATE_IDLE && layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                        && mLoadMoreHandler != null) {
                    mLoadMoreHandler.run();
                }
            }
        });
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
        // The adapter needs the layout back so it can scroll after data changes.
        adapter.setMessageLayout(this);
        // A listener set earlier is passed on here, so setAdapter and setOnItemClickListener can
        // be called in either order.
        adapter.setOnItemClickListener(mOnItemClickListener);
        super.setAdapter(adapter);
    }

    public void setChatManager(ChatManagerKit chatManager) {
        mChatManager = chatManager;
    }

    public void setLoadMoreMessageHandler(Runnable handler) {
        mLoadMoreHandler = handler;
    }

    /**
     * Kept for every adapter the list gets.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public void scrollToEnd() {
        // getItemCount includes the header, so the last position is the newest message; with no
        // messages, it is the header row itself.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Shows the menu of the message at position in the message list (without the header row).
     */
    public void showItemPopMenu(final int position, final MessageDetailDBBean msg, View view) {
        if (mChatManager == null || msg == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        // Copy is offered only for type 1, the adapter's text type, and only if the message was
        // not recalled.
        if (msg.getType() == 1 && !msg.getIsRecall()) {
            menu.getMenu().add("复制");
        }
        menu.getMenu().add("删除");
        // Recall needs getMessageDirection true, no earlier recall, send state 2, and less than
        // RECALL_TIME_LIMIT since create_time. For example, a message created 90 s ago qualifies,
        // and one created 150 s ago does not.
        if (msg.getMessageDirection() && !msg.getIsRecall() && msg.getSend_message_type() == 2
                && System.currentTimeMillis() - msg.getCreate_time() < RECALL_TIME_LIMIT) {
            menu.getMenu().add("撤回");
        }
        if (!msg.getIsRecall()) {
            menu.getMenu().add("多选");
        }
        menu.setOnMenuItemClickListener(item -> {
            // Items are told apart by their titles, so these strings must match the ones added
            // above.
            String title = item.getTitle().toString();
            if ("复制".equals(title)) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Before copying, the content goes through the conversation list's type 1 preview
                // formatting.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", ConversationListAdapter.preview(1, msg.getContent())));
                IToast.show("已复制");
            } else if ("删除".equals(title)) {
                mChatManager.deleteMessage(position, msg);
            } else if ("撤回".equals(title)) {
                mChatManager.revokeMessage(position, msg);
            } else {
                // Enters multi-select mode, ticks the pressed message in advance, and tells the
                // screen which message started the selection.
                mChatManager.mutltipleMessage(true);
                msg.setMessageSelect(true);
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getOnItemClickListener() != null) {
                    mAdapter.getOnItemClickListener().onMultibelSelect(position, msg);
                }
            }
            return true;
        });
        menu.show();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageDetailDBBean mSenderInfo);

        void onUserIconClick(View view, int position, MessageDetailDBBean mSenderInfo);

        void onConsentExChangeTelPhoneClick(String friendUuid, String telPhone, String type);

        void onCustomerClick(String type);

        void onRepetEditClick(String content);

        void onMessageReCall(int position, MessageDetailDBBean mMessage);

        void onTransmitMessage(boolean isTransmit);

        void onMultibelSelect(int position, MessageDetailDBBean mMessageDeatil);
    }
}
