/*
 * Binds MapNearbyInfo results into a place item showing the name and address. It implements
 * LoadMoreModule so the owning list can page through search results.
 */
package com.example.chemai.ui.main.clock.poisearch.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.widget.location.entity.MapNearbyInfo;

public class ClockSearchPoiAdapter extends BaseQuickAdapter<MapNearbyInfo, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public ClockSearchPoiAdapter(Context context) {
        super(R.layout.adapter_mappoi_item_layout, null);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, MapNearbyInfo info) {


        helper.setText(R.id.poi_name_text, info.getName())
                .setText(R.id.poi_address_text, info.getAddress());
        // The check mark shows only for items whose isChecked() is true. Otherwise it is hidden
        // with setGone.
        helper.setGone(R.id.poi_select_img, !info.isChecked());

    }

}
