/*
 * Owns the list of conversation rows and hands out that same list, so a caller that edits
 * getDataSource() must call notifyChanged itself, as deleteConversation does. setDataSource
 * replaces the contents and notifies the single attached adapter, if there is one.
 */
package com.example.chemai.widget.im.conversation;

import com.example.chemai.widget.im.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation rows behind the list; changes are shown by the attached adapter.
 */
public class ConversationProvider {
    private final List<ConversationInfo> mDataSource = new ArrayList<>();
    private ConversationListAdapter mAdapter;

    public List<ConversationInfo> getDataSource() {
        return mDataSource;
    }

    public void setDataSource(List<ConversationInfo> dataSource) {
        // The contents are copied in, so later changes to the caller's list do not show up here.
        mDataSource.clear();
        mDataSource.addAll(dataSource);
        notifyChanged();
    }

    public void attachAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public void notifyChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
