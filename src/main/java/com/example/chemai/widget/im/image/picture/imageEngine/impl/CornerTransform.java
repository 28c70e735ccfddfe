/*
 * A Glide transformation that centre-crops the bitmap to the target size and then rounds its
 * corners, using a radius converted once from dp to pixels. The disk cache key, equals and
 * hashCode depend only on that pixel radius, so instances with the same radius share cached
 * results.
 */
package com.example.chemai.widget.im.image.picture.imageEngine.impl;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture and rounds its corners by a radius in dp.
 */
public class CornerTransform extends BitmapTransformation {
    private final int radiusPx;

    public CornerTransform(Context context, float radiusDp) {
        // Example: 4 dp at density 2.75 gives 11 px. Math.max keeps the radius at least 1 px even
        // for zero or negative dp.
        radiusPx = Math.max(1, Math.round(radiusDp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the rounded corners sit on the edges of the final output size.
        return TransformationUtils.roundedCorners(pool,
                TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change whenever the radius changes; otherwise Glide's disk cache could
        // return a bitmap rounded with another radius.
        messageDigest.update(("CornerTransform" + radiusPx).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return 31 * radiusPx + 7;
    }
}
