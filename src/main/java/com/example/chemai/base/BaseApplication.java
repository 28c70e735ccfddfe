/*
 * Process-wide setup and state. onCreate stores the singleton and initialises the database, image
 * pipeline, IM, sharing, map and push libraries, after which the static getters are usable. The
 * signed-in account is cached in memory, mirrored as Gson JSON in a private SharedPreferences
 * file, and loaded lazily on first read. The four DAO helpers are built lazily on the current
 * DaoManager session, and clearDaoUtils drops them and closes the database, so the next getter
 * builds them on a new session.
 */
package com.example.chemai.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.amap.api.location.AMapLocationClient;
import com.danikula.videocache.HttpProxyCacheServer;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.utils.PushChannelUtils;
import com.example.chemai.utils.dao.DaoUItils;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.utils.dao.MessageDetailUItils;
import com.example.chemai.utils.dao.MessageListUItils;
import com.example.chemai.widget.im.rongim.IMManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.gson.Gson;
import com.umeng.socialize.PlatformConfig;

/**
 * The application: sets up the libraries, keeps the signed-in account (stored in
 * SharedPreferences, so a cold start still knows it) and the database helpers of that account.
 */
public class BaseApplication extends Application {
    private static final String ACCOUNT_PREFS = "chemai_account";
    private static final String ACCOUNT_KEY = "account";
    /**
     * Set in onCreate, so getInstance and getContext return null before the application has been
     * created.
     */
    private static BaseApplication instance;
    private static HttpProxyCacheServer proxy;

    private AccountInfo mAccountInfo;
    private DaoUItils daoUtil;
    private FriendDaoUItils friendDaoUtil;
    private MessageDetailUItils messageDetailUtil;
    private MessageListUItils messageListUtil;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Lazily creates one shared video cache proxy; the lock on the class keeps concurrent first
     * calls from building two servers.
     */
    public static synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(instance);
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any library setup, so code that runs during that setup can already reach
        // the application through getInstance or getContext.
        instance = this;
        DaoManager.getInstance().init(this);
        // Fresco is set to use buffer memory, the Java transcoder and no native code, so the image
        // pipeline does not need its native libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        IMManager.getInstance().init(this);
        PlatformConfig.setWeixin(Constants.WEIXIN_APPKEY, "YOUR_WX_APP_SECRET");
        // The AMap location library wants the privacy shown and agreed flags set before a location
        // client is created; both are set to true here.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        RongPushInitUtils.initIMPushSDK(this, Build.MANUFACTURER);
        PushChannelUtils.initNotificationChannel();
    }

    /**
     * Never returns null: it gives the stored JSON account if there is one, otherwise an empty
     * AccountInfo whose isLogin is false. The empty object is cached too, so preferences are not
     * read again until setmAccountInfo replaces it.
     */
    public synchronized AccountInfo getmAccountInfo() {
        if (mAccountInfo == null) {
            String json = getSharedPreferences(ACCOUNT_PREFS, MODE_PRIVATE).getString(ACCOUNT_KEY, null);
            if (json != null) {
                // A null result from Gson is replaced by an empty account in the check below.
                mAccountInfo = new Gson().fromJson(json, AccountInfo.class);
            }
            if (mAccountInfo == null) {
                mAccountInfo = new AccountInfo();
            }
        }
        return mAccountInfo;
    }

    public synchronized void setmAccountInfo(AccountInfo accountInfo) {
        // Null signs the user out: an empty account is stored in its place, so getmAccountInfo
        // still never returns null. apply writes to disk in the background, but the in-memory copy
        // is current at once.
        mAccountInfo = accountInfo != null ? accountInfo : new AccountInfo();
        SharedPreferences.Editor editor = getSharedPreferences(ACCOUNT_PREFS, MODE_PRIVATE).edit();
        editor.putString(ACCOUNT_KEY, new Gson().toJson(mAccountInfo)).apply();
    }

    /**
     * Built on the session that is current at the first call and reused until clearDaoUtils.
     */
    public synchronized DaoUItils getDaoUtil() {
        if (daoUtil == null) {
            daoUtil = new DaoUItils(DaoManager.getInstance().getDaoSession());
        }
        return daoUtil;
    }

    public synchronized FriendDaoUItils getFriendDaoUtil() {
        if (friendDaoUtil == null) {
            friendDaoUtil = new FriendDaoUItils(DaoManager.getInstance().getDaoSession());
        }
        return friendDaoUtil;
    }

    public synchronized MessageDetailUItils getMessageDetailUtil() {
        if (messageDetailUtil == null) {
            messageDetailUtil = new MessageDetailUItils(DaoManager.getInstance().getDaoSession());
        }
        return messageDetailUtil;
    }

    public synchronized MessageListUItils getMessageListUtil() {
        if (messageListUtil == null) {
            messageListUtil = new MessageListUItils(DaoManager.getInstance().getDaoSession());
        }
        return messageListUtil;
    }

    /**
     * Forgets the account's database helpers and session (sign-out), so the next account gets
     * its own.
     */
    public synchronized void clearDaoUtils() {
        daoUtil = null;
        friendDaoUtil = null;
        messageDetailUtil = null;
        messageListUtil = null;
        // The helpers are nulled before the database closes, under the same lock, so no getter can
        // hand out a helper bound to the closed session.
        DaoManager.getInstance().closeDataBase();
    }
}
