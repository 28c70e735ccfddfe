/*
 * Declares the contract for a chat screen layout: it holds a ChatInfo conversation, exposes its
 * message, input, transmit and notice child layouts, and loads and sends RongIM Message objects.
 */
package com.example.chemai.widget.im.chat.interfaces;

import android.widget.LinearLayout;

import com.example.chemai.widget.im.base.ILayout;
import com.example.chemai.widget.im.chat.base.ChatInfo;
import com.example.chemai.widget.im.chat.layout.input.InputLayout;
import com.example.chemai.widget.im.chat.layout.message.MessageLayout;
import com.example.chemai.widget.im.component.NoticeLayout;

import io.rong.imlib.model.Message;

public interface IChatLayout extends ILayout {
    ChatInfo getChatInfo();

    /**
     * Unlike initDefault, which takes only a chat type and target id, this receives a full
     * ChatInfo plus a loadAll flag and a message id.
     */
    void setConversationInfo(ChatInfo conversation, boolean loadAll, long messageId);

    MessageLayout getMessageLayout();

    InputLayout getInputLayout();

    LinearLayout getTransmitLayout();

    NoticeLayout getNoticeLayout();

    void loadMessages();

    void initDefault(int chatType, String targetId);

    void sendMessage(Message message, boolean resend);

    void exitChat();
}
