/*
 * Holds one conversation-list row. Lombok generates a getter and setter for every field, and
 * nothing here checks that the fields agree with each other.
 */
package com.example.chemai.widget.im.base;

import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the conversation list, built from a MessageListDBBean: type 1 friend, 2 group.
 */
@Getter
@Setter
public class ConversationInfo {
    private int type;
    private String rid;
    private String content;
    private int contentType;
    private long last_message_timer;
    private int not_read_num;
    private boolean nodisTurbing;
    /**
     * This flag is a boxed Boolean, so unlike the other flags it can be null when it was never
     * set.
     */
    private Boolean is_Top;
    private boolean select;
    private FriendListItemDBBean friendListBean;
    private GraoupListItemDBBean graoupListItemDBBean;
}
