package com.example.chemai.widget.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Two-level tree: FirstNode rows (view type 1) expand to their SecondNode rows (view type 2),
 * whose taps go to the listener.
 */
public class NodeTreeAdapter extends BaseNodeAdapter {

    public NodeTreeAdapter(SecondProvider.ChildrenSelectListener listener) {
        super(null);
        addNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider(listener));
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof FirstNode ? 1 : 2;
    }
}
