/*
 * Binds a phone-exchange message in a one-to-one chat; group messages hide the row. The content
 * JSON supplies a number under content and a mode string under extra. Together with
 * getMessageDirection and getExchangeTelpgoneStatus, these select one of three displays: a notice
 * for an outgoing request, an agree button for an incoming request with extra "1", or a dial
 * button when extra is "0". The sender's friend record, looked up by rid, supplies the display
 * name and stores the received number. The button's click either records the agreement and
 * notifies onItemClickListener, or dials the shown number.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.utils.CallUtil;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.utils.dao.MessageDetailUItils;

public class MessageTelphoneHolder extends MessageContentHolder {
    private TextView itemTripTv;
    private LinearLayout itemlayout;
    private TextView msgPhonetitle, msgConsentText, msgConsentBtn;
    /**
     * Written on each bind and read by the click handler, so the handler sees the values of the
     * last bound message.
     */
    private String extra,mPhone;

    public MessageTelphoneHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_telphone_text;
    }

    @Override
    public void initVariableViews() {
        msgPhonetitle = rootView.findViewById(R.id.item_phone_tetle);
        msgConsentText = rootView.findViewById(R.id.item_phone_consent_btn);
        itemlayout = rootView.findViewById(R.id.item_phone_layout);
        msgConsentBtn = rootView.findViewById(R.id.item_phone_consent_btn);
    }

    @Override
    public void layoutVariableViews(final MessageDetailDBBean msg, final int position) {

        msgContentFrame.setBackground(null);
        if (msg.getIsGroup()) { //是否群消息
            itemlayout.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from acting on an earlier message.
            msgConsentBtn.setOnClickListener(null);
            return;
        }

        FriendDaoUItils friendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
        // Null when the sender is not in the local friend table; each use below checks for that.
        FriendListItemDBBean friendListItemDBBean = friendDaoUtil.queryUserInfo(msg.getRid());

        JSONObject jsonObject = JSON.parseObject(msg.getContent());
        if (jsonObject != null) {
            mPhone = (String) jsonObject.get("content");
            extra = (String) jsonObject.get("extra");
        }

        //判断不同情况显示UI效果
        if (msg.getMessageDirection() && msg.getExchangeTelpgoneStatus() == 1 && !"0".equals(extra)) {
            rightUserIcon.setVisibility(View.GONE);
            itemlayout.setVisibility(View.GONE);
            chatTimeText.setText("您已向对方发送请求交换手机号");
            chatTimeText.setVisibility(View.VISIBLE);

        } else if (!msg.getMessageDirection() && "1".equals(extra)) {

            chatTimeText.setVisibility(View.GONE);
            itemlayout.setVisibility(View.VISIBLE);
            msgPhonetitle.setText("对方想要和您交换手机号");

            // Status 3 marks an already agreed request, so the button is greyed and made
            // unclickable.
            if (msg.getExchangeTelpgoneStatus() == 3) { //是否已经同意
                msgConsentBtn.setText("已同意");
                msgConsentBtn.setTextColor(rootView.getResources().getColor(R.color.color_999999));
                msgConsentBtn.setClickable(false);
            } else {
                msgConsentBtn.setText("同意");
                msgConsentBtn.setTextColor(rootView.getResources().getColor(R.color.color_E2E2E2));
                // Without a friend record the button keeps its earlier clickable state. With one,
                // every bind writes the requested number into the friend record and saves it.
                if (friendListItemDBBean != null) {
                    msgConsentBtn.setClickable(true);
                    friendListItemDBBean.setExchangeTelPhone(mPhone);
                    friendDaoUtil.updateFriend(friendListItemDBBean);
                }
            }

        } else if ("0".equals(extra)) { //密友获取的电话号码发的消息

            chatTimeText.setVisibility(View.GONE);
            itemlayout.setVisibility(View.VISIBLE);

            msgConsentBtn.setText("拨号");
            // Without a friend record for the sender only the number from the message is shown.
            if (friendListItemDBBean == null) {
                msgPhonetitle.setText(mPhone);
            } else {
                String remark = friendListItemDBBean.getRemark();
                if (TextUtil.isEmpty(remark)) {
                    remark = friendListItemDBBean.getNickName();
                }
                // On the sending side the number comes from the friend record; on the receiving
                // side the message's number is first saved into the record.
                if (msg.getMessageDirection()) {
                    msgPhonetitle.setText(remark + "的手机号:" + friendListItemDBBean.getExchangeTelPhone());
                } else {
                    friendListItemDBBean.setExchangeTelPhone(mPhone);
                    friendDaoUtil.updateFriend(friendListItemDBBean);
                    msgPhonetitle.setText(remark + "的手机号:" + mPhone);
                }
            }
        }

        msgConsentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消息多选
                if (mIsMultiple) {
                    clickMuitipelSelect(position, msg);
                } else {

                    //交换电话操作
                    if (!msg.getMessageDirection() && "1".equals(extra)) {
                        if (friendListItemDBBean == null) { //判断朋友还是关系人
                            return;
                        }

                        if (TextUtil.isEmpty(mPhone)) { //当交换电话数据出错时，结束操作
                            return;
                        }

                        //如果已经同意
                        if (msg.getExchangeTelpgoneStatus() == 3) {
                            return;
                        }

                        // The button is greyed before the database update, so a second tap finds
                        // it unclickable.
                        msgConsentBtn.setText("已同意");
                        msgConsentBtn.setTextColor(rootView.getResources().getColor(R.color.color_999999));
                        msgConsentBtn.setClickable(false);

                        MessageDetailUItils messageDetailUtil = BaseApplication.getInstance().getMessageDetailUtil();
                        // Status 3 is saved on the message so later binds show the agreed state.
                        msg.setExchangeTelpgoneStatus(3);
                        messageDetailUtil.updateMessageDetailReaderState(msg);
                        // Passes the friend's uuid, the received number and the fixed string "0"
                        // to the listener.
                        onItemClickListener.onConsentExChangeTelPhoneClick(friendListItemDBBean.getUuid(), mPhone, "0");

                    } else if ("0".equals(extra)) { //密友获取的号码发的消息
                        // The number shown on the row is dialed: the friend's stored one on a sent row.
                        String phone = msg.getMessageDirection() && friendListItemDBBean != null ? friendListItemDBBean.getExchangeTelPhone() : mPhone;
                        if (TextUtil.isEmpty(phone)) { //当交换电话数据出错时，结束操作
                            return;
                        }
                        CallUtil.jumpCall(phone);
                    }

                }
            }
        });

    }


}
