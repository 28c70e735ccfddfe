/*
 * Declares a message data source for a chat list: it is given a MessageListAdapter and adds,
 * updates or deletes MessageDetailDBBean lists, each call reporting a boolean result.
 */
package com.example.chemai.widget.im.chat.interfaces;

import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.widget.im.chat.layout.message.MessageListAdapter;

import java.util.List;

public interface IChatProvider {

    boolean deleteMessageList(List<MessageDetailDBBean> msgInfos);

    boolean updateMessageList(List<MessageDetailDBBean> messages);

    void setAdapter(MessageListAdapter adapter);

    List<MessageDetailDBBean> getDataSource();

    boolean addMessageList(List<MessageDetailDBBean> list, boolean last);
}
