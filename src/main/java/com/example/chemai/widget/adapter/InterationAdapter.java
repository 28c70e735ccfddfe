/*
 * Binds rows of people: a rounded avatar, the nickname, job and company, an add button, and up to
 * three car logos. An empty job or company hides its line, and the add button is hidden when
 * friend_status is 1.
 */
package com.example.chemai.widget.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.InterationBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class InterationAdapter extends BaseQuickAdapter<InterationBean, BaseViewHolder> {

    public InterationAdapter() {
        super(R.layout.item_interation_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterationBean item) {

        ImageView headerImg = helper.getView(R.id.interation_header_img);
        GlideEngine.loadCornerImage(headerImg, item.getHead_url(), null, 9);

        helper.setText(R.id.interation_name_text, item.getNickname())
                .setText(R.id.interation_position_text, item.getJob())
                .setText(R.id.interation_company_text, item.getCompany());

        // The text is set first and the line is then hidden when the value is null or empty.
        helper.setGone(R.id.interation_company_text,TextUtils.isEmpty(item.getCompany()));
        helper.setGone(R.id.interation_position_text,TextUtils.isEmpty(item.getJob()));

        helper.setGone(R.id.interation_add_text_btn,item.getFriend_status()==1);

        // All three logo slots are hidden first so that a reused row does not keep logos from an
        // earlier item; the loop then shows one slot per entry.
        helper.setGone(R.id.interation_car_logo_img_one, true);
        helper.setGone(R.id.interation_car_logo_img_tow, true);
        helper.setGone(R.id.interation_car_logo_img_three, true);
        if (!TextUtil.isEmpty(item.getCar_logo_url())){
            // Example: "a,b" fills slots one and two and leaves the third hidden; entries past the
            // third are ignored.
            String[] carlist = item.getCar_logo_url().split(",");
            for (int i = 0;i<carlist.length;i++){
                if (i == 0){
                    helper.setGone(R.id.interation_car_logo_img_one, false);
                    ImageView logoImgOne = helper.getView(R.id.interation_car_logo_img_one);
                    GlideEngine.loadImage(logoImgOne,carlist[i]);
                }else if (i == 1){
                    helper.setGone(R.id.interation_car_logo_img_tow, false);
                    ImageView logoImgTow = helper.getView(R.id.interation_car_logo_img_tow);
                    GlideEngine.loadImage(logoImgTow,carlist[i]);
                }else if (i == 2){
                    helper.setGone(R.id.interation_car_logo_img_three, false);
                    ImageView logoImgThree = helper.getView(R.id.interation_car_logo_img_three);
                    GlideEngine.loadImage(logoImgThree,carlist[i]);
                }
            }
        }

    }
}
