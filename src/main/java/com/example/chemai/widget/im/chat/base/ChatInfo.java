package com.example.chemai.widget.im.chat.base;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The open chat: id is the target rid, type 1 private and 2 group, groupUUid the group's uuid.
 */
@Getter
@Setter
public class ChatInfo implements Serializable {
    private String id;
    private int type;
    private String chatName;
    private String groupUUid;
}
