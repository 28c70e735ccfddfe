/*
 * Binds a contact card message. The content JSON holds the card's id under content and, under
 * extra, a nested JSON string with user_name and header_url. When that id equals the logged-in
 * account's rid, the card shows that account's own avatar and nickname; otherwise it shows the
 * values carried in the message. Tapping the card opens FriendDetailActivity for the id, or
 * toggles selection in multi-select mode.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class MessagePersonCardHolder extends MessageContentHolder {
    private TextView itemTripTv;
    private LinearLayout itemlayout;
    private TextView msgPhonetitle, msgConsentText;
    private CustomSimpleDraweeView cardheader;
    private TextView mName;
    private LinearLayout mCardLayout;

    public MessagePersonCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_card;
    }

    @Override
    public void initVariableViews() {
        cardheader = rootView.findViewById(R.id.msg_card_header);
        mName = rootView.findViewById(R.id.msg_card_name);
        mCardLayout = rootView.findViewById(R.id.msg_card_layout);
    }

    @Override
    public void layoutVariableViews(final MessageDetailDBBean msg, final int position) {
        msgContentFrame.setBackground(null);
        String extra = msg.getContent();
        String rid = null;
        // Null content gives a null object. In that case nothing is redrawn and rid stays null, so
        // only the click listener is cleared.
        JSONObject jsonObject = JSON.parseObject(extra);
        if (jsonObject != null) {
            String ridOrPhone = "";
            if (jsonObject.containsKey("content")) {
                ridOrPhone = (String) jsonObject.get("content");

            }
            String name = "";
            String header = "";
            if (jsonObject.containsKey("extra")) {
                String temp = (String) jsonObject.get("extra");
                // extra is itself JSON text and is parsed a second time; when it parses to null,
                // both name and header stay empty.
                JSONObject object = JSON.parseObject(temp);
                if (object != null && object.containsKey("user_name")) {
                    name = (String) object.get("user_name");
                } else {
                    name = "";
                }
                if (object != null && object.containsKey("header_url")) {
                    header = (String) object.get("header_url");
                } else {
                    header = "";
                }
            }
            if (!TextUtil.isEmpty(ridOrPhone)) {

                //名片是自己
                AccountInfo mAccountInfoBean = BaseApplication.getInstance().getmAccountInfo();

                // On a match, the card uses the live account data instead of the name and avatar
                // stored in the message.
                if (ridOrPhone.equals(mAccountInfoBean.getRid())) {
                    mAccountInfoBean.getUuid();
                    rid = mAccountInfoBean.getRid();

                    cardheader.setImageUrl(mAccountInfoBean.getHead_url());
                    mName.setText(mAccountInfoBean.getNickname());
                } else {
                    rid = ridOrPhone;

                    if (TextUtil.isEmpty(header)) {
                        // The cast picks the String overload of setImageURI and clears the
                        // previous avatar.
                        cardheader.setImageURI((String) null);
                    } else {
                        cardheader.setImageUrl(header);
                    }
                    mName.setText(name);
                }
            } else {
                //头像
                if (!TextUtil.isEmpty(header)) {
                    // With no id, the card still shows the name and avatar from extra, but rid
                    // stays null, so the card is not clickable.
                    cardheader.setImageUrl(header);
                } else {
                    cardheader.setImageURI((String) null);
                }
                //名字
                if (!TextUtil.isEmpty(name)) {
                    mName.setText(name);
                } else {
                    mName.setText("");
                }
            }
        }


        // The click listener is cleared when rid is null.
        if (rid != null) {
            final String finalRid = rid;
            mCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 消息多选
                    if (mIsMultiple) {
                        clickMuitipelSelect(position, msg);
                    } else {
                        Bundle bundle = new Bundle();
                        // The id travels as circel_rid, together with fixed add_friend_type and
                        // pagetype values.
                        bundle.putString("circel_rid", finalRid);
                        bundle.putString("add_friend_type", "2");
                        bundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(BaseApplication.getContext(), FriendDetailActivity.class, bundle);
                    }
                }
            });
        } else {
            mCardLayout.setOnClickListener(null);
        }
    }
}
