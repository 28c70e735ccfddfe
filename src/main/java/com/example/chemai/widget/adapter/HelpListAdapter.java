/*
 * Binds help entries as a title line and a detail text.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.HelpListBean;

public class HelpListAdapter extends BaseQuickAdapter<HelpListBean, BaseViewHolder> {
    private Context mContext;

    public HelpListAdapter(Context context) {
        super(R.layout.adapter_helplist_item_layout, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpListBean item) {
        // The title joins id and issue with a colon, so id 3 with issue "Login" gives "3:Login".
        helper.setText(R.id.item_help_title_tv, item.getId()+":"+item.getIssue())
                .setText(R.id.item_help_detail_tv,item.getContent());
    }
}
