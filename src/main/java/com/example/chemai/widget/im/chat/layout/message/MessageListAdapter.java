package com.example.chemai.widget.im.chat.layout.message;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.widget.im.chat.interfaces.IChatProvider;
import com.example.chemai.widget.im.chat.layout.message.holder.MessageBaseHolder;
import com.example.chemai.widget.im.chat.layout.message.holder.MessageHeaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the chat: a loading header at position 0, then the provider's messages, each shown by
 * the holder of its detail type.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DATA_CHANGE_LOAD_FRONT = 1;
    public static final int DATA_CHANGE_ADD_BACK = 2;
    public static final int DATA_CHANGE_OTHER = 3;
    public static final int DATA_CHANGE_SCROLL_TO = 4;
    private static final int HEADER_TYPE = -99;
    private static final int TEXT_TYPE = 1;

    private List<MessageDetailDBBean> mDataSource = new ArrayList<>();
    private MessageLayout mMessageLayout;
    private MessageLayout.OnItemClickListener mOnItemClickListener;
    private boolean mLoading;
    private boolean mMultiple;

    void setMessageLayout(MessageLayout messageLayout) {
        mMessageLayout = messageLayout;
    }

    public void setDataSource(IChatProvider provider) {
        mDataSource = provider.getDataSource();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public MessageLayout.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public boolean isMultiple() {
        return mMultiple;
    }

    /**
     * Switches multi-select on or off and tells the screen.
     */
    public void setMultiple(boolean multiple) {
        mMultiple = multiple;
        notifyDataSetChanged();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onTransmitMessage(multiple);
        }
    }

    public void showLoading(boolean loading) {
        mLoading = loading;
        notifyItemChanged(0);
    }

    /**
     * Refreshes after the provider changed: after a front load the list stays where it was (value
     * rows were added above), after an addition it scrolls to the end, and SCROLL_TO shows the
     * message at index value.
     */
    public void notifyDataSourceChanged(int type, int value) {
        notifyDataSetChanged();
        if (mMessageLayout == null) {
            return;
        }
        if (type == DATA_CHANGE_ADD_BACK) {
            mMessageLayout.scrollToEnd();
        } else if (type == DATA_CHANGE_LOAD_FRONT) {
            mMessageLayout.scrollToPosition(value);
        } else if (type == DATA_CHANGE_SCROLL_TO) {
            mMessageLayout.scrollToPosition(value + 1);
        }
    }

    /**
     * The message at an adapter position; null for the header.
     */
    public MessageDetailDBBean getItem(int position) {
        return position <= 0 || position > mDataSource.size() ? null : mDataSource.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_TYPE : getItem(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = MessageBaseHolder.Factory.getInstance(parent, this, viewType);
        return holder != null ? holder : MessageBaseHolder.Factory.getInstance(parent, this, TEXT_TYPE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageBaseHolder baseHolder = (MessageBaseHolder) holder;
        baseHolder.setOnItemClickListener(mOnItemClickListener);
        if (holder instanceof MessageHeaderHolder) {
            ((MessageHeaderHolder) holder).setLoadingStatus(mLoading);
        }
        baseHolder.layoutViews(getItem(position), position);
    }
}
