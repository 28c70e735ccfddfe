/*
 * Wraps a LoadingGifLayoutView in a content-sized dialog and ties its animation to the dialog's
 * visibility: show() starts it and dismiss() stops it. The view is found in onCreate, which runs
 * during the first super.show(), so the field is null until then.
 */
package com.example.chemai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.chemai.R;

public class LoadingDialog extends Dialog {

    private Context context;
    private LoadingGifLayoutView gifLoading;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, String str) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    public LoadingDialog(Context context, int theme, String str) {
        super(context, theme);
        this.context = context;
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout parameters are not applied; the window
        // size is set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gif_loading, null);
        setContentView(view);
        gifLoading = (LoadingGifLayoutView) view.findViewById(R.id.gif_load);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void show() {
        // Calling the superclass first lets onCreate run and assign gifLoading before the
        // animation is started.
        super.show();
        if (gifLoading != null) {
            gifLoading.startAnimate();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Covers the case where dismiss() is called on a dialog that was never shown and so never
        // created.
        if (gifLoading != null) {
            gifLoading.stopAnimate();
        }
    }
}
