/*
 * Header row of the message list. Before binding, setLoadingStatus stores a flag that layoutViews
 * reads. When it is set, the row is visible at full width and wrap-content height. Otherwise it
 * collapses to zero size and GONE.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.data.entity.db.MessageDetailDBBean;

/**
 * @Description: 结头view
 */
public class MessageHeaderHolder extends MessageBaseHolder {

    private boolean mLoading;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
    }

    public void setLoadingStatus(boolean loading) {
        mLoading = loading;
    }

    @Override
    public void layoutViews(MessageDetailDBBean msg, int position) {
        // The cast assumes the row is attached with RecyclerView layout params.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (mLoading) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            params.width = 0;
            rootView.setVisibility(View.GONE);
        }
        // Setting the params again requests a new layout, so the size change takes effect.
        rootView.setLayoutParams(params);
    }
}
