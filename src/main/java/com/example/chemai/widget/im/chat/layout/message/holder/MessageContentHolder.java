/*
 * Binds the parts every chat message row shares, then hands the content frame to the message type.
 * layoutViews first runs the parent's time-line step. It then reads multi-select from the adapter
 * and places the bubble, avatar, sender name, send state and checkbox by message direction. It
 * ends with layoutVariableViews, where a subclass fills the frame the parent inflated. Avatar,
 * status and long-press taps go to onItemClickListener and are ignored in multi-select, where only
 * the checkbox reacts.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A message row: the sender's avatar on its side (own messages right), the sender's name in
 * groups, the sending state of own messages, the multi-select box, then the type's content.
 */
public abstract class MessageContentHolder extends MessageEmptyHolder {
    public ImageView leftUserIcon;
    public ImageView rightUserIcon;
    public TextView usernameText;
    public LinearLayout msgContentLinear;
    public ProgressBar sendingProgress;
    public ImageView statusImage;
    public TextView isReadText;
    public View unreadAudioText;
    public TextView noticeText;
    public CheckBox selectCheckBox;
    /**
     * Copied from the adapter on each bind. The click lambdas read this field when tapped, so they
     * follow the mode of the holder's latest bind.
     */
    protected boolean mIsMultiple;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        isReadText = itemView.findViewById(R.id.is_read_tv);
        unreadAudioText = itemView.findViewById(R.id.audio_unread);
        noticeText = itemView.findViewById(R.id.chat_tips_tv);
        selectCheckBox = itemView.findViewById(R.id.select_checkbox);
    }

    /**
     * Called last in layoutViews, after every shared view is reset, so a subclass can still change
     * any of them, for example showing isReadText or unreadAudioText, which layoutViews hides.
     */
    public abstract void layoutVariableViews(MessageDetailDBBean msg, int position);

    @Override
    public void layoutViews(final MessageDetailDBBean msg, final int position) {
        // The parent decides the time line by comparing this message's create time with the item
        // before position, so it needs the same position.
        super.layoutViews(msg, position);
        mIsMultiple = mAdapter != null && mAdapter.isMultiple();
        // True for messages sent by this account: right bubble and avatar, send-state views shown,
        // and the sender name never shown.
        boolean self = msg.getMessageDirection();
        // Holders are recycled, so each view that a previous message may have changed is reset
        // here; a notice or status icon would otherwise carry over to another message.
        noticeText.setVisibility(View.GONE);
        msgContentFrame.setVisibility(View.VISIBLE);
        msgContentFrame.setBackgroundResource(self ? R.drawable.im_bubble_right : R.drawable.im_bubble_left);
        ((LinearLayout.LayoutParams) msgContentLinear.getLayoutParams()).gravity = self ? Gravity.END : Gravity.START;
        // INVISIBLE rather than GONE keeps the unused avatar's space, so bubbles on both sides
        // keep the same indent.
        leftUserIcon.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
        usernameText.setVisibility(!self && msg.getIsGroup() ? View.VISIBLE : View.GONE);
        usernameText.setText(msg.getSendUserName_str());
        isReadText.setVisibility(View.GONE);
        unreadAudioText.setVisibility(View.GONE);
        loadAvatar(self ? rightUserIcon : leftUserIcon, msg);
        View.OnClickListener iconClick = v -> {
            if (onItemClickListener != null && !mIsMultiple) {
                onItemClickListener.onUserIconClick(v, position, msg);
            }
        };
        leftUserIcon.setOnClickListener(iconClick);
        rightUserIcon.setOnClickListener(iconClick);
        // send_message_type 1 shows the spinner and 3 shows the status icon, each only on own
        // messages; any other value hides both.
        sendingProgress.setVisibility(self && msg.getSend_message_type() == 1 ? View.VISIBLE : View.GONE);
        statusImage.setVisibility(self && msg.getSend_message_type() == 3 ? View.VISIBLE : View.GONE);
        statusImage.setOnClickListener(v -> {
            if (onItemClickListener != null && !mIsMultiple) {
                onItemClickListener.onMessageReCall(position, msg);
            }
        });
        selectCheckBox.setVisibility(mIsMultiple ? View.VISIBLE : View.GONE);
        // The tick comes from the message's own flag, so a recycled row shows the selection of the
        // message it now holds.
        selectCheckBox.setChecked(msg.getMessageSelect());
        selectCheckBox.setOnClickListener(v -> clickMuitipelSelect(position, msg));
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null && !mIsMultiple) {
                onItemClickListener.onMessageLongClick(v, position, msg);
            }
            // Returning true consumes the long press even in multi-select or with no listener, so
            // no click follows it.
            return true;
        });
        layoutVariableViews(msg, position);
    }

    /**
     * Own avatar from the account; others' from the message, else from the friend table.
     */
    private void loadAvatar(ImageView icon, MessageDetailDBBean msg) {
        String url;
        // The lookup key for others is from_user_id in a group and rid otherwise. A group message
        // with no header url and a sender found in the friend table shows that friend's
        // header_url.
        if (msg.getMessageDirection()) {
            url = BaseApplication.getInstance().getmAccountInfo().getHead_url();
        } else {
            url = msg.getSendUserHeader_url();
            if (TextUtils.isEmpty(url)) {
                FriendListItemDBBean friend = BaseApplication.getInstance().getFriendDaoUtil()
                        .queryUserInfo(msg.getIsGroup() ? msg.getFrom_user_id() : msg.getRid());
                url = friend == null ? null : friend.getHeader_url();
            }
        }
        // Both a null url, such as when no friend is found, and an empty one fall back to the
        // default header image.
        if (TextUtils.isEmpty(url)) {
            icon.setImageResource(R.mipmap.icon_user_header);
        } else {
            GlideEngine.loadCornerImage(icon, url, null, 6);
        }
    }

    /**
     * Ticks or unticks the message in multi-select mode and tells the screen.
     */
    protected void clickMuitipelSelect(int position, MessageDetailDBBean msg) {
        // The flag lives on the message object, so it survives rebinding and layoutViews restores
        // the tick from it.
        msg.setMessageSelect(!msg.getMessageSelect());
        selectCheckBox.setChecked(msg.getMessageSelect());
        if (onItemClickListener != null) {
            onItemClickListener.onMultibelSelect(position, msg);
        }
    }

    /**
     * Shows a grey notice line instead of the message; with isReallText the recalled words can be
     * put back into the input box ("重新编辑").
     */
    protected void setGreayTextView(String text, boolean isReallText, final String originalText) {
        noticeText.setVisibility(View.VISIBLE);
        // The link is added only when re-edit is asked and there is original text to put back;
        // otherwise the notice is plain text.
        if (isReallText && !TextUtils.isEmpty(originalText)) {
            String edit = "重新编辑";
            // For a text of 5 characters the spannable is 10 long, and the span runs from 6 to 10,
            // covering only the four-character link.
            SpannableString span = new SpannableString(text + " " + edit);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onItemClickListener != null) {
                        String words = originalText;
                        try {
                            // URLDecoder also turns each '+' into a space. A malformed % escape
                            // throws IllegalArgumentException and leaves the raw words.
                            words = URLDecoder.decode(originalText, "UTF-8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            // not URL-encoded: the words are used as they are
                        }
                        onItemClickListener.onRepetEditClick(words);
                    }
                }
            }, span.length() - edit.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeText.setText(span);
            // Without LinkMovementMethod the ClickableSpan receives no touches and the link does
            // nothing.
            noticeText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            noticeText.setText(text);
        }
    }
}
