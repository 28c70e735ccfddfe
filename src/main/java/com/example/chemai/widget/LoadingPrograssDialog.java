/*
 * Shows a content-sized loading dialog built from the dialog_progress_loading layout, with an
 * optional text message. The message comes only from the constructors that take a String, and it
 * is applied in onCreate, which runs on the first show().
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
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.utils.TextUtil;

public class LoadingPrograssDialog extends Dialog {

    /**
     * Text shown in the dialog; it is null when a constructor without a String was used.
     */
    private String message;
    private Context context;

    public LoadingPrograssDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingPrograssDialog(Context context, String str) {
        super(context);
        this.message = str;
        this.context = context;
    }

    public LoadingPrograssDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    public LoadingPrograssDialog(Context context, int theme, String str) {
        super(context, theme);
        this.context = context;
        this.message = str;
    }

    protected LoadingPrograssDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_loading, null);
        setContentView(view);
        // When TextUtil reports the message empty, the dialog_message view is left as the layout
        // defines it; otherwise the text is set and the view is made visible.
        if (!TextUtil.isEmpty(message)) {
            TextView textView = (TextView) view.findViewById(R.id.dialog_message);
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }
        Window window = this.getWindow();
        // Sizes the window to its content after setContentView has supplied that content.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
}
