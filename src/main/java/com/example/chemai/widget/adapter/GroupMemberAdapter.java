/*
 * Binds group member cells: two marker items show delete and add icons with the name label hidden,
 * and every other member shows a rounded avatar from head_url with the member's name.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class GroupMemberAdapter extends BaseQuickAdapter<CreateGroupBean.MemberBean, BaseViewHolder> {
    private Context mContext;

    public GroupMemberAdapter(Context context) {
        super(R.layout.adapter_group_member_item_layout, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateGroupBean.MemberBean item) {
        // The marker needs both type 1001 and nickname "delete_icon"; a type match alone falls
        // through to the later checks, and the nickname is read only when the type matches.
        if (item.getType() == 1001 && item.getNickname().equals("delete_icon")) {//删除
            helper.setImageDrawable(R.id.item_group_member_header_img, mContext.getResources().getDrawable(R.mipmap.icon_member_delete));
            helper.setGone(R.id.item_group_member_header_text, true);
        } else if (item.getType() == 1002 && item.getNickname().equals("add_icon")) {//添加
            // Likewise, only type 1002 together with "add_icon" gets the add icon.
            helper.setImageDrawable(R.id.item_group_member_header_img, mContext.getResources().getDrawable(R.mipmap.icon_member_add));
            helper.setGone(R.id.item_group_member_header_text, true);
        } else {
            ImageView header = helper.getView(R.id.item_group_member_header_img);
            GlideEngine.loadCornersImage(helper.itemView.getContext(),(ImageView) header,item.getHead_url());
            // The label is shown again here because this cell, when it was last bound, may have
            // been a marker with the label hidden.
            helper.setGone(R.id.item_group_member_header_text, false);
            helper.setText(R.id.item_group_member_header_text, item.getName());
        }
    }
}
