/*
 * A vertically scrolling RecyclerView for the conversation list that holds the item-click,
 * pin-button and delete-button listeners. setAdapter accepts the IConversationAdapter interface
 * but requires a ConversationListAdapter, and gives that adapter this layout before attaching it.
 * closeMenu forwards to the attached adapter when there is one.
 */
package com.example.chemai.widget.im.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.conversation.interfaces.IConversationAdapter;

/**
 * The conversation list; its listeners serve every adapter it is given.
 */
public class ConversationListLayout extends RecyclerView {
    /**
     * These fields are package-private, so only classes in this package can read them; the three
     * setters store whatever they are given, null included.
     */
    OnItemClickListener mOnItemClickListener;
    onItemTopCliclListener mTopListener;
    onItemDeleteCliclListener mDeleteListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationListLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors chain to this one, so every way of creating the view gets a
        // vertical LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(IConversationAdapter adapter) {
        // Any other IConversationAdapter fails this cast with a ClassCastException before anything
        // is attached.
        ConversationListAdapter listAdapter = (ConversationListAdapter) adapter;
        // The adapter is linked before it is handed to RecyclerView, so it already holds this
        // layout when RecyclerView registers it.
        listAdapter.setListLayout(this);
        super.setAdapter(listAdapter);
    }

    @Override
    public ConversationListAdapter getAdapter() {
        // Returns null when no adapter is set, because casting null succeeds.
        return (ConversationListAdapter) super.getAdapter();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setTopBtnClickListener(onItemTopCliclListener listener) {
        mTopListener = listener;
    }

    public void setDeleteBtnClickListener(onItemDeleteCliclListener listener) {
        mDeleteListener = listener;
    }

    public void closeMenu() {
        // The null check lets closeMenu be called safely before any adapter is attached.
        if (getAdapter() != null) {
            getAdapter().closeMenu();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface onItemTopCliclListener {
        void OnItemTopClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface onItemDeleteCliclListener {
        void OnItemDeleteClick(View view, int position, ConversationInfo conversationInfo);
    }
}
