/*
 * Registers contact notifications under the "ST:ContactNtf" tag; both constructors defer to
 * ContactNotificationMessage for decoding bytes or a Parcel.
 */
package com.example.chemai.widget.im.rongim.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.message.ContactNotificationMessage;

@MessageTag(value = "ST:ContactNtf", flag = 1)
public class SealContactNotificationMessage extends ContactNotificationMessage {
    public SealContactNotificationMessage(byte[] data) {
        super(data);
    }

    public SealContactNotificationMessage(Parcel in) {
        super(in);
    }
}
