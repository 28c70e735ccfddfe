/*
 * Holds two lists, now and ago, of one item type; Lombok generates getters and setters, and the
 * one-argument constructor builds items that carry only an id.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NewFriendListBean implements Serializable {

    private List<newFriendItembean> now;
    private List<newFriendItembean> ago;

    @Getter
    @Setter
    public static class newFriendItembean implements Serializable {
        private int id;
        private String friend_uuid;
        private String nickname;
        private String head_url;
        private String remark;
        private int status;

        /**
         * Used for data rows; every field starts at 0 or null until set.
         */
        public newFriendItembean() {
        }

        /** A section header row: -1 the last three days, -2 before. */
        public newFriendItembean(int id) {
            this.id = id;
        }
    }
}
