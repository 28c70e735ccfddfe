/*
 * Callbacks presenters use to report errors and toggle loading.
 */
package com.example.chemai.base;

public interface BaseView {
    void showErrorMsg(String msg);

    void showErrorView(String msg);

    void dismissLoadingDialog();

    void showLoadingDialog();
}
