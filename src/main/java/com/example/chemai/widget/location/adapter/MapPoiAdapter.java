/*
 * Fills each row of a nearby-places list from a MapNearbyInfo: its name, its address, and the
 * check image, which is shown only when the checked flag is set. A row shows a change to that flag
 * only after the adapter binds it again.
 */
package com.example.chemai.widget.location.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.widget.location.entity.MapNearbyInfo;

/**
 * Rows of nearby places: name, address, and a check mark on the chosen one.
 */
public class MapPoiAdapter extends BaseQuickAdapter<MapNearbyInfo, BaseViewHolder> {

    public MapPoiAdapter(Context context) {
        super(R.layout.adapter_mappoi_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapNearbyInfo info) {
        helper.setText(R.id.poi_name_text, info.getName())
                .setText(R.id.poi_address_text, info.getAddress());
        // setGone hides the image without keeping its space, so an unchecked row lays out as if
        // the image were absent.
        helper.setGone(R.id.poi_select_img, !info.isChecked());
    }
}
