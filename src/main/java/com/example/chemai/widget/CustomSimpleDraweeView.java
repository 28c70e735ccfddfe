/*
 * Loads images into a Fresco drawee view through several entry points. Each one builds an
 * ImageRequest, wraps it in a controller built with the current controller as the old one, and
 * installs it with setController. The Uri overload of setImageURI and the three-argument String
 * overload also attach a listener. That listener starts any animated image once it is set and
 * records in isAnimatable whether there was one. The setSmallImage variants add ResizeOptions but
 * no listener, so they never change isAnimatable.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.example.chemai.utils.TextUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class CustomSimpleDraweeView extends SimpleDraweeView {
    /**
     * False until a final image arrives through one of the listener-attaching loads. It is written
     * from the controller callback, so it updates after the load call returns, not during it.
     */
    private boolean isAnimatable;

    public CustomSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CustomSimpleDraweeView(Context context) {
        super(context);
    }

    public CustomSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // Passing the current controller as the old one lets Fresco reuse it instead of allocating
        // a fresh controller on each load.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo,
                                        Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Animated results come back with a non-null Animatable, and starting it here
                // makes them play at once. Static images clear the flag, so it reflects the latest
                // final image from this path.
                if (animatable != null) {
                    isAnimatable = true;
                    animatable.start();
                } else {
                    isAnimatable = false;
                }
            }
        });
        setController(controller.build());
    }

    /**
     * Null or empty URLs, as TextUtil judges them, leave the current image in place rather than
     * clearing it.
     */
    public void setImageUrl(String url) {
        if (!TextUtil.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            setImageURI(uri);
        }
    }

    public void setSmallImage(String url, int width, int height) {
        // A zero height means square, so setSmallImage(url, 120, 0) requests a 120x120 decode.
        if (height == 0) {
            height = width;
        }
        if (!TextUtil.isEmpty(url)) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(getController())
                    .build();
            setController(controller);
        }
    }

    public void setMipmapIcon(int resId) {
        // Goes through the inherited single-String setImageURI, addressing the mipmap resource by
        // its numeric id inside a res URI.
        setImageURI("res://mipmap/" + resId);
    }

    public void setSmallImage(String url, int wh) {
        if (!TextUtil.isEmpty(url)) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(wh, wh))
                    .build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setOldController(getController());
            controller.setImageRequest(request);
            setController(controller.build());
        }
    }

    public void setSmallImage(int defaultImg, String url, int width, int height) {
        // When url is empty, the request uses a res URI built from defaultImg instead. So unlike
        // the other setSmallImage variants, which skip empty URLs, this overload always replaces
        // the controller.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(TextUtil.isEmpty(url) ? Uri.parse("res:// /" + defaultImg) : Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(getController())
                .build();
        setController(controller);
    }

    public boolean isAnimatable() {
        return isAnimatable;
    }

    public void setImageURI(String url, int width, int height) {
        Uri uri = Uri.parse(url);
        // Only url shapes the request; width and height add no resize options here.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo,
                                        Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (animatable != null) {
                    isAnimatable = true;
                    animatable.start();
                } else {
                    isAnimatable = false;
                }
            }
        });
        setController(controller.build());
    }
}
