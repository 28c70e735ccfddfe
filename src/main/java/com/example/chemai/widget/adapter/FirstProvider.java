package com.example.chemai.widget.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.utils.LogUtils;

import java.util.List;

public class FirstProvider extends BaseNodeProvider {

    FirstNode mLastNode;

    private int mLastPostion = -1;
    private int fistId;

    @Override
    public int getItemViewType() {

        return 1;
    }

    @Override
    public int getLayoutId() {

        return R.layout.adapter_industry_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        FirstNode firstNode = (FirstNode) item;
        helper.setText(R.id.industry_title, firstNode.getTitle());
        List<BaseNode> childNode = firstNode.getChildNode();
        StringBuffer stringBuffer = new StringBuffer();
        // The break at i == 3 caps the subtitle at four child titles, so children A to F give "A |
        // B | C | D". Every child must be a SecondNode, or the cast throws.
        for (int i = 0; i < childNode.size(); i++) {
            SecondNode secondNode = (SecondNode) childNode.get(i);
            stringBuffer.append((stringBuffer.length() > 0 ? " | " : "") + secondNode.getTitle());

            if (i == 3) {
                break;
            }
        }
        helper.setVisible(R.id.industry_select_img, firstNode.getSelectFirstId() == firstNode.getFirstId() ? true : false);
        helper.setText(R.id.industry_subhead, stringBuffer.toString());

    }

    /**
     * Binding with payloads does nothing, so a partial refresh leaves the row as it was.
     */
    @Override
    public void convert(BaseViewHolder helper, BaseNode item, List<?> payloads) {

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        LogUtils.i("onClick:postion:" + position + "--mLastPostion:" + mLastPostion);
        BaseNodeAdapter adapter = getAdapter();
        mLastNode = (FirstNode) data;
        // The tapped node's current expand state decides whether to collapse it or expand it.
        if (mLastNode.isExpanded()) {
            adapter.collapse(position);
        } else {
            // After this call, at most one first-level node stays open.
            adapter.expandAndCollapseOther(position);
        }
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onChildClick(helper, view, data, position);
        LogUtils.i("onChildClick:postion:" + position);

    }
}
