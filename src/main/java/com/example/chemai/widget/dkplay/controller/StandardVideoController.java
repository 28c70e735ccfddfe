package com.example.chemai.widget.dkplay.controller;

import android.content.Context;

/**
 * The app's gesture video controller: the library's standard one (lock button, loading spinner,
 * gestures), to which the callers add their components.
 */
public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }
}
