/*
 * Lombok writes the getters and setters for every field. Each class down to the nested messages is
 * Serializable, so a whole result can be put in a Bundle or Intent extra.
 */
package com.example.chemai.ui.main.addressbook.search.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The /search/search answer: matching users, groups and chats (type 1 private, 2 group) with
 * their matching messages.
 */
@Getter
@Setter
public class SearchAllResponseBean implements Serializable {

    private List<UserBean> user;
    private List<GroupBean> group;
    /**
     * Lombok getters return a field as stored, so a list the answer leaves out reads as null.
     */
    private List<ChatBean> chat;

    @Getter
    @Setter
    public static class UserBean implements Serializable {
        private int id;
        private String uuid;
        private String name;
        private String logo;
    }

    @Getter
    @Setter
    public static class GroupBean implements Serializable {
        private int id;
        private String uuid;
        private String name;
        private String logo;
        private int num;
    }

    @Getter
    @Setter
    public static class ChatBean implements Serializable {
        private int id;
        private String uuid;
        private String name;
        private String logo;
        private int type;
        private int chat_num;
        private List<ChatMessageBean> chat_message;

        @Getter
        @Setter
        public static class ChatMessageBean implements Serializable {
            private String message;
            /**
             * The timestamp is held as text, so it must be parsed before messages are compared or
             * sorted by time.
             */
            private String msgTimestamp;
            private String from_user_uuid;
            private String from_user_nickname;
            private String from_user_logo;
        }
    }
}
