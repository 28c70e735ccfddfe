/*
 * Forwards the three stages of a Glide bitmap request (start, success and failure) to an
 * ImageWatcher load callback, so the image viewer can load its pictures through Glide.
 */
package com.example.chemai.utils.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Passes a Glide bitmap load on to an ImageWatcher loader callback.
 */
public class GlideSimpleTarget extends SimpleTarget<Bitmap> {
    /**
     * May be null. Each hook then does nothing, and the load runs without anyone listening.
     */
    private final ImageWatcher.LoadCallback loadCallback;

    public GlideSimpleTarget(ImageWatcher.LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The transition is ignored, and the bitmap goes to the viewer as it is.
        if (loadCallback != null) {
            loadCallback.onResourceReady(resource);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if (loadCallback != null) {
            loadCallback.onLoadStarted(placeholder);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (loadCallback != null) {
            loadCallback.onLoadFailed(errorDrawable);
        }
    }
}
