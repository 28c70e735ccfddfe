package com.example.chemai.data.entity.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GraoupListItemDBBean {

    @Id
    private String id;
    private String rid;
    private int group_id;
    private String group_uuid;
    private String group_name;
    private String group_logo;
    private String group_notice;
    private int group_num;
    private String group_type;
    private int is_verify;
    private boolean is_top;
    private int status;
    private String create_time;

    @Generated
    public GraoupListItemDBBean(String id, String rid, int group_id, String group_uuid, String group_name, String group_logo, String group_notice, int group_num, String group_type, int is_verify, boolean is_top, int status, String create_time) {
        this.id = id;
        this.rid = rid;
        this.group_id = group_id;
        this.group_uuid = group_uuid;
        this.group_name = group_name;
        this.group_logo = group_logo;
        this.group_notice = group_notice;
        this.group_num = group_num;
        this.group_type = group_type;
        this.is_verify = is_verify;
        this.is_top = is_top;
        this.status = status;
        this.create_time = create_time;
    }

    @Generated
    public GraoupListItemDBBean() {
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

    public int getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_uuid() {
        return this.group_uuid;
    }

    public void setGroup_uuid(String group_uuid) {
        this.group_uuid = group_uuid;
    }

    public String getGroup_name() {
        return this.group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_logo() {
        return this.group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getGroup_notice() {
        return this.group_notice;
    }

    public void setGroup_notice(String group_notice) {
        this.group_notice = group_notice;
    }

    public int getGroup_num() {
        return this.group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public String getGroup_type() {
        return this.group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public int getIs_verify() {
        return this.is_verify;
    }

    public void setIs_verify(int is_verify) {
        this.is_verify = is_verify;
    }

    public boolean getIs_top() {
        return this.is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
