/*
 * Push and IM setup helpers. initIMPushSDK reads an init value from shared preferences and starts
 * vivo push. The private helpers configure Rong push providers, connect to Rong IM and register a
 * user info provider, and install an incoming message listener.
 */
package com.example.chemai.base;

import android.content.Context;
import android.net.Uri;

import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.SPUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

public class RongPushInitUtils {

    public static void initIMPushSDK(Context context, String type) {
        int hasInitRong = (int) SPUtils.get(context, SpConstants.INIT_RONG, 0);
        initVivoPush(context);
    }

    private static void initRongPush(Context context) {
        // Enables vivo push and Mi push with the given app id and key strings, then hands the
        // built config to the Rong push client.
        PushConfig config = new PushConfig.Builder()
                .enableVivoPush(true)
                .enableMiPush("MI_PUSH_APP_ID", "MI_PUSH_APP_KEY")
                .build();
        RongPushClient.setPushConfig(config);
    }

    private static void initVivoPush(Context context) {
        // initialize runs before turnOnPush; the listener only logs the returned state code and
        // the registration id, which it reads through the application context rather than the
        // passed one.
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                LogUtils.i("TAG_Test", "vivo推送状态：" + i);
                LogUtils.i("TAG_Test", "RegId:" + PushClient.getInstance(BaseApplication.getContext()).getRegId());
            }
        });
    }

    private static void initRong(Context context, String userId) {
        // On success it installs a user info provider; on error or database open it only logs the
        // numeric codes and the error name.
        RongIM.connect(userId, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtils.i("TAG_Test", "connect:onSuccess:" + userId);
                // For every requested id the provider answers with the current account's nickname
                // and avatar URL, and the true flag lets Rong cache the result.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        // The context passed in must be the BaseApplication instance, or this cast
                        // throws.
                        BaseApplication baseApplication = (BaseApplication) context;
                        AccountInfo accountInfo = baseApplication.getmAccountInfo();
                        UserInfo info = new UserInfo(s, accountInfo.getNickname(), Uri.parse(accountInfo.getHead_url()));
                        return info;
                    }
                }, true);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                String nameError = errorCode.name();
                int code = errorCode.getValue();
                LogUtils.i("TAG_Test", "connect:onError:Value:" + code + "-name:" + nameError);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                int code = databaseOpenStatus.getValue();
                LogUtils.i("TAG_Test", "connect:onDatabaseOpened.Value:" + code);
            }
        });
    }

    private static void initListener(Context context) {
        RongIMClient rongIMClient = RongIMClient.getInstance();
        // Logs each received message's content and returns true from onReceived.
        rongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                MessageContent content = message.getContent();
                LogUtils.i("TAG_Test", "监听该消息：" + content);
                Conversation.ConversationType type = message.getConversationType();
                return true;
            }
        });

    }
}
