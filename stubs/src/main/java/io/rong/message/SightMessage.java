// Stand-in for the RongCloud IM SDK's short video message content (io.rong.message.SightMessage).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MessageContent {
    private Uri localPath;
    private int duration;

    private SightMessage() {
    }

    public SightMessage(byte[] data) {
        JSONObject j = parse(data);
        localPath = uri(j, "localPath");
        duration = j.optInt("duration");
        readCommon(j);
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        SightMessage m = new SightMessage();
        m.localPath = localPath;
        m.duration = duration;
        return m;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    /** The in-process cloud uploads nothing: the local path travels, so there is no remote copy. */
    public Uri getMediaUrl() {
        return null;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        return toBytes(json("localPath", localPath, "duration", duration));
    }
}
