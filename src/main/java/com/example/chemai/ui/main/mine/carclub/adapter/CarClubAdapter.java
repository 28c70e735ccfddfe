/*
 * Binds each car club entry to an item_car_club_layout row: the group logo, the group name, and an
 * action button whose text is the entry's message and whose look and clickability follow the
 * entry's status.
 */
package com.example.chemai.ui.main.mine.carclub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CarClubItemBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class CarClubAdapter extends BaseQuickAdapter<CarClubItemBean,BaseViewHolder> {


    public CarClubAdapter() {
        super(R.layout.item_car_club_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarClubItemBean item) {
        ImageView headerCsd = holder.getView(R.id.item_car_club_header_img);
        GlideEngine.loadCornerImage(headerCsd,item.getGroup_logo(),null,6);

        holder.setText(R.id.item_car_club_name_text,item.getGroup_name())
                .setText(R.id.item_car_club_add_text_btn,item.getMessage());

        TextView btn = holder.getView(R.id.item_car_club_add_text_btn);
        // Both branches set the background and clickability because rows are reused and may still
        // carry the other state; status 1 gives the 999999 background and a button that ignores
        // taps.
        if(item.getStatus() == 1){
            btn.setBackground(getContext().getResources().getDrawable(R.drawable.button_999999_back));
            btn.setClickable(false);
        }else {
            btn.setBackground(getContext().getResources().getDrawable(R.drawable.button_d12233_back));
            btn.setClickable(true);
        }

    }
}
