/*
 * Keeps one open chat's message list, held in a ChatProvider, in step with the local message
 * tables and the RongIMClient SDK. Incoming messages, local deletes, recalls, sends and page loads
 * all first pass safetyCall, which needs setCurrentChatInfo to have created a provider and the
 * subclass to report a current ChatInfo. A send builds a detail record and a conversation-list
 * record from the outgoing Message and routes it to the SDK call for its kind. The SDK callbacks
 * then show, store and update that record and post EventRefreshConversationMessage so the
 * conversation list reloads. Loading reads stored messages, one page at a time or all at once,
 * into the provider.
 */
package com.example.chemai.widget.im.chat.base;

import android.net.Uri;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.utils.BackgroundTasks;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.dao.MessageDetailUItils;
import com.example.chemai.utils.dao.MessageListUItils;
import com.example.chemai.widget.im.base.IUIKitCallBack;
import com.example.chemai.widget.im.chat.interfaces.IMMessageListener;
import com.example.chemai.widget.im.conversation.ConversationManagerKit;
import com.example.chemai.widget.im.message.CustomCardMessage;
import com.example.chemai.widget.im.message.MessageLocator;
import com.example.chemai.widget.im.message.MessageRevokedManager;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the current ChatInfo, the group flag and an optional group-assembly step; init
 * registers the instance for revoke notices, which arrive in handleInvoke.
 */
public abstract class ChatManagerKit implements IMMessageListener, MessageRevokedManager.MessageRevokeHandler {
    private static final String TAG = ChatManagerKit.class.getSimpleName();

    /**
     * Stored by setCurrentChatInfo; safetyCall and handleInvoke read the chat through the abstract
     * getCurrentChatInfo instead.
     */
    private ChatInfo mChatInfo;
    /**
     * Set while loadChatMessages runs so that a second call made during the same load returns at
     * once; each finishing path clears it again.
     */
    private boolean mIsLoading;
    /**
     * Set true by setCurrentChatInfo; cleared once a short page or a full load shows there is no
     * older history, after which loads only signal the end.
     */
    protected boolean mIsMore;
    /**
     * Null until setCurrentChatInfo and again after destroyChat; every UI change goes through it,
     * which is why safetyCall checks it.
     */
    protected ChatProvider mCurrentProvider;
    private boolean isReader;
    /**
     * Next page index for queryLimitSortTimer, post-incremented on each paged load; only
     * destroyChat and deleteAllMessage reset it to 0, setCurrentChatInfo does not.
     */
    private int pageCount = 0;
    /**
     * Set together with messageId by setLoadAllMessage; when true, loadChatMessages reads every
     * stored message of the chat and scrolls to the one whose database id equals messageId.
     */
    private boolean isLoadAllMessage;
    private long messageId;
    /**
     * A page with fewer rows than this ends paging: pages of 20 then 13 rows clear mIsMore after
     * the second load.
     */
    protected static final int MSG_PAGE_COUNT = 20;
    protected static final int REVOKE_TIME_OUT = 6223;


    /**
     * Clears the provider and page counter before registering as a revoke handler, so a reused
     * instance does not carry paging state from an earlier chat.
     */
    protected void init() {
        destroyChat();
        MessageRevokedManager.getInstance().addHandler(this);
    }

    /**
     * After this, safetyCall fails and every guarded entry point does nothing until
     * setCurrentChatInfo runs; mIsMore and mIsLoading are reset by setCurrentChatInfo, not here.
     */
    public void destroyChat() {
        mCurrentProvider = null;
        pageCount = 0;
    }

    /**
     * A null info is ignored and the previous state kept; otherwise a fresh provider replaces any
     * messages shown before.
     */
    public void setCurrentChatInfo(ChatInfo info) {
        if (info == null) {
            return;
        }
        mCurrentProvider = new ChatProvider();
        mIsMore = true;
        mIsLoading = false;
        mChatInfo = info;
    }

    public abstract ChatInfo getCurrentChatInfo();

    /**
     * Takes effect on the next loadChatMessages call, so it should be set before loading starts.
     */
    public void setLoadAllMessage(boolean loadAllMessage, long id) {
        isLoadAllMessage = loadAllMessage;
        messageId = id;
    }

    /**
     * 接收新消息
     */
    @Override
    public boolean onNewMessages(List<MessageDetailDBBean> messages) {
        LogUtils.i(TAG, "onNewMessages:" + messages.size());
        if (messages != null && messages.size() > 0) {
            for (MessageDetailDBBean info : messages) {
                // Group and one-to-one messages take the same path into onReceiveMessage.
                if (info.getIsGroup()) {
                    onReceiveMessage(info);
                } else {
                    onReceiveMessage(info);
                }
            }
        }
        return false;
    }

    /**
     * 收到新消息
     */
    protected void onReceiveMessage(MessageDetailDBBean info) {
        // Messages that arrive while no chat is open are logged and dropped here; this path only
        // feeds the provider and writes nothing to the database.
        if (!safetyCall()) {
            LogUtils.w(TAG, "onReceiveMessage unSafetyCall");
            return;
        }
        addMessage(info);
    }

    /**
     * 添加消息
     */
    protected void addMessage(MessageDetailDBBean info) {
        if (!safetyCall()) {
            LogUtils.w(TAG, "addMessage unSafetyCall");
            return;
        }
        // Adds to the in-memory list only; storing incoming messages is left to the caller.
        mCurrentProvider.addMessageInfo(info);
    }

    /**
     * Deletes the database row by its id (passed as a string), then rebuilds the conversation
     * preview from the chat's remaining messages, and only then removes the item at positon from
     * the provider.
     */
    public void deleteMessage(int positon, MessageDetailDBBean messageInfo) {
        if (!safetyCall()) {
            return;
        }
        MessageDetailUItils messageDetailUtil = BaseApplication.getInstance().getMessageDetailUtil();
        messageDetailUtil.deleteId(messageInfo.getId() + "");
        List<MessageDetailDBBean> messageDetailDBBeanList = messageDetailUtil.queryRidMessage(messageInfo.getRid());
        if (messageDetailDBBeanList != null && messageDetailDBBeanList.size() > 0) {
            // Sorted by the bean's natural order; the element left last is used as the new
            // preview, and an empty result blanks the preview.
            Collections.sort(messageDetailDBBeanList);
            upDataMessageListView(messageDetailDBBeanList.get(messageDetailDBBeanList.size() - 1), messageInfo.getRid());
        } else {
            upDataMessageListView(null, messageInfo.getRid());
        }

        mCurrentProvider.remove(positon);
    }

    /**
     * 删除当前聊天界面的所有消息
     */
    public void deleteAllMessage() {
        // Clears only the in-memory list and page counter; stored rows are left untouched.
        if (!safetyCall()) {
            return;
        }
        pageCount = 0;
        mCurrentProvider.clear();
    }

    /**
     * With a message, copies its content, time, group flag and type into the chat's conversation
     * row; with null, only blanks the content. Either way the row is saved and a refresh event is
     * posted.
     */
    private void upDataMessageListView(MessageDetailDBBean messageInfo, String rid) {
        if (messageInfo != null) {
            MessageListUItils messageListUtil = BaseApplication.getInstance().getMessageListUtil();
            MessageListDBBean queryMessageDetail = messageListUtil.queryRid(messageInfo.getRid());
            queryMessageDetail.setContent(messageInfo.getContent());
            queryMessageDetail.setLast_message_timer(messageInfo.getCreate_time());
            queryMessageDetail.setUpdata_time(System.currentTimeMillis());
            // 2 for a group and 1 for a one-to-one chat, the same codes sendMessage writes.
            queryMessageDetail.setType(messageInfo.getIsGroup() ? 2 : 1);

            // Types 1, 2, 3, 4, 5, 6, 8, 9 and 101 are copied to both the string message_type and
            // the int contentType, e.g. type 3 gives "3" and 3; any other type leaves the row's
            // previous type fields.
            if (messageInfo.getType() == 1) {
                queryMessageDetail.setMessage_type(1 + "");
                queryMessageDetail.setContentType(1);
            } else if (messageInfo.getType() == 3) {
                queryMessageDetail.setMessage_type(3 + "");
                queryMessageDetail.setContentType(3);
            } else if (messageInfo.getType() == 2) {
                queryMessageDetail.setMessage_type(2 + "");
                queryMessageDetail.setContentType(2);
            } else if (messageInfo.getType() == 8) {
                queryMessageDetail.setMessage_type(8 + "");
                queryMessageDetail.setContentType(8);
            } else if (messageInfo.getType() == 4) {
                queryMessageDetail.setMessage_type(4 + "");
                queryMessageDetail.setContentType(4);
            } else if (messageInfo.getType() == 5) {
                queryMessageDetail.setMessage_type(5 + "");
                queryMessageDetail.setContentType(5);
            } else if (messageInfo.getType() == 6) {
                queryMessageDetail.setMessage_type(6 + "");
                queryMessageDetail.setContentType(6);
            } else if (messageInfo.getType() == 101) {
                queryMessageDetail.setMessage_type(101 + "");
                queryMessageDetail.setContentType(101);
                queryMessageDetail.setContent(messageInfo.getContent());
            } else if (messageInfo.getType() == 9) {
                queryMessageDetail.setMessage_type(9 + "");
                queryMessageDetail.setContentType(9);
            }
            // Saves the row back through the same insertMessageBean call that sendMessage uses for
            // new rows.
            messageListUtil.insertMessageBean(queryMessageDetail);
            EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
        } else {
            MessageListUItils messageListUtil = BaseApplication.getInstance().getMessageListUtil();
            MessageListDBBean queryMessageDetail = messageListUtil.queryRid(rid);
            queryMessageDetail.setContent("");
            messageListUtil.insertMessageBean(queryMessageDetail);
            EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));

        }
    }


    /**
     * Clears every selection flag before switching modes, so entering or leaving multi-select
     * always starts with nothing selected.
     */
    public void mutltipleMessage(boolean mutltipleMessage) {
        if (mCurrentProvider != null) {
            for (MessageDetailDBBean messageInfo : mCurrentProvider.getDataSource()) {
                if (messageInfo.getMessageSelect()) {
                    messageInfo.setMessageSelect(!messageInfo.getMessageSelect());
                }
            }

            mCurrentProvider.setMutltipelMessage(mutltipleMessage);
        }
    }

    /**
     * Asks IMManager to recall the message; on success the provider marks it revoked by message id
     * and rid and the conversation list reloads. On error nothing changes.
     */
    public void revokeMessage(int position, MessageDetailDBBean messageInfo) {
        if (!safetyCall()) {
            return;
        }
        IMManager.getInstance().recallMessage(messageInfo,new RongIMClient.ResultCallback<RecallNotificationMessage>() {
            @Override
            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                // The recall answers asynchronously, so the chat may have been closed by then; the
                // check is repeated before touching the provider.
                if (!safetyCall()) {
                    return;
                }
                mCurrentProvider.updateMessageRevoked(messageInfo.getMessage_id(), messageInfo.getRid());
                ConversationManagerKit.getInstance().loadConversation(null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 发送消息
     *
     * @param message  发送消息实体{@link Message}
     * @param retry    是否重发消息
     * @param callBack 发送消息的回调
     */
    public void sendMessage(final Message message, final boolean retry, final IUIKitCallBack callBack) {
        if (!safetyCall()) {
            LogUtils.i(TAG, "sendMessage unSafetyCall");
            return;
        }
        // A null message, or one already in the SENDING state, is ignored so that a message in
        // flight is not sent twice.
        if (message == null || message.getSentStatus() == Message.SentStatus.SENDING) {
            return;
        }
        // Hook for subclasses to adjust the message before any record is built from it; the base
        // version does nothing.
        assembleGroupMessage(message);
        MessageDetailUItils messageDetailUtil = BaseApplication.getInstance().getMessageDetailUtil();
        final MessageDetailDBBean messageDetailDBBean = new MessageDetailDBBean();
        MessageListUItils messageListUtil = BaseApplication.getInstance().getMessageListUtil();
        final MessageListDBBean messageListDBBean = new MessageListDBBean();
        // Records are filled only on a first send; on retry both beans stay empty and the
        // callbacks find the stored row again by the SDK message id.
        if (!retry) {
            messageDetailDBBean.setCreate_time(System.currentTimeMillis());
            messageDetailDBBean.setFrom_user_id(IMManager.getInstance().getCurrentId());
            messageDetailDBBean.setTo_user_id(message.getTargetId());
            messageDetailDBBean.setRid(message.getTargetId());
            messageDetailDBBean.setPid(1);
            messageDetailDBBean.setIsGroup(isGroup());
            String objectName = message.getObjectName();
            MessageContent messageContent = message.getContent();
            // Kind is chosen by substring of the object name and gives these type codes: text 1,
            // image 2, both voice kinds 3, card 4, phone exchange 5, location 6, short video 8. A
            // kind matching none keeps the bean's default type and empty content.
            if (objectName.contains("TxtMsg")) {
                messageDetailDBBean.setType(1);
                // Text and phone-exchange messages store the SDK's encoded content bytes, turned
                // into a String with the platform default charset.
                messageDetailDBBean.setContent(new String(messageContent.encode()));
            } else if (objectName.contains("CardMsg")) {
                CustomCardMessage mTextMessage = (CustomCardMessage) messageContent;
                String extra = mTextMessage.getExtra();
                String content = mTextMessage.getContent();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("content", content);
                    jsonObject.put("extra", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Card content is stored as a JSON object with "content" and "extra" keys.
                messageDetailDBBean.setContent(jsonObject.toString());
                messageDetailDBBean.setType(4);
            } else if (objectName.contains("TelMsg")) {
                messageDetailDBBean.setType(5);
                messageDetailDBBean.setExchangeTelpgoneStatus(1);
                messageDetailDBBean.setContent(new String(messageContent.encode()));
            } else if (objectName.contains("VcMsg")) {
                VoiceMessage mSighMessage = (VoiceMessage) messageContent;
                Uri uri = mSighMessage.getUri();
                int duration = mSighMessage.getDuration();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uri", uri);
                    jsonObject.put("duration", duration);
                    // Outgoing voice is stored with isAudioRead already true, beside the uri and
                    // duration.
                    jsonObject.put("isAudioRead", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                messageDetailDBBean.setContent(jsonObject.toString());
                messageDetailDBBean.setType(3);
            } else if (objectName.contains("HQVCMsg")) {
                HQVoiceMessage mSighMessage = (HQVoiceMessage) messageContent;
                // The high-quality voice stores its local path under the same "uri" key, so both
                // voice kinds share one stored shape and type 3.
                Uri uri = mSighMessage.getLocalPath();
                int duration = mSighMessage.getDuration();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uri", uri);
                    jsonObject.put("duration", duration);
                    jsonObject.put("isAudioRead", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                messageDetailDBBean.setContent(jsonObject.toString());
                messageDetailDBBean.setType(3);
            } else if (objectName.contains("ImgMsg")) {
                ImageMessage mImageMessage = (ImageMessage) messageContent;
                Uri localUrl = mImageMessage.getLocalPath();
                mImageMessage.getThumUri();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("localUrl", localUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Images store only their local path under "localUrl".
                messageDetailDBBean.setContent(jsonObject.toString());
                messageDetailDBBean.setType(2);
            } else if (objectName.contains("SightMsg")) {
                SightMessage mSighMessage = (SightMessage) messageContent;
                int duration = mSighMessage.getDuration();
                Uri localPath = mSighMessage.getLocalPath();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("duration", duration);
                    jsonObject.put("localPath", localPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                messageDetailDBBean.setContent(jsonObject.toString());
                messageDetailDBBean.setType(8);
            } else if (objectName.contains("LBSMsg")) {
                LocationMessage mLocationMessage = (LocationMessage) messageContent;
                Uri mMapImagePath = mLocationMessage.getImgUri();
                String poi = mLocationMessage.getPoi();
                double lat = mLocationMessage.getLat();
                double lng = mLocationMessage.getLng();
                String extra = mLocationMessage.getExtra();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mapImagePath", mMapImagePath.toString());
                    jsonObject.put("poi", poi);
                    jsonObject.put("lat", lat);
                    jsonObject.put("lng", lng);
                    jsonObject.put("extra", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Location stores map image path, poi, latitude, longitude and extra as one JSON
                // object.
                messageDetailDBBean.setContent(jsonObject.toString());
                messageDetailDBBean.setType(6);
            }
            // Outgoing defaults: not waiting, sent by this user, already read; send_message_type
            // codes here are 1 while attached, 2 on success and 3 on failure.
            messageDetailDBBean.setIs_wait(0);
            messageDetailDBBean.setMessageDirection(true);
            messageDetailDBBean.setReaderStatus(true);
            messageDetailDBBean.setSend_message_type(2);

            // Looked up only to decide whether this is a new conversation; the creation time is
            // set only when no row exists for this target.
            MessageListDBBean query = messageListUtil.queryRid(message.getTargetId());
            messageListDBBean.setNot_read_num(0);
            if (query == null) {
                messageListDBBean.setCreat_time(System.currentTimeMillis());
            }
            // Id and rid are both the target id, giving one conversation row per target.
            messageListDBBean.setId(message.getTargetId());
            messageListDBBean.setRid(message.getTargetId());
            messageListDBBean.setLast_message_timer(System.currentTimeMillis());
            messageListDBBean.setUpdata_time(System.currentTimeMillis());

            // The preview stores the encoded content for every kind, unlike the detail record's
            // per-kind JSON.
            messageListDBBean.setContent(new String(message.getContent().encode()));
            messageListDBBean.setType(isGroup() ? 2 : 1);

            // Same type codes as the detail record, with both voice kinds mapped to 3.
            if (objectName.contains("TxtMsg")) {
                messageListDBBean.setMessage_type(1 + "");
                messageListDBBean.setContentType(1);
            } else if (objectName.contains("CardMsg")) {
                messageListDBBean.setMessage_type(4 + "");
                messageListDBBean.setContentType(4);
            } else if (objectName.contains("TelMsg")) {
                messageListDBBean.setMessage_type(5 + "");
                messageListDBBean.setContentType(5);
            } else if (objectName.contains("VcMsg") || objectName.contains("HQVCMsg")) {
                messageListDBBean.setMessage_type(3 + "");
                messageListDBBean.setContentType(3);
            } else if (objectName.contains("ImgMsg")) {
                messageListDBBean.setMessage_type(2 + "");
                messageListDBBean.setContentType(2);
            } else if (objectName.contains("SightMsg")) {
                messageListDBBean.setMessage_type(8 + "");
                messageListDBBean.setContentType(8);
            } else if (objectName.contains("LBSMsg")) {
                messageListDBBean.setMessage_type(6 + "");
                messageListDBBean.setContentType(6);
            }
        }

        senMessage(message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (!safetyCall()) {
                    return;
                }
                // Shown right away as state 1 with the SDK's message id, before the send finishes.
                messageDetailDBBean.setSend_message_type(1);
                messageDetailDBBean.setMessage_id(message.getMessageId());
                mCurrentProvider.addMessageInfo(messageDetailDBBean);
            }

            @Override
            public void onSuccess(Message message) {
                LogUtils.v(TAG, "sendMessage onSuccess");
                if (!safetyCall()) {
                    LogUtils.w(TAG, "sendMessage unSafetyCall");
                    return;
                }
                if (callBack != null) {
                    // The caller hears of success before the database writes below.
                    callBack.onSuccess(mCurrentProvider);
                }
                if (retry) {
                    // A retried message is found by SDK message id; if no stored row has that id,
                    // neither the database nor the provider changes.
                    MessageDetailDBBean messages = messageDetailUtil.queryMsgIdMessage(message.getMessageId());
                    if (messages != null) {
                        messages.setSend_message_type(2);
                        messageDetailUtil.updateMessageDetailReaderState(messages);
                        mCurrentProvider.updateMessageInfo(messages);
                    }
                } else {
                    messageDetailDBBean.setMessage_id(message.getMessageId());
                    messageDetailDBBean.setMessage_Uid(message.getUId());
                    messageDetailDBBean.setSend_message_type(2);
                    // The returned row id is copied into the bean so later updates address the
                    // same row.
                    long insertMessageDetail = messageDetailUtil.insertMessageDetail(messageDetailDBBean);
                    messageDetailDBBean.setId(insertMessageDetail);
                    messageListUtil.insertMessageBean(messageListDBBean);
                    // The event carries both new records along with the refresh flag.
                    EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, messageListDBBean, messageDetailDBBean));

                    mCurrentProvider.updateMessageInfo(messageDetailDBBean);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.v(TAG, "sendMessage fail:" + errorCode.getValue() + "=" + errorCode.getMessage());
                if (!safetyCall()) {
                    LogUtils.w(TAG, "sendMessage unSafetyCall");
                    return;
                }
                if (callBack != null) {
                    callBack.onError(TAG, errorCode.getValue(), errorCode.getMessage());
                }
                if (retry) {
                    MessageDetailDBBean messages = messageDetailUtil.queryMsgIdMessage(message.getMessageId());
                    if (messages != null) {
                        // A failed retry marks the stored row with state 3, the same code a failed
                        // first send uses.
                        messages.setSend_message_type(3);
                        messageDetailUtil.updateMessageDetailReaderState(messages);
                        mCurrentProvider.updateMessageInfo(messages);
                    }
                } else {
                    messageDetailDBBean.setMessage_id(message.getMessageId());
                    messageDetailDBBean.setMessage_Uid(message.getUId());
                    messageDetailDBBean.setRid(message.getTargetId());

                    messageDetailDBBean.setSend_message_type(3);
                    // The SDK error code is kept on the row beside the failure state 3.
                    messageDetailDBBean.setSend_message_error_code(errorCode.getValue());
                    try {
                        // An id of 0 means the row was never inserted, so it is inserted now;
                        // otherwise the existing row is updated.
                        if (messageDetailDBBean.getId() == 0) {
                            messageDetailUtil.insertMessageDetail(messageDetailDBBean);
                        } else {
                            messageDetailUtil.updateMessageDetailReaderState(messageDetailDBBean);
                        }
                    } catch (NullPointerException e) {
                        // no id yet: the message has never been stored
                        messageDetailUtil.insertMessageDetail(messageDetailDBBean);
                    }
                    mCurrentProvider.updateMessageInfo(messageDetailDBBean);
                    // The conversation row is saved on failure too, so the list still shows the
                    // failed message as its preview.
                    messageListUtil.insertMessageBean(messageListDBBean);
                    EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, messageListDBBean, messageDetailDBBean));
                }
            }
        });
    }



    protected abstract boolean isGroup();

    /**
     * 组装群消息
     */
    protected void assembleGroupMessage(Message message) {

    }

    /**
     * Routes by object name to the SDK's location, image, media or plain send call and forwards
     * attach, success and error to the one callback; progress and cancel events are dropped. Each
     * call gets message.toString() as its push data.
     */
    private void senMessage(Message message, IRongCallback.ISendMessageCallback iSendMessageCallBack) {
        if (message.getObjectName().contains("LBSMsg")) {
            // Location, image and media sends pass null as push content.
            RongIMClient.getInstance().sendLocationMessage(message, null, message.toString(), new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    iSendMessageCallBack.onAttached(message);
                }

                @Override
                public void onSuccess(Message message) {
                    iSendMessageCallBack.onSuccess(message);
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    iSendMessageCallBack.onError(message, errorCode);
                }
            });
        } else if (message.getObjectName().contains("ImgMsg")) {
            RongIMClient.getInstance().sendImageMessage(message, null, message.toString(), new RongIMClient.SendImageMessageCallback() {

                @Override
                public void onAttached(Message message) {
                    iSendMessageCallBack.onAttached(message);
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    iSendMessageCallBack.onError(message, errorCode);
                }

                @Override
                public void onSuccess(Message message) {
                    iSendMessageCallBack.onSuccess(message);
                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        } else if (message.getObjectName().contains("HQVCMsg") || message.getObjectName().contains("SightMsg")) {
            // High-quality voice and short video go through the media send; plain voice falls
            // through to the general send below.
            RongIMClient.getInstance().sendMediaMessage(message, null, message.toString(), new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    iSendMessageCallBack.onAttached(message);
                }

                @Override
                public void onSuccess(Message message) {
                    iSendMessageCallBack.onSuccess(message);
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    iSendMessageCallBack.onError(message, errorCode);
                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        } else {
            // Card and phone-exchange messages, like any non-text content, keep this fixed push
            // notice.
            String mPush = "你收到了一条消息";
            if (message.getObjectName().contains("CardMsg") || message.getObjectName().contains("TelMsg")) {
                mPush = "你收到了一条消息";
            } else {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    mPush = textMessage.getContent();
                    try {
                        // Text content is URL-decoded for the push text, e.g. "a%20b+c" becomes "a
                        // b c"; if the charset is unsupported, the undecoded text is kept.
                        mPush = URLDecoder.decode(mPush, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The second argument is the push content and the third the push data.
            RongIMClient.getInstance().sendMessage(message, mPush, message.toString(), new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    iSendMessageCallBack.onAttached(message);
                }

                @Override
                public void onSuccess(Message message) {
                    iSendMessageCallBack.onSuccess(message);
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    iSendMessageCallBack.onError(message, errorCode);
                }
            });
        }
    }

    /**
     * 加载消息
     *
     * @param chatId   会话 id
     * @param callBack 加载消息的回调
     */
    public void loadChatMessages(String chatId, final IUIKitCallBack callBack) {
        if (!safetyCall()) {
            LogUtils.w(TAG, "loadChatMessages unSafetyCall");
            return;
        }

        // A load already in progress wins; the overlapping call is dropped and its callback never
        // fires.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;

        // With no older history, the provider gets a null entry and the caller success with null,
        // with no database read.
        if (!mIsMore) {
            mCurrentProvider.addMessageInfo(null);
            callBack.onSuccess(null);
            mIsLoading = false;
            return;
        }

        MessageDetailUItils messageDetailUtil = BaseApplication.getInstance().getMessageDetailUtil();
        List<MessageDetailDBBean> queryMessagePageList = new ArrayList<>();

        // All-messages mode reads every row of the chat; otherwise page pageCount is read and the
        // counter advanced, so successive calls read pages 0, 1, 2 and so on.
        if (isLoadAllMessage) {
            queryMessagePageList = messageDetailUtil.queryRidMessage(chatId);
        } else {
            queryMessagePageList = messageDetailUtil.queryLimitSortTimer(chatId, pageCount++);
        }


        if (queryMessagePageList != null) {
            mIsLoading = false;
            if (!safetyCall()) {
                LogUtils.w(TAG, "getMessage unSafetyCall");
                return;
            }
            // Twenty rows keep mIsMore true; 7 rows, or any result in all-messages mode, clear it.
            if (queryMessagePageList.size() < MSG_PAGE_COUNT || isLoadAllMessage) {
                mIsMore = false;
            }
            // Sorted by the bean's natural order before the provider adds the list with the flag
            // true.
            Collections.sort(queryMessagePageList);
            mCurrentProvider.addMessageList(queryMessagePageList, true);
            callBack.onSuccess(mCurrentProvider);

            // Finds the row whose database id equals messageId; if it sits at index 5,
            // scrollToMessage(5) runs 300 ms later, giving the list time to show the new rows.
            // Returning here skips the read marking and refresh event below.
            if (isLoadAllMessage) {
                for (int i = 0; i < queryMessagePageList.size(); i++) {
                    if (queryMessagePageList.get(i).getId() == messageId) {
                        int index = i;
                        BackgroundTasks.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentProvider.scrollToMessage(index);
                            }
                        }, 300);
                        return;
                    }
                }
            }
            // Marks the chat's stored messages read by chat id and asks the conversation list to
            // refresh its counts.
            messageDetailUtil.updateMessageDetailReaderState(chatId);
            EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
        } else {
            // A null result gives the provider an empty list, reports error 1001 to the caller and
            // shows a toast saying there are no chat messages yet.
            mIsLoading = false;
            List<MessageDetailDBBean> emptyList = new ArrayList<>();
            mCurrentProvider.addMessageList(emptyList, true);
            callBack.onError(TAG, 1001, "数据空的");
            IToast.show("没有聊天数据，赶紧聊天吧！");
        }
    }

    @Override
    public void handleInvoke(MessageLocator locator) {
        if (!safetyCall()) {
            LogUtils.w(TAG, "handleInvoke unSafetyCall");
            return;
        }
        // Revoke notices for other conversations are ignored; only a match on the current chat id
        // updates the provider.
        if (locator.getConversationId().equals(getCurrentChatInfo().getId())) {
            LogUtils.i(TAG, "handleInvoke locator = " + locator);
            mCurrentProvider.updateMessageRevoked(locator);
        }
    }

    /**
     * Both the provider and the chat info must exist; SDK callbacks run this again because they
     * can arrive after destroyChat has cleared the provider.
     */
    protected boolean safetyCall() {
        return mCurrentProvider != null && getCurrentChatInfo() != null;
    }
}
