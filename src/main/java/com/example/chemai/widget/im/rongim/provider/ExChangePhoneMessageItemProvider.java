/*
 * Renders the private-chat row for a phone-number exchange message and moves it through states
 * stored as the message's extra string. newView builds a ViewHolder and tags the row with it, and
 * bindView reads it back to set the title and button for the message's direction and state. The
 * button listener set in bindView accepts a received request by marking it "2" locally and in
 * storage and replying with a new "0" exchange message. In the "0" state the same button dials the
 * exchanged number. A received "0" message also writes its number into the local friend record,
 * which outgoing rows then read.
 */
package com.example.chemai.widget.im.rongim.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.utils.CallUtil;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.widget.im.message.CustomTelphoneMessage;
import com.example.chemai.widget.im.message.MessageInfoUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginClickListener;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Registers this provider for CustomTelphoneMessage content, with no progress indicator and with
 * read state shown.
 */
@ProviderTag(messageContent = CustomTelphoneMessage.class, showProgress = false, showReadState = true)
public class ExChangePhoneMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomTelphoneMessage> {

    private IPluginClickListener clickListener;

    /**
     * Depends on the ViewHolder that newView stored as the view tag, so the view must come from
     * this provider's newView.
     */
    @Override
    public void bindView(View view, int position, final CustomTelphoneMessage customTelphoneMessage, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        Context context = view.getContext();
        // For GROUP conversations the method returns before touching the holder, so no title,
        // button or listener is set for them.
        if (uiMessage.getMessage().getConversationType() == Conversation.ConversationType.GROUP) {
            return;
        }
        // A message from the other side carries its state in the content's extra.
        if (TextUtil.isEmpty(uiMessage.getExtra())) uiMessage.setExtra(customTelphoneMessage.getExtra());
        final FriendDaoUItils friendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
        // The friend record is looked up by the conversation target id and may be null, so every
        // use below checks it first.
        final FriendListItemDBBean friendListItemDBBean = friendDaoUtil.queryUserInfo(uiMessage.getTargetId());
        // Message extra: "1" = request pending, "2" = request accepted, "0" = phone number exchanged
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND && !uiMessage.getExtra().equals("0")) {
            holder.msgPhonetitle.setText("您已向对方发送请求交换手机号");
            holder.msgConsentBtn.setVisibility(View.GONE);
        } else if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE && uiMessage.getExtra().equals("1")) {
            holder.msgConsentBtn.setVisibility(View.VISIBLE);
            holder.msgPhonetitle.setText("对方想要和您交换手机号");
            holder.msgConsentBtn.setText("同意");
            holder.msgConsentBtn.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2));
            holder.msgConsentBtn.setClickable(true);
        } else if (uiMessage.getExtra().equals("2")) {
            holder.msgPhonetitle.setText("对方想要和您交换手机号");
            holder.msgConsentBtn.setVisibility(View.VISIBLE);
            holder.msgConsentBtn.setText("已同意");
            holder.msgConsentBtn.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_999999));
            holder.msgConsentBtn.setClickable(false);
        } else if (uiMessage.getExtra().equals("0")){
            holder.msgConsentBtn.setVisibility(View.VISIBLE);
            holder.msgConsentBtn.setText("拨号");
            String remark = "";
            if (friendListItemDBBean != null) {
                remark = friendListItemDBBean.getRemark();
                if (TextUtil.isEmpty(remark)) {
                    remark = friendListItemDBBean.getNickName();
                }
            }
            // An outgoing "0" row shows the number saved on the friend record, while an incoming
            // one takes the number from the message content and saves it to the record first.
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.msgPhonetitle.setText(remark+"的手机号:"+(friendListItemDBBean == null ? "" : friendListItemDBBean.getExchangeTelPhone()));
            } else {
                if (friendListItemDBBean != null) {
                    friendListItemDBBean.setExchangeTelPhone(customTelphoneMessage.getContent());
                    friendDaoUtil.updateFriend(friendListItemDBBean);
                }
                holder.msgPhonetitle.setText(remark+"的手机号:"+customTelphoneMessage.getContent());
            }
            holder.msgConsentBtn.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2));
            holder.msgConsentBtn.setClickable(true);
        }
        // Each bind replaces the listener left by the row's previous message, and the new one
        // captures this message, its content and its friend record.
        holder.msgConsentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An accepted request ignores taps, even though its button was also made
                // unclickable during binding.
                if (uiMessage.getExtra().equals("2")) {
                    return;
                }
                if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE && customTelphoneMessage.getExtra().equals("1")) {
                    // Acceptance needs both a friend record and a non-empty content; otherwise the
                    // tap does nothing.
                    if (friendListItemDBBean == null || TextUtil.isEmpty(customTelphoneMessage.getContent())) {
                        return;
                    }
                    // The extra is changed in memory before the asynchronous storage call, so the
                    // row reads "2" at once. The storage result is only logged, and the change is
                    // not rolled back if it fails.
                    uiMessage.setExtra("2");
                    RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(), "2", new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            LogUtils.i("成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtils.i("失败");
                        }
                    });
                    RongContext.getInstance().getEventBus().post(uiMessage);
                    holder.msgConsentBtn.setText("已同意");
                    holder.msgConsentBtn.setTextColor(BaseApplication.getContext().
                            getResources().getColor(R.color.color_999999));
                    holder.msgConsentBtn.setClickable(false);
                    // The reply is a private exchange message to the same target with extra "0".
                    // It is sent only when the builder returns a message, and the null callback
                    // means the send result is not observed.
                    Message message = MessageInfoUtil.buildExChangeTelPhone(uiMessage.getTargetId(), Conversation.ConversationType.PRIVATE,
                            "0");
                    if (message != null) {
                        RongIM.getInstance().sendMessage(message, "你收到了一条消息", message.toString(), (IRongCallback.ISendMediaMessageCallback) null);
                    }
                } else if (uiMessage.getExtra().equals("0")) {
                    // The number is taken from the same source the title used: the friend record
                    // for sent rows and the message content for received ones. If it is missing,
                    // the tap does nothing.
                    String phone = uiMessage.getMessageDirection() == Message.MessageDirection.SEND
                            ? (friendListItemDBBean == null ? null : friendListItemDBBean.getExchangeTelPhone())
                            : customTelphoneMessage.getContent();
                    if (TextUtil.isEmpty(phone)) {
                        return;
                    }
                    // In the "0" state the number shown on the row is dialed.
                    CallUtil.jumpCall(phone);
                }
            }
        });
    }

    /**
     * Taps on the row outside the button do nothing; all actions go through the button listener
     * set in bindView.
     */
    @Override
    public void onItemClick(View view, int position, CustomTelphoneMessage customTelphoneMessage, UIMessage uiMessage) {

    }

    /**
     * The conversation list shows a fixed string resource here instead of the phone number.
     */
    @Override
    public Spannable getContentSummary(Context context, CustomTelphoneMessage customTelphoneMessage) {
        return new SpannableString(context.getString(R.string.im_message_content_exchange_phone));
    }


    /**
     * Holds the views found once in newView so that bindView does not have to look them up again.
     */
    private class ViewHolder {
        LinearLayout itemlayout;
        TextView phoneHintText;
        TextView msgPhonetitle;
        TextView msgConsentBtn;
    }


    /**
     * Returns null; the Context overload above supplies the summary text.
     */
    @Override
    public Spannable getContentSummary(CustomTelphoneMessage data) {
        return null;
    }

    /**
     * Inflates the row layout, fills a ViewHolder with its views and stores it as the view's tag
     * for bindView.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_adapter_telphone_text, group, false);
        ViewHolder holder = new ViewHolder();
        holder.msgPhonetitle = (TextView) view.findViewById(R.id.item_phone_tetle);
        holder.itemlayout = (LinearLayout) view.findViewById(R.id.item_phone_layout);
        holder.msgConsentBtn = (TextView) view.findViewById(R.id.item_phone_consent_btn);
        view.setTag(holder);
        return view;
    }
}
