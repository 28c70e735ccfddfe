/*
 * Binds rows of a charging-station list: two heading rows with a fixed icon and caption, and
 * station rows showing the station name, a free-over-total stall count and the distance. The
 * constructor registers a layout for each of the three type keys, and convert fills a recycled
 * holder by switching on the bean's id.
 */
package com.example.chemai.ui.main.mine.tesla.detail.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.ChargingPillListBean;
import com.example.chemai.utils.TextUtil;

public class ChargingPillListAdapter extends BaseMultiItemQuickAdapter<ChargingPillListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Type keys 1 and 2 share the heading layout and differ only in icon and caption; key 3 uses
     * the station row layout.
     */
    private final int TESLA_CHARGING_PILL_TYPE_TITLE = 1;
    private final int TESLA_CHARGING_PILL_TYPE_TITLE_TOW = 2;
    private final int TESLA_CHARGING_PILL_TYPE_CONTENT = 3;
    private Context mContext;
    /**
     * Shared across rows and rebuilt only when a row has a stall total, so it holds the text of
     * the last such row.
     */
    private SpannableString spannableString;
    private boolean mMyRelease;
    public ChargingPillListAdapter(Context context) {
        this.mContext = context;
        addItemType(TESLA_CHARGING_PILL_TYPE_TITLE, R.layout.adapter_charging_pill_title_item_layout);
        addItemType(TESLA_CHARGING_PILL_TYPE_TITLE_TOW, R.layout.adapter_charging_pill_title_item_layout);
        addItemType(TESLA_CHARGING_PILL_TYPE_CONTENT, R.layout.adapter_charging_pill_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChargingPillListBean chargingPillListBean) {
        // The branch comes from the bean's id value compared against the three type keys; an id
        // matching none leaves the holder's views as they were last bound.
        switch (chargingPillListBean.getId()) {
            case TESLA_CHARGING_PILL_TYPE_TITLE:
                ImageView imgBasePromotion = helper.getView(R.id.adapter_tesla_charging_pill_title_img);
                imgBasePromotion.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_tesla_charging_pill_a));
                helper.setText(R.id.adapter_tesla_charging_pill_title_text, "附近超级充电桩");
                break;
            case TESLA_CHARGING_PILL_TYPE_TITLE_TOW:
                ImageView imgTeamPromotion = helper.getView(R.id.adapter_tesla_charging_pill_title_img);
                imgTeamPromotion.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_tesla_charging_pill_b));
                helper.setText(R.id.adapter_tesla_charging_pill_title_text, "附近的目的地充电站");

                break;
            case TESLA_CHARGING_PILL_TYPE_CONTENT:
                String total_stalls = chargingPillListBean.getTotal_stalls();
                String pill_detail = "";
                if(total_stalls != null){
                    // Concatenation turns the available count into text, and its length sets how
                    // many leading characters get styled below.
                    String ava_stalls = "" + chargingPillListBean.getAvailable_stallsl();
                    // With 3 available of 8 this gives "3/8可用", and the two spans make only the
                    // leading "3" bold and 1.5 times larger; a count of 12 would style the first
                    // two characters.
                    pill_detail = String.format("%s/%s可用", ava_stalls, total_stalls);
                    spannableString = new SpannableString(pill_detail);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, ava_stalls.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, ava_stalls.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A row without a stall total keeps pill_detail empty, so the availability view is
                // hidden for that row.
                helper.setGone(R.id.adapter_tesla_charging_pill_commission_text, TextUtil.isEmpty(pill_detail));
                // The distance arrives in miles and is shown in kilometres with one decimal: 10
                // miles times 1.609344 is 16.09, printed as "距离您16.1km".
                helper.setText(R.id.adapter_tesla_charging_pill_title_text, chargingPillListBean.getLocationName())
                        .setText(R.id.adapter_tesla_charging_pill_commission_text, pill_detail != null ? spannableString : "")
                        .setText(R.id.adapter_tesla_charging_pill_title_distance_text, String.format("距离您%.1fkm", chargingPillListBean.getDistance_miles() * 1.609344));
                break;

        }

    }
}
