/*
 * Registers group notifications under the "ST:GrpNtf" tag; decoding raw bytes or a Parcel is left
 * to GroupNotificationMessage.
 */
package com.example.chemai.widget.im.rongim.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.message.GroupNotificationMessage;

@MessageTag(value = "ST:GrpNtf", flag = 1)
public class SealGroupNotificationMessage extends GroupNotificationMessage {
    public SealGroupNotificationMessage(byte[] data) {
        super(data);
    }

    public SealGroupNotificationMessage(Parcel in) {
        super(in);
    }
}
