/*
 * Inflates the chat layout and keeps its notice bar, message list, input bar and forward/delete
 * bar as fixed child views, which subclasses reach through getters. The forward and delete buttons
 * are wired once in the constructor. Delete first runs the subclass's deleteSelectedMessages and
 * only then tells the listener, so the screen reacts after the rows are gone. setChatInfo also
 * passes the chat to the input bar.
 */
package com.example.chemai.widget.im.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.chemai.R;
import com.example.chemai.widget.im.chat.layout.input.InputLayout;
import com.example.chemai.widget.im.chat.layout.message.MessageLayout;
import com.example.chemai.widget.im.component.NoticeLayout;

/**
 * The chat screen's body: notice bar, message list, input bar and, over the input bar while
 * messages are multi-selected, the forward / delete bar.
 */
public abstract class ChatLayoutUI extends LinearLayout {
    private final NoticeLayout mNoticeLayout;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private final LinearLayout mTransmitLayout;
    private ChatInfo mChatInfo;
    private ChatOnclickListener mChatOnclickListener;

    public ChatLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.im_chat_layout, this);
        mNoticeLayout = findViewById(R.id.chat_notice_layout);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
        mTransmitLayout = findViewById(R.id.chat_transmit_layout);
        // Forward does nothing on its own; it only notifies the listener, when one is set.
        findViewById(R.id.chat_transmit_btn).setOnClickListener(v -> {
            if (mChatOnclickListener != null) {
                mChatOnclickListener.onTransmitMessageListener();
            }
        });
        findViewById(R.id.chat_delete_btn).setOnClickListener(v -> {
            deleteSelectedMessages();
            if (mChatOnclickListener != null) {
                mChatOnclickListener.onDeleteMessageListener();
            }
        });
    }

    /**
     * Deletes the messages ticked in multi-select mode.
     */
    protected abstract void deleteSelectedMessages();

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    /**
     * The input bar needs the chat too, for example to decide whether typing "@" should ask for a
     * member.
     */
    protected void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mInputLayout.setChatInfo(chatInfo);
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public LinearLayout getTransmitLayout() {
        return mTransmitLayout;
    }

    public NoticeLayout getNoticeLayout() {
        return mNoticeLayout;
    }

    public void setChatOnclickListener(ChatOnclickListener listener) {
        mChatOnclickListener = listener;
    }

    /**
     * Empty: this layout ignores the host it is given.
     */
    public void setParentLayout(Object parent) {
    }

    public interface ChatOnclickListener {
        void onTransmitMessageListener();

        void onDeleteMessageListener();
    }
}
