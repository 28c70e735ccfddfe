package com.example.chemai.data.event;

import lombok.Getter;

/**
 * A post's like and comment counts changed; id -1 asks for a full reload.
 */
@Getter
public class EventCircelRefreshBean {
    private boolean refresh;
    private int isLick;
    private int id = -1;
    private int conmoms;
    private int likes;

    public EventCircelRefreshBean(boolean refresh) {
        this.refresh = refresh;
    }

    public EventCircelRefreshBean(boolean refresh, int isLick, int id, int conmoms, int likes) {
        this.refresh = refresh;
        this.isLick = isLick;
        this.id = id;
        this.conmoms = conmoms;
        this.likes = likes;
    }
}
