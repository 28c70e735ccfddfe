// Stand-in for the RongCloud IM service (the "cloud"): keeps every user's messages and conversations
// in this process. Contents are kept as their encode() bytes under their object name and rebuilt for
// each reader through the registered content class. RongIMClient sends and reads through it; tests
// and the start harness may call deliver, joinGroup and reset.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.UnknownMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMCloud {

    /** One user's copy of a message. */
    private static final class Entry {
        int id;
        Conv conv;
        String uid;
        String sender;
        String objectName;
        byte[] data;
        int flag;
        long sentTime;
        Message.MessageDirection direction;
        boolean read;
        boolean delivered;
        boolean failed;
        String extra;
    }

    /** One user's conversation with a user or a group. */
    private static final class Conv {
        String owner;
        Conversation.ConversationType type;
        String targetId;
        boolean top;
        boolean listed;
        long time;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
        final List<Entry> entries = new ArrayList<>();
    }

    private static final Map<String, Conv> convs = new LinkedHashMap<>();
    private static final Map<Integer, Entry> byId = new LinkedHashMap<>();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    static final List<RongIMClient.OnReceiveMessageWrapperListener> kitReceivers = new CopyOnWriteArrayList<>();
    private static int lastId;

    static {
        for (Class<? extends MessageContent> c : Arrays.asList(TextMessage.class, ImageMessage.class,
                SightMessage.class, LocationMessage.class, HQVoiceMessage.class, VoiceMessage.class,
                RecallNotificationMessage.class, ContactNotificationMessage.class, GroupNotificationMessage.class)) {
            registerType(c);
        }
    }

    private IMCloud() {
    }

    /**
     * Sends content as fromUserId (PRIVATE: to the user targetId; GROUP: to the group targetId, whose
     * members include the connected user) and hands the copy to the connected user's receive listener.
     */
    public static Message deliver(String fromUserId, Conversation.ConversationType type, String targetId,
                                  MessageContent content) {
        Message m = Message.obtain(targetId, type, content);
        List<Message> received = post(fromUserId, m);
        m.setSentStatus(Message.SentStatus.SENT);
        RongIMClient.dispatch(received, false);
        return m;
    }

    /** Adds users to a group, so they get copies of the group's messages. */
    public static synchronized void joinGroup(String groupId, String... userIds) {
        members(groupId).addAll(Arrays.asList(userIds));
    }

    /** Forgets every message, conversation and group. */
    public static synchronized void reset() {
        convs.clear();
        byId.clear();
        groups.clear();
        lastId = 0;
    }

    /** Runs the listener on the main thread after each change of the stored messages or conversations. */
    public static void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** Adds a listener that gets every received message after the app's own receive listener. */
    public static void addReceiver(RongIMClient.OnReceiveMessageWrapperListener listener) {
        kitReceivers.add(listener);
    }

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static synchronized void registerType(Class<? extends MessageContent> cls) {
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        if (tag != null) {
            types.put(tag.value(), cls);
        }
    }

    /** Stores m as sent by sender, with a copy for each receiver; returns the connected user's copies. */
    static synchronized List<Message> post(String sender, Message m) {
        MessageContent content = m.getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        int flag = tag != null ? tag.flag() : MessageTag.ISCOUNTED;
        m.setObjectName(tag != null ? tag.value() : m.getObjectName());
        m.setSenderUserId(sender);
        m.setMessageDirection(Message.MessageDirection.SEND);
        // The sent time comes from this device's clock. The real service stamps sentTime itself
        // when the message reaches the server.
        m.setSentTime(System.currentTimeMillis());
        m.setReceivedTime(m.getSentTime());
        // The uid is made up locally at random. In the real service, the server assigns a
        // message's UId.
        m.setUId(UUID.randomUUID().toString());
        byte[] data = content.encode();
        Entry own = byId.get(m.getMessageId());
        if (own != null && own.failed && own.sender.equals(sender)) {
            own.failed = false;
            own.uid = m.getUId();
            own.data = data;
            own.sentTime = m.getSentTime();
        } else {
            own = store(conv(sender, m.getConversationType(), m.getTargetId()), m, data, flag,
                    Message.MessageDirection.SEND);
            m.setMessageId(own.id);
        }
        Set<String> to = new LinkedHashSet<>();
        // The sender and the connected user are added to the group just by messaging it. The real
        // service delivers only to members that were added to the group through its server API.
        if (m.getConversationType() == Conversation.ConversationType.GROUP) {
            Set<String> members = members(m.getTargetId());
            members.add(sender);
            to.addAll(members);
            if (RongIMClient.currentUserId != null) {
                to.add(RongIMClient.currentUserId);
                members.add(RongIMClient.currentUserId);
            }
            to.remove(sender);
        } else {
            to.add(m.getTargetId());
        }
        List<Message> received = new ArrayList<>();
        for (String user : to) {
            String target = m.getConversationType() == Conversation.ConversationType.GROUP ? m.getTargetId() : sender;
            Entry e = store(conv(user, m.getConversationType(), target), m, data, flag, Message.MessageDirection.RECEIVE);
            if (user.equals(RongIMClient.currentUserId)) {
                e.delivered = true;
                received.add(toMessage(e));
            }
        }
        changed();
        return received;
    }

    /** Keeps m in the sender's own conversation only, as a message whose sending failed (to be resent). */
    static synchronized void failed(String sender, Message m) {
        m.setSenderUserId(sender);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSentTime(System.currentTimeMillis());
        m.setUId(UUID.randomUUID().toString());
        MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
        m.setObjectName(tag != null ? tag.value() : m.getObjectName());
        Entry e = store(conv(sender, m.getConversationType(), m.getTargetId()), m, m.getContent().encode(),
                tag != null ? tag.flag() : MessageTag.ISCOUNTED, Message.MessageDirection.SEND);
        e.failed = true;
        m.setMessageId(e.id);
        changed();
    }

    private static Entry store(Conv c, Message m, byte[] data, int flag, Message.MessageDirection direction) {
        Entry e = new Entry();
        e.conv = c;
        e.uid = m.getUId();
        e.sender = m.getSenderUserId();
        e.objectName = m.getObjectName();
        e.data = data;
        e.flag = flag;
        e.sentTime = m.getSentTime();
        e.direction = direction;
        e.read = direction == Message.MessageDirection.SEND;
        e.extra = m.getExtra();
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            e.id = ++lastId;
            byId.put(e.id, e);
            c.entries.add(e);
            c.listed = true;
            c.time = Math.max(c.time, e.sentTime);
        }
        return e;
    }

    private static Conv conv(String owner, Conversation.ConversationType type, String targetId) {
        String key = owner + "|" + type + "|" + targetId;
        Conv c = convs.get(key);
        if (c == null) {
            c = new Conv();
            c.owner = owner;
            c.type = type;
            c.targetId = targetId;
            convs.put(key, c);
        }
        return c;
    }

    private static Set<String> members(String groupId) {
        Set<String> s = groups.get(groupId);
        if (s == null) {
            s = new LinkedHashSet<>();
            groups.put(groupId, s);
        }
        return s;
    }

    private static Message toMessage(Entry e) {
        Message m = new Message();
        m.setConversationType(e.conv.type);
        m.setTargetId(e.conv.targetId);
        m.setMessageId(e.id);
        m.setUId(e.uid);
        m.setSenderUserId(e.sender);
        m.setMessageDirection(e.direction);
        m.setSentStatus(e.failed ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
        m.setRead(e.read);
        m.setSentTime(e.sentTime);
        m.setReceivedTime(e.sentTime);
        m.setObjectName(e.objectName);
        m.setExtra(e.extra);
        MessageContent content;
        try {
            content = types.get(e.objectName).getConstructor(byte[].class).newInstance((Object) e.data);
        } catch (Exception ex) {
            content = new UnknownMessage(e.data);
        }
        m.setContent(content);
        return m;
    }

    private static void changed() {
        for (final Runnable r : changeListeners) {
            main(r);
        }
    }

    private static boolean counted(Entry e) {
        return e.flag == MessageTag.ISCOUNTED && e.direction == Message.MessageDirection.RECEIVE && !e.read;
    }

    /** The owner's received messages not yet handed to a receive listener; marks them handed. */
    static synchronized List<Message> takeUndelivered(String owner) {
        List<Message> out = new ArrayList<>();
        for (Entry e : byId.values()) {
            if (e.conv.owner.equals(owner) && e.direction == Message.MessageDirection.RECEIVE && !e.delivered) {
                e.delivered = true;
                out.add(toMessage(e));
            }
        }
        return out;
    }

    static synchronized Message message(int id) {
        Entry e = byId.get(id);
        return e == null ? null : toMessage(e);
    }

    /** A copy of the message with that uid (the server's view of it); null when unknown. */
    public static synchronized Message byUid(String uid) {
        for (Entry e : byId.values()) {
            if (e.uid.equals(uid)) {
                return toMessage(e);
            }
        }
        return null;
    }

    static synchronized boolean setExtra(int id, String extra) {
        Entry e = byId.get(id);
        if (e != null) {
            e.extra = extra;
            changed();
        }
        return e != null;
    }

    /** The conversation's messages older than oldestId (all when oldestId <= 0), newest first. */
    public static synchronized List<Message> history(String owner, Conversation.ConversationType type,
                                                     String targetId, int oldestId, int count) {
        List<Message> out = new ArrayList<>();
        List<Entry> entries = conv(owner, type, targetId).entries;
        for (int i = entries.size() - 1; i >= 0 && out.size() < count; i--) {
            if (oldestId <= 0 || entries.get(i).id < oldestId) {
                out.add(toMessage(entries.get(i)));
            }
        }
        return out;
    }

    static synchronized List<Conversation> conversations(String owner, long before, int count,
                                                        Conversation.ConversationType... types) {
        List<Conv> list = new ArrayList<>();
        for (Conv c : convs.values()) {
            if (c.owner.equals(owner) && c.listed && (before <= 0 || c.time < before)
                    && (types.length == 0 || Arrays.asList(types).contains(c.type))) {
                list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> a.top != b.top ? (a.top ? -1 : 1) : Long.compare(b.time, a.time));
        List<Conversation> out = new ArrayList<>();
        for (Conv c : list.subList(0, Math.min(count, list.size()))) {
            Conversation v = new Conversation();
            v.setConversationType(c.type);
            v.setTargetId(c.targetId);
            v.setTop(c.top);
            v.setNotificationStatus(c.status);
            v.setUnreadMessageCount(unread(c));
            v.setSentTime(c.time);
            v.setReceivedTime(c.time);
            if (!c.entries.isEmpty()) {
                Message last = toMessage(c.entries.get(c.entries.size() - 1));
                v.setLatestMessage(last.getContent());
                v.setLatestMessageId(last.getMessageId());
                v.setObjectName(last.getObjectName());
                v.setSenderUserId(last.getSenderUserId());
                v.setSentStatus(last.getSentStatus());
            }
            out.add(v);
        }
        return out;
    }

    private static int unread(Conv c) {
        int n = 0;
        for (Entry e : c.entries) {
            n += counted(e) ? 1 : 0;
        }
        return n;
    }

    static synchronized int unreadCount(String owner, Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : conversations(owner, 0, Integer.MAX_VALUE, types)) {
            n += c.getUnreadMessageCount();
        }
        return n;
    }

    static synchronized void clearUnread(String owner, Conversation.ConversationType type, String targetId) {
        for (Entry e : conv(owner, type, targetId).entries) {
            e.read = true;
        }
        changed();
    }

    static synchronized void setTop(String owner, Conversation.ConversationType type, String targetId, boolean top) {
        Conv c = conv(owner, type, targetId);
        c.top = top;
        c.listed = true;
        changed();
    }

    static synchronized void setNotificationStatus(String owner, Conversation.ConversationType type, String targetId,
                                                   Conversation.ConversationNotificationStatus status) {
        conv(owner, type, targetId).status = status;
        changed();
    }

    static synchronized Conversation.ConversationNotificationStatus notificationStatus(
            String owner, Conversation.ConversationType type, String targetId) {
        return conv(owner, type, targetId).status;
    }

    static synchronized void clearMessages(String owner, Conversation.ConversationType type, String targetId) {
        Conv c = conv(owner, type, targetId);
        for (Entry e : c.entries) {
            byId.remove(e.id);
        }
        c.entries.clear();
        changed();
    }

    static synchronized void removeConversation(String owner, Conversation.ConversationType type, String targetId) {
        conv(owner, type, targetId).listed = false;
        changed();
    }

    /** Replaces every copy of the message with a recall notice; null when the message is unknown. */
    static synchronized RecallNotificationMessage recall(String operator, Message m) {
        Entry own = byId.get(m.getMessageId());
        if (own == null) {
            return null;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(operator, System.currentTimeMillis(), own.objectName);
        MessageTag tag = RecallNotificationMessage.class.getAnnotation(MessageTag.class);
        byte[] data = notice.encode();
        for (Entry e : byId.values()) {
            if (e.uid.equals(own.uid)) {
                e.objectName = tag.value();
                e.flag = tag.flag();
                e.data = data;
            }
        }
        m.setObjectName(tag.value());
        m.setContent(notice);
        changed();
        return notice;
    }
}
