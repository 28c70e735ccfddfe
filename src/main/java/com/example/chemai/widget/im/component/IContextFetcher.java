/*
 * Reports whether IM is initialised and online, and supplies a Context.
 */
package com.example.chemai.widget.im.component;

import android.content.Context;

public interface IContextFetcher {
    boolean isInited();
    boolean isOnline();
    Context getContext();
}
