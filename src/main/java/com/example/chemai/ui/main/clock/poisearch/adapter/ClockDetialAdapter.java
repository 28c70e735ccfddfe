/*
 * Binds ClockDetailBean rows into a clock detail item. It loads the avatar, the first picture
 * thumbnail and the car logo through GlideEngine, fills the text fields, and picks the like icon.
 * The delete text appears only on the signed-in user's own clocks. The refresh area appears only
 * when setMyClokStyle(true) has been called.
 */
package com.example.chemai.ui.main.clock.poisearch.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.ClockDetailBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class ClockDetialAdapter extends BaseQuickAdapter<ClockDetailBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    /**
     * This is false by default, so the refresh layout stays hidden. A change affects only rows
     * bound after it is set.
     */
    private boolean mMyRelease;

    public ClockDetialAdapter(Context context) {
        super(R.layout.adapter_clock_detail_item_layout, null);
        this.mContext = context;
    }
    public void setMyClokStyle(boolean b){
        mMyRelease = b;
    }
    @Override
    protected void convert(BaseViewHolder helper, ClockDetailBean bean) {

        ImageView headerImg = helper.getView(R.id.adapter_clock_detail_header_img);
        ImageView carImg = helper.getView(R.id.adapter_clock_detail_car_img);
        ImageView contentImg = helper.getView(R.id.adapter_clock_detail_content_img);

        GlideEngine.loadCornersImage(BaseApplication.getContext(), headerImg, bean.getHead_url());
        List<ClockDetailBean.ResourceBean> imgList = bean.getResource();
        // Only the first resource's thumbnail is shown. With a null or empty resource list, no
        // content image load is made.
        if(imgList != null && imgList.size() > 0)
            GlideEngine.loadCornersImage(BaseApplication.getContext(), contentImg, imgList.get(0).getThumbnail());
        GlideEngine.loadImage(carImg, bean.getCar_logo(), null);

        // The user id is turned into a string with +"" before it is compared to the account rid,
        // so an id of 42 matches a rid of "42". Hiding uses setGone(id, true) when the ids differ.
        helper.setGone(R.id.adapter_clock_detail_delete_text, !BaseApplication.getInstance().getmAccountInfo().getRid().equals(bean.getUser_id()+""))
                .setGone(R.id.adapter_clock_detail_refresh_layout, !mMyRelease);

        helper.setText(R.id.adapter_clock_detail_name_text, bean.getUser_name())
                .setText(R.id.adapter_clock_detail_position_text, bean.getUser_job())
                .setText(R.id.adapter_clock_detail_company_text, bean.getUser_company())
                .setText(R.id.adapter_clock_detail_content_text, bean.getContent())
                .setText(R.id.adapter_clock_detail_timer_text, bean.getCreate_time())
                .setText(R.id.adapter_clock_detail_location_name_text, bean.getAddress())
                .setText(R.id.adapter_clock_detail_like_text, bean.getLikes() + "");

        // Only an is_like of 1 shows the liked icon. Any other value shows the unliked one.
        if (bean.getIs_like() == 1) {
            helper.setImageResource(R.id.adapter_clock_detail_like_img, R.mipmap.icon_on_like);
        } else {
            helper.setImageResource(R.id.adapter_clock_detail_like_img, R.mipmap.icon_un_like);
        }


    }
}
