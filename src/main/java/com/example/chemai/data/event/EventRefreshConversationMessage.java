package com.example.chemai.data.event;

import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.entity.db.MessageListDBBean;

import lombok.Getter;
import lombok.Setter;

/**
 * The conversation list and/or a chat's messages changed. The beans are the changed rows (null:
 * reload); operationTAG names an operation other than a new message (e.g. "Clear_Message_detial").
 */
@Getter
public class EventRefreshConversationMessage {
    private boolean messageListRefresh;
    private boolean messageDetailRefresh;
    private MessageListDBBean message;
    private MessageDetailDBBean messageDetail;
    @Setter
    private String operationTAG;

    public EventRefreshConversationMessage(boolean messageListRefresh, boolean messageDetailRefresh,
                                           MessageListDBBean message, MessageDetailDBBean messageDetail) {
        this.messageListRefresh = messageListRefresh;
        this.messageDetailRefresh = messageDetailRefresh;
        this.message = message;
        this.messageDetail = messageDetail;
    }
}
