/*
 * Writes a friend, a chat message and its conversation-list row through the DAO helpers. It then
 * drops the cached helpers with clearDaoUtils and checks every lookup against what SQLite returns.
 * Last, it marks the friend's messages read and re-reads that state after a second clear.
 */
package com.example.chemai.utils.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.chemai.Harness;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.entity.db.MessageListDBBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend and a chat message written and read back through the app's DAO helpers on SQLite. */
@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {
    @Test
    public void friendAndMessageRoundTrip() {
        Harness.account();
        BaseApplication app = BaseApplication.getInstance();
        FriendDaoUItils friends = app.getFriendDaoUtil();
        // As MainPresenter stores the friend list: the row's key is the friend's rid.
        friends.insertMultFriends(java.util.Collections.singletonList(new FriendListItemDBBean(
                "7", "7", "uuid-7", "老王", "修车师傅", "", "", "L", true, false, null)));
        MessageDetailUItils details = app.getMessageDetailUtil();
        MessageDetailDBBean m = new MessageDetailDBBean();
        m.setRid("7");
        m.setType(1);
        m.setContent("{\"content\":\"明天洗车\"}");
        m.setCreate_time(1000);
        m.setMessage_id(41);
        // The returned row id is compared with the id read back by message_id 41.
        long id = details.insertMessageDetail(m);
        MessageListDBBean row = new MessageListDBBean("7", "7", 1, m.getContent(), 1, "1", 1, 1000, 1000, 1000);
        app.getMessageListUtil().insertMessageBean(row);
        app.clearDaoUtils(); // a new session: what follows is read from the database

        friends = app.getFriendDaoUtil();
        assertEquals("老王", friends.queryUserInfo("7").getNickName());
        assertEquals("7", friends.queryUserInfoByUUID("uuid-7").getRid());
        // The nickname 老王 does not contain 师傅, so this match comes from the remark 修车师傅.
        assertEquals(1, friends.queryFriendByName("师傅").size());
        // An unknown rid gives null rather than throwing.
        assertNull(friends.queryUserInfo("8"));
        details = app.getMessageDetailUtil();

        MessageDetailDBBean read = details.queryMsgIdMessage(41);
        assertEquals(id, (long) read.getId());
        // A freshly inserted message reads as unread.
        assertFalse(read.getReaderStatus());
        // The search matches 洗车 inside the stored JSON content.
        assertEquals(1, details.queryMessage("7", "洗车").size());
        MessageListDBBean listed = app.getMessageListUtil().queryRid("7");
        // The list row resolves its friend by rid and carries the friend's remark.
        assertEquals("修车师傅", listed.getFriendListItemDBBean().getRemark());
        assertEquals(1, listed.getMessageList().size());

        // This marks every message from rid 7 read. The following clear ensures the check reads
        // the database, not a cached object.
        details.updateMessageDetailReaderState("7");
        app.clearDaoUtils();
        assertTrue(app.getMessageDetailUtil().queryRidMessage("7").get(0).getReaderStatus());
    }
}
