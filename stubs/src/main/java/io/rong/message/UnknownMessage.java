// Stand-in for the RongCloud IM SDK's placeholder for contents of an unregistered object name
// (io.rong.message.UnknownMessage): keeps the encoded bytes.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class UnknownMessage extends MessageContent {
    private final byte[] data;

    public UnknownMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }
}
