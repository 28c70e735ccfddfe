// Stand-in for NetEase's captcha SDK: the app only releases the singleton, which holds nothing here.
package com.netease.nis.captcha;

public class Captcha {
    private static final Captcha INSTANCE = new Captcha();

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
