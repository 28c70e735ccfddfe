// Stand-in for the one-tap phone sign-in SDK: hears the result of a pre-fetch of the number.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String error);
}
