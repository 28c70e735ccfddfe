/*
 * Binds each GarageListBean to a row showing its plate name and brand, plus a switch that reflects
 * is_select. Only switch toggles made by the user's finger reach the listener given to the
 * constructor. That listener receives the whole bean rather than the new checked state.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.GarageListBean;

public class AddMyCarnumberAdapter extends BaseQuickAdapter<GarageListBean, BaseViewHolder> {


    private Context mContext;
    private setOnCheckeChenListener onCheckeChenListener;

    public AddMyCarnumberAdapter(Context mContext, setOnCheckeChenListener onCheckeChenListener) {
        super(R.layout.adapter_add_my_car_number_item_layout, null);
        this.mContext = mContext;

        this.onCheckeChenListener = onCheckeChenListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, final GarageListBean item) {

        helper.setText(R.id.add_my_car_number_name_text, item.getPlate_name())
                .setText(R.id.add_my_car_number_detail_text, item.getBrand());
        final Switch mSwitch = helper.getView(R.id.add_my_car_number_switch);
        // An is_select of 1 means checked. Any other value, including 0, turns the switch off.
        if (item.getIs_select() == 1) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);

        }
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isPressed check drops changes made in code. For example, on a recycled row
                // the listener from the earlier bind is still attached when setChecked runs above,
                // and this check keeps that change from reaching the callback.
                if (buttonView.isPressed() || mSwitch.isPressed()) {
                    // The call has no null check, so the constructor must receive a non-null
                    // listener. The bound item is passed, not isChecked.
                    onCheckeChenListener.onCheckedChanged(item);
                }
            }
        });
    }

    public interface setOnCheckeChenListener {

        void onCheckedChanged(GarageListBean listBean);
    }
}
