/*
 * Holds one view reference: attach stores it, dettach returns it without clearing.
 */
package com.example.chemai.base;

public class MainPresenter<T> {
    public T mView;

    public T dettach() {
        return mView;
    }

    public void attach(T t) {
        this.mView = t;
    }
}
