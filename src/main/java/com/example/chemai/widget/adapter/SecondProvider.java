/*
 * Renders SecondNode entries as view type 2 in a node-based BaseQuickAdapter tree. Each row shows
 * the node's title and a check image when the node is selected, and taps are reported to a
 * ChildrenSelectListener.
 */
package com.example.chemai.widget.adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;

import org.jetbrains.annotations.NotNull;

public class SecondProvider extends BaseNodeProvider {

    private ChildrenSelectListener listener;

    public SecondProvider(ChildrenSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        // Assumes the adapter routes only SecondNode data to view type 2; any other node type
        // throws ClassCastException here.
        SecondNode node = (SecondNode) data;
        helper.setText(R.id.industry_children_title, node.getTitle());
        helper.setVisible(R.id.industry_children_select_img, node.getSelectSecondId() == node.getSecondId());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        // The constructor's listener is called with no null check, so it must be non-null; it
        // receives the node as a plain BaseNode.
        listener.childrenSelect(data);
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_industry_children_item_layout;
    }


    public interface ChildrenSelectListener {

        void childrenSelect(BaseNode node);
    }

}
