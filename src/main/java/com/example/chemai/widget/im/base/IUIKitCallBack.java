package com.example.chemai.widget.im.base;

/**
 * Result of a chat-kit operation: data on success, module, code and message on failure.
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
