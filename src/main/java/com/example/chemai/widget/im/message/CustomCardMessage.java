/*
 * Defines a contact card message type for the IM SDK, carried as two strings plus optional sender
 * info. Messages to send are made with obtain(). Received bytes are decoded from JSON by the
 * byte[] constructor, and copies passed between components go through CREATOR and the Parcel
 * constructor. encode() writes the same three JSON keys the byte[] constructor reads, and
 * writeToParcel writes the fields in the order the Parcel constructor reads them.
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
 * Contact card message: content carries the card (user rid or placeholder), extra its JSON details.
 */
@MessageTag(value = "CM:CardMsg", flag = 3)
public class CustomCardMessage extends MessageContent {
    private static final String TAG = "CustomCardMessage";

    private String content;
    private String extra;

    /**
     * Private, so outside code builds messages through obtain(); the SDK rebuilds instances
     * through the byte[] and Parcel constructors.
     */
    private CustomCardMessage() {
    }

    /**
     * Read order must match writeToParcel exactly: content, then extra, then user info.
     */
    public CustomCardMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public CustomCardMessage(byte[] data) {
        try {
            // Malformed JSON is only logged and leaves content and extra null. A missing key reads
            // as an empty string through optString, not null.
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

    public static CustomCardMessage obtain(String content, String extra) {
        CustomCardMessage message = new CustomCardMessage();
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
            // org.json's put with a null value drops the key, so obtain(null, extra) arrives with
            // content as an empty string on the decoding side.
            jsonObj.put("content", content);
            jsonObj.put("extra", extra);
            // The user object is written only when sender info is attached, so a decoded message
            // without "user" stays without it.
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

    public static final Parcelable.Creator<CustomCardMessage> CREATOR = new Parcelable.Creator<CustomCardMessage>() {
        @Override
        public CustomCardMessage createFromParcel(Parcel source) {
            return new CustomCardMessage(source);
        }

        @Override
        public CustomCardMessage[] newArray(int size) {
            return new CustomCardMessage[size];
        }
    };
}
