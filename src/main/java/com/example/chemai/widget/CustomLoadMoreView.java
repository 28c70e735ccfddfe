/*
 * Footer view for the BaseRecyclerViewAdapterHelper load-more feature, built from
 * load_more_view_layout. convert picks one of the four getters for the current load status. Every
 * getter finds the same text view, sets its status text and returns it, so the states differ only
 * in the text shown.
 */
package com.example.chemai.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;

public class CustomLoadMoreView extends BaseLoadMoreView {

    /** 以下为实现自定义布局时需要相应实现的方法 */
    @Override
    public View getRootView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_view_layout, parent, false);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        View view;
        // Loading, Fail and End each have their own getter; any other status falls through to
        // getLoadComplete.
        switch (loadMoreStatus) {
            case Loading:
                view = getLoadingView(holder);
                break;
            case Fail:
                view = getLoadFailView(holder);
                break;
            case End:
                view = getLoadEndView(holder);
                break;
            default:
                view = getLoadComplete(holder);
                break;
        }
        // The text view is made visible whatever the status, so the footer text is shown in every
        // state.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        TextView loadingText = holder.findView(R.id.load_more_content_text);

        loadingText.setText("加载中");
        return loadingText;
    }
    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        TextView loadingText = holder.findView(R.id.load_more_content_text);
        loadingText.setText("加载完成");
        return loadingText;
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        TextView loadingText = holder.findView(R.id.load_more_content_text);
        // The End status shows the pull-up prompt text.
        loadingText.setText("上拉加载");
        return loadingText;
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        TextView loadingText = holder.findView(R.id.load_more_content_text);
        loadingText.setText("加载失败");
        return loadingText;
    }

}
