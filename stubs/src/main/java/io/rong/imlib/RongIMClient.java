// Stand-in for the RongCloud IM SDK's client (io.rong.imlib.RongIMClient): connects a user to the
// in-process cloud (IMCloud) and sends, receives and reads messages and conversations there. The token
// names the user: the user id is the part after its last ':'. Callbacks run on the main thread. A message
// sent while the connection is down is kept as failed in the sender's conversation; sending it again
// (same message id) once connected delivers it.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

import java.util.List;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    static volatile String currentUserId;
    /** The user connected last, whose messages are still kept while the connection is down. */
    private static volatile String lastUserId;
    private static volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private static OnReceiveMessageWrapperListener receiveListener;
    private static ConnectionStatusListener statusListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        // The real SDK gets the user id from the server for the token. Here any token with text
        // after its last ':' connects as that text, with no check against a server.
        final String userId = token == null ? "" : token.substring(token.lastIndexOf(':') + 1);
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        IMCloud.main(() -> {
            if (userId.isEmpty()) {
                setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) {
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                }
                return;
            }
            currentUserId = userId;
            lastUserId = userId;
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) {
                // This is always DATABASE_OPEN_SUCCESS here. The real SDK reports the actual
                // outcome of opening its local database.
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
            dispatch(IMCloud.takeUndelivered(userId), true);
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        IMCloud.registerType(type);
    }

    private static void setStatus(final ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        IMCloud.main(() -> {
            if (statusListener != null) {
                statusListener.onChanged(s);
            }
        });
    }

    static void dispatch(List<Message> messages, final boolean offline) {
        for (int i = 0; i < messages.size(); i++) {
            final Message m = messages.get(i);
            final int left = messages.size() - 1 - i;
            IMCloud.main(() -> {
                if (receiveListener != null) {
                    // hasPackage is always false here. The real SDK uses it to say whether more
                    // message packages are still waiting on the server.
                    receiveListener.onReceived(m, left, false, offline);
                }
                for (OnReceiveMessageWrapperListener l : IMCloud.kitReceivers) {
                    l.onReceived(m, left, false, offline);
                }
            });
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
        lastUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public void disconnect() {
        if (currentUserId != null) {
            currentUserId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
        }
    }

    /**
     * isReceivePush is ignored. In the real SDK it chooses whether push notifications keep
     * arriving after the disconnect.
     */
    public void disconnect(boolean isReceivePush) {
        disconnect();
    }

    /**
     * pushContent and pushData are ignored here, and no push notification is sent. The real SDK
     * uses them for the notification shown to offline receivers.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        send(message, callback);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData,
                                    IRongCallback.ISendMessageCallback callback) {
        send(message, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        send(message, callback);
    }

    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 final SendImageMessageCallback callback) {
        send(message, callback == null ? null : new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message m) {
                callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                callback.onError(m, errorCode);
            }

            @Override
            public void onProgress(Message m, int progress) {
                callback.onProgress(m, progress);
            }

            @Override
            public void onCanceled(Message m) {
            }
        });
    }

    /** Stores the message in the cloud, answers the callback and hands the copies to the receivers. */
    private void send(final Message m, final IRongCallback.ISendMessageCallback cb) {
        final String sender = currentUserId;
        boolean valid = m != null && m.getContent() != null && m.getConversationType() != null && m.getTargetId() != null;
        if (!valid || sender == null) {
            final boolean kept = valid && lastUserId != null;
            if (kept && m.getMessageId() <= 0) {
                IMCloud.failed(lastUserId, m);
            }
            if (m != null) {
                m.setSentStatus(Message.SentStatus.FAILED);
            }
            if (cb != null) {
                IMCloud.main(() -> {
                    if (kept) {
                        cb.onAttached(m);
                    }
                    cb.onError(m, valid ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
                });
            }
            return;
        }
        m.setSentStatus(Message.SentStatus.SENDING);
        List<Message> received = IMCloud.post(sender, m);
        IMCloud.main(() -> {
            if (cb != null) {
                cb.onAttached(m);
            }
            if (cb instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback) cb).onProgress(m, 100);
            }
            m.setSentStatus(Message.SentStatus.SENT);
            if (cb != null) {
                cb.onSuccess(m);
            }
        });
        dispatch(received, false);
    }

    /** Answers on the main thread; an error when no user is connected. */
    private <T> void answer(final ResultCallback<T> cb, final Reader<T> reader) {
        final String user = currentUserId;
        IMCloud.main(() -> {
            T result = user == null ? null : reader.read(user);
            if (cb == null) {
                return;
            }
            if (user == null) {
                cb.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            } else if (result == null) {
                cb.onError(ErrorCode.PARAMETER_ERROR);
            } else {
                cb.onSuccess(result);
            }
        });
    }

    private interface Reader<T> {
        T read(String user);
    }

    public void getMessage(final int messageId, ResultCallback<Message> callback) {
        answer(callback, user -> IMCloud.message(messageId));
    }

    public void setMessageExtra(final int messageId, final String value, ResultCallback<Boolean> callback) {
        answer(callback, user -> IMCloud.setExtra(messageId, value) ? Boolean.TRUE : null);
    }

    /** Messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(final Conversation.ConversationType type, final String targetId,
                                   final int oldestMessageId, final int count, ResultCallback<List<Message>> callback) {
        answer(callback, user -> IMCloud.history(user, type, targetId, oldestMessageId, count));
    }

    /** Conversations last active before timeStamp (0: from the newest), pinned ones first. */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, final long timeStamp,
                                          final int count, final Conversation.ConversationType... types) {
        answer(callback, user -> IMCloud.conversations(user, timeStamp, count, types));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    final Conversation.ConversationType... types) {
        getConversationListByPage(callback, 0, Integer.MAX_VALUE, types);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        answer(callback, user -> IMCloud.unreadCount(user));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, final Conversation.ConversationType... types) {
        answer(callback, user -> IMCloud.unreadCount(user, types));
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          ResultCallback<Boolean> callback) {
        answer(callback, user -> {
            IMCloud.clearUnread(user, type, targetId);
            return Boolean.TRUE;
        });
    }

    public void setConversationToTop(final Conversation.ConversationType type, final String targetId,
                                     final boolean isTop, ResultCallback<Boolean> callback) {
        answer(callback, user -> {
            IMCloud.setTop(user, type, targetId, isTop);
            return Boolean.TRUE;
        });
    }

    public void setConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        answer(callback, user -> {
            IMCloud.setNotificationStatus(user, type, targetId, status);
            return status;
        });
    }

    public void getConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        answer(callback, user -> IMCloud.notificationStatus(user, type, targetId));
    }

    public void clearMessages(final Conversation.ConversationType type, final String targetId,
                              ResultCallback<Boolean> callback) {
        answer(callback, user -> {
            IMCloud.clearMessages(user, type, targetId);
            return Boolean.TRUE;
        });
    }

    /** Takes the conversation off the list; a new message puts it back. */
    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   ResultCallback<Boolean> callback) {
        answer(callback, user -> {
            IMCloud.removeConversation(user, type, targetId);
            return Boolean.TRUE;
        });
    }

    /** Replaces the message, for sender and receivers, with a RecallNotificationMessage. */
    public void recallMessage(final Message message, String pushContent,
                              ResultCallback<RecallNotificationMessage> callback) {
        // pushContent is ignored here. No push notification goes out for the recall.
        answer(callback, user -> IMCloud.recall(user, message));
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public void onDatabaseOpened(DatabaseOpenStatus status) {
        }
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageWrapperListener {
        boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, UNCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT, SIGN_OUT
        }
    }

    /**
     * This stub has only these two codes. The real SDK's ErrorCode has many more, one for each
     * failure the server or client can report.
     */
    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID(30001, "Not connected"),
        PARAMETER_ERROR(33003, "Parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Only the incorrect-token code exists here. The real SDK has many more connection error
     * codes, such as those for a token that has expired.
     */
    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
