/*
 * Owns the list the chat adapter renders. The adapter holds this same list through setDataSource,
 * and every change ends in notifyChanged, which also tells the adapter how to scroll. Messages are
 * matched by identity or by a non-zero message_id, so a bean re-read from the database replaces
 * the shown row instead of duplicating it. Recalls are applied by re-reading the row from the
 * local message table. Until setAdapter is called, changes only alter the list.
 */
package com.example.chemai.widget.im.chat.base;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.widget.im.chat.interfaces.IChatProvider;
import com.example.chemai.widget.im.chat.layout.message.MessageListAdapter;
import com.example.chemai.widget.im.message.MessageLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The open chat's messages, oldest first, and the adapter that shows them. A row is the same
 * message as another when it is the same object or has the same IM message id.
 */
public class ChatProvider implements IChatProvider {
    /**
     * The oldest message is at index 0. The adapter position is this index plus one, because of
     * the header row.
     */
    private final List<MessageDetailDBBean> mDataSource = new ArrayList<>();
    private MessageListAdapter mAdapter;

    @Override
    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
        // The adapter keeps a reference to this list rather than a copy, so later changes here
        // show up after a notify.
        adapter.setDataSource(this);
    }

    @Override
    public List<MessageDetailDBBean> getDataSource() {
        return mDataSource;
    }

    /**
     * last true puts an older page in front of the list; false appends newer messages.
     */
    @Override
    public boolean addMessageList(List<MessageDetailDBBean> list, boolean last) {
        if (list == null) {
            return false;
        }
        if (last) {
            mDataSource.addAll(0, list);
            // The adapter scrolls to position value. For example, with 20 older rows added it
            // scrolls to position 20: the newest added row, just above the row that was first
            // before.
            notifyChanged(MessageListAdapter.DATA_CHANGE_LOAD_FRONT, list.size());
        } else {
            mDataSource.addAll(list);
            notifyChanged(MessageListAdapter.DATA_CHANGE_ADD_BACK, list.size());
        }
        return true;
    }

    @Override
    public boolean deleteMessageList(List<MessageDetailDBBean> msgInfos) {
        // removeAll compares with equals. The adapter is refreshed even when nothing was removed.
        boolean changed = mDataSource.removeAll(msgInfos);
        notifyChanged(MessageListAdapter.DATA_CHANGE_OTHER, 0);
        return changed;
    }

    @Override
    public boolean updateMessageList(List<MessageDetailDBBean> messages) {
        boolean changed = false;
        // Messages that are not already shown are skipped, not added.
        for (MessageDetailDBBean message : messages) {
            int index = indexOf(message);
            if (index >= 0) {
                mDataSource.set(index, message);
                changed = true;
            }
        }
        notifyChanged(MessageListAdapter.DATA_CHANGE_OTHER, 0);
        return changed;
    }

    /**
     * Appends a new message (an update when it is already shown). A bean without content stands
     * for a resend: it only passes its sending state to the stored message. null (no older
     * messages left) changes nothing.
     */
    public void addMessageInfo(MessageDetailDBBean info) {
        if (info == null) {
            return;
        }
        int index = indexOf(info);
        // In the resend case, a bean without content only copies its send state. If the bean is
        // the stored object itself, or is not shown at all, nothing happens.
        if (info.getContent() == null) {
            if (index >= 0 && mDataSource.get(index) != info) {
                mDataSource.get(index).setSend_message_type(info.getSend_message_type());
                notifyChanged(MessageListAdapter.DATA_CHANGE_OTHER, 0);
            }
            return;
        }
        // A message already shown, for example the same id reported again after sending, replaces
        // its row instead of being appended.
        if (index >= 0) {
            mDataSource.set(index, info);
            notifyChanged(MessageListAdapter.DATA_CHANGE_OTHER, 0);
        } else {
            mDataSource.add(info);
            notifyChanged(MessageListAdapter.DATA_CHANGE_ADD_BACK, 1);
        }
    }

    public void updateMessageInfo(MessageDetailDBBean info) {
        int index = indexOf(info);
        if (index >= 0) {
            mDataSource.set(index, info);
            notifyChanged(MessageListAdapter.DATA_CHANGE_OTHER, 0);
        }
    }

    public void remove(int position) {
        if (position >= 0 && position < mDataSource.size()) {
            mDataSource.remove(position);
            notifyChanged(MessageListAdapter.DATA_CHANGE_OTHER, 0);
        }
    }

    public void clear() {
        mDataSource.clear();
        notifyChanged(MessageListAdapter.DATA_CHANGE_OTHER, 0);
    }

    public void setMutltipelMessage(boolean multiple) {
        if (mAdapter != null) {
            mAdapter.setMultiple(multiple);
        }
    }

    public void updateMessageRevoked(MessageLocator locator) {
        updateMessageRevoked(locator.getMessageId(), locator.getConversationId());
    }

    /**
     * Shows the recalled message as the stored row now reads.
     */
    public void updateMessageRevoked(int messageId, String rid) {
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageDetailDBBean bean = mDataSource.get(i);
            // Both the id and the conversation rid must match before the row is reloaded.
            if (bean.getMessage_id() == messageId && rid.equals(bean.getRid())) {
                MessageDetailDBBean stored = BaseApplication.getInstance().getMessageDetailUtil().queryMsgIdMessage(messageId);
                // If the table no longer has the row, the old bean stays, but the adapter is still
                // refreshed.
                if (stored != null) {
                    mDataSource.set(i, stored);
                }
                notifyChanged(MessageListAdapter.DATA_CHANGE_OTHER, 0);
                // Only the first matching row is updated.
                return;
            }
        }
    }

    public void scrollToMessage(int index) {
        notifyChanged(MessageListAdapter.DATA_CHANGE_SCROLL_TO, index);
    }

    private int indexOf(MessageDetailDBBean info) {
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageDetailDBBean bean = mDataSource.get(i);
            // An id of 0 never matches by id, so unsaved beans match only themselves. For example,
            // two new beans that both have id 0 stay separate rows.
            if (bean == info || (info.getMessage_id() != 0 && bean.getMessage_id() == info.getMessage_id())) {
                return i;
            }
        }
        return -1;
    }

    private void notifyChanged(int type, int value) {
        // Without an adapter, changes are only kept in the list, and nothing scrolls.
        if (mAdapter != null) {
            mAdapter.notifyDataSourceChanged(type, value);
        }
    }
}
