/*
 * Plain bean holding one allow_apple_login value, kept as a String rather than a boolean.
 */
package com.example.chemai.data.entity;

public class LoginBtnVisibleBean {
    String allow_apple_login;

    public String getAllow_apple_login() {
        return allow_apple_login;
    }

    public void setAllow_apple_login(String allow_apple_login) {
        this.allow_apple_login = allow_apple_login;
    }
}
