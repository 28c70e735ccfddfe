// Stand-in for the RongCloud push SDK's client (io.rong.push.RongPushClient): plain, keeps the config.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
