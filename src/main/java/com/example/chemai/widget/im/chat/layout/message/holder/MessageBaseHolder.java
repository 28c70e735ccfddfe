/*
 * Root of the chat-list view holders: it keeps the item root view, the adapter cast to
 * MessageListAdapter, a click listener and the shared layout properties, and leaves binding to
 * layoutViews in subclasses. The nested Factory inflates a row and picks the concrete holder by
 * view type. The header type gets its own layout and holder. Every other type shares one item
 * layout and maps to a text, image, audio, person-card, group-invite, location or telephone
 * holder.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.widget.im.chat.layout.message.MessageLayout;
import com.example.chemai.widget.im.chat.layout.message.MessageLayoutUI;
import com.example.chemai.widget.im.chat.layout.message.MessageListAdapter;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    protected MessageLayout.OnItemClickListener onItemClickListener;
    public MessageListAdapter mAdapter;
    /**
     * A single Properties instance shared by every holder.
     */
    public MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();

    protected View rootView;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * The adapter must be a MessageListAdapter; any other type fails this cast.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = (MessageListAdapter) adapter;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class Factory {

        /**
         * Builds the holder for a RecyclerView view type and hands the adapter to content holders.
         */
        public static RecyclerView.ViewHolder getInstance(ViewGroup parent, RecyclerView.Adapter adapter, int type) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.getContext());
            // -99 is the header view type
            if (type == -99) {
                View v = inflater.inflate(R.layout.message_adapter_content_header, parent, false);
                return new MessageHeaderHolder(v);
            } else {
                MessageContentHolder msgHolder;
                // All non-header types inflate this same item layout; the chosen holder fills in
                // its variable part.
                View msgRoot = inflater.inflate(R.layout.message_adapter_item_content, parent, false);
                // Several type codes share one holder class; any code not listed leaves msgHolder
                // null, and null is returned.
                switch (type) {
                    case 1:
                    case 9:
                    case 101:
                    case 275:
                        msgHolder = new MessageTextHolder(msgRoot);
                        break;
                    case 2:
                    case 8:
                    case 112:
                        msgHolder = new MessageImageHolder(msgRoot);
                        break;
                    case 3:
                        msgHolder = new MessageAudioHolder(msgRoot);
                        break;
                    case 4:
                        msgHolder = new MessagePersonCardHolder(msgRoot);
                        break;
                    case 10:
                        msgHolder = new MessageGroupInviteHolder(msgRoot);
                        break;
                    case 6:
                        msgHolder = new MessageLocationHolder(msgRoot);
                        break;
                    case 5:
                    case 128:
                        msgHolder = new MessageTelphoneHolder(msgRoot);
                        break;
                    default:
                        msgHolder = null;
                        break;
                }
                // Only content holders receive the adapter here; the header holder is returned
                // without one.
                if (msgHolder != null) {
                    ((MessageEmptyHolder) msgHolder).setAdapter(adapter);
                }
                return msgHolder;
            }

        }
    }

    /**
     * Bind entry point: subclasses fill their views from msg for the given adapter position.
     */
    public abstract void layoutViews(MessageDetailDBBean msg, final int position);
}
