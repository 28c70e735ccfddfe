/*
 * Listener that receives batches of new MessageDetailDBBean messages and returns a boolean for
 * each batch.
 */
package com.example.chemai.widget.im.chat.interfaces;

import com.example.chemai.data.entity.db.MessageDetailDBBean;

import java.util.List;

public interface IMMessageListener {
    boolean onNewMessages(List<MessageDetailDBBean> messages);
}
