/*
 * Binds a list of MobileContactListBean rows into a RecyclerView. Rows whose name equals a fixed
 * marker string show only a search area; every other row shows an avatar, a name and an action
 * button. Each bind first resets the recycled views, then picks the button label from the bean
 * status and greys the button for status 1 or for the signed-in account's own uuid. Row and button
 * taps go to an OnItemClickListener with the bound position and bean, so setOnItemClickListener
 * must be called before a content row can be tapped.
 */
package com.example.chemai.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.MobileContactListBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class MobileContactAdapter extends RecyclerView.Adapter<MobileContactAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never asked for a row.
     */
    protected List<MobileContactListBean> mData;

    protected LayoutInflater mInflater;
    private boolean isSingleSelectMode;
    private int mPreSelectedPosition;
    private OnItemClickListener onItemClickListener;

    public MobileContactAdapter(List<MobileContactListBean> data) {
        mData = data;
        // The inflater comes from the application context, so the adapter can be built without an
        // Activity.
        mInflater = LayoutInflater.from(BaseApplication.getContext());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mobile_contact_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MobileContactListBean bean = mData.get(position);
        // Both layouts are reset before the branch because holders are reused; without this a
        // content row could keep the search layout from an earlier marker row.
        holder.mSeachLayout.setVisibility(View.GONE);
        holder.mContentLayout.setVisibility(View.VISIBLE);
        if(TextUtils.equals("搜索",bean.getName())){
            holder.mSeachLayout.setVisibility(View.VISIBLE);
            holder.mContentLayout.setVisibility(View.GONE);
        }else {
            holder.mName.setText(bean.getName());
            GlideEngine.loadCornerImage(holder.mHeader, bean.getHeader_url(), null, 6f);
            holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, bean);
                }
            });
            // Restores the normal background, text color and the layout's original label before
            // status is applied, since a recycled holder may still carry grey styling or another
            // row's label.
            holder.mAddText.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.btn_back_red_black_selector));
            holder.mAddText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2));
            holder.mAddText.setText(holder.mDefaultAddText);
            // Status 3 and status 2 each set their own label; any other status keeps the default
            // label restored above, so status 1 keeps it and is then greyed below.
            if (bean.getStatus() == 3) {
                holder.mAddText.setText("邀请");
            } else if (bean.getStatus() == 2) {
                holder.mAddText.setText("添加");
            }
            // Greying is applied on top of the label choice: a status 2 row whose uuid matches the
            // signed-in account keeps the status 2 label but gets the grey colors. An empty uuid
            // skips the comparison.
            if(bean.getStatus() == 1||(!TextUtil.isEmpty(bean.getUuid())&&bean.getUuid().equals(BaseApplication.getInstance().getmAccountInfo().getUuid()))){
                holder.mAddText.setBackgroundColor(BaseApplication.getContext().getResources().getColor(R.color.color_303030));
                holder.mAddText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_999999));
            }

            holder.mAddText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onAddClick(position, bean);
                }
            });
        }

    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);

    }

    @Nullable
    private MobileContactListBean getItem(int position) {
        // Positions at or past the end give null; a negative position still reaches List.get and
        // throws.
        if (position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setDataSource(List<MobileContactListBean> friendItemBeans) {
        mData = friendItemBeans;
        notifyDataSetChanged();
    }

    public void setSingleSelectMode(boolean isSingleSelectMode) {
        this.isSingleSelectMode = isSingleSelectMode;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mAddText;
        private final ImageView mHeader;
        private final TextView mName;
        private final LinearLayout mContentLayout;
        private final LinearLayout mSeachLayout;
        /**
         * Label text as inflated from the layout, captured once so onBindViewHolder can restore it
         * after a status-specific label.
         */
        private final CharSequence mDefaultAddText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAddText = itemView.findViewById(R.id.item_mobile_add_text);
            mDefaultAddText = mAddText.getText();
            mContentLayout = itemView.findViewById(R.id.item_mobile_content_layout);
            mHeader = itemView.findViewById(R.id.item_mobile_header_csd);
            mName = itemView.findViewById(R.id.item_mobile_name_text);
            mSeachLayout = itemView.findViewById(R.id.item_mobile_seach_layout);
        }
    }


    public interface OnItemClickListener {
         void onItemClick(int position, MobileContactListBean bean);
         void onAddClick(int position, MobileContactListBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
