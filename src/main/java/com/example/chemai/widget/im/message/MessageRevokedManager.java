/*
 * Fans each recall notice out, as a process-wide singleton, to the chats registered with it.
 */
package com.example.chemai.widget.im.message;

import com.example.chemai.widget.im.chat.interfaces.IMMessageRevokedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each recalled message to every registered chat.
 */
public class MessageRevokedManager implements IMMessageRevokedListener {
    private static final MessageRevokedManager INSTANCE = new MessageRevokedManager();
    private final List<MessageRevokeHandler> mHandlers = new ArrayList<>();

    public static MessageRevokedManager getInstance() {
        return INSTANCE;
    }

    public void addHandler(MessageRevokeHandler handler) {
        // The equals-based duplicate check keeps one handler from being called twice for the same
        // recall.
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeHandler(MessageRevokeHandler handler) {
        mHandlers.remove(handler);
    }

    @Override
    public void onMessageRevoked(MessageLocator locator) {
        // Iterating a copy lets a handler remove itself or add another during the callback without
        // a ConcurrentModificationException. Such changes take effect from the next recall.
        for (MessageRevokeHandler handler : new ArrayList<>(mHandlers)) {
            handler.handleInvoke(locator);
        }
    }

    public interface MessageRevokeHandler {
        void handleInvoke(MessageLocator locator);
    }
}
