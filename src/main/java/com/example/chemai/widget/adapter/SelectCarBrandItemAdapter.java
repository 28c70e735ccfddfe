/*
 * Shows CarBrandItemBean rows, each with a brand name and a logo image, in a RecyclerView. Row
 * taps are reported with position and bean to an optional OnItemClickListener. The select image is
 * hidden on every bind, and the tapped position is kept only in mPreSelectedPosition.
 */
package com.example.chemai.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CarBrandItemBean;
import com.example.chemai.widget.CustomSimpleDraweeView;

import java.util.List;

public class SelectCarBrandItemAdapter extends RecyclerView.Adapter<SelectCarBrandItemAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0. getData returns this same list, so changes made
     * through it appear only after the rows are rebound.
     */
    protected List<CarBrandItemBean> mData;

    protected LayoutInflater mInflater;

    /**
     * Starts at 0 and is overwritten with each tapped row's position after the listener has run.
     */
    private int mPreSelectedPosition = 0;

    private boolean isSingleSelectMode;

    private OnItemClickListener onItemClickListener;


    public SelectCarBrandItemAdapter(List<CarBrandItemBean> data) {
        mData = data;
        mInflater = LayoutInflater.from(BaseApplication.getContext());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_setting_group_wner_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CarBrandItemBean carBrandItemBean = mData.get(position);
        // Hidden on every bind, so no row shows the select image.
        holder.rightSelectImg.setVisibility(View.GONE);
        // The click handler captures the position at bind time; the null check lets taps work
        // before setOnItemClickListener is called.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position,carBrandItemBean);
                }
                mPreSelectedPosition = position;
            }
        });
        holder.mName.setText(carBrandItemBean.getBrand_name());
        holder.mHeader.setImageURI(carBrandItemBean.getImage_url());
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Swaps the list reference and rebinds all rows; passing null empties the view.
     */
    public void setDataSource(List<CarBrandItemBean> friendItemBeans) {
        mData = friendItemBeans;
        notifyDataSetChanged();
    }

    public List<CarBrandItemBean> getData() {
        return mData;
    }

    public void setSingleSelectMode(boolean isSingleSelectMode) {
        this.isSingleSelectMode = isSingleSelectMode;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mContentLayout;
        private final CustomSimpleDraweeView mHeader;
        private final TextView mName;
        private final ImageView rightSelectImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContentLayout = itemView.findViewById(R.id.selectable_contact_item);
            mHeader = itemView.findViewById(R.id.setting_group_wner_header);
            mName = itemView.findViewById(R.id.setting_group_wner_name_text);
            rightSelectImg=itemView.findViewById(R.id.setting_group_wner_right_select_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CarBrandItemBean friendItemBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

}
