package com.example.chemai.widget.adapter;

import com.example.chemai.widget.im.conversation.ConversationListAdapter;

/**
 * The chats tab's conversation list adapter.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
}
