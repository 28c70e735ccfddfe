/*
 * A RelativeLayout for notice text that can be pinned visible. While mAwaysShow is true, every
 * setVisibility request is turned into VISIBLE. All three constructors call init after the
 * superclass constructor.
 */
package com.example.chemai.widget.im.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 用于显示提示消息
 *
 */
public class NoticeLayout extends RelativeLayout {

    private TextView mContentText;
    private TextView mContentExtraText;
    private boolean mAwaysShow;


    public NoticeLayout(Context context) {
        super(context);
        init();
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    public void setVisibility(int visibility) {
        // GONE and INVISIBLE requests are ignored while the flag holds, whoever calls this method.
        if(mAwaysShow) {
            super.setVisibility(VISIBLE);
        } else {
            super.setVisibility(visibility);
        }
    }

    private void init() {
    }

}
