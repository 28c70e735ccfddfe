/*
 * Binds LocationMessageBean rows into a location message item showing an avatar, a car logo, the
 * user name, the time and the content. It implements LoadMoreModule so the owning screen can
 * append further pages of messages.
 */
package com.example.chemai.ui.main.clock.poisearch.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.LocationMessageBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class LocationMessageListlAdapter extends BaseQuickAdapter<LocationMessageBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    private boolean mMyRelease;

    public LocationMessageListlAdapter(Context context) {
        super(R.layout.adapter_location_message_item_layout, null);
        this.mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, LocationMessageBean bean) {

        ImageView headerImg = helper.getView(R.id.adapter_location_message_item_header_img);
        ImageView carImg = helper.getView(R.id.adapter_location_message_item_car_img);
        // The avatar loads with rounded corners using the application context. The car logo uses
        // GlideEngine.loadImage with a null third argument.
        GlideEngine.loadCornersImage(BaseApplication.getContext(), headerImg, bean.getHead_url());
        GlideEngine.loadImage(carImg, bean.getCar_logo(), null);


        // The three text fields are filled by one chained call on the holder, straight from the
        // bean's user name, creation time and content.
        helper.setText(R.id.adapter_location_message_item_name_text, bean.getUser_name())
                .setText(R.id.adapter_location_message_item_timer_text, bean.getCreate_time())
                .setText(R.id.adapter_location_message_item_content_text, bean.getContent());

    }
}
