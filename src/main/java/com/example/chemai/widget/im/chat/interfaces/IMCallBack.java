/*
 * Result callback with no value: success, or an error code and message.
 */
package com.example.chemai.widget.im.chat.interfaces;

public interface IMCallBack {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
