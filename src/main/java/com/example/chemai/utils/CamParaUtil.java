/*
 * Opens the default camera and picks the widest preview size with a 16:9 ratio.
 */
package com.example.chemai.utils;

import android.hardware.Camera;

import java.util.List;

public class CamParaUtil {
    /**
     * Any failure to open is swallowed, so callers get null.
     */
    public static Camera openCamera(){
        Camera camera = null;
        try {
            camera = Camera.open();
        }catch (Exception e) {
        }
        return camera;
    }


    /**
     * Ratios are compared as floats for exact equality with 16/9f; returns null when the list is
     * empty or no size matches.
     */
    public static Camera.Size getBestSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        for (Camera.Size size : sizes) {
            if((float)size.width/size.height == (16/9f)){
                if(bestSize == null){
                    bestSize = size;
                }else if(bestSize.width < size.width){
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }
}
