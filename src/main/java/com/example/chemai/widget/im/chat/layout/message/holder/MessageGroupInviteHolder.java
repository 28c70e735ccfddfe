/*
 * Renders a group-invitation chat message as a card. initVariableViews looks up the card's views
 * once in the layout that getVariableLayout names, and layoutVariableViews reuses them on every
 * bind. layoutVariableViews parses the message content as JSON to get the group name, logo, ids
 * and apply id, and fills the texts and rounded logo from them. It also sets a click handler on
 * the card: in multi-select mode the click toggles selection, otherwise it opens
 * GroupInviteActivity with the ids.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.ui.im.groupchat.groupinvite.GroupInviteActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

/**
 * @Description: 群邀请消息
 */
public class MessageGroupInviteHolder extends MessageContentHolder {
    private ConstraintLayout mCustomGroupInviteLayout;
    private TextView mNameText, mHintText, mDetailText;
    private ImageView mHeaderImg;

    public MessageGroupInviteHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void initVariableViews() {
        mNameText = rootView.findViewById(R.id.message_content_invite_name_text);
        mHintText = rootView.findViewById(R.id.message_content_invite_hint_text);
        mDetailText = rootView.findViewById(R.id.message_content_invite_detail_text);
        mHeaderImg = rootView.findViewById(R.id.message_content_invite_image_text);
        mCustomGroupInviteLayout = rootView.findViewById(R.id.msg_group_invite_layout);
    }

    @Override
    public void layoutVariableViews(MessageDetailDBBean msg, final int position) {
        // These defaults reach the click handler unchanged when the content parses to null, and
        // the card's views are then left untouched.
        String group_name = null;
        String group_logo = null;
        int group_id = 0;
        String group_uuid = null;
        int apply_id = 0;
        String groupUuId = null;
        int groupId = 0;
        int applyId = 0;

        JSONObject  jsonObject = JSON.parseObject(msg.getContent());
        if (jsonObject!=null) {
            //群详情
            group_name = jsonObject.containsKey("group_name") ? (String) jsonObject.get("group_name") : "";
            group_logo = jsonObject.containsKey("group_logo") ? (String) jsonObject.get("group_logo") : "";
            group_id = jsonObject.containsKey("group_id") ? (int) jsonObject.get("group_id") : 0;
            group_uuid = jsonObject.containsKey("group_uuid") ? (String) jsonObject.get("group_uuid") : null;
            apply_id = jsonObject.containsKey("apply_id") ? (int) jsonObject.get("apply_id") : 0;


            groupUuId = group_uuid;
            groupId = group_id;
            applyId = apply_id;

            mNameText.setText("邀请你加入群聊");
            mHintText.setText("“" + msg.getSendUserName_str() + "”邀请你加入群聊");
            mDetailText.setText(group_name + ",进入可查看详情");
            GlideEngine.loadCornerImage(mHeaderImg, group_logo, null, 6);
        }
        // The anonymous listener can only capture effectively final locals, and the variables
        // above are reassigned, so they are copied here.
        String finalGroupUuId = groupUuId;
        int finalGroupId = groupId;
        int finalApplyId = applyId;
        mCustomGroupInviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsMultiple comes from the base holder; in multi-select mode a tap only toggles
                // this row's selection and never navigates.
                if (mIsMultiple) {
                    clickMuitipelSelect(position, msg);
                    return;
                }

                // The invite screen opens only when getMessageDirection() is false, so the
                // "messageType" extra below is always false.
                if (!msg.getMessageDirection()) {
                    Bundle bundle = new Bundle();
                    // The "group_id" key carries the uuid string, while "chat_R_Id" carries the
                    // numeric group id as text, so group_id 12 is sent as "12".
                    bundle.putString("group_id", finalGroupUuId);
                    bundle.putString("chat_R_Id", finalGroupId + "");
                    bundle.putBoolean("messageType", msg.getMessageDirection());
                    bundle.putString("apply_id", finalApplyId + "");
                    // The application context is used here, not the row view's context.
                    IntentUtils.startActivity(BaseApplication.getContext(), GroupInviteActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_group_invite;
    }
}
