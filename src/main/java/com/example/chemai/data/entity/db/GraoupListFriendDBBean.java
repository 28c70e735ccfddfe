package com.example.chemai.data.entity.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GraoupListFriendDBBean {

    @Id(autoincrement = true)
    private Long id;
    private String group_uuid;
    private int group_id;
    private String user_uuid;
    private String nickname;
    private String group_in_nickname;
    private String group_qrcode;
    private int is_top;
    private int type;
    private String create_time;

    @Generated
    public GraoupListFriendDBBean(Long id, String group_uuid, int group_id, String user_uuid, String nickname, String group_in_nickname, String group_qrcode, int is_top, int type, String create_time) {
        this.id = id;
        this.group_uuid = group_uuid;
        this.group_id = group_id;
        this.user_uuid = user_uuid;
        this.nickname = nickname;
        this.group_in_nickname = group_in_nickname;
        this.group_qrcode = group_qrcode;
        this.is_top = is_top;
        this.type = type;
        this.create_time = create_time;
    }

    @Generated
    public GraoupListFriendDBBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroup_uuid() {
        return this.group_uuid;
    }

    public void setGroup_uuid(String group_uuid) {
        this.group_uuid = group_uuid;
    }

    public int getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getUser_uuid() {
        return this.user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGroup_in_nickname() {
        return this.group_in_nickname;
    }

    public void setGroup_in_nickname(String group_in_nickname) {
        this.group_in_nickname = group_in_nickname;
    }

    public String getGroup_qrcode() {
        return this.group_qrcode;
    }

    public void setGroup_qrcode(String group_qrcode) {
        this.group_qrcode = group_qrcode;
    }

    public int getIs_top() {
        return this.is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
