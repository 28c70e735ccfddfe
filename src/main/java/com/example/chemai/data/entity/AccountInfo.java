/*
 * The signed-in user's profile, which BaseApplication also stores as JSON. isLogin needs both a
 * token and a uuid. userInfoToAccountInfo merges a fresh profile into the stored one, copying the
 * session fields the fresh one lacks.
 */
package com.example.chemai.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccountInfo implements Serializable {

    private String token;
    private String uuid;
    private String rid;
    private String phone;
    private String nickname;
    private String realname;
    private String head_url;
    private int sex;
    private String car_code;
    private String car_logo;
    private String qr_code;
    private String company;
    private String job;
    private String person_sign;
    private String industry;
    private String industry_str;
    private int industry_first_id;
    private int industry_second_id;
    private String address;
    private String id_card;
    private String identity;
    private String reputation;
    /**
     * Flags such as is_auth, is_car_auth and is_bind_wechat are ints; setisCarAuth writes 1 for
     * true and 0 for false.
     */
    private int is_auth;
    private int is_car_auth;
    private int is_bind_tesla;
    private int is_bind_wechat;
    private String wechat_nickname;
    private int is_first_login;
    // WeChat sign-in (the /sns/userinfo answer)
    private String openid;
    private String headimgurl;
    private boolean wxLogin;

    /**
     * The empty account that BaseApplication falls back to has neither value, so it reports false.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(uuid);
    }

    public void setisCarAuth(boolean carAuth) {
        is_car_auth = carAuth ? 1 : 0;
    }

    /**
     * The fresh user data from the server, keeping the sign-in state (token, rid, WeChat) of the
     * stored account where the answer leaves it out.
     */
    public static AccountInfo userInfoToAccountInfo(AccountInfo old, AccountInfo fresh) {
        if (fresh == null) {
            return old;
        }
        if (old == null) {
            return fresh;
        }
        // Only empty values are filled in, so a non-empty fresh value wins. For example, a fresh
        // token of null and an old token of "t1" give "t1", while a fresh "t2" stays "t2". The
        // fresh object is changed in place and returned.
        if (TextUtils.isEmpty(fresh.token)) fresh.token = old.token;
        if (TextUtils.isEmpty(fresh.uuid)) fresh.uuid = old.uuid;
        if (TextUtils.isEmpty(fresh.rid)) fresh.rid = old.rid;
        if (TextUtils.isEmpty(fresh.phone)) fresh.phone = old.phone;
        if (TextUtils.isEmpty(fresh.openid)) fresh.openid = old.openid;
        if (TextUtils.isEmpty(fresh.headimgurl)) fresh.headimgurl = old.headimgurl;
        // wxLogin is copied without a check, overwriting whatever the fresh object carries.
        fresh.wxLogin = old.wxLogin;
        return fresh;
    }
}
