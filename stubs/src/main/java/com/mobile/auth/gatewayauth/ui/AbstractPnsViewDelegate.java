// Stand-in for the one-tap phone sign-in SDK: sets up a layout added to the sign-in page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    /** This stand-in shows no sign-in page, so the layout is never inflated and nothing is found. */
    public View findViewById(int id) {
        return null;
    }
}
