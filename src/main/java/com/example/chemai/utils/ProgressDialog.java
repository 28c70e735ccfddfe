/*
 * Dialog that shows a progress bar and a text label from dialog_show_progress_layout, stretched to
 * full screen width. The views are looked up only in onCreate, so the two getters return null
 * until the dialog has been created, normally by the first show(). The caller updates the progress
 * through those getters.
 */
package com.example.chemai.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.chemai.R;

public class ProgressDialog extends Dialog {

    private ProgressBar pbShowing;
    private TextView tvProgress;
    /**
     * Kept so onCreate can inflate the layout with the same context the dialog was built with.
     */
    private Context context;

    public ProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressDialog(Context context, String msg) {
        super(context);
        this.context = context;
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public ProgressDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.context = context;
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window size is set here after setContentView, so the full-width layout parameters apply
        // to the content just installed.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_progress_layout, null);
        this.setContentView(view);
        pbShowing = (ProgressBar) view.findViewById(R.id.pb_showing);
        tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);

    }

    /**
     * Returns null if called before the dialog has been created.
     */
    public ProgressBar getPbShowing() {
        return pbShowing;
    }

    public TextView getTvProgress() {
        return tvProgress;
    }
}
