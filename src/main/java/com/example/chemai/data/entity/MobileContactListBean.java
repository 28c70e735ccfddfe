/*
 * Phone contact row for an index-bar list; covertTIMFriend fills it from a stored PhoneBookDbBean,
 * and getTarget supplies name as the index text.
 */
package com.example.chemai.data.entity;

import com.example.chemai.data.entity.db.PhoneBookDbBean;
import com.example.chemai.widget.im.indexbar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the phone-contacts screen. status: 1 already a friend, 2 registered (add), 3 not
 * registered (invite).
 */
@Getter
@Setter
public class MobileContactListBean extends BaseIndexPinyinBean implements Serializable {

    private String name;
    private String header_url;
    private String uuid;
    private int status;

    /**
     * Overwrites four fields in place and returns this for chaining; a null record leaves the row
     * unchanged.
     */
    public MobileContactListBean covertTIMFriend(PhoneBookDbBean info) {
        if (info == null) {
            return this;
        }
        setName(info.getName());
        setHeader_url(info.getHead_url());
        setUuid(info.getUuid());
        setStatus(info.getStatus());
        return this;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
