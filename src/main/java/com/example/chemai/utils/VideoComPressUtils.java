package com.example.chemai.utils;

/**
 * Video compression. No video compressor is available to this build, so a "compression" hands
 * the original file back unchanged: compressionSuccess receives the path it was given.
 */
public class VideoComPressUtils {
    private static final VideoComPressUtils instance = new VideoComPressUtils();

    public interface ComPressionCallBack {
        void comPressionStart();

        void compressionSuccess(String path);

        void compressionFaild(String message);
    }

    public static VideoComPressUtils getInstance() {
        return instance;
    }

    public void compressPSync(String path, ComPressionCallBack callBack) {
        callBack.comPressionStart();
        callBack.compressionSuccess(path);
    }

    /**
     * Nothing runs in the background, so there is nothing to cancel.
     */
    public void cancelVideoPressed() {
    }
}
