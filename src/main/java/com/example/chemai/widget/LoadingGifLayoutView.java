/*
 * Hosts an animated drawable loaded through Fresco and lets callers start or stop its animation.
 * The two constructors that take attributes inflate the inner layout, point its SimpleDraweeView
 * at the icon_refresh drawable and add it as a full-size child. The one-argument constructor adds
 * nothing, so mLodingView stays null and both animation calls return at once.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.chemai.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class LoadingGifLayoutView extends FrameLayout {

    private View view;
    private SimpleDraweeView mLodingView;

    public LoadingGifLayoutView(Context context) {
        super(context);
    }

    public LoadingGifLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingGifLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.layout_gif_loding, null);
        mLodingView = (SimpleDraweeView) view.findViewById(R.id.sd_gif_loding);
        // Fresco's res scheme takes the numeric resource id as the path, so this URI names the
        // icon_refresh drawable by its id.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_refresh)).build();
        // Auto-play starts the animation as soon as the image has loaded, without a call to
        // startAnimate.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
        mLodingView.setController(controller);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
    }

    public void startAnimate() {
        if (mLodingView != null) {
            AbstractDraweeController draweeController = (AbstractDraweeController) mLodingView.getController();
            // The animatable is null until the image has finished loading, and in that case
            // nothing is started.
            Animatable mAnimatable = draweeController.getAnimatable();
            if (mAnimatable == null || mAnimatable.isRunning())
                return;
            mAnimatable.start();
        }
    }

    public void stopAnimate() {
        if (mLodingView != null) {
            AbstractDraweeController draweeController = (AbstractDraweeController) mLodingView.getController();
            Animatable mAnimatable = draweeController.getAnimatable();
            // Stopping is skipped when nothing is loaded yet or when the animation is already
            // stopped.
            if (mAnimatable == null || !mAnimatable.isRunning())
                return;
            mAnimatable.stop();
        }
    }
}
