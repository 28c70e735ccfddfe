/*
 * Event holding a refresh flag, a number and a group name, in field order.
 */
package com.example.chemai.data.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class EventRefreshChatGroupTitleNumberBean {
    private boolean refresh;
    private int num;
    private String groupName;
}
