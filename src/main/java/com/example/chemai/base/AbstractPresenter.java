package com.example.chemai.base;

import java.util.HashMap;

/**
 * Base of the presenters: holds the view until onDestroy, so callbacks that arrive later find it
 * null.
 */
public abstract class AbstractPresenter<V extends BaseView> implements BasePresenter<V> {
    protected V view;

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public HashMap<String, Object> getParams() {
        return new HashMap<>();
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void setView(V view) {
        this.view = view;
    }

    @Override
    public V getView() {
        return view;
    }
}
