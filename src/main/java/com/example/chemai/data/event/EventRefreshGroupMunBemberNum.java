package com.example.chemai.data.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class EventRefreshGroupMunBemberNum {
    private boolean refresh;
    private String groupId;
    private int groupMemNum;
}
