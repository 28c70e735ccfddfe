/*
 * Listener told of a revoked message, identified by a MessageLocator.
 */
package com.example.chemai.widget.im.chat.interfaces;

import com.example.chemai.widget.im.message.MessageLocator;

public interface IMMessageRevokedListener {

    void onMessageRevoked(MessageLocator locator);
}
