// Stand-in for the RongCloud IM SDK's image message content (io.rong.message.ImageMessage). The
// cloud is in-process, so the local path travels as it is.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localPath;

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject j = parse(data);
        thumUri = uri(j, "thumUri");
        localPath = uri(j, "localPath");
        readCommon(j);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localPath = localUri;
        return m;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    /** The in-process cloud uploads nothing: the local path travels, so there is no remote copy. */
    public Uri getRemoteUri() {
        return null;
    }

    @Override
    public byte[] encode() {
        return toBytes(json("thumUri", thumUri, "localPath", localPath));
    }
}
