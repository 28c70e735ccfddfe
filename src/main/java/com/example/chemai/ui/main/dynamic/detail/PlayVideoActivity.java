/*
 * initViews hangs a StandardVideoController with its default components on the VideoView, and
 * loadData then sets the URL and starts playback. Playback pauses and resumes with the activity,
 * and the player is released before the activity is destroyed.
 */
package com.example.chemai.ui.main.dynamic.detail;

import android.os.Bundle;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays the video of the "url" extra (a URL or a local path) with the standard controls.
 */
public class PlayVideoActivity extends BaseMvpActivity {
    protected VideoView mVideoView;
    protected StandardVideoController mController;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_play_video_layout);
        mVideoView = findViewById(R.id.play_video_view);
        mController = new StandardVideoController(this);
        mController.addDefaultControlComponent("", false);
        mVideoView.setVideoController(mController);
    }

    @Override
    public void loadData() {
        // A missing "url" extra passes null to the player.
        mVideoView.setUrl(getIntent().getStringExtra("url"));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the player's resources go with the screen.
        mVideoView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player sees back first; the activity handles it only when the player returns false.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String msg) {
    }
}
