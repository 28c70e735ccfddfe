/*
 * Keeps one shared holder, made on first request, for a list of image Uris and a sparse array of
 * ImageViews keyed by int. Callers get the live collections back and read or change them directly.
 */
package com.example.chemai.ui.main.clock.clockdialog.callback;

import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PictureImageProvider {

    private static  PictureImageProvider instance;

    public static PictureImageProvider getInstance() {

        // The object is made only on the first call. Every later call returns that same object, so
        // all callers share the collections below.
        if(instance == null)
            instance = new PictureImageProvider();

        return instance;

    }
    private List<Uri> mImgUrllist = new ArrayList<>();
    private SparseArray<ImageView> mImageViews = new SparseArray<>();
    public List<Uri> getmImgUrllist() {
        return mImgUrllist;
    }
    public SparseArray<ImageView> getmImageViews() {
        return mImageViews;
    }
}
