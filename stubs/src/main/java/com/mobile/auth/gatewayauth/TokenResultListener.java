// Stand-in for the one-tap phone sign-in SDK: hears results as JSON text ({"code": ..., ...}).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
