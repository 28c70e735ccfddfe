/*
 * Serializable Lombok bean for one message search hit: text, timestamp as a string, and the
 * sender's id, nickname, uuid and logo.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchRecordsBean implements Serializable {

    private String message;
    private String msgTimestamp;
    private String fromUserId;
    private String from_user_nickname;
    private String from_user_uuid;
    private String from_user_logo;

}
