/*
 * Fills the inherited player from intent extras: an optional cover goes into the controller's
 * thumb view, then the video Uri is set as the URL and playback starts.
 */
package com.example.chemai.widget;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.chemai.ui.main.dynamic.detail.PlayVideoActivity;
import com.example.chemai.utils.TextUtil;

/**
 * Plays a chat video: "camera_video_path" (a Uri) with "camera_image_path" as its cover until it
 * plays.
 */
public class VideoViewActivity extends PlayVideoActivity {

    @Override
    public void loadData() {
        String cover = getIntent().getStringExtra("camera_image_path");
        // If there is no cover path, the thumb keeps whatever it already shows.
        if (!TextUtil.isEmpty(cover)) {
            ImageView thumb = mController.findViewById(xyz.doikki.videocontroller.R.id.thumb);
            Glide.with(this).load(cover).into(thumb);
        }
        Uri video = getIntent().getParcelableExtra("camera_video_path");
        // Without a video Uri nothing is set or started, so only the cover is shown.
        if (video != null) {
            // The Uri goes to the player in its string form, whatever its scheme.
            mVideoView.setUrl(video.toString());
            mVideoView.start();
        }
    }
}
