/*
 * Shows a selectable list of friends. Each row has an avatar, a display name, an optional first
 * car logo and a checkbox. Tapping a row flips the checkbox, stores the new state on the
 * FriendListBean itself, then notifies the optional OnItemClickListener. Because onBindViewHolder
 * restores the checkbox from the bean, selection survives recycling. setDataSource and
 * setShowRemark both replace the list wholesale and redraw every row.
 */
package com.example.chemai.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class CreatGroupContactAdapter extends RecyclerView.Adapter<CreatGroupContactAdapter.ViewHolder> {

    protected List<FriendListBean> mData;
    protected LayoutInflater mInflater;
    private boolean isSingleSelectMode;
    private int mPreSelectedPosition;

    private OnItemClickListener onItemClickListener;

    public CreatGroupContactAdapter(List<FriendListBean> dataList) {
        this.mData = dataList;
        this.mInflater = LayoutInflater.from(BaseApplication.getContext());
    }

    @NonNull
    @Override
    public CreatGroupContactAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.contact_selecable_adapter_item, parent, false);
        return new CreatGroupContactAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CreatGroupContactAdapter.ViewHolder holder, final int position) {
        final FriendListBean contactBean = mData.get(position);
        // The checkbox is flipped first and the bean then copies its state, so the view and the
        // data agree before the listener runs.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
                contactBean.setSelected(holder.mCheckBox.isChecked());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, contactBean);
                }
                mPreSelectedPosition = position;
            }
        });
        // Single-select mode only hides the checkbox. A tap still flips it and the bean's selected
        // flag.
        if (isSingleSelectMode) {
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }
        //当前位置是否选中
        boolean isSelect = contactBean.isSelected();
        // Recycled holders keep the previous row's checkbox state, so the check must be restored
        // from the bean.
        holder.mCheckBox.setChecked(isSelect);

        holder.mContentLayout.setVisibility(View.VISIBLE);
        holder.mHeader.setImageURI(contactBean.getHead_url());
        // Hidden by default, so a recycled row that showed a logo does not keep it when this
        // contact has none.
        holder.mCarlogoOne.setVisibility(View.GONE);
        // A bean whose item id equals the literal 我的名片 is shown with that label and gets no car
        // logo.
        if (contactBean.getItemId().equals("我的名片")){
            holder.mName.setText("我的名片");
        }else {
            // A non-empty remark takes priority over the nickname.
            holder.mName.setText(TextUtils.isEmpty(contactBean.getRemark()) ? contactBean.getNickname() : contactBean.getRemark());
            String logo = contactBean.getCar_logo_url();
            if (!TextUtils.isEmpty(logo)) {
                // car_logo_url may hold several comma-separated URLs, and only the first is
                // loaded. For example, "a.png,b.png" shows only a.png, because later loop passes
                // do nothing.
                String[] logoList = logo.split(",");
                for (int i = 0; i < logoList.length; i++) {
                    if (i == 0) {
                        holder.mCarlogoOne.setVisibility(View.VISIBLE);
                        GlideEngine.loadProfileImage(holder.mCarlogoOne, logoList[i], null);

                    }
                }
            }
        }
    }





    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Returns null for any position at or beyond the list size instead of throwing.
     */
    private FriendListBean getItem(int position) {
        if (position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return mData != null ? mData.size() : 0;
    }

    public void setDataSource(List<FriendListBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Does the same as setDataSource: it swaps the list reference and redraws every row.
     */
    public void setShowRemark(List<FriendListBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the list, so rows already on screen keep their checkbox visibility
     * until they are bound again.
     */
    public void setSingleSelectMode(boolean singleSelectMode) {
        isSingleSelectMode = singleSelectMode;
    }


    /**
     * Looks up the row's child views once per inflated item, so binding does not repeat those
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox mCheckBox;
        private final CustomSimpleDraweeView mHeader;
        private final TextView mName;
        private final RelativeLayout mContentLayout;
        private final ImageView mCarlogoOne;


        public ViewHolder(View itemView) {
            super(itemView);
            mContentLayout = itemView.findViewById(R.id.selectable_contact_item);
            mHeader = itemView.findViewById(R.id.ivAvatar);
            mName = itemView.findViewById(R.id.tvCity);
            mCheckBox = itemView.findViewById(R.id.contact_check_box);
            mCarlogoOne = itemView.findViewById(R.id.image_car_logo_one);


        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FriendListBean itemBean);
    }
}
