/*
 * Holds one second-level entry of an expandable node tree: its title, its own id, its parent's
 * first-level id and the currently selected id, plus the child nodes handed to the tree adapter.
 */
package com.example.chemai.widget.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SecondNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    private String title;
    private int secondId;
    /**
     * The entry counts as selected when this equals secondId; SecondProvider shows the check image
     * based on that comparison.
     */
    private int selectSecondId;
    private int firstId;

    public SecondNode(List<BaseNode> childNode, String title, int secondId, int selectSecondId, int firstId) {
        this.childNode = childNode;
        this.title = title;
        this.secondId = secondId;
        this.selectSecondId = selectSecondId;
        this.firstId = firstId;
    }


    public String getTitle() {
        return title;
    }

    public int getSelectSecondId() {
        return selectSecondId;
    }

    public int getSecondId() {
        return secondId;
    }

    public int getFirstId() {
        return firstId;
    }

    public void setSelectSecondId(int selectSecondId) {
        this.selectSecondId = selectSecondId;
    }


    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns the list given to the constructor, which may be null.
        return childNode;
    }
}
