// Stand-in for the RongCloud IM SDK's voice message content (io.rong.message.HQVoiceMessage).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MessageContent {
    private Uri localPath;
    private int duration;

    private HQVoiceMessage() {
    }

    public HQVoiceMessage(byte[] data) {
        JSONObject j = parse(data);
        localPath = uri(j, "localPath");
        duration = j.optInt("duration");
        readCommon(j);
    }

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        HQVoiceMessage m = new HQVoiceMessage();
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
