/*
 * Adapts an asynchronous result to either a plain or a value-returning IM callback, posting
 * success and failure to the main thread through IMContext. Each constructor sets only one of the
 * two callbacks.
 */
package com.example.chemai.widget.im.component;

import com.example.chemai.widget.im.chat.interfaces.IMCallBack;
import com.example.chemai.widget.im.chat.interfaces.IMValueCallBack;

public abstract class ICallback<T> {

    protected IMCallBack cb;
    protected IMValueCallBack<T> valueCallback;

    protected ICallback(IMCallBack cb) {
        this.cb = cb;
    }

    protected ICallback(IMValueCallBack<T> cb) {
        this.valueCallback = cb;
    }

    /**
     * With a plain callback the data argument is ignored. The plain callback is checked first, so
     * it wins if both were ever set.
     */
    public void done(final T data) {

        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(cb != null) {
                    cb.onSuccess();
                } else if(valueCallback != null) {
                    valueCallback.onSuccess(data);
                }
            }
        });

    }

    /**
     * Errors use the same dispatch order as done.
     */
    public void fail(final int errorCode, final String errorMsg) {
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(cb != null) {
                    cb.onError(errorCode, errorMsg);
                } else  if(valueCallback != null) {
                    valueCallback.onError(errorCode, errorMsg);
                }
            }
        });
    }

}
