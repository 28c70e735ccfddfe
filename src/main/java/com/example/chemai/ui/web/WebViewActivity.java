/*
 * Displays a web page in an embedded WebView. initViews inflates the layout and enables JavaScript
 * and DOM storage, and loadData then reads the extras, so loadData relies on mWebView already
 * being set. Back moves through the page history before leaving the screen.
 */
package com.example.chemai.ui.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.utils.TextUtil;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseMvpActivity {
    private WebView mWebView;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view_layout);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open in this screen rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadData() {
        String title = getIntent().getStringExtra("title");
        // A missing title extra is shown as an empty title.
        setTitle(title == null ? "" : title, true);
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (!TextUtil.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the page has no earlier history entry does Back close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String msg) {
    }
}
