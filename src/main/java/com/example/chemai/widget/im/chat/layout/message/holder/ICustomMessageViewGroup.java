/*
 * Contract for a view group that takes message content views and item views.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);

    void addMessageItemView(View view);
}
