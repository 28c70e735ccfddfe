package com.example.chemai.widget.im.conversation.interfaces;

import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.base.ILayout;
import com.example.chemai.widget.im.conversation.ConversationListLayout;

/**
 * The conversation page: its list, and pinning and deleting a row.
 */
public interface IConversationLayout extends ILayout {
    ConversationListLayout getConversationList();

    void setConversationTop(int position, ConversationInfo conversationInfo);

    void deleteConversation(int position, ConversationInfo conversationInfo);
}
