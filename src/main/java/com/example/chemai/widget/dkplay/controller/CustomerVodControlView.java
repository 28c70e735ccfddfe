/*
 * Adds a download icon to the library's bottom control bar, inserted before the bar's last child.
 * A tap passes the path stored by setSavetoNativePath to VideoDownloadUtils.downMp4.
 */
package com.example.chemai.widget.dkplay.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.chemai.utils.VideoDownloadUtils;

import xyz.doikki.videocontroller.component.VodControlView;

/**
 * The library's play/seek/full-screen bar with a save button before the full-screen one; the
 * button downloads the video from the path given with setSavetoNativePath.
 */
public class CustomerVodControlView extends VodControlView implements CustomerIControlComponent {
    /**
     * Null until setSavetoNativePath is called; while it is null or empty, taps on the icon do
     * nothing.
     */
    private String mSavePath;

    public CustomerVodControlView(Context context) {
        super(context);
        LinearLayout bar = findViewById(xyz.doikki.videocontroller.R.id.bottom_container);
        ImageView save = new ImageView(context);
        save.setImageResource(android.R.drawable.stat_sys_download);
        save.setScaleType(ImageView.ScaleType.CENTER);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSavePath)) {
                    VideoDownloadUtils.downMp4(mSavePath);
                }
            }
        });
        // The icon is square, with each side as long as the library's controller bar height.
        int size = getResources().getDimensionPixelSize(xyz.doikki.videocontroller.R.dimen.dkplayer_controller_height);
        // Index childCount - 1 places the icon in front of the last child: with four children it
        // goes in at index 3, pushing the old last child to index 4.
        bar.addView(save, bar.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
    }

    @Override
    public void setSavetoNativePath(String savePath) {
        mSavePath = savePath;
    }
}
