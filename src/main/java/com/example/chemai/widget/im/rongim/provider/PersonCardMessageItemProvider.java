/*
 * Renders a contact-card chat message whose avatar and name come from a JSON object in the
 * message's extra string. When the card's rid matches the logged-in account, that account's own
 * avatar and nickname are shown instead. Tapping the card opens the friend-detail screen for the
 * card's rid. bindView and onItemClick each parse the extra again and store it and the rid in
 * instance fields, which are overwritten on every call.
 */
package com.example.chemai.widget.im.rongim.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.message.CustomCardMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for CustomCardMessage content, with no progress indicator.
 */
@ProviderTag(messageContent = CustomCardMessage.class, showProgress = false)
public class PersonCardMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomCardMessage> {

    private String mPhone;
    /**
     * Overwritten by every bindView and onItemClick call, so it holds the extra of whichever
     * message was handled last.
     */
    private String extra;
    /**
     * Holds the rid parsed from the last message that was bound or clicked.
     */
    String Rid = null;

    @Override
    public void bindView(View view, int i, CustomCardMessage customCardMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        Context context = view.getContext();
        // A card with no extra JSON shows an empty avatar and name.
        if (TextUtil.isEmpty(extra = customCardMessage.getExtra())) {
            holder.cardheader.setImageURI((String) null);
            holder.mName.setText("");
            return;
        }
        // Keys that are absent leave their defaults. For example, {"user_name":"A","rid":"7"}
        // gives name "A", url "" and Rid "7".
        JSONObject head_url = JSON.parseObject(extra);
        String name = "";
        if (head_url.containsKey("user_name")) {
            name = (String) head_url.get("user_name");
        }

        String url = "";
        if (head_url.containsKey("header_url")) {
            url = (String) head_url.get("header_url");
        }

        // Reset before parsing so that a card without a rid does not keep the previous message's
        // value.
        Rid = null;
        if (head_url.containsKey("rid")) {
            Rid = head_url.getString("rid");
        }
        if (!TextUtil.isEmpty(Rid)) {
            //以本人信息为主
            AccountInfo mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
            // Compared against the logged-in account's rid. On a match, the current AccountInfo
            // avatar and nickname replace the values stored in the card.
            if (Rid.equals(mAccountInfo.getRid())) {
                String uuid = mAccountInfo.getUuid();
                Rid = mAccountInfo.getRid();
                holder.cardheader.setImageUrl(mAccountInfo.getHead_url());
                holder.mName.setText(mAccountInfo.getNickname());

            } else {
                // For another user's card, the card's url and name are used as they are, even when
                // the url is empty.
                holder.cardheader.setImageUrl(url);
                holder.mName.setText(name);
            }
        } else {
            // With no rid, an empty avatar is cleared and the name is shown as it is.
            if (!TextUtil.isEmpty(url)) {
                holder.cardheader.setImageUrl(url);
            } else {
                holder.cardheader.setImageURI((String) null);
            }
            holder.mName.setText(name);
        }
    }

    /**
     * Returns null; the Context overload below supplies the summary text.
     */
    @Override
    public Spannable getContentSummary(CustomCardMessage customCardMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, CustomCardMessage customCardMessage, UIMessage uiMessage) {
        // Parses the extra again instead of reusing bindView's result. An empty extra, or one
        // without a rid, only shows a toast.
        if (TextUtil.isEmpty(extra = customCardMessage.getExtra())) {
            IToast.show("好友查询失败");
            return;
        }
        JSONObject head_url = JSON.parseObject(extra);

        if (head_url.containsKey("rid")) {
            Rid = head_url.getString("rid");
            // Passes the rid under "circel_rid", together with add_friend_type "2" and pagetype 4,
            // to FriendDetailActivity.
            Bundle bundle = new Bundle();
            bundle.putString("circel_rid", Rid);
            bundle.putString("add_friend_type", "2");
            bundle.putInt("pagetype", 4);
            IntentUtils.startActivity(BaseApplication.getContext(), FriendDetailActivity.class, bundle);
        } else {

            IToast.show("好友查询失败");
        }
    }


    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflates the card layout, fills a ViewHolder and stores it as the tag that bindView
        // reads back.
        View view = LayoutInflater.from(context).inflate(R.layout.message_adapter_content_card, group, false);
        PersonCardMessageItemProvider.ViewHolder holder = new PersonCardMessageItemProvider.ViewHolder();
        holder.cardheader = (CustomSimpleDraweeView) view.findViewById(R.id.msg_card_header);
        holder.mName = (TextView) view.findViewById(R.id.msg_card_name);
        holder.mCardLayout = (LinearLayout) view.findViewById(R.id.msg_card_layout);
        view.setTag(holder);
        return view;
    }


    @Override
    public Spannable getContentSummary(Context context, CustomCardMessage data) {
        // The conversation list shows a fixed card string resource instead of the contact's name.
        return new SpannableString(context.getString(R.string.im_message_content_card));
    }

    /**
     * Caches the card's views so that each bind does not look them up again.
     */
    class ViewHolder {
        CustomSimpleDraweeView cardheader;
        TextView mName;
        LinearLayout mCardLayout;
    }
}
