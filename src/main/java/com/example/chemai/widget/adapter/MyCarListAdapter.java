/*
 * Binds GarageListBean rows into the car list layout through BaseQuickAdapter, showing the car
 * image, plate, brand, a default-car tag, a verification prompt and a setting view.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class MyCarListAdapter extends BaseQuickAdapter<GarageListBean, BaseViewHolder> {

    private Context mContext;

    public MyCarListAdapter(Context context) {
        super(R.layout.adapter_mycar_item_layout, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GarageListBean bean) {
        CustomSimpleDraweeView logoImageView = holder.getView(R.id.item_my_car_csd);
        logoImageView.setImageURI(bean.getSurface_plot());
        //是否为默认车
        holder.setGone(R.id.item_my_car_left_tag_tv,bean.getIs_default()!=1);
        //设置
        holder.setGone(R.id.item_my_car_setting_tv,true);

        holder.setText(R.id.item_my_car_num,bean.getPlate_name())
                .setText(R.id.item_my_car_moble,bean.getBrand());

        // Runs after the plate text is set, so for is_true_auth 0 the fixed text replaces the
        // plate and the state label is shown; any other value hides the state label.
        if (bean.getIs_true_auth()==0){
            holder.setText(R.id.item_my_state_tv,"去认证");
            holder.setGone(R.id.item_my_state_tv,false);
            holder.setText(R.id.item_my_car_num,"未认证车辆");
        }else{
            holder.setGone(R.id.item_my_state_tv,true);
        }

        int status = bean.getStatus();
        if(status==0||status==1){
            holder.setGone(R.id.item_my_car_setting_tv,false);
        }

    }
}
