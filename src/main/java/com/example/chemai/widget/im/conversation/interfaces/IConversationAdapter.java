package com.example.chemai.widget.im.conversation.interfaces;

import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.conversation.ConversationProvider;

/**
 * Adapter of the conversation list: shows the rows of a ConversationProvider.
 */
public interface IConversationAdapter {
    void setDataProvider(ConversationProvider provider);

    ConversationInfo getItem(int position);

    int getItemCount();

    void addItem(int position, ConversationInfo conversationInfo);

    void removeItem(int position);
}
