/*
 * Carries content, extra and optional sender user info as a chat message registered under the tag
 * below. obtain creates one. encode serializes it to UTF-8 JSON and the byte-array constructor
 * parses that JSON back, while writeToParcel and the Parcel constructor, through CREATOR, copy the
 * same three values for Android parcels.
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
 * The SDK maps incoming messages of this type name to this class.
 */
@MessageTag(value = "RC:TxtMsg", flag = 3)
public class CustomTextMessage extends MessageContent {

    String TAG = CustomCardMessage.class.getName();


    private String content;
    private String extra;

    private CustomTextMessage(){

    }

    /**
     * The order of reads must match writeToParcel: content, extra, then user info.
     */
    public CustomTextMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Guarded by has, a missing content or extra stays null, which matches encode omitting null
     * fields, so null round-trips as null. Null data or invalid JSON is logged, not thrown, and
     * leaves the unparsed fields null.
     */
    public CustomTextMessage(byte[] data){
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content"))
                content = jsonObject.optString("content");
            if (jsonObject.has("extra"))
                extra = jsonObject.optString("extra");
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
        } catch (Exception e) {
            LogUtils.e(TAG, "PokeMessage parse error:"+e.toString());
        }

    }

    public String getContent() {
        return content;
    }

    public String getExtra(){
        return extra;
    }

    /**
     * JSONObject.put removes null values, so the output holds only non-null fields, plus user info
     * when present. A JSONException returns null after logging.
     */
    @Override
    public byte[] encode() {//构建json
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content",content);
            jsonObj.put("extra",extra);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "PokeMessage encode error:"+e.toString());
        }

        return null;
    }

    /**
     * No user info is attached here; the private constructor sets nothing.
     */
    public static CustomTextMessage obtain(String content,String extra){

        CustomTextMessage message = new CustomTextMessage();

        message.content = content;
        message.extra = extra;

        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomTextMessage> CREATOR = new Parcelable.Creator<CustomTextMessage>() {
        @Override
        public CustomTextMessage createFromParcel(Parcel source) {
            return new CustomTextMessage(source);
        }

        @Override
        public CustomTextMessage[] newArray(int size) {
            return new CustomTextMessage[size];
        }
    };

}
