/*
 * Event holding a refresh flag and a friend id, in field order.
 */
package com.example.chemai.data.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class EventRefreshFriendApplyBean {
    private boolean refresh;
    private String friend_id;
}
