package com.example.chemai.widget.im.message;

import lombok.Getter;

/**
 * Points at one message: the conversation (target rid) and the IM message id.
 */
@Getter
public class MessageLocator {
    private final String conversationId;
    private final int messageId;

    public MessageLocator(String conversationId, int messageId) {
        this.conversationId = conversationId;
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return conversationId + "/" + messageId;
    }
}
