/*
 * Event holding a refresh flag. The three-argument constructor also sets a topic id and a focus
 * flag; the one-argument form leaves them null and false.
 */
package com.example.chemai.data.event;

import lombok.Getter;

@Getter
public class EventRefreshDynamicBean {
    private boolean refresh;
    private String toppicId;
    private boolean focus;

    public EventRefreshDynamicBean(boolean refresh) {
        this.refresh = refresh;
    }

    public EventRefreshDynamicBean(boolean refresh, String toppicId, boolean focus) {
        this.refresh = refresh;
        this.toppicId = toppicId;
        this.focus = focus;
    }
}
