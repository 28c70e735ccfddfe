/*
 * A singleton that builds the conversation rows from the local list table and publishes them
 * through one ConversationProvider, which it creates on first load and reuses. Each row gets its
 * unread count from the detail table, its friend record for type 1 or group record for type 2, and
 * a pin flag from that record; rows with no such record use an in-memory set instead. Pinning and
 * deleting write to the database (pinning also writes to the IM SDK), then rebuild or trim the
 * provider's list. destroyConversation drops both the provider and the in-memory pins, so the next
 * load starts from scratch.
 */
package com.example.chemai.widget.im.conversation;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBeanDao;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.base.IUIKitCallBack;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the conversation list from the local list table: newest first with pinned rows on top,
 * each row with its unread count from the detail table.
 */
public class ConversationManagerKit {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    /**
     * Reused across loads, so an adapter attached to this provider keeps receiving updates; it is
     * null before the first load and after destroyConversation.
     */
    private ConversationProvider mProvider;
    /**
     * Pinned rows that are neither a friend nor a group (they have no table to keep the flag).
     */
    private final Set<String> mLocalTops = new HashSet<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /**
     * Reloads the rows; callBack (may be null) gets the provider.
     */
    public void loadConversation(IUIKitCallBack callBack) {
        List<ConversationInfo> infos = new ArrayList<>();
        // Rows are converted in the order the list util returns them.
        for (MessageListDBBean bean : BaseApplication.getInstance().getMessageListUtil().aueryAllSortTimer()) {
            infos.add(toConversationInfo(bean));
        }
        // Collections.sort is stable and compares only the pin flag, with b and a swapped so
        // pinned rows come first; time order is kept within each group. Example: [A unpinned, B
        // pinned, C unpinned] becomes [B, A, C]. A null flag counts as unpinned.
        Collections.sort(infos, (a, b) -> Boolean.compare(Boolean.TRUE.equals(b.getIs_Top()), Boolean.TRUE.equals(a.getIs_Top())));
        if (mProvider == null) {
            mProvider = new ConversationProvider();
        }
        // The provider copies the rows in and notifies its attached adapter.
        mProvider.setDataSource(infos);
        if (callBack != null) {
            callBack.onSuccess(mProvider);
        }
    }

    /**
     * The row is already stored; the list is rebuilt so it lands in its place.
     */
    public void addConversation(MessageListDBBean conversation) {
        // The argument is not read; the whole list is reloaded from the database.
        loadConversation(null);
    }

    /**
     * Flips the pin of the row whose current flag is isTop, keeps it on the friend or group and
     * in the IM SDK, and reorders the list.
     */
    public void setConversationTop(String rid, boolean isTop) {
        // Only rows already in the provider can be found, so before the first load, or for an
        // unknown rid, nothing changes.
        ConversationInfo info = find(rid);
        if (info == null) {
            return;
        }
        // isTop is the row's current state and the new state is its opposite; for example,
        // setConversationTop(rid, false) pins the row.
        boolean top = !isTop;
        // A type 1 row whose friend record is missing, like a type 2 row without its group record,
        // falls through to the in-memory set below.
        if (info.getType() == 1 && info.getFriendListBean() != null) {
            FriendListItemDBBean friend = info.getFriendListBean();
            friend.setIs_top(top);
            BaseApplication.getInstance().getFriendDaoUtil().updateFriend(friend);
            IMManager.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, rid, top);
        } else if (info.getType() == 2 && info.getGraoupListItemDBBean() != null) {
            GraoupListItemDBBean group = info.getGraoupListItemDBBean();
            group.setIs_top(top);
            BaseApplication.getInstance().getDaoUtil().updateGroup(group);
            IMManager.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, rid, top);
        } else if (top) {
            mLocalTops.add(rid);
        } else {
            mLocalTops.remove(rid);
        }
        // The reload reads each pin flag again from the friend or group table or from mLocalTops,
        // so the new order appears.
        loadConversation(null);
    }

    /**
     * Takes the row off the list; its messages stay but no longer count as unread.
     */
    public void deleteConversation(int position, ConversationInfo conversation) {
        // The list row is deleted and its detail rows are marked read, so if the conversation is
        // added back its unread count starts at zero.
        BaseApplication.getInstance().getMessageListUtil().deleteRid(conversation.getRid());
        BaseApplication.getInstance().getMessageDetailUtil().updateMessageDetailReaderState(conversation.getRid());
        // The in-memory row is removed only when position fits the provider's current list;
        // otherwise only the database changes.
        if (mProvider != null && position >= 0 && position < mProvider.getDataSource().size()) {
            mProvider.getDataSource().remove(position);
            mProvider.notifyChanged();
        }
        // The event is posted in every case, including when no provider exists.
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
    }

    public void destroyConversation() {
        // Pins kept only in mLocalTops are lost here, because they are stored nowhere else.
        mProvider = null;
        mLocalTops.clear();
    }

    private ConversationInfo find(String rid) {
        if (mProvider != null) {
            for (ConversationInfo info : mProvider.getDataSource()) {
                // Returns the first row with a matching rid.
                if (info.getRid().equals(rid)) {
                    return info;
                }
            }
        }
        return null;
    }

    private ConversationInfo toConversationInfo(MessageListDBBean bean) {
        ConversationInfo info = new ConversationInfo();
        String rid = bean.getRid();
        info.setRid(rid);
        info.setType(bean.getType());
        info.setContent(bean.getContent());
        info.setContentType(bean.getContentType());
        info.setLast_message_timer(bean.getLast_message_timer());
        // Counts the detail rows for this rid whose ReaderStatus is false; the long count is
        // narrowed to int.
        info.setNot_read_num((int) DaoManager.getInstance().getDaoSession().getMessageDetailDBBeanDao().queryBuilder()
                .where(MessageDetailDBBeanDao.Properties.Rid.eq(rid), MessageDetailDBBeanDao.Properties.ReaderStatus.eq(false))
                .count());
        // This is the default for rows with no friend or group record; when such a record exists,
        // the flag is overwritten below.
        info.setIs_Top(mLocalTops.contains(rid));
        if (bean.getType() == 1) {
            FriendListItemDBBean friend = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(rid);
            info.setFriendListBean(friend);
            if (friend != null) {
                info.setNodisTurbing(friend.getNo_disturbing());
                info.setIs_Top(friend.getIs_top());
            }
        } else if (bean.getType() == 2) {
            GraoupListItemDBBean group = BaseApplication.getInstance().getDaoUtil().queryGroupRid(rid);
            info.setGraoupListItemDBBean(group);
            if (group != null) {
                // A group with status 0 is shown as no-disturb.
                info.setNodisTurbing(group.getStatus() == 0);
                info.setIs_Top(group.getIs_top());
            }
        }
        return info;
    }
}
