/*
 * Event holding a refresh flag and one post item, passed to Lombok's constructor in field order.
 */
package com.example.chemai.data.event;

import com.example.chemai.data.entity.CircelItemBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class EventCircelReleaseRefreshBean {
    private boolean refresh;
    private CircelItemBean.DynamicListBean dynamic;
}
