/*
 * Screen base that registers each activity with ActivityCollector from onCreate to onDestroy and
 * owns at most one loading dialog. showLoadingDialog dismisses any current dialog before building
 * a new one, and onDestroy dismisses it before unregistering, so a dialog never outlives its
 * screen.
 */
package com.example.chemai.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.chemai.R;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.widget.LoadingPrograssDialog;

/**
 * Base of every screen: keeps itself in ActivityCollector while alive and shows one loading dialog
 * at a time.
 */
public class BaseActivity extends AppCompatActivity implements DialogInterface {
    protected Activity mContext;
    private LoadingPrograssDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the activity itself, so subclasses can use it once super.onCreate has
        // returned.
        mContext = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    @Override
    public void showLoadingDialog(String text) {
        // A finishing or destroyed activity can no longer show a window, so the request is dropped
        // instead of showing a dialog there.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        dismissLoadingDialog();
        loadingDialog = new LoadingPrograssDialog(this, R.style.My_Dialog, text);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show always builds a fresh
        // dialog.
        loadingDialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
