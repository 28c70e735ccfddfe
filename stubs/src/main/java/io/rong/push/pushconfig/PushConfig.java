// Stand-in for the RongCloud push SDK's configuration (io.rong.push.pushconfig.PushConfig): plain,
// keeps the settings.
package io.rong.push.pushconfig;

public class PushConfig {
    private boolean vivoPush;
    private String miAppId;
    private String miAppKey;

    public static class Builder {
        private final PushConfig config = new PushConfig();

        public Builder enableVivoPush(boolean enable) {
            config.vivoPush = enable;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
