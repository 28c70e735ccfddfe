// Stand-in for the RongCloud IM SDK's message content base (io.rong.imlib.model.MessageContent):
// contents travel through the stand-in cloud as their encode() bytes and come back through the
// registered class's (byte[]) constructor.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        return json("id", userInfo.getUserId(), "name", userInfo.getName(), "portrait", userInfo.getPortraitUri());
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String id = str(json, "id");
        return id == null ? null : new UserInfo(id, str(json, "name"), uri(json, "portrait"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    /** Reads the user and mention info that {@link #toBytes} adds. */
    protected void readCommon(JSONObject j) {
        JSONObject user = j.optJSONObject("user");
        if (user != null) {
            setUserInfo(parseJsonToUserInfo(user));
        }
        JSONObject m = j.optJSONObject("mentionedInfo");
        if (m != null) {
            List<String> ids = new ArrayList<>();
            JSONArray a = m.optJSONArray("userIdList");
            for (int i = 0; a != null && i < a.length(); i++) {
                ids.add(a.optString(i));
            }
            mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.valueOf(m.optString("type", "PART")),
                    ids, str(m, "mentionedContent"));
        }
    }

    protected byte[] toBytes(JSONObject j) {
        try {
            j.putOpt("user", getJSONUserInfo());
            if (mentionedInfo != null) {
                JSONArray ids = new JSONArray(mentionedInfo.getMentionedUserIdList() == null
                        ? new ArrayList<String>() : mentionedInfo.getMentionedUserIdList());
                j.put("mentionedInfo", json("type", mentionedInfo.getType().name(), "userIdList", ids,
                        "mentionedContent", mentionedInfo.getMentionedContent()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return j.toString().getBytes(StandardCharsets.UTF_8);
    }

    protected static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Builds a JSON object from key, value pairs; null values are left out, Uris become strings. */
    protected static JSONObject json(Object... keyValues) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                Object v = keyValues[i + 1];
                j.putOpt((String) keyValues[i], v instanceof Uri ? v.toString() : v);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    protected static String str(JSONObject j, String key) {
        return j.isNull(key) ? null : j.optString(key);
    }

    protected static Uri uri(JSONObject j, String key) {
        String s = str(j, key);
        return s == null ? null : Uri.parse(s);
    }
}
