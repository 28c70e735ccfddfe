/*
 * Lists report options, showing each CircleReportBean's name as the only text in its row.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CircleReportBean;

public class CircleReportListAdapter extends BaseQuickAdapter<CircleReportBean, BaseViewHolder> {


    private Context mContext;

    public CircleReportListAdapter(Context mContext) {
        // Starts with no data. The base adapter inflates this layout for each row.
        super(R.layout.adapter_circle_report_item_layout, null);
        this.mContext = mContext;

    }


    @Override
    protected void convert(BaseViewHolder helper, CircleReportBean item) {


        helper.setText(R.id.circle_report_text, item.getName());
    }

}
