/*
 * Pages through a list of garage cars, building one card per GarageListBean with its logo, plate,
 * brand and authentication label. Tapping the card's button opens CarClubActivity for that car.
 * instantiateItem adds the inflated card to the container and returns it as the page key,
 * destroyItem removes it, and isViewFromObject matches the two by identity. The list is held by
 * reference, so its current size sets the page count each time getCount is asked.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.example.chemai.R;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.main.mine.carclub.CarClubActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;

import java.util.List;

public class DetailGaragePagerAdapter extends PagerAdapter {
    private List<GarageListBean> mPictureList;
    private Context mContext;

    public DetailGaragePagerAdapter(
              List<GarageListBean> pictureList,
              Context context
    ) {
        this.mPictureList = pictureList;

        this.mContext = context;

    }

    @Override
    public int getCount() {
        return mPictureList.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent and added to the container by hand below, because the pager owns
        // page attachment.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_garage_item_layout, null);
        CustomSimpleDraweeView mCsd = layout.findViewById(R.id.item_garage_csd);
        TextView carNumber = layout.findViewById(R.id.item_garage_car_num_tv);
        TextView carType = layout.findViewById(R.id.item_garage_moble_style_tv);
        Button mBtn = layout.findViewById(R.id.item_garage_btn);
        TextView carState = layout.findViewById(R.id.item_garage_car_state_tv);
        String carLogo = mPictureList.get(position).getCar_logo_url();
        // An empty logo URL leaves the image view unset.
        if (!TextUtil.isEmpty(carLogo)) {
            mCsd.setImageURI(carLogo);
        }
        carNumber.setText(mPictureList.get(position).getPlate_name());
        carType.setText(mPictureList.get(position).getBrand());
        int isMyId = mPictureList.get(position).getIs_true_auth();
        container.addView(layout);
        // Each page gets an enabled button with the same background, whatever the car's state.
        mBtn.setEnabled(true);
        mBtn.setBackground(mContext.getResources().getDrawable(R.drawable.button_d12233_back));
        // An is_true_auth of 1 shows 已认证. Any other value shows 未认证 and also replaces the plate
        // text set above with 未认证车辆.
        if (isMyId == 1) {
            carState.setText("已认证");
        } else {
            carState.setText("未认证");
            carNumber.setText("未认证车辆");
        }
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car is looked up again by the captured position when the click happens, so
                // it reflects the list content at that moment.
                int carId = mPictureList.get(position).getId();
                Bundle bundle = new Bundle();
                // car_id travels as a String, and car_jump_type is always false from this screen.
                bundle.putString("car_id", "" + carId);
                bundle.putBoolean("car_jump_type", false);
                IntentUtils.startActivity(mContext, CarClubActivity.class, bundle);

            }
        });
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned. The cast relies on every page being the
        // inflated ConstraintLayout.
        container.removeView((ConstraintLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
