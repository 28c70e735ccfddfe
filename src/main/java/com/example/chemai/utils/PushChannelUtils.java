/*
 * Creates a high-importance notification channel with a custom sound bundled as a raw resource.
 * Creation happens only on Huawei devices running Android 8.0 or later. initNotificationChannel is
 * the public entry point; it passes fixed channel values to the private createNotificationChannel.
 * That helper reads the application context from BaseApplication and registers the channel with
 * the system NotificationManager.
 */
package com.example.chemai.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;

public class PushChannelUtils {

    /**
     * 初始化指定的通知渠道
     */

    public static void initNotificationChannel() {
        // NotificationChannel exists only from API 26 (O), so the version check must hold before
        // createNotificationChannel is reached.
        if (SystemUtil.isHUAWEI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(
                    "chemai_receive",
                    "receive_message",
                    NotificationManager.IMPORTANCE_HIGH,
                    R.raw.receive_message);
        }
    }

    /**
     * 创建通知渠道
     *
     * @param channelId    渠道id
     * @param channelName  渠道名称
     * @param importance   重要等级
     * @param soundResName 铃声资源id
     */
    private static void createNotificationChannel(String channelId, String channelName, int importance, int soundResName) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // A resource id of 0 skips setSound, leaving the channel with the system default sound.
        if (soundResName != 0) {
            channel.setSound
                    (Uri.parse("android.resource://" + BaseApplication.getContext().getPackageName() + "/" + soundResName),
                            Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }

        NotificationManager notificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

}
