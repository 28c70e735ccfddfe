package com.example.chemai.widget.im.message;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.widget.im.chat.base.ChatInfo;
import com.example.chemai.widget.im.rongim.IMManager;
import com.example.chemai.widget.location.entity.MapNearbyInfo;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoUtil {

    private static final String TAG = MessageInfoUtil.class.getSimpleName();
    public static final String GROUP_DELETE="group_delete";
    public static final String GROUP_CREATE="group_create";

    /**
     * URL-encodes the text before wrapping it. On encoding failure it keeps the raw content. In
     * group chats it adds a partial mention for every friend in userList whose display name
     * follows an "@" in the text. userList must not be null, because size() is called on it for
     * group chats; an empty list simply adds no mention.
     */
    public static Message buildTextMessage(String content, ChatInfo chatInfo, ArrayList<FriendListBean> userList) {
        String encodeMessage = content;
        try {
            // Charset names are case-insensitive, so "Utf-8" resolves to UTF-8. Spaces become "+"
            // and "@" becomes "%40", for example "@Tom hi" is sent as "%40Tom+hi".
            encodeMessage = URLEncoder.encode(content, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtils.i("MessageInfoUtil", encodeMessage);
        TextMessage textMessage = TextMessage.obtain(encodeMessage);

        UserInfo userInfo = getUserInfo();

        textMessage.setUserInfo(userInfo);

        //判断@目标用户
        if (getConversationType(chatInfo.getType())== Conversation.ConversationType.GROUP) {
            if (userList.size() > 0) {
                Iterator<FriendListBean> friendListBeanIterator = userList.iterator();
                List<String> stringList = new ArrayList<>();
                while (friendListBeanIterator.hasNext()) {
                    FriendListBean friendListBean = friendListBeanIterator.next();
                    // Matching runs on the unencoded content, and the display name is the remark
                    // when set, else the nickname. Example: content "hi @Tom", remark empty,
                    // nickname "Tom", rid 42 adds "42" to the mention list.
                    if (content.contains("@" + (TextUtils.isEmpty(friendListBean.getRemark()) ? friendListBean.getNickname() : friendListBean.getRemark()))) {
                        stringList.add(""+friendListBean.getRid());
                    }
                }
                if (stringList.size()>0){
                    // The rid strings form a PART mention; the third argument, the mention
                    // content, is left null.
                    MentionedInfo mentionedInfo=new MentionedInfo(MentionedInfo.MentionedType.PART,stringList,null);
                    textMessage.setMentionedInfo(mentionedInfo);
                }
            }
        }
        // The target id is given both to obtain and to setTargetId, so both fields hold the
        // ChatInfo id.
        Message message = Message.obtain(chatInfo.getId(), getConversationType(chatInfo.getType()), textMessage);
        message.setTargetId(chatInfo.getId());
        message.setObjectName("RC:TxtMsg");
        return message;
    }

    /**
     * 转换为Unicode形式的字符串
     *
     * @param string 待转换的字符串
     * @return 每个字符以十六进制表示的字符串，大于0xff的字符以\\u开头，其余以\\开头
     */
    public static String stringToUnicode(String string) {
        String hex = "";
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c > 255) {
                hex += "\\u" + Integer.toHexString(c);
            } else {
                hex += "\\" + Integer.toHexString(c);
            }
        }
        return hex;
    }

    //自定义表情
    public static Message buildCustomFaceMessage(int groupIndex, String faceName) {

        return new Message();
    }

    //图片
    public static Message buildImageMessage(String imagePath, boolean isOriginal, ChatInfo chatInfo) {

        ImageMessage imageMessage = ImageMessage.obtain(null, Uri.parse("file://" + imagePath));

        UserInfo userInfo = getUserInfo();

        imageMessage.setUserInfo(userInfo);

        Conversation.ConversationType conversationType;

        // Same mapping as getConversationType: type 1 is private, and any other value is a group.
        if (chatInfo.getType() == 1) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            conversationType = Conversation.ConversationType.GROUP;
        }
        Message message = Message.obtain(chatInfo.getId(), conversationType, imageMessage);
        message.setObjectName("RC:ImgMsg");

        // The message extra carries a fixed display label for image messages, separate from the
        // image content itself.
        message.setExtra("[图片]");

        return message;
    }

    //图片
    public static Message buildRecallImageMessage(String imageUrl, boolean isOriginal, ChatInfo chatInfo) {

        // The stored URL is parsed as is, so it must already carry its scheme; buildReCallMessage
        // passes the saved "localUrl" here.
        ImageMessage imageMessage = ImageMessage.obtain(null, Uri.parse(imageUrl));

        UserInfo userInfo = getUserInfo();

        imageMessage.setUserInfo(userInfo);

        Conversation.ConversationType conversationType;

        if (chatInfo.getType() == 1) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            conversationType = Conversation.ConversationType.GROUP;
        }
        Message message = Message.obtain(chatInfo.getId(), conversationType, imageMessage);
        message.setObjectName("RC:ImgMsg");

        message.setExtra("[图片]");

        return message;
    }

    //短视频
    public static Message buildVideoMessage(String videoPath, int duration, ChatInfo chatInfo) {
        // Converts milliseconds to whole seconds by integer division, for example 15700 ms becomes
        // 15.
        duration = duration / 1000;
        Uri uri = Uri.parse("file://" + videoPath);
        Conversation.ConversationType conversationType = getConversationType(chatInfo.getType());
        SightMessage mSightMessage = SightMessage.obtain(uri, duration);
        UserInfo userInfo = getUserInfo();

        mSightMessage.setUserInfo(userInfo);
        Message rcMsg = Message.obtain(chatInfo.getId(), conversationType, mSightMessage);
        rcMsg.setObjectName("RC:SightMsg");

        return rcMsg;

    }

    //短视频
    public static Message buildRecallVideoMessage(String videoPath, int duration, ChatInfo chatInfo) {
        // Unlike buildVideoMessage, the path is not prefixed and the duration is passed unchanged,
        // so callers supply the stored, already converted values.
        Uri uri = Uri.parse(videoPath);
        Conversation.ConversationType conversationType = getConversationType(chatInfo.getType());
        SightMessage mSightMessage = SightMessage.obtain(uri, duration);
        UserInfo userInfo = getUserInfo();

        mSightMessage.setUserInfo(userInfo);
        Message rcMsg = Message.obtain(chatInfo.getId(), conversationType, mSightMessage);
        rcMsg.setObjectName("RC:SightMsg");

        return rcMsg;

    }

    //位置消息
    public static Message buildLocationMessage(MapNearbyInfo mapInfo, String mapImagePath, ChatInfo chatInfo) {
        Uri uri = Uri.parse("file://" + mapImagePath);
        // The POI name becomes part of the location content, and the address is stored in the
        // content's extra, not the Message's extra.
        LocationMessage locationMessage = LocationMessage.obtain(mapInfo.getLatitude(), mapInfo.getLongitude(), mapInfo.getPoi(), uri);
        locationMessage.setExtra(mapInfo.getAddress());

        UserInfo userInfo = getUserInfo();

        locationMessage.setUserInfo(userInfo);
        Message rcMsg = Message.obtain(chatInfo.getId(), getConversationType(chatInfo.getType()), locationMessage);
        rcMsg.setObjectName("RC:LBSMsg");
        return rcMsg;
    }

    //位置消息
    public static Message buildReCallLocationMessage(double lat, double lng, String poi, String extra, String mapImagePath, ChatInfo chatInfo) {
        LocationMessage locationMessage = LocationMessage.obtain(lat, lng, poi, Uri.parse("file://" + mapImagePath));
        locationMessage.setExtra(extra);

        UserInfo userInfo = getUserInfo();

        locationMessage.setUserInfo(userInfo);
        Message rcMsg = Message.obtain(chatInfo.getId(), getConversationType(chatInfo.getType()), locationMessage);
        rcMsg.setObjectName("RC:LBSMsg");
        return rcMsg;
    }

    //群邀请
    public static Message buildGroupInviteMessage(CreateGroupBean createGroupBean, String targetid) {
        // The group name and logo travel as a JSON string, and the group id, turned into a string,
        // is the content. A JSONException only logs and leaves the fields it could not add out of
        // the JSON.
        JSONObject data = new JSONObject();
        try {
            data.put("group_name", createGroupBean.getGroup_name());
            data.put("group_logo", createGroupBean.getGroup_logo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomGroupInviteMessage groupInviteMessage = CustomGroupInviteMessage.obtain(createGroupBean.getGroup_id() + "", data.toString());

        UserInfo userInfo = getUserInfo();

        groupInviteMessage.setUserInfo(userInfo);
        // Invites always go to a private conversation with targetid, whatever the group's own
        // type.
        Message rcMsg = Message.obtain(targetid, Conversation.ConversationType.PRIVATE, groupInviteMessage);
        rcMsg.setObjectName("CM:InvitationGroupMsg");
        return rcMsg;
    }

    //语音消息
    public static Message buildAudioMessage(String audioPath, int duration, ChatInfo chatInfo) {

        // Duration arrives in milliseconds and is cut to whole seconds, for example 3400 becomes
        // 3.
        HQVoiceMessage hqVoiceMessage = HQVoiceMessage.obtain(Uri.parse("file://" + audioPath), duration / 1000);

        UserInfo userInfo = getUserInfo();

        hqVoiceMessage.setUserInfo(userInfo);

        Conversation.ConversationType conversationType;

        if (chatInfo.getType() == 1) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            conversationType = Conversation.ConversationType.GROUP;
        }
        Message message = Message.obtain(chatInfo.getId(), conversationType, hqVoiceMessage);
        message.setObjectName("RC:HQVCMsg");

        message.setExtra("[语音]");

        return message;
    }

    //撤回语音消息
    public static Message buildReCallAudioMessage(String audioPath, int duration, ChatInfo chatInfo) {

        // Recall variant: the URI string and duration are used exactly as stored, with no prefix
        // or division.
        HQVoiceMessage hqVoiceMessage = HQVoiceMessage.obtain(Uri.parse(audioPath),
                duration);

        UserInfo userInfo = getUserInfo();

        hqVoiceMessage.setUserInfo(userInfo);

        Conversation.ConversationType conversationType;

        if (chatInfo.getType() == 1) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            conversationType = Conversation.ConversationType.GROUP;
        }
        Message message = Message.obtain(chatInfo.getId(), conversationType, hqVoiceMessage);
        message.setObjectName("RC:HQVCMsg");

        message.setExtra("[语音]");

        return message;
    }

    //名片消息
    public static Message buildCardMessage(ChatInfo chatInfo, FriendListBean cardUserInfo) {
        // Card JSON fields: header_url, user_name and rid, taken from the shared friend.
        JSONObject data = new JSONObject();
        try {
            data.put("header_url", cardUserInfo.getHead_url());
            data.put("user_name", cardUserInfo.getNickname());
            data.put("rid", cardUserInfo.getRid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The card user's rid goes in the content field and in the extra, where each chat screen reads it.
        CustomCardMessage cardMessage = CustomCardMessage.obtain("" + cardUserInfo.getRid(), data.toString());

        UserInfo userInfo = getUserInfo();

        cardMessage.setUserInfo(userInfo);

        Conversation.ConversationType conversationType;

        if (chatInfo.getType() == 1) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            conversationType = Conversation.ConversationType.GROUP;
        }

        // Concatenating with "" turns the ChatInfo id into the string target id that
        // Message.obtain takes.
        Message message = Message.obtain("" + chatInfo.getId(), conversationType, cardMessage);
        message.setObjectName("CM:CardMsg");

        return message;
    }

    //名片消息
    public static Message buildCardMessage(String targetId, Conversation.ConversationType
            type, FriendListBean cardUserInfo) {
        JSONObject data = new JSONObject();
        try {
            data.put("header_url", cardUserInfo.getHead_url());
            data.put("user_name", cardUserInfo.getNickname());
            data.put("rid", cardUserInfo.getRid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The rid travels in the content and inside the JSON extra, as in the overload above.
        CustomCardMessage cardMessage = CustomCardMessage.obtain("" + cardUserInfo.getRid(), data.toString());

        UserInfo userInfo = getUserInfo();

        cardMessage.setUserInfo(userInfo);

        Message message = Message.obtain(targetId, type, cardMessage);
        message.setObjectName("CM:CardMsg");

        return message;
    }

    //名片消息
    public static Message buildCardMessage(ChatInfo chatInfo, String cardUserName, String
            cardUserIcon) {

        // buildReCallMessage passes a stored card's "content" and "extra" strings into these two
        // parameters, so the rebuilt card carries exactly what was saved.
        CustomCardMessage cardMessage = CustomCardMessage.obtain(cardUserName, cardUserIcon);

        UserInfo userInfo = getUserInfo();

        cardMessage.setUserInfo(userInfo);

        Conversation.ConversationType conversationType;

        if (chatInfo.getType() == 1) {
            conversationType = Conversation.ConversationType.PRIVATE;
        } else {
            conversationType = Conversation.ConversationType.GROUP;
        }

        Message message = Message.obtain("" + chatInfo.getId(), conversationType, cardMessage);
        message.setObjectName("CM:CardMsg");

        return message;
    }

    //根据本地保存的消息重新构建消息
    public static Message buildReCallMessage(MessageDetailDBBean messageDetailDBBean, ChatInfo targetid) {
        // Dispatches on the stored type code: 1 text, 2 image, 3 voice, 4 card, 5 phone exchange,
        // 6 location, 8 video. Any other code returns null. For text, the raw stored content is
        // re-encoded with no mentions.
        int type = messageDetailDBBean.getType();
        String content = messageDetailDBBean.getContent();
        if (type == 1) {
            return buildTextMessage(content, targetid, new ArrayList<>());
        } else if (type == 4) {
            // Card rows store a JSON object whose "content" and "extra" keys feed the string
            // overload of buildCardMessage.
            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(content);
            return buildCardMessage(targetid, data.getString("content"), data.getString("extra"));
        } else if (type == 5) {
            // For phone-exchange rows, the stored content is used directly as the phone number.
            return buildExChangeTelPhone(targetid, content);
        } else if (type == 6) {
            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(content);
            String mapImagePath = data.getString("mapImagePath");
            double lat = data.getDouble("lat");
            double lng = data.getDouble("lng");
            String poi = data.getString("poi");
            String address = data.getString("extra");
            return buildReCallLocationMessage(lat, lng, poi, address, mapImagePath, targetid);
        } else if (type == 3) {
            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(content);
            String audioPath = data.getString("uri");
            // getInteger returns an Integer, so a missing "duration" key makes auto-unboxing throw
            // NullPointerException. The same holds for video rows.
            int duration = data.getInteger("duration");
            return buildReCallAudioMessage(audioPath, duration, targetid);
        } else if (type == 3) {
            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(content);
            String audioPath = data.getString("uri");
            int duration = data.getInteger("duration");
            return buildAudioMessage(audioPath, duration, targetid);
        } else if (type == 2) {
            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(content);
            String localUrl = data.getString("localUrl");
            return buildRecallImageMessage(localUrl, false, targetid);
        } else if (type == 8) {
            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(content);
            int duration = data.getInteger("duration");
            String videoPath = data.getString("localPath");
            return buildRecallVideoMessage(videoPath, duration,targetid);
        }
        return null;
    }

    /**
     * Only 1 maps to PRIVATE; every other value, including 0 or negatives, maps to GROUP.
     */
    public static Conversation.ConversationType getConversationType(int type) {

        if (type == 1) {
            return Conversation.ConversationType.PRIVATE;
        } else {
            return Conversation.ConversationType.GROUP;
        }
    }

    //交换电话
    public static Message buildExChangeTelPhone(ChatInfo tagFriendInfo, String phoneNo) {
        // The sender's own phone from the account goes in with the given number. This overload
        // does not copy the number into the Message extra, unlike the string-target overload.
        CustomTelphoneMessage customTelphoneMessage = CustomTelphoneMessage.obtain(BaseApplication.getInstance().getmAccountInfo().getPhone(), phoneNo);
        UserInfo userInfo = getUserInfo();
        customTelphoneMessage.setUserInfo(userInfo);
        Message message = Message.obtain(tagFriendInfo.getId(), getConversationType(tagFriendInfo.getType()), customTelphoneMessage);
        message.setTargetId(tagFriendInfo.getId());
        message.setObjectName("CM:TelMsg");
        return message;
    }

    public static Message buildExChangeTelPhone(String targetId, Conversation.ConversationType
            conversationType, String phoneNo) {
        CustomTelphoneMessage customTelphoneMessage = CustomTelphoneMessage.obtain(BaseApplication.getInstance().getmAccountInfo().getPhone(), phoneNo);
        UserInfo userInfo = getUserInfo();
        customTelphoneMessage.setUserInfo(userInfo);
        Message message = Message.obtain(targetId, conversationType, customTelphoneMessage);
        message.setTargetId(targetId);
        // Here the number is also stored as the Message extra.
        message.setExtra(phoneNo);
        message.setObjectName("CM:TelMsg");
        return message;
    }

    /**
     * Combines the IM layer's current user id with the account's nickname and avatar URL, and
     * builds a new object on each call.
     */
    private static UserInfo getUserInfo() {


        AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
        UserInfo userInfo=new UserInfo(IMManager.getInstance().getCurrentId(),accountInfo.getNickname(), Uri.parse(accountInfo.getHead_url()));
        return userInfo;
    }

    /**
     * Handles only type 1 rows whose content is a JSON object with a "content" key. Everything
     * else returns null. The value is cast to String, so a non-string value throws
     * ClassCastException.
     */
    public static Message messageDetailToRongMessage(MessageDetailDBBean messageDetailDBBean, ChatInfo chatInfo) {

        if (messageDetailDBBean.getType()==1){
            com.alibaba.fastjson.JSONObject jsonObject= JSON.parseObject(messageDetailDBBean.getContent());
            if (jsonObject.containsKey("content")){
                String content= (String) jsonObject.get("content");
                return MessageInfoUtil.buildTextMessage(content,chatInfo,new ArrayList<>());
            }
        }

        return null;
    }
}
