/*
 * Callback that reports either a typed success result or an integer error code.
 */
package com.example.chemai.widget.im.rongim.common;

public interface ResultCallback<Result> {

    void onSuccess(Result result);

    void onFail(int errorCode);
}
