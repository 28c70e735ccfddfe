/*
 * A FrameLayout that plugs into the video library as a control component. It holds a full-size
 * cover image and a centred play icon, both built in code, and switches them in
 * onPlayStateChanged. Every touch goes to a GestureDetector. Single taps toggle playback through
 * the ControlWrapper handed over in attach. Double taps call the listener set by
 * setOnDoubleTapListener, passing this view.
 */
package com.example.chemai.widget.dkplay.slideup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * A feed page's control component: its cover until the video plays, a play sign while paused; a
 * tap pauses or resumes, a double tap goes to the double-tap listener.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private final ImageView mThumb;
    private final ImageView mPlay;
    /**
     * Null until the library calls attach; single taps do nothing before then.
     */
    private ControlWrapper mControlWrapper;
    private OnClickListener mDoubleTapListener;
    private final GestureDetector mDetector;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlay = new ImageView(context);
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        mPlay.setVisibility(GONE);
        // 64 dp in pixels: at density 3.0 this is 192 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(mPlay, new LayoutParams(size, size, android.view.Gravity.CENTER));
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is needed, because otherwise the view would get none of
                // the later events and no tap would be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleTapListener != null) {
                    // Passing this view gives the listener a view whose id identifies the double
                    // tap.
                    mDoubleTapListener.onClick(TikTokView.this);
                }
                return true;
            }
        });
    }

    public ImageView getThumb() {
        return mThumb;
    }

    public void setOnDoubleTapListener(OnClickListener listener) {
        mDoubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go only to the detector and super is never called, so an ordinary click listener
        // on this view would never fire.
        return mDetector.onTouchEvent(event);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public android.view.View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle and error show the cover again; playing hides both views; paused hides the cover
        // and shows the play icon. Any other state, such as preparing, leaves both as they were.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
                mThumb.setVisibility(VISIBLE);
                mPlay.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                mThumb.setVisibility(GONE);
                mPlay.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                mThumb.setVisibility(GONE);
                mPlay.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, like the three callbacks below: this component shows nothing for controller
     * visibility, player mode, progress or lock state.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
