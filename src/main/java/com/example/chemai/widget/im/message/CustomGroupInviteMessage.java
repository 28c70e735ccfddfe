/*
 * Defines a group invitation message type for the IM SDK, with the same shape as the card message:
 * content and extra strings plus optional sender info. Outgoing messages come from obtain().
 * Received bytes are decoded from JSON by the byte[] constructor, and in-process copies travel
 * through CREATOR and the Parcel constructor. encode() and the byte[] constructor share the keys
 * "content", "extra" and "user". writeToParcel must keep the field order the Parcel constructor
 * reads.
 */
package com.example.chemai.widget.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.chemai.utils.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group invitation message: content carries the group id, extra a JSON string with the
 * group's name and logo.
 */
@MessageTag(value = "CM:InvitationGroupMsg", flag = 3)
public class CustomGroupInviteMessage extends MessageContent {
    private static final String TAG = "CustomGroupInviteMessage";

    private String content;
    private String extra;

    /**
     * Private, so callers go through obtain(); the other two constructors are for the SDK's
     * decoding paths.
     */
    private CustomGroupInviteMessage() {
    }

    /**
     * Fields come back in writeToParcel's order, so a new field must be added at the same position
     * in both methods.
     */
    public CustomGroupInviteMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public CustomGroupInviteMessage(byte[] data) {
        try {
            // If parsing fails the error is only logged and the fields stay null. Absent keys read
            // as empty strings.
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = jsonObject.optString("content");
            extra = jsonObject.optString("extra");
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse error:" + e);
        }
    }

    public static CustomGroupInviteMessage obtain(String content, String extra) {
        CustomGroupInviteMessage message = new CustomGroupInviteMessage();
        message.content = content;
        message.extra = extra;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null content or extra is dropped from the JSON by put. For example, obtain(null,
            // extra) is decoded with content "", which IMManager's digit check then skips as a
            // group id.
            jsonObj.put("content", content);
            jsonObj.put("extra", extra);
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "encode error:" + e);
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomGroupInviteMessage> CREATOR = new Parcelable.Creator<CustomGroupInviteMessage>() {
        @Override
        public CustomGroupInviteMessage createFromParcel(Parcel source) {
            return new CustomGroupInviteMessage(source);
        }

        @Override
        public CustomGroupInviteMessage[] newArray(int size) {
            return new CustomGroupInviteMessage[size];
        }
    };
}
