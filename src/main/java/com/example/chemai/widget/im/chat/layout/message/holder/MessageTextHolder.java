/*
 * Binds a text chat message into a reused view holder. The message content is a JSON string whose
 * "content" key holds the text. Recalled messages are replaced by a grey notice worded by sender
 * side and chat kind, and types 101 and 9 show their text as grey notices. Otherwise the text is
 * URL-decoded and rendered with emoji. Font size, colours and a multi-select click handler from
 * the shared properties are then applied.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.component.face.FaceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MessageTextHolder extends MessageContentHolder {


    /**
     * Set in initVariableViews, which must run before layoutVariableViews because binding
     * dereferences it.
     */
    private TextView msgBodyText;


    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);

    }

    @Override
    public void layoutVariableViews(final MessageDetailDBBean msg, final int position) {

        // Restored on every bind because holders are reused. Empty or null content clears the body
        // text and returns before any style or click listener is set.
        msgBodyText.setVisibility(View.VISIBLE);
        if (TextUtil.isEmpty(msg.getContent())) {
            msgBodyText.setText("");
            return;
        }
        // Later branches read the "content" key from this object.
        JSONObject jsonObject = JSON.parseObject(msg.getContent());


        // Recalls choose the notice by side: the user's own message, another member's group
        // message, or a one-to-one message from someone else.
        if (msg.getIsRecall()) {
            if (msg.getMessageDirection()) {
                String text = "";
                // For the user's own recall, the original text goes to setGreayTextView only when
                // the message is flagged as real text and the key is present; otherwise an empty
                // string is passed.
                if (msg.getIsReallText() && jsonObject.containsKey("content")) {
                    text = (String) jsonObject.get("content");
                }
                setGreayTextView("你撤回一条消息", msg.getIsReallText(), text);
                rightUserIcon.setVisibility(View.GONE);
                msgContentFrame.setVisibility(View.GONE);


            } else if (msg.getIsGroup()) {
                setGreayTextView("“" + msg.getSendUserName_str() + "”" + "撤回了一条消息", false, "");
                leftUserIcon.setVisibility(View.GONE);
                usernameText.setVisibility(View.GONE);
                msgContentFrame.setVisibility(View.GONE);
            } else {
                FriendListItemDBBean userInfo = msg.getFriendListItemDBBean();
                if (userInfo == null) {
                    // Falls back to a local lookup by rid when no friend bean is attached. The
                    // result may be null when the sender is not in the friend table.
                    userInfo = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(msg.getRid());
                }

                // A remark takes priority over the nickname, and an unknown sender gives an empty
                // name inside the quotes.
                String defaultName = userInfo == null ? "" : userInfo.getNickName();
                String remarkName = userInfo == null ? null : userInfo.getRemark();
                setGreayTextView("“" + (TextUtil.isEmpty(remarkName) ? defaultName : remarkName) + "”" + "撤回了一条消息", false, "");
                leftUserIcon.setVisibility(View.GONE);
                msgContentFrame.setVisibility(View.GONE);
            }
        } else {
            // Types 101 and 9 are not recalls but still display as grey text with the avatar and
            // bubble hidden. The early return means no font styling or click listener is applied
            // to them.
            if (msg.getType() == 101 || msg.getType() == 9) {
                String text = (String) jsonObject.get("content");
                setGreayTextView(text, false, "");
                leftUserIcon.setVisibility(View.GONE);
                msgContentFrame.setVisibility(View.GONE);
                return;
            }
        }

        // Recalled messages skip the body text here but still fall through to the styling and
        // click listener below.
        if (jsonObject != null && !msg.getIsRecall()) {
            String text = (String) jsonObject.get("content");
            try {
                // URL decoding turns "a%20b" into "a b" and also turns "+" into a space. If UTF-8
                // were unsupported, the raw text would be shown.
                text = URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            FaceManager.handlerEmojiText(msgBodyText, text, false);
        }


        // Zero means not configured, so the layout's default size or colour is kept.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        // A true direction is the right-hand side, the user's own messages, matching the right
        // avatar hidden in the recall branch.
        if (msg.getMessageDirection()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }


        // Set on every bind so the lambda captures this position and message. Clicks do nothing
        // unless multi-select mode is on.
        msgContentFrame.setOnClickListener(v -> {
            if (mIsMultiple) {
                clickMuitipelSelect(position, msg);
            }
        });
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }



}
