/*
 * Callback that draws a custom message into an ICustomMessageViewGroup from its MessageInfo.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import com.example.chemai.widget.im.message.MessageInfo;

public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo info);
}
