/*
 * Binds a location message whose content is a JSON object with poi, extra, lat, lng and
 * mapImagePath. The row shows a rounded map snapshot, the place name and a detail line. Tapping
 * the row opens MapLocationActivity with the coordinates or, in multi-select mode, toggles
 * selection. Both branches reset the image, the texts and the listener, so a recycled row does not
 * keep the previous message's data.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.example.chemai.widget.location.MapLocationActivity;
import com.shehuan.niv.NiceImageView;

import java.math.BigDecimal;

public class MessageLocationHolder extends MessageContentHolder {
    private TextView itemTripTv,locationPoi,locationDetialPoi;
    private LinearLayout itemlayout,locationLayout;
    private TextView msgPhonetitle, msgConsentText, msgConsentBtn;
    private NiceImageView locationMapImage;
    private String extra,mPhone;

    public MessageLocationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_location;
    }

    @Override
    public void initVariableViews() {
        locationMapImage = rootView.findViewById(R.id.content_location_iv);
        locationPoi = rootView.findViewById(R.id.content_location_tv);
        locationDetialPoi = rootView.findViewById(R.id.content_location_detail_tv);
        locationLayout = rootView.findViewById(R.id.location_layout);
    }

    @Override
    public void layoutVariableViews(final MessageDetailDBBean msg, final int position) {
        // Drops the bubble background so the snapshot card is shown on its own.
        msgContentFrame.setBackground(null);
        String extra = msg.getContent();
        JSONObject jsonObject = JSON.parseObject(extra);
        // Null for empty content. In that case the views are cleared.
        if (jsonObject != null) {
            String poi = (String) jsonObject.get("poi");
            // Coordinates are read as BigDecimal whether or not they have a fractional part.
            BigDecimal lat = jsonObject.getBigDecimal("lat");
            BigDecimal lng = jsonObject.getBigDecimal("lng");
            String locationExtra = (String) jsonObject.get("extra");
            String mapImagePath = (String) jsonObject.get("mapImagePath");
            // With no snapshot path the image from the previous bind is cleared.
            if (!TextUtil.isEmpty(mapImagePath)){
                GlideEngine.loadCornerImage(locationMapImage,mapImagePath,null,4f);
            } else {
                locationMapImage.setImageDrawable(null);
            }
            // A missing poi or extra sets null text, which empties the view.
            locationPoi.setText(poi);
            locationDetialPoi.setText(locationExtra);
            // The listener is rebuilt on every bind and captures this message's coordinates and
            // position.
            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 消息多选
                    if (mIsMultiple) {
                        clickMuitipelSelect(position, msg);
                    } else if (lat != null && lng != null) {
                        Bundle bundle = new Bundle();
                        // Converted through a string; the map opens only when both coordinates exist.
                        bundle.putDouble("lat",Double.parseDouble(""+String.valueOf(lat)));
                        bundle.putDouble("lng",Double.parseDouble(""+String.valueOf(lng)));
                        IntentUtils.startActivity(BaseApplication.getContext(), MapLocationActivity.class, bundle);
                    }
                }
            });
        } else {
            locationMapImage.setImageDrawable(null);
            locationPoi.setText(null);
            locationDetialPoi.setText(null);
            // Removing the listener stops a tap from reusing an earlier message's coordinates.
            locationLayout.setOnClickListener(null);
        }
    }


}
