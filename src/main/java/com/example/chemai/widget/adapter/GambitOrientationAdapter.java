/*
 * Binds topic tiles, each a circular logo, or a placeholder when the logo is empty, above the
 * topic name.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class GambitOrientationAdapter extends BaseQuickAdapter<CircelItemBean.TopicListBean, BaseViewHolder> {
    private Context mContext;

    public GambitOrientationAdapter(Context context) {
        super(R.layout.adapter_gambit_orientation_item_layout, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircelItemBean.TopicListBean item) {
        ImageView headerImg = helper.getView(R.id.item_gambit_top_header_img);
        // The logo loads only when present. An empty logo shows the placeholder.
        if (!TextUtil.isEmpty(item.getLogo())){
            // Circle crop here, unlike the rounded corners that the two topic list adapters use.
            GlideEngine.loadCircleImage(mContext,headerImg,item.getLogo());
        } else {
            // Cancels any pending Glide request on this reused view so that a late result cannot
            // overwrite the placeholder set next.
            Glide.with(headerImg).clear(headerImg);
            headerImg.setImageResource(R.drawable.ph_image);
        }
        helper.setText(R.id.item_gambit_bottom_name_text,item.getName());
    }
}
