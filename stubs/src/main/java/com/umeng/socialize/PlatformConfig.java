// Stand-in for Umeng's share SDK: platform keys. Shares here go to the platform's app by intent, so
// no key is needed and none is kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
