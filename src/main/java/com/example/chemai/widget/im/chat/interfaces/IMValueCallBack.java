/*
 * Callback that delivers a T value on success, or an error code and message.
 */
package com.example.chemai.widget.im.chat.interfaces;

public interface IMValueCallBack<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMessage);
}
