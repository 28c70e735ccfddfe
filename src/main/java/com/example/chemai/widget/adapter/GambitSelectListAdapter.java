/*
 * Binds rows for choosing a topic, each with a rounded logo or a placeholder, the topic name and
 * its count.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class GambitSelectListAdapter extends BaseQuickAdapter<GambitListBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public GambitSelectListAdapter(Context context) {
        super(R.layout.adapter_gambit_select_item_layout, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitListBean.ListBean item) {
        ImageView headerImg = helper.getView(R.id.item_gambit_select_item_header_img);
        // Corner radius 6, as in the list adapter. Empty logos show the placeholder.
        if (!TextUtil.isEmpty(item.getLogo())){
            GlideEngine.loadCornerImage(headerImg,item.getLogo(),null,6);
        } else {
            // Clearing first stops a pending load for an earlier item from drawing over the
            // placeholder on this reused view.
            Glide.with(headerImg).clear(headerImg);
            headerImg.setImageResource(R.drawable.ph_image);
        }
        // Appending "" turns the count into a String, so the text overload of setText is used
        // whatever type getNum returns.
        helper.setText(R.id.item_gambit_select_item_name_text,item.getName())
                .setText(R.id.item_gambit_select_item_num_text,item.getNum()+"");
    }
}
