/*
 * Loading dialog control, with an overload that takes custom message text.
 */
package com.example.chemai.base;

public interface DialogInterface {
    void showLoadingDialog();

    void showLoadingDialog(String text);

    void dismissLoadingDialog();
}
