package com.example.chemai.data.net;

/**
 * A callback with a local fallback: when the request fails, onDBResponse follows onFailed so the
 * caller can show what its database holds.
 */
public abstract class HttpCallDBBack<T> extends HttpCallBack<T> {
    public abstract void onDBResponse();
}
