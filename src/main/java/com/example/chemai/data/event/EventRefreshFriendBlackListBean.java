/*
 * Event holding only a refresh flag, set through Lombok's constructor.
 */
package com.example.chemai.data.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class EventRefreshFriendBlackListBean {
    private boolean refresh;
}
