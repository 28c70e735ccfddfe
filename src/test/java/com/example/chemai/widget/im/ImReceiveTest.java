/*
 * Checks what happens when IM text messages reach the signed-in user. @Before launches the app
 * with a stored account and waits until IM is connected under that user's rid, then registers the
 * test on EventBus. receive() delivers a private message through IMCloud, waits for a
 * conversation-refresh event and drains the main looper briefly. The tests check the stored
 * message, the unread count, the single event, and the order of conversations before and after
 * pinning.
 */
package com.example.chemai.widget.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.chemai.Harness;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.conversation.ConversationManagerKit;
import com.example.chemai.widget.im.conversation.ConversationProvider;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.IMCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** IM messages received for the signed-in user, as the app connects on a warm start. */
@RunWith(RobolectricTestRunner.class)
public class ImReceiveTest {
    private final List<EventRefreshConversationMessage> events = new ArrayList<>();
    private String me;

    /**
     * With EventBus's default thread mode, the event arrives on the thread that posted it.
     */
    @Subscribe
    public void onEvent(EventRefreshConversationMessage e) {
        events.add(e);
    }

    @Before
    public void signedInAndConnected() {
        IMManager.getInstance().logout(); // a new process: no connection left from an earlier test
        AccountInfo account = Harness.account();
        me = account.getRid();
        Harness.launch(); // WelcomeActivity connects the stored account to IM
        // Both conditions are needed: the current id must be this account's rid, and the status
        // must be CONNECTED, before messages are delivered.
        Harness.waitUntil("IM connection", () -> me.equals(IMManager.getInstance().getCurrentId())
                && IMManager.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // Registering only after the connection keeps events from the launch out of the list, so a
        // test can assert an exact count.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus outlives this test instance, so without unregistering it would keep
        // delivering to this instance later.
        EventBus.getDefault().unregister(this);
    }

    private void receive(String from, String text) {
        int before = events.size();
        IMCloud.deliver(from, Conversation.ConversationType.PRIVATE, me, TextMessage.obtain(text));
        // events.size() > before waits for at least one new event, not for an exact number.
        Harness.waitUntil("event", () -> events.size() > before);
        // Runs the main-looper work due within 5 ms, so a duplicate event or a late write lands
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    @Test
    public void aReceivedMessageIsStoredAndAnnouncedOnce() {
        receive("9001", "到楼下了");
        assertEquals(1, events.size());
        List<MessageDetailDBBean> stored = BaseApplication.getInstance().getMessageDetailUtil().queryRidMessage("9001");
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getType());
        assertTrue(stored.get(0).getContent().contains("到楼下了"));
        assertEquals("9001", stored.get(0).getFrom_user_id());
        // One received message gives the conversation row an unread count of 1.
        assertEquals(1, BaseApplication.getInstance().getMessageListUtil().queryRid("9001").getNot_read_num());
        // The event carries the same database row that was stored, matched by id.
        assertEquals(stored.get(0).getId(), events.get(0).getMessageDetail().getId());
    }

    @Test
    public void conversationsListPinnedFirstWithTheirUnreadCounts() {
        for (String rid : new String[]{"9001", "9002"}) {
            BaseApplication.getInstance().getFriendDaoUtil().insertFriend(new FriendListItemDBBean(
                    rid, rid, "u" + rid, "车友" + rid, null, "", "", "C", false, false, null));
        }
        receive("9001", "早");
        receive("9002", "在吗");
        receive("9002", "出发了");
        ConversationManagerKit kit = ConversationManagerKit.getInstance();
        // Each row is "rid unread". Before pinning, 9002, which received the later messages and
        // has two unread, comes first.
        assertEquals(List.of("9002 2", "9001 1"), rows(kit));
        kit.setConversationTop("9001", false); // ConversationLayout passes the row's current flag
        // Passing the current false flag pins 9001, which moves it ahead of 9002. The pin is also
        // written to the friend row, as the next line checks.
        assertEquals(List.of("9001 1", "9002 2"), rows(kit));
        assertTrue(BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo("9001").getIs_top());
    }

    private static List<String> rows(ConversationManagerKit kit) {
        List<String> out = new ArrayList<>();
        // A one-element array lets the anonymous callback hand back its result, because it can
        // only capture effectively final locals.
        final ConversationProvider[] provider = new ConversationProvider[1];
        kit.loadConversation(new com.example.chemai.widget.im.base.IUIKitCallBack() {
            public void onSuccess(Object data) { provider[0] = (ConversationProvider) data; }
            public void onError(String module, int errCode, String errMsg) { }
        });
        // This relies on loadConversation calling onSuccess before it returns. If it does not, or
        // if onError is called instead, provider[0] is still null here.
        for (ConversationInfo info : provider[0].getDataSource()) out.add(info.getRid() + " " + info.getNot_read_num());
        return out;
    }
}
