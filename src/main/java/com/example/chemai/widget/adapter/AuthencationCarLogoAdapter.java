/*
 * Shows each car's plate, brand and logo image in a row, with a switch that mirrors show_car_logo.
 * Toggles made by the user are reported to the listener set through setSwitchChangeListener, along
 * with the new state and the car's id as a string. That listener must be set before a user can
 * toggle a row, because the callback calls it with no null check.
 */
package com.example.chemai.widget.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class AuthencationCarLogoAdapter extends BaseQuickAdapter<GarageListBean, BaseViewHolder> {

    private onSwitchChangedListener onSwitchChangedListener;

    public AuthencationCarLogoAdapter() {
        super(R.layout.item_authencation_carlogo_layout);
    }

    public void setSwitchChangeListener(AuthencationCarLogoAdapter.onSwitchChangedListener listener) {
        this.onSwitchChangedListener = listener;
    }

    public interface onSwitchChangedListener {

        void onCheckChanged(boolean isAdd, String userId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GarageListBean garageListBean) {

        helper.setText(R.id.item_authencation_car_num, garageListBean.getPlate_name())
                .setText(R.id.item_authencation_car_mobile_tv, garageListBean.getBrand());
        CustomSimpleDraweeView mCsd = helper.getView(R.id.item_authencation_car_csd);
        mCsd.setImageURI(garageListBean.getCar_logo_url());
        final Switch switchButton = helper.getView(R.id.item_authencation_switch);

        // The listener is attached before setChecked below. So on every bind, this new listener
        // sees the change made in code, and the isPressed guard ignores it.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed() || switchButton.isPressed()) {
                    // The id is turned into a String by concatenation, so an id of 42 becomes
                    // "42".
                    onSwitchChangedListener.onCheckChanged(isChecked, "" + garageListBean.getId());
                }
            }
        });
        // A show_car_logo of 1 turns the switch on. Any other value turns it off.
        if (garageListBean.getShow_car_logo() == 1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }

    }
}
