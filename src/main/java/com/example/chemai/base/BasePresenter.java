/*
 * Presenter contract: lifecycle hooks, request parameters, and a settable view reference.
 */
package com.example.chemai.base;

import java.util.HashMap;

public interface BasePresenter<V extends BaseView> {
    void onCreate();

    void onResume();

    void onPause();

    HashMap<String, Object> getParams();

    void onDestroy();

    void setView(V view);

    V getView();
}
