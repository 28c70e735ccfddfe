package com.example.chemai.data.net;

import com.example.framwork2.net.Throwable;

/**
 * Result of an AppNetManager request, called on the main thread. The answer is parsed into T, the
 * type argument of the caller's subclass.
 */
public abstract class HttpCallBack<T> {
    public abstract void onResponse(T response);

    public abstract void onFailed(Throwable e);
}
