package com.example.chemai.widget.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Called when an item is long-pressed, with its holder, position and view.
 */
public interface OnItemLongClickListener {
    /**
     * item长点击回调
     *
     * @param viewHolder
     * @param position
     * @param view
     */
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View view);
}
