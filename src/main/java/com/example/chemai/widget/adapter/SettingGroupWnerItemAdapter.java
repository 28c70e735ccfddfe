/*
 * Shows group members as rows with an avatar, a name and a check mark, and lets a tap toggle a
 * member's selection. The selected flag lives on each MemberBean in mData, so a recycled row
 * redraws its mark from the bean when it is rebound. mPreSelectedPosition remembers the last
 * tapped row, and a tap that selects a different row clears that earlier row's flag and redraws
 * it.
 */
package com.example.chemai.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.widget.CustomSimpleDraweeView;

import java.util.List;

public class SettingGroupWnerItemAdapter extends RecyclerView.Adapter<SettingGroupWnerItemAdapter.ViewHolder> {


    protected List<CreateGroupBean.MemberBean> mData;
    protected LayoutInflater mInflater;
    //单选
    private boolean isSingleSelectMode;

    public interface OnItemClickListener {
        public void onItemClick(int position, CreateGroupBean.MemberBean member);

    }

    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first tap that selects another row also clears row 0's flag, whether or
     * not row 0 was selected.
     */
    private int mPreSelectedPosition = 0;

    /**
     * Only the reference is stored, so selection changes made here land in the caller's beans.
     */
    public SettingGroupWnerItemAdapter(List<CreateGroupBean.MemberBean> data) {
        mData = data;
        mInflater = LayoutInflater.from(BaseApplication.getContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_setting_group_wner_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CreateGroupBean.MemberBean mMember = mData.get(position);
        if (mMember.isSelect()) {
            holder.rightSelectImg.setVisibility(View.VISIBLE);
        } else {
            holder.rightSelectImg.setVisibility(View.GONE);
        }
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles rather than sets, so tapping a selected row deselects it; the mark is
                // updated on this holder directly, without a rebind.
                mMember.setSelect(!mMember.isSelect());
                if (mMember.isSelect()) {
                    holder.rightSelectImg.setVisibility(View.VISIBLE);
                } else {
                    holder.rightSelectImg.setVisibility(View.GONE);
                }
                // The listener runs before the earlier row is cleared, so during the callback that
                // row's bean can still read as selected.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mMember);
                }
                // 选中新条目时取消上一个选中的条目
                if (position != mPreSelectedPosition && mMember.isSelect()
                        && mPreSelectedPosition < mData.size()) {
                    mData.get(mPreSelectedPosition).setSelect(false);
                    notifyItemChanged(mPreSelectedPosition);
                }
                mPreSelectedPosition = position;
            }
        });
        holder.mName.setText(mMember.getName());
        holder.mHeader.setImageURI(mMember.getHead_url());

    }


    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return null != mData ? mData.size() : 0;
    }

    /**
     * mPreSelectedPosition is not reset here, which is why the click handler checks it against the
     * new list's size.
     */
    public void setDataSource(List<CreateGroupBean.MemberBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<CreateGroupBean.MemberBean> getData() {
        return mData;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 背景布局
         */
        private final RelativeLayout mContentLayout;
        /**
         * 头像
         */
        private final CustomSimpleDraweeView mHeader;
        private final TextView mName;
        private final ImageView rightSelectImg;


        public ViewHolder(View itemView) {
            super(itemView);
            mContentLayout = itemView.findViewById(R.id.selectable_contact_item);
            mHeader = itemView.findViewById(R.id.setting_group_wner_header);
            mName = itemView.findViewById(R.id.setting_group_wner_name_text);
            rightSelectImg = itemView.findViewById(R.id.setting_group_wner_right_select_img);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSingleSelectMode(boolean isSingleSelectMode) {
        this.isSingleSelectMode = isSingleSelectMode;
    }
}
