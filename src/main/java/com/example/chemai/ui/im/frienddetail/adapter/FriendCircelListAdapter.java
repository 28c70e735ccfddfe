/*
 * Shows a list of strings as rows of a quick adapter; each row's item_img view displays the image
 * the string refers to, loaded with rounded corners through GlideEngine.
 */
package com.example.chemai.ui.im.frienddetail.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class FriendCircelListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FriendCircelListAdapter() {
        super(R.layout.adapter_friend_cricel_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // 圆角显示
        ImageView imageView = helper.getView(R.id.item_img);
        // Loads with the application context, not the row's own view context.
        GlideEngine.loadCornersImage(BaseApplication.getContext(),imageView, item);


    }




}
