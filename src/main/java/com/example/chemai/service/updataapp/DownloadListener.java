/*
 * Callbacks a download reports through: percent progress, then one final outcome.
 */
package com.example.chemai.service.updataapp;

public interface DownloadListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailed();

    void onPaused();

    void onCanceled();
}
