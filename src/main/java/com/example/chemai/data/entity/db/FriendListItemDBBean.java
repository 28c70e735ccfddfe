package com.example.chemai.data.entity.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FriendListItemDBBean {

    @Id
    private String id;
    private String rid;
    private String uuid;
    private String nickName;
    private String remark;
    private String header_url;
    private String car_logo_url;
    private String sort;
    private boolean is_top;
    private boolean no_disturbing;
    private String exchangeTelPhone;

    @Generated
    public FriendListItemDBBean(String id, String rid, String uuid, String nickName, String remark, String header_url, String car_logo_url, String sort, boolean is_top, boolean no_disturbing, String exchangeTelPhone) {
        this.id = id;
        this.rid = rid;
        this.uuid = uuid;
        this.nickName = nickName;
        this.remark = remark;
        this.header_url = header_url;
        this.car_logo_url = car_logo_url;
        this.sort = sort;
        this.is_top = is_top;
        this.no_disturbing = no_disturbing;
        this.exchangeTelPhone = exchangeTelPhone;
    }

    @Generated
    public FriendListItemDBBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return this.rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeader_url() {
        return this.header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public String getCar_logo_url() {
        return this.car_logo_url;
    }

    public void setCar_logo_url(String car_logo_url) {
        this.car_logo_url = car_logo_url;
    }

    public String getSort() {
        return this.sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean getIs_top() {
        return this.is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public boolean getNo_disturbing() {
        return this.no_disturbing;
    }

    public void setNo_disturbing(boolean no_disturbing) {
        this.no_disturbing = no_disturbing;
    }

    public String getExchangeTelPhone() {
        return this.exchangeTelPhone;
    }

    public void setExchangeTelPhone(String exchangeTelPhone) {
        this.exchangeTelPhone = exchangeTelPhone;
    }

}
