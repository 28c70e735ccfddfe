package com.example.chemai.data.entity.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PhoneBookDbBean {

    @Id
    private Long id;
    private String name;
    private String phone;
    private String head_url;
    private String uuid;
    private int status;

    @Generated
    public PhoneBookDbBean(Long id, String name, String phone, String head_url, String uuid, int status) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.head_url = head_url;
        this.uuid = uuid;
        this.status = status;
    }

    @Generated
    public PhoneBookDbBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead_url() {
        return this.head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
