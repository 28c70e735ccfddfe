/*
 * Keeps one shared, static video player and its controller. Each initVideoView call releases any
 * earlier player, builds a new looping VideoView, and gives it a controller with gestures and
 * long-click turned off that carries an error view, a title view and a CustomerVodControlView,
 * which the getters then expose. A state listener releases the player and detaches it from its
 * parent when playback goes idle, or on player state 10 while paused or playing.
 */
package com.example.chemai.widget.dkplay;

import android.content.Context;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.widget.dkplay.controller.CustomerVodControlView;
import com.example.chemai.widget.dkplay.controller.StandardVideoController;

public class DkVideoView {


    private static VideoView mVideoView;

    private static StandardVideoController mController;
    /**
     * Written by onPlayStateChanged and read by onPlayerStateChanged, so the player-state check
     * also passes while paused, not only while playing.
     */
    private static boolean viedoIsPausd;
    private static ErrorView mErrorView;
    private static TitleView mTitleView;
    private static CustomerVodControlView mCustomerVodControlView;

    public static VideoView initVideoView(Context context) {
        // The old player is freed before the static field is overwritten and its reference lost.
        if (mVideoView != null) {
            mVideoView.release();
        }
        mVideoView = new VideoView(context);
        //监听VideoView播放状态
        mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                if (viedoIsPausd || mVideoView.isPlaying()) {
                    if (playerState == 10) {
                        //回到普通屏幕时释放播放器并移除
                        mVideoView.release();
                        AppUtil.removeViewFormParent(mVideoView);
                    }
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
                viedoIsPausd = playState == VideoView.STATE_PAUSED;
                if (playState == VideoView.STATE_IDLE) {
                    mVideoView.release();
                    AppUtil.removeViewFormParent(mVideoView);
                }
            }
        });
        mController = new StandardVideoController(context);
        mController.setLongClickable(false);
        //关闭滑动手势
        mController.setGestureEnabled(false);


        mErrorView = new ErrorView(context);
        mController.addControlComponent(mErrorView);
        mTitleView = new TitleView(context);

        mController.addControlComponent(mTitleView);
        mController.addControlComponent(mCustomerVodControlView = new CustomerVodControlView(context));

        mVideoView.setLooping(true);


        mVideoView.setVideoController(mController);

        return mVideoView;
    }

    /**
     * Both getters return null until initVideoView has run at least once.
     */
    public static CustomerVodControlView getCustomerVodControlView() {
        return mCustomerVodControlView != null ? mCustomerVodControlView : null;
    }

    public static StandardVideoController getVideoController() {
        return mController != null ? mController : null;
    }
}
