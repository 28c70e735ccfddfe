package com.example.chemai.data.impl;

import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.DynamicBannerDataBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

/**
 * Fetches the banner shown above the nearby posts.
 */
public class DynamicBanerResponse {
    private static final DynamicBanerResponse instance = new DynamicBanerResponse();

    public static DynamicBanerResponse getInstance() {
        return instance;
    }

    public void getBanerData(HttpCallBack<BaseBean<DynamicBannerDataBean>> callBack) {
        AppNetManager.getInstance().handPostJson("/circle/banner", null, callBack);
    }
}
