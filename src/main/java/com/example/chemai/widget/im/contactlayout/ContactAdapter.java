/*
 * Binds FriendListBean rows into im_contact_item views and turns taps into selection changes and
 * item clicks. The list is held by reference and replaced with setDataSource, which redraws every
 * row. A row can be selected only while an OnSelectChangedListener is set and the row is not a top
 * row. A tap toggles the bean's selected flag, clearing others first in single-select mode, then
 * reports an item click.
 */
package com.example.chemai.widget.im.contactlayout;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

/**
 * Rows of the contact list: avatar, name (remark first) and, on a fixed top row, its unread
 * count. In select mode a tap ticks the row, only one at a time in single-select mode.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    private List<FriendListBean> mData;
    /**
     * False by default, which allows any number of ticked rows.
     */
    private boolean isSingleSelectMode;
    private ContactListView.OnSelectChangedListener mOnSelectChangedListener;
    private ContactListView.OnItemClickListener mOnItemClickListener;

    public ContactAdapter(List<FriendListBean> data) {
        mData = data;
    }

    public void setDataSource(List<FriendListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSingleSelectMode(boolean singleSelectMode) {
        isSingleSelectMode = singleSelectMode;
    }

    public void setOnSelectChangedListener(ContactListView.OnSelectChangedListener listener) {
        mOnSelectChangedListener = listener;
    }

    public void setOnItemClickListener(ContactListView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty list instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final FriendListBean bean = mData.get(position);
        // A top row without a uuid is a fixed entry: its itemId is the label and the app icon the
        // avatar. A top row with a uuid is drawn like a friend.
        if (bean.isTop() && TextUtils.isEmpty(bean.getUuid())) {
            holder.name.setText(bean.getItemId());
            holder.avatar.setImageResource(R.mipmap.app_icon);
        } else {
            holder.name.setText(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
            if (TextUtils.isEmpty(bean.getHead_url())) {
                holder.avatar.setImageResource(R.mipmap.icon_user_header);
            } else {
                GlideEngine.loadCornerImage(holder.avatar, bean.getHead_url(), null, 6);
            }
        }
        // The badge applies to every row type and shows only for counts above zero.
        holder.unread.setVisibility(bean.getUnReadNum() > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(bean.getUnReadNum()));
        // Worked out at bind time and captured by the click lambda, so changing the listener
        // affects rows only after they are bound again.
        boolean selectable = mOnSelectChangedListener != null && !bean.isTop();
        holder.check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        holder.check.setChecked(bean.isSelected());
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The tap-time position is -1 while the row is being removed or the data was just
            // reset, and such a tap is dropped.
            if (pos < 0) {
                return;
            }
            if (selectable) {
                boolean selected = !bean.isSelected();
                // Only when ticking: with A and B ticked and C tapped in single mode, A and B are
                // unticked and reported false, then C is reported true. Unticking a row clears
                // nothing else.
                if (isSingleSelectMode && selected) {
                    for (FriendListBean other : mData) {
                        if (other != bean && other.isSelected()) {
                            other.setSelected(false);
                            mOnSelectChangedListener.onSelectChanged(other, false);
                        }
                    }
                }
                bean.setSelected(selected);
                mOnSelectChangedListener.onSelectChanged(bean, selected);
                // A full redraw, because rows unticked in the loop may be anywhere in the list.
                notifyDataSetChanged();
            }
            // Also runs for rows that can't be selected, after any selection change, with the
            // tap-time position and the bound bean.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(pos, bean);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView unread;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.contact_item_avatar);
            name = itemView.findViewById(R.id.contact_item_name);
            unread = itemView.findViewById(R.id.contact_item_unread);
            check = itemView.findViewById(R.id.contact_item_check);
        }
    }
}
