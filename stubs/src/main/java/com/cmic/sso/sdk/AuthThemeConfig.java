// Stand-in for China Mobile's one-tap sign-in SDK: the sign-in page theme (the app only declares one).
package com.cmic.sso.sdk;

public class AuthThemeConfig {
    public static class Builder {
    }
}
