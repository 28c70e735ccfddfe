/*
 * Binds each joined group to one row of adapter_group_item_layout, showing the group logo with
 * rounded corners and the group name.
 */
package com.example.chemai.ui.im.groupchat.grouplist.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class GroupListAdapter extends BaseQuickAdapter<GraoupListItemDBBean, BaseViewHolder>  {

    public GroupListAdapter (){
        // All rows share this single layout, so there is no view-type switching.
        super(R.layout.adapter_group_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, GraoupListItemDBBean item) {
        // 6f is the corner radius passed to the image loader. The placeholder argument is null.
        GlideEngine.loadCornerImage((ImageView) helper.getView(R.id.item_group_item_header_img), item.getGroup_logo(), null, 6f);
        helper.setText(R.id.item_group_item_name_text,item.getGroup_name());
    }
}
