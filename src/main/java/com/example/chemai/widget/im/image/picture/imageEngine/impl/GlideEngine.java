/*
 * Static helpers that each start a Glide request tied to the ImageView's lifecycle and load a URL
 * into it; they differ only in how the bitmap is fitted or shaped. loadProfileImage behaves
 * exactly like loadImage. There are two rounded-corner paths: loadCornerImage takes a radius in
 * raw pixels through Glide's RoundedCorners, while loadCornersImage takes dp and converts it
 * through CornerTransform. loadHeaderImage is the only path with a placeholder and an error image.
 */
package com.example.chemai.widget.im.image.picture.imageEngine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.example.chemai.R;

/**
 * Glide loaders for the app's pictures: plain, rounded, circular and avatar.
 */
public class GlideEngine {
    /**
     * The dp radius used by the three-argument loadCornersImage.
     */
    private static final float DEFAULT_CORNER_DP = 4f;

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, null);
    }

    public static void loadImage(ImageView imageView, String url, RequestListener<Drawable> listener) {
        // Glide.with(imageView) binds the request to the lifecycle of the view's host, so it stops
        // when that host is destroyed.
        Glide.with(imageView).load(url).listener(listener).into(imageView);
    }

    public static void loadProfileImage(ImageView imageView, String url, RequestListener<Drawable> listener) {
        loadImage(imageView, url, listener);
    }

    public static void loadCarLogoImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).fitCenter().into(imageView);
    }

    /**
     * Centre-cropped with corners rounded by radius pixels.
     */
    public static void loadCornerImage(ImageView imageView, String url, RequestListener<Drawable> listener, float radius) {
        // The radius is cast to int pixels with no density conversion and kept at least 1: 2.7
        // gives 2, and 0.5 gives 1.
        Glide.with(imageView).load(url).listener(listener)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(Math.max(1, (int) radius)))))
                .into(imageView);
    }

    public static void loadCornersImage(Context context, ImageView imageView, String url) {
        loadCornersImage(context, imageView, url, DEFAULT_CORNER_DP);
    }

    /**
     * Centre-cropped with corners rounded by radiusDp.
     */
    public static void loadCornersImage(Context context, ImageView imageView, String url, float radiusDp) {
        // The context is used only to read the display density for the dp-to-pixel conversion.
        Glide.with(imageView).load(url).transform(new CornerTransform(context, radiusDp)).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        // circleCrop centre-crops the image and masks it to a circle.
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    /**
     * A round avatar; the default head shows until it loads or when it fails.
     */
    public static void loadHeaderImage(ImageView imageView, String url) {
        // The same default head serves as both placeholder and error image, so the view never
        // stays empty while loading or after a failure.
        Glide.with(imageView).load(url).circleCrop().placeholder(R.mipmap.icon_user_header)
                .error(R.mipmap.icon_user_header).into(imageView);
    }
}
