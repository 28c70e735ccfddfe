/*
 * Opens the PictureSelector library's media screens in three preset configurations: a gallery
 * picker with caller-given limits, a camera capture, and a single-image gallery picker with square
 * cropping. Each method builds the same chain with Glide loading images and default UI and
 * window-animation styles. Every method launches with request code 188, so the calling Activity
 * reads the chosen media in its onActivityResult under that code. Because the code is the same for
 * all three, the caller cannot tell from the code alone which screen produced the result.
 */
package com.example.chemai.utils;

import android.app.Activity;

import com.example.chemai.utils.glide.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

/**
 * Holds no state; each method is static and only builds and launches a selector for the given
 * Activity.
 */
public class OpenPictureSelectUtils {

    /**
     * Caller supplies the selection bounds and the mode. Crop is never enabled here, unlike the
     * avatar picker. Compression uses quality 100 and a minimumCompressSize of 1024, both higher
     * than the other two presets.
     */
    public static void starPickFromGallery(Activity context, int maxSelectNum, int minSelectNum, int setSelectionMode) {
        // Default UI and animation styles are created fresh on each call and handed to the builder
        // below.
        PictureSelectorUIStyle uiStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureWindowAnimationStyle windowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
        // forResult(188) must stay last; the options before it only configure the builder, and
        // this call starts the screen.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(uiStyle)
                .setPictureWindowAnimationStyle(windowAnimationStyle)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .setLanguage(-1)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(minSelectNum)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .isOriginalImageControl(true)
                .selectionMode(setSelectionMode)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .isCompress(true)
                .compressQuality(100)
                .synOrAsy(false)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(1024)
                .forResult(188);
    }

    /**
     * Opens the camera for any media type via PictureMimeType.ofAll(), not only images. Maximum
     * and minimum selection are both fixed at 1. Crop is explicitly disabled, compression quality
     * is 80 and the minimumCompressSize is 300.
     */
    public static void startCamera(Activity context) {
        PictureSelectorUIStyle uiStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureWindowAnimationStyle windowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
        // The gallery-only options such as imageSpanCount(4) and isPreviewImage stay in the chain
        // for parity with the gallery presets.
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(uiStyle)
                .setPictureWindowAnimationStyle(windowAnimationStyle)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .setLanguage(-1)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .isOriginalImageControl(true)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .compressQuality(80)
                .synOrAsy(false)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(300)
                .forResult(188);
    }

    /**
     * Avatar picker: one image from the gallery with crop enabled. The crop is fixed at a 1:1
     * ratio because freeStyleCropEnabled is false, and the frame is shown without a grid. It uses
     * the same compression values as the camera preset.
     */
    public static void startHeaderPickFromGallery(Activity context) {
        PictureSelectorUIStyle uiStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureWindowAnimationStyle windowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
        // The chain differs from startCamera only in openGallery(ofImage()) and
        // isEnableCrop(true).
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(uiStyle)
                .setPictureWindowAnimationStyle(windowAnimationStyle)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .setLanguage(-1)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .isOriginalImageControl(true)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)
                .compressQuality(80)
                .synOrAsy(false)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(300)
                .forResult(188);
    }

}
