/*
 * Keeps a single shared MediaPlayer. Each call releases the previous player, creates a new one for
 * the raw resource and frees it when playback ends.
 */
package com.example.chemai.utils;

import android.media.MediaPlayer;

import com.example.chemai.base.BaseApplication;

/**
 * Plays short prompt sounds from res/raw, one at a time.
 */
public class PromptAudio {
    private static final PromptAudio instance = new PromptAudio();
    private MediaPlayer player;

    public static PromptAudio getInstance() {
        return instance;
    }

    public synchronized void player(int rawId) {
        // Stops any sound still playing, so at most one plays.
        release();
        player = MediaPlayer.create(BaseApplication.getContext(), rawId);
        // create returns null when the resource cannot be prepared.
        if (player == null) {
            LogUtils.w("PromptAudio", "cannot play sound " + rawId);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Frees the player as soon as playback completes.
                release();
            }
        });
        player.start();
    }

    private synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
