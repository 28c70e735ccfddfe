/*
 * Binds topic list rows: a rounded logo or a placeholder, the topic name, and a follow button
 * whose colors, background and label depend on whether the user already follows the topic.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class GambitListAdapter extends BaseQuickAdapter<GambitListBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public GambitListAdapter(Context context) {
        super(R.layout.adapter_gambit_item_layout, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitListBean.ListBean item) {
        ImageView headerImg = helper.getView(R.id.item_gambit_item_header_img);
        // An empty logo shows the placeholder.
        if (!TextUtil.isEmpty(item.getLogo())){
            GlideEngine.loadCornerImage(headerImg,item.getLogo(),null,6);
        } else {
            // Clearing the view cancels any Glide load still running for this recycled view, so an
            // earlier logo cannot land on top of the placeholder once it finishes.
            Glide.with(headerImg).clear(headerImg);
            headerImg.setImageResource(R.drawable.ph_image);
        }
        helper.setText(R.id.item_gambit_item_name_text,item.getName());

        TextView gambitNumText = helper.getView(R.id.item_gambit_item_num_text);
        // is_concern 0 gives the unfollowed style with "关 注"; any other value, not just 1, gives
        // the followed style with "已关注".
        if (item.getIs_concern() == 0){
            gambitNumText.setTextColor(mContext.getResources().getColor(R.color.color_E2E2E2));
            gambitNumText.setBackground(mContext.getResources().getDrawable(R.drawable.button_d12233_back));
            gambitNumText.setText("关 注");
        }else {
            gambitNumText.setTextColor(mContext.getResources().getColor(R.color.color_979797));
            gambitNumText.setBackground(mContext.getResources().getDrawable(R.drawable.button_979797_sline_border_back));
            gambitNumText.setText("已关注");
        }
    }
}
