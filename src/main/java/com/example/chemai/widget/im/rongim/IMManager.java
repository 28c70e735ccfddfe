/*
 * Wraps the IM SDK and mirrors received messages into the local message tables. init() must run
 * first: it registers custom message types, item templates and the extension module, then routes
 * connection status and incoming messages to this singleton. onReceived() turns each message into
 * a type code and row JSON via detailType() and detailContent(), stores a detail row, updates the
 * conversation's list row and posts an event. That event, or a successful connect, recounts unread
 * messages for the observers. Local recalls through recallMessage() and remote recall notices both
 * rewrite the stored rows through markRecalled().
 */
package com.example.chemai.widget.im.rongim;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBeanDao;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.MessageDetailUItils;
import com.example.chemai.utils.dao.MessageListUItils;
import com.example.chemai.widget.im.conversation.ConversationManagerKit;
import com.example.chemai.widget.im.message.CustomCardMessage;
import com.example.chemai.widget.im.message.CustomGroupInviteMessage;
import com.example.chemai.widget.im.message.CustomMergeTranspondMessage;
import com.example.chemai.widget.im.message.CustomSystemNoticeMessage;
import com.example.chemai.widget.im.message.CustomTelphoneMessage;
import com.example.chemai.widget.im.message.MessageLocator;
import com.example.chemai.widget.im.message.MessageRevokedManager;
import com.example.chemai.widget.im.rongim.common.ResultCallback;
import com.example.chemai.widget.im.rongim.message.SealContactNotificationMessage;
import com.example.chemai.widget.im.rongim.message.SealGroupNotificationMessage;
import com.example.chemai.widget.im.rongim.provider.CustomerTextMessageItemProvider;
import com.example.chemai.widget.im.rongim.provider.ExChangePhoneMessageItemProvider;
import com.example.chemai.widget.im.rongim.provider.PersonCardMessageItemProvider;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's entry to the IM SDK: connection, registrations, caches and conversation settings. Every
 * received message is stored as a detail row and its conversation's list row, then announced with
 * EventRefreshConversationMessage. Unread counts come from the local detail table.
 */
public class IMManager {
    private static final String APP_KEY = "RONG_APP_KEY";
    /**
     * Milliseconds to wait for an answer to a non-automatic connect: 15 seconds.
     */
    private static final long CONNECT_TIME_LIMIT = 15000;
    private static final IMManager INSTANCE = new IMManager();

    /**
     * Both flags are set true by events and go back to false only through the reset methods, so an
     * observer that resets sees each event once.
     */
    private final MutableLiveData<Boolean> kickedOffline = new MutableLiveData<>();
    private final MutableLiveData<Boolean> connectTimeout = new MutableLiveData<>();
    /**
     * Copy-on-write, so observers can be added or removed while notifyUnreadCount iterates, even
     * from inside onCountChanged.
     */
    private final List<IUnReadMessageObserver> unreadObservers = new CopyOnWriteArrayList<>();
    /**
     * Main-thread handler for the connect time limit, so connectTimeout.setValue runs on the main
     * thread as LiveData requires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static IMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK with the app's message types, item providers, extension module and info
     * providers, and starts listening for connection changes and received messages.
     */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        RongIM.init(app, APP_KEY);
        // Removes the SDK's default extension module before registering the app's own, so chats
        // use only the app's module.
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new ChemaiExtensionModule(app));
        // Each custom type must be registered before connecting, or received messages of that type
        // cannot be decoded into these classes.
        RongIM.registerMessageType(CustomCardMessage.class);
        RongIM.registerMessageType(CustomGroupInviteMessage.class);
        RongIM.registerMessageType(CustomTelphoneMessage.class);
        RongIM.registerMessageType(CustomSystemNoticeMessage.class);
        RongIM.registerMessageType(CustomMergeTranspondMessage.class);
        RongIM.registerMessageType(SealContactNotificationMessage.class);
        RongIM.registerMessageType(SealGroupNotificationMessage.class);
        RongIM.registerMessageTemplate(new CustomerTextMessageItemProvider());
        RongIM.registerMessageTemplate(new ExChangePhoneMessageItemProvider());
        RongIM.registerMessageTemplate(new PersonCardMessageItemProvider());
        new IMInfoProvider().init(app);
        // Only a kick by another client is surfaced. postValue is used because the listener need
        // not run on the main thread.
        RongIM.setConnectionStatusListener(status -> {
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                kickedOffline.postValue(true);
            }
        });
        // Every received message, from any conversation, goes through onReceived; returning true
        // reports it as handled to the SDK.
        RongIMClient.getInstance().setOnReceiveMessageListener((message, left, hasPackage, offline) -> {
            onReceived(message);
            return true;
        });
        // The guard stops a second init() from registering this object twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Connects the user the token names. With autoConnect false the attempt is limited in time: if
     * it has no answer after the limit, getConnectTimeout() turns true and the callback fails (a
     * later answer is dropped).
     */
    public void connectIM(String token, boolean autoConnect, final ResultCallback<String> callback) {
        // A one-element array lets the two SDK callbacks and the timeout runnable share one
        // mutable flag. Whichever answers first sets it, and the others return early. For example,
        // a success arriving at 16 s, after the timeout fired at 15 s, is ignored, so the caller
        // hears only the failure.
        final boolean[] answered = {false};
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                // After a connect succeeds the user id is known, so hasLocalTables() passes and
                // observers get a real count instead of 0.
                notifyUnreadCount();
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (callback != null) {
                    callback.onFail(errorCode.getValue());
                }
            }
        });
        // With autoConnect true no time limit is armed, and only the SDK's own callback answers.
        if (!autoConnect) {
            handler.postDelayed(() -> {
                // A connection that already reached CONNECTED before its callback arrived is not
                // failed.
                if (!answered[0] && getConnectStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    answered[0] = true;
                    connectTimeout.setValue(true);
                    if (callback != null) {
                        // The timeout reaches the caller as the SDK's invalid-channel error code.
                        callback.onFail(RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.getValue());
                    }
                }
            }, CONNECT_TIME_LIMIT);
        }
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public LiveData<Boolean> getKickedOffline() {
        return kickedOffline;
    }

    public LiveData<Boolean> getConnectTimeout() {
        return connectTimeout;
    }

    public void resetKickedOfflineState() {
        resetState(kickedOffline);
    }

    public void resetConnectTimeOutState() {
        resetState(connectTimeout);
    }

    /**
     * Only a true state is set back to false, so an observer that resets from its callback is not
     * called again and again.
     */
    private void resetState(MutableLiveData<Boolean> state) {
        if (Boolean.TRUE.equals(state.getValue())) {
            state.setValue(false);
        }
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    /**
     * Releases the conversation manager kit and the SDK's user-info cache.
     */
    public void unInitConversationUI() {
        ConversationManagerKit.getInstance().destroyConversation();
        RongUserInfoManager.getInstance().uninit();
    }

    /**
     * The observer gets the unread count now and after every change. The local table holds only
     * private and group chats, so types never narrow the count.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        // The first count is delivered at once on the caller's thread, and reading it runs a
        // database query there.
        unreadObservers.add(observer);
        observer.onCountChanged(unreadCount());
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshConversationMessage event) {
        // Only events flagged as list refreshes trigger a recount, and each recount is one count
        // query on the detail table.
        if (event.isMessageListRefresh()) {
            notifyUnreadCount();
        }
    }

    private void notifyUnreadCount() {
        // Skips the database query when no observer is registered.
        if (unreadObservers.isEmpty()) {
            return;
        }
        int count = unreadCount();
        for (IUnReadMessageObserver observer : unreadObservers) {
            observer.onCountChanged(count);
        }
    }

    /**
     * Unread received messages in the local table; 0 while no account's table can be opened.
     */
    private int unreadCount() {
        if (!hasLocalTables()) {
            return 0;
        }
        // Counts every detail row with ReaderStatus false across all conversations. Rows for sent
        // messages are stored as read, so only unread received messages count.
        return (int) DaoManager.getInstance().getDaoSession().getMessageDetailDBBeanDao().queryBuilder()
                .where(MessageDetailDBBeanDao.Properties.ReaderStatus.eq(false)).count();
    }

    private boolean hasLocalTables() {
        // Tables count as available when either the app account's rid or the SDK's current user id
        // is non-empty. onReceived and unreadCount both check this, so messages arriving before
        // either id is known are not stored.
        return !TextUtil.isEmpty(BaseApplication.getInstance().getmAccountInfo().getRid())
                || !TextUtil.isEmpty(getCurrentId());
    }

    public void updateUserInfoCache(String userId, String name, Uri portrait) {
        // Refreshes the name and portrait the SDK's chat views show for this user; the group and
        // group-member methods below do the same for their caches.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portrait));
    }

    public void updateGroupInfoCache(String groupId, String name, Uri portrait) {
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, name, portrait));
    }

    public void updateGroupMemberInfoCache(String groupId, String userId, String nickname) {
        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, userId, nickname));
    }

    /**
     * isDoNotDisturb true mutes the conversation.
     */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  boolean isDoNotDisturb) {
        // The SDK call is made without a callback, so its result is not reported to the caller;
        // the same holds for setConversationToTop.
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, isDoNotDisturb
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY, null);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, null);
    }

    /**
     * Deletes the conversation's messages, keeps its list row with an empty preview and tells an
     * open chat to clear itself.
     */
    public void cleanHistoryMessage(Conversation.ConversationType type, String targetId) {
        // Clears both the SDK's message store and the local detail rows. The list row is kept so
        // the conversation stays in the list.
        RongIMClient.getInstance().clearMessages(type, targetId, null);
        BaseApplication.getInstance().getMessageDetailUtil().deleteRid(targetId);
        MessageListUItils listUtil = BaseApplication.getInstance().getMessageListUtil();
        MessageListDBBean listBean = listUtil.queryRid(targetId);
        if (listBean != null) {
            listBean.setContent("");
            listBean.setNot_read_num(0);
            // Writes the existing row back with its preview and unread count cleared.
            listUtil.insertMessageBean(listBean);
        }
        // The first flag marks a list refresh, so this class's onEvent also recounts unread
        // messages after the deleted rows are gone.
        EventRefreshConversationMessage event = new EventRefreshConversationMessage(true, true, null, null);
        event.setOperationTAG("Clear_Message_detial");
        EventBus.getDefault().post(event);
    }

    public void clearConversationAndMessage(String targetId, Conversation.ConversationType type) {
        RongIMClient.getInstance().clearMessages(type, targetId, null);
        // Unlike cleanHistoryMessage, this removes the conversation itself and its list row, and
        // posts no refresh event.
        RongIMClient.getInstance().removeConversation(type, targetId, null);
        BaseApplication.getInstance().getMessageDetailUtil().deleteRid(targetId);
        BaseApplication.getInstance().getMessageListUtil().deleteRid(targetId);
    }

    /**
     * Recalls the stored message through the SDK; on success its row turns into a recall notice.
     */
    public void recallMessage(final MessageDetailDBBean detail,
                              final RongIMClient.ResultCallback<RecallNotificationMessage> callback) {
        // The stored row holds only the message id, so the SDK Message is loaded first. An error
        // in either step goes straight to callback, which must not be null because it is called
        // without a check.
        RongIMClient.getInstance().getMessage(detail.getMessage_id(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                RongIMClient.getInstance().recallMessage(message, "", new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                    @Override
                    public void onSuccess(RecallNotificationMessage notice) {
                        // Local rows are rewritten before the caller hears of success, so a
                        // refresh started from the callback already sees the recall notice.
                        markRecalled(detail);
                        callback.onSuccess(notice);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        callback.onError(errorCode);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    public void setMessageAttachedUserInfo() {
        // The SDK attaches the current user's info to outgoing messages, which onReceived prefers
        // over the cache on the receiving side.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
    }

    /**
     * A recalled row shows as a text notice; only a recalled text keeps its words for re-editing.
     * When it was the conversation's latest message, the list preview says so too.
     */
    private void markRecalled(MessageDetailDBBean detail) {
        // Order matters: the old type is read for IsReallText before it is overwritten with 1. A
        // recalled image (type 2) gets false; a recalled text (type 1) gets true.
        detail.setIsReallText(detail.getType() == 1);
        detail.setIsRecall(true);
        detail.setType(1);
        BaseApplication.getInstance().getMessageDetailUtil().updateMessageDetailReaderState(detail);
        MessageListUItils listUtil = BaseApplication.getInstance().getMessageListUtil();
        MessageListDBBean listBean = listUtil.queryRid(detail.getRid());
        // Only an exact match between the list row's last-message time and this message's creation
        // time rewrites the preview, so recalling an older message leaves the preview alone.
        if (listBean != null && listBean.getLast_message_timer() == detail.getCreate_time()) {
            JSONObject notice = new JSONObject();
            // A true direction means this user sent it, which chooses between the two notice
            // texts. The preview is stored as a JSON object under "content" with type 9, the same
            // shape detailContent gives group notices.
            notice.put("content", detail.getMessageDirection() ? "你撤回了一条消息" : "对方撤回了一条消息");
            listBean.setContent(notice.toJSONString());
            listBean.setContentType(9);
            listBean.setMessage_type("9");
            listUtil.insertMessageBean(listBean);
        }
    }

    private void onReceived(Message message) {
        // Messages that arrive before any user id is known are dropped without being stored.
        if (!hasLocalTables()) {
            return;
        }
        MessageContent content = message.getContent();
        MessageDetailUItils detailUtil = BaseApplication.getInstance().getMessageDetailUtil();
        // A recall notice gets no row of its own. It rewrites the stored row found by this
        // message's id, and the getIsRecall check makes a repeated notice do nothing.
        if (content instanceof RecallNotificationMessage) {
            MessageDetailDBBean recalled = detailUtil.queryMsgIdMessage(message.getMessageId());
            if (recalled != null && !recalled.getIsRecall()) {
                markRecalled(recalled);
                MessageRevokedManager.getInstance().onMessageRevoked(new MessageLocator(recalled.getRid(), recalled.getMessage_id()));
                EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
            }
            return;
        }
        int type = detailType(content);
        // Type 0 contents, such as contact notices or unregistered types, are neither stored nor
        // announced.
        if (type == 0) {
            return;
        }
        boolean group = message.getConversationType() == Conversation.ConversationType.GROUP;
        String rid = message.getTargetId();
        MessageDetailDBBean detail = new MessageDetailDBBean();
        detail.setType(type);
        detail.setContent(detailContent(type, content));
        detail.setCreate_time(message.getSentTime());
        detail.setFrom_user_id(message.getSenderUserId());
        detail.setTo_user_id(getCurrentId());
        detail.setRid(rid);
        detail.setPid(1);
        detail.setIsGroup(group);
        detail.setGroup_Id(group ? rid : null);
        detail.setMessage_id(message.getMessageId());
        detail.setMessage_Uid(message.getUId());
        // Messages in the SEND direction are stored as already read, so they never add to unread
        // counts.
        detail.setMessageDirection(message.getMessageDirection() == Message.MessageDirection.SEND);
        detail.setReaderStatus(detail.getMessageDirection());
        detail.setSend_message_type(2);
        // Sender info attached to the message wins; otherwise the SDK's user cache is asked, and
        // when that returns null the name and avatar stay unset.
        UserInfo sender = content.getUserInfo() != null ? content.getUserInfo()
                : RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        if (sender != null) {
            detail.setSendUserName_str(sender.getName());
            detail.setSendUserHeader_url(sender.getPortraitUri() == null ? null : sender.getPortraitUri().toString());
        }
        // The generated row id is written back, so the detail posted in the event can be updated
        // later.
        detail.setId(detailUtil.insertMessageDetail(detail));

        MessageListUItils listUtil = BaseApplication.getInstance().getMessageListUtil();
        MessageListDBBean listBean = listUtil.queryRid(rid);
        // For the first message of a conversation, a list row keyed by the rid is created; its
        // creation time is local time, not the message's sent time.
        if (listBean == null) {
            listBean = new MessageListDBBean();
            listBean.setId(rid);
            listBean.setRid(rid);
            listBean.setCreat_time(System.currentTimeMillis());
        }
        listBean.setType(group ? 2 : 1);
        // Group notices (9) and helper notices (101) use the compact JSON built above as the
        // preview. Every other type stores the message's raw encode() output; for a text (type 1)
        // both are the same.
        listBean.setContent(type == 9 || type == 101 ? detail.getContent()
                : new String(content.encode(), StandardCharsets.UTF_8));
        listBean.setMessage_type(type + "");
        listBean.setContentType(type);
        listBean.setLast_message_timer(detail.getCreate_time());
        listBean.setUpdata_time(System.currentTimeMillis());
        // Adds 1 only for an unread received message; a sent one leaves the count unchanged.
        listBean.setNot_read_num(listBean.getNot_read_num() + (detail.getReaderStatus() ? 0 : 1));
        listUtil.insertMessageBean(listBean);
        // The first flag also makes this class's onEvent recount unread messages for the
        // observers.
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, true, listBean, detail));
    }

    /**
     * The detail type codes the chat rows are chosen by: 1 text, 2 image, 3 voice, 4 card, 5 phone
     * exchange, 6 location, 8 video, 9 group notice, 10 group invitation, 101 group helper notice;
     * 0 for contents that are not kept (contact notices and unknown ones).
     */
    private int detailType(MessageContent content) {
        // Merge-forward messages are stored as text rows. The chain is checked in order, and any
        // content matching none of the classes gets 0.
        if (content instanceof TextMessage || content instanceof CustomMergeTranspondMessage) {
            return 1;
        } else if (content instanceof ImageMessage) {
            return 2;
        } else if (content instanceof HQVoiceMessage || content instanceof VoiceMessage) {
            return 3;
        } else if (content instanceof CustomCardMessage) {
            return 4;
        } else if (content instanceof CustomTelphoneMessage) {
            return 5;
        } else if (content instanceof LocationMessage) {
            return 6;
        } else if (content instanceof SightMessage) {
            return 8;
        } else if (content instanceof GroupNotificationMessage) {
            return 9;
        } else if (content instanceof CustomGroupInviteMessage) {
            return 10;
        } else if (content instanceof CustomSystemNoticeMessage) {
            return 101;
        }
        return 0;
    }

    /**
     * The JSON a chat row reads for its type (the keys the row holders look up).
     */
    private String detailContent(int type, MessageContent content) {
        // fastjson leaves out keys with null values when serializing by default, so a missing URI
        // yields no key rather than a null.
        JSONObject json = new JSONObject();
        switch (type) {
            case 2:
                ImageMessage image = (ImageMessage) content;
                // A local file is preferred over the remote URI, so an image already on this
                // device is shown from its local copy.
                Uri imageUri = image.getLocalPath() != null ? image.getLocalPath() : image.getRemoteUri();
                json.put("mediaUrl", imageUri == null ? null : imageUri.toString());
                json.put("thumurl", image.getThumUri() == null ? null : image.getThumUri().toString());
                break;
            case 3:
                // HQ voice tries its local path, then its media URL; plain voice uses only its own
                // URI.
                Uri voice = content instanceof HQVoiceMessage ? ((HQVoiceMessage) content).getLocalPath()
                        : ((VoiceMessage) content).getUri();
                if (voice == null && content instanceof HQVoiceMessage) {
                    voice = ((HQVoiceMessage) content).getMediaUrl();
                }
                json.put("uri", voice == null ? null : voice.toString());
                json.put("duration", content instanceof HQVoiceMessage ? ((HQVoiceMessage) content).getDuration()
                        : ((VoiceMessage) content).getDuration());
                // Every received voice row starts as not yet played.
                json.put("isAudioRead", false);
                break;
            case 4:
                json.put("content", ((CustomCardMessage) content).getContent());
                json.put("extra", ((CustomCardMessage) content).getExtra());
                break;
            case 6:
                LocationMessage location = (LocationMessage) content;
                json.put("mapImagePath", location.getImgUri() == null ? null : location.getImgUri().toString());
                json.put("poi", location.getPoi());
                json.put("lat", location.getLat());
                json.put("lng", location.getLng());
                json.put("extra", location.getExtra());
                break;
            case 8:
                SightMessage sight = (SightMessage) content;
                json.put("duration", sight.getDuration());
                Uri video = sight.getLocalPath() != null ? sight.getLocalPath() : sight.getMediaUrl();
                json.put("localPath", video == null ? null : video.toString());
                break;
            case 9:
                json.put("content", ((GroupNotificationMessage) content).getMessage());
                break;
            case 10:
                CustomGroupInviteMessage invite = (CustomGroupInviteMessage) content;
                // extra is merged only when it looks like a JSON object, so a plain-string extra
                // is skipped instead of being parsed.
                if (!TextUtil.isEmpty(invite.getExtra()) && invite.getExtra().startsWith("{")) {
                    json.putAll(JSON.parseObject(invite.getExtra()));
                }
                // content is used as group_id only when extra gave none and content is all digits.
                // For example, "1024" yields group_id 1024 and "g1" adds nothing. A digit string
                // beyond int range, such as "9999999999", makes parseInt throw
                // NumberFormatException.
                if (!json.containsKey("group_id") && invite.getContent() != null && invite.getContent().matches("\\d+")) {
                    json.put("group_id", Integer.parseInt(invite.getContent()));
                }
                break;
            case 101:
                json.put("content", ((CustomSystemNoticeMessage) content).getContent());
                break;
            default:
                // Texts (1) and phone exchanges (5) keep the message's own encoded JSON as the
                // detail content.
                return new String(content.encode(), StandardCharsets.UTF_8);
        }
        return json.toJSONString();
    }
}
