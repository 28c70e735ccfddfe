/*
 * Renders a mixed list of car club entries in which each entry's item type picks one of three row
 * layouts registered in the constructor. The three rows are a section title, a group row with a
 * logo, name, optional message and action button, and a fixed row with a title and an edit button.
 * The bind step switches on the same three constants used at registration, so type values and
 * layouts must stay in step.
 */
package com.example.chemai.ui.main.mine.carclub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CarClubItemNewBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

/**
 * 车友会新适配器
 */

public class CarClubNewAdapter extends BaseMultiItemQuickAdapter<CarClubItemNewBean.TotalGroupBean,BaseViewHolder> {
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_GROUP = 1;
    public static final int ITEM_TYPE_PERMANENT = 2;

    private String searText;


    private boolean isRemark;

    private int startCount=5;
    private int showCount=20;

    public CarClubNewAdapter() {
        addItemType(ITEM_TYPE_TITLE, R.layout.adapter_car_club_title);
        addItemType(ITEM_TYPE_GROUP, R.layout.adapter_car_club_group);
        addItemType(ITEM_TYPE_PERMANENT, R.layout.adapter_car_club_permanent);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarClubItemNewBean.TotalGroupBean item) {
        switch (item.getItemType()){
            case ITEM_TYPE_TITLE: {
                holder.setText(R.id.adapter_car_club_title,item.getGroup_name());

            }
                break;
            case ITEM_TYPE_GROUP:{

                ImageView headerCsd = holder.getView(R.id.adapter_car_club_header_img);
                GlideEngine.loadCornersImage(BaseApplication.getContext(),headerCsd,item.getGroup_logo());
                TextView messageText = holder.getView(R.id.adapter_car_club_message_text);
                // The message is made visible on every bind because rows are reused; it stays
                // shown only when group_status is 2 and button_type is not 4, so status 2 with
                // type 3 shows it while status 2 with type 4 hides it.
                messageText.setVisibility(View.VISIBLE);
                if(item.getGroup_status()!=2){
                    messageText.setVisibility(View.GONE);
                }
                if(item.getButton_type()==4){
                    messageText.setVisibility(View.GONE);
                }
                // The message is wrapped in parentheses, so a message of abc reads (abc).
                holder.setText(R.id.adapter_car_club_message_text,"("+item.getMessage()+")")
                        .setText(R.id.adapter_car_club_name_text,item.getGroup_name())
                        .setText(R.id.adapter_car_club_btn,item.getButton_value());

                TextView btn = holder.getView(R.id.adapter_car_club_btn);
                // Button type 2 puts the button in a non-clickable 999999 state, and every other
                // type restores the clickable d12233 state.
                if(item.getButton_type() == 2){
                    btn.setClickable(false);
                    btn.setBackground(getContext().getResources().getDrawable(R.drawable.button_999999_back));
                }else {
                    btn.setClickable(true);
                    btn.setBackground(getContext().getResources().getDrawable(R.drawable.button_d12233_back));
                }
            }
            break;
            case ITEM_TYPE_PERMANENT:{
                holder.setText(R.id.adapter_car_club_title,item.getGroup_name())
                        .setText(R.id.adapter_car_club_updata_btn,"修改");
            }break;

        }


    }


}
