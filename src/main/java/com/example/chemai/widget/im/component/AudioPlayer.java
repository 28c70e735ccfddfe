/*
 * Process-wide singleton that plays voice clips with a MediaPlayer and records new ones with a
 * MediaRecorder, each reporting its end through a one-shot Callback. Starting either a playback or
 * a recording first stops any playback. A playback callback fires at most once, whether the clip
 * ends, errors, is stopped or fails to start. After a recording's callback, getPath and
 * getDuration describe that clip.
 */
package com.example.chemai.widget.im.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.utils.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * Plays voice messages and records new ones (AAC in an .m4a file under the app's cache).
 * Only one clip plays at a time.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer mPlayer;
    private Callback mPlayCallback;
    private MediaRecorder mRecorder;
    private Callback mRecordCallback;
    private String mRecordPath;
    private long mRecordStart;
    private int mDuration;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Plays a file path or a file/content URI; the callback learns whether it played to the end.
     */
    public void startPlay(String path, Callback callback) {
        // Releases any previous player and tells its callback false before the new callback is
        // stored.
        stopPlay();
        mPlayCallback = callback;
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(BaseApplication.getContext(), Uri.parse(path));
            mPlayer.setOnCompletionListener(mp -> finishPlay(true));
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                finishPlay(false);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            // Synchronous prepare blocks the calling thread until the source is ready.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, "play failed: " + e);
            finishPlay(false);
        }
    }

    public void stopPlay() {
        finishPlay(false);
    }

    private void finishPlay(boolean success) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // The callback is cleared before it runs, so a callback that starts another clip, or a
        // later stop, cannot report the old clip twice.
        Callback callback = mPlayCallback;
        mPlayCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    /**
     * Starts recording a new clip; the callback learns on stopRecord whether a clip was kept.
     */
    public void startRecord(Callback callback) {
        stopPlay();
        mRecordCallback = callback;
        // Each recording gets a new timestamped file in the cache directory; nothing here deletes
        // earlier ones.
        mRecordPath = new File(BaseApplication.getContext().getCacheDir(),
                "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        // Reset so a recording that fails to start reports a length of 0.
        mDuration = 0;
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, "record failed: " + e);
            releaseRecorder();
            // Start failed: the recorder is released and the callback told false, while getPath
            // still returns the path that was never written.
            finishRecord(false);
        }
    }

    public void stopRecord() {
        if (mRecorder == null) {
            // No recorder means none was started or its start already failed and reported.
            return;
        }
        boolean success = true;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, such as
            // a stop right after start; that case is reported as false.
            mRecorder.stop();
        } catch (RuntimeException e) {
            success = false;
        }
        // Milliseconds on the monotonic clock: a start at 10000 and a stop at 13500 give 3500. It
        // is set even when stop failed.
        mDuration = (int) (SystemClock.elapsedRealtime() - mRecordStart);
        releaseRecorder();
        finishRecord(success);
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void finishRecord(boolean success) {
        Callback callback = mRecordCallback;
        mRecordCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    public String getPath() {
        return mRecordPath;
    }

    /**
     * Length of the last recorded clip in milliseconds.
     */
    public int getDuration() {
        return mDuration;
    }

    public interface Callback {
        void onCompletion(Boolean success);
    }
}
