/*
 * Top-level node of a two-level expandable list. It holds a title, its own id, the currently
 * selected first-level id and its child nodes, and it starts collapsed. The row counts as selected
 * when selectFirstId equals firstId.
 */
package com.example.chemai.widget.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FirstNode extends BaseExpandNode {


    private List<BaseNode> childNode;
    private String title;
    private int firstId;
    private int selectFirstId;


    public FirstNode(List<BaseNode> childNode, String title, int firstId, int selectFirstId) {
        this.childNode = childNode;
        this.title = title;
        this.firstId = firstId;
        this.selectFirstId = selectFirstId;
        setExpanded(false);
    }

    public String getTitle() {
        return title;
    }

    public int getFirstId() {
        return firstId;
    }

    public void setSelectFirstId(int selectFirstId) {
        this.selectFirstId = selectFirstId;
    }

    public int getSelectFirstId() {
        return selectFirstId;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
