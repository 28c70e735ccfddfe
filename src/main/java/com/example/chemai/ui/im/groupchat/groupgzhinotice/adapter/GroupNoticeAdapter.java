/*
 * Binds each group application to a row showing the applicant's avatar with rounded corners, the
 * nickname, and a consent button whose visibility depends on the application's status. Click
 * handling is done in the activity, which registers the button's id on this adapter.
 */
package com.example.chemai.ui.im.groupchat.groupgzhinotice.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.GroupApplyItemBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class GroupNoticeAdapter extends BaseQuickAdapter<GroupApplyItemBean, BaseViewHolder> {
    private Context mContext;
    private ItemClick itemClicK;

    public interface ItemClick {

        void addClick();

        void pictureClick(int index, String url);

    }

    public GroupNoticeAdapter(Context context) {
        // Passing null starts the adapter with an empty list, and rows appear once the activity
        // calls setList.
        super(R.layout.adapter_system_notice_item_layout, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupApplyItemBean item) {
        ImageView headImg = holder.getView(R.id.system_notice_item_iv_photo);
        GlideEngine.loadCornerImage(headImg, item.getUser_head_url(),null,10);
        holder.setText(R.id.system_notice_item_tv_name, item.getUser_nickname());
        // setGone hides the view when its flag is true, so the consent button shows only when the
        // status is exactly 3; a status of 1 or 4 hides it.
        holder.setGone(R.id.system_notice_item_consent_btn, item.getStatus() != 3);
    }

}
