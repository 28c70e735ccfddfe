/*
 * Event holding a refresh flag and a post's detail bean, passed to the constructor in field order.
 */
package com.example.chemai.data.event;

import com.example.chemai.data.entity.CircelDetailBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class EventDeleteCircelRefreshBean {
    private boolean refresh;
    private CircelDetailBean circelDetailBean;
}
