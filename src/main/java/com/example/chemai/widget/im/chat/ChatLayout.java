/*
 * Wires the chat screen's views to a private ChatManagerKit subclass. initDefault attaches the
 * adapter, the manager and the load and send handlers to the message list and input bar.
 * setConversationInfo starts the manager for one chat and loads the first messages, and exitChat
 * releases it when the view leaves the window. initDefault must run before setConversationInfo,
 * because loading and the provider hookup both use the adapter it creates.
 */
package com.example.chemai.widget.im.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.widget.im.base.IUIKitCallBack;
import com.example.chemai.widget.im.chat.base.ChatInfo;
import com.example.chemai.widget.im.chat.base.ChatLayoutUI;
import com.example.chemai.widget.im.chat.base.ChatManagerKit;
import com.example.chemai.widget.im.chat.base.ChatProvider;
import com.example.chemai.widget.im.chat.interfaces.IChatLayout;
import com.example.chemai.widget.im.chat.layout.message.MessageListAdapter;
import com.example.chemai.widget.im.component.AudioPlayer;
import com.example.chemai.widget.im.message.MessageRevokedManager;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * A private (type 1) or group (type 2) chat: pages its messages from the local table, sends
 * through the chat manager and follows recalls.
 */
public class ChatLayout extends ChatLayoutUI implements IChatLayout {
    /**
     * There is one manager per layout; the same object is handed to the message list and
     * unregistered from MessageRevokedManager on exit.
     */
    private final Kit mChatManager = new Kit();
    private MessageListAdapter mAdapter;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    @Override
    public void initDefault(int chatType, String targetId) {
        mAdapter = new MessageListAdapter();
        getMessageLayout().setAdapter(mAdapter);
        getMessageLayout().setChatManager(mChatManager);
        // When the list is scrolled to its top, this calls loadMessages, which asks the manager
        // for more messages of the open chat.
        getMessageLayout().setLoadMoreMessageHandler(this::loadMessages);
        getInputLayout().setMessageHandler(message -> sendMessage(message, false));
    }

    /**
     * Opens the chat; with loadAll the whole history is read and the row with id messageId is
     * shown.
     */
    @Override
    public void setConversationInfo(ChatInfo chatInfo, boolean loadAll, long messageId) {
        setChatInfo(chatInfo);
        // The Kit keeps its own reference to the chat so that getCurrentChatInfo and isGroup
        // answer from it. Setting it before start() means the reference is already there when
        // init() runs.
        mChatManager.chatInfo = chatInfo;
        mChatManager.start();
        mChatManager.setCurrentChatInfo(chatInfo);
        mChatManager.setLoadAllMessage(loadAll, messageId);
        // Binding the adapter makes it read the provider's list, so the messages loaded next
        // appear in it.
        mChatManager.provider().setAdapter(mAdapter);
        loadMessages();
    }

    @Override
    public void loadMessages() {
        // Does nothing until a chat is set and initDefault has created the adapter.
        if (getChatInfo() == null || mAdapter == null) {
            return;
        }
        // The header spinner is switched on here and off in both callbacks, so it is not left
        // spinning after either outcome.
        mAdapter.showLoading(true);
        mChatManager.loadChatMessages(getChatInfo().getId(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mAdapter.showLoading(false);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                mAdapter.showLoading(false);
            }
        });
    }

    @Override
    public void sendMessage(Message message, boolean resend) {
        mChatManager.sendMessage(message, resend, null);
    }

    public void clearMessage() {
        mChatManager.deleteAllMessage();
    }

    @Override
    protected void deleteSelectedMessages() {
        ChatProvider provider = mChatManager.provider();
        if (provider == null) {
            return;
        }
        List<MessageDetailDBBean> messages = provider.getDataSource();
        // Walks from the end so that each index handed to deleteMessage still points at the same
        // row, even if earlier deletions shrink the list.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getMessageSelect()) {
                mChatManager.deleteMessage(i, messages.get(i));
            }
        }
        // Leaves multi-select mode once every ticked row has been handed to the manager.
        mChatManager.mutltipleMessage(false);
    }

    @Override
    public void exitChat() {
        AudioPlayer.getInstance().stopPlay();
        MessageRevokedManager.getInstance().removeHandler(mChatManager);
        mChatManager.destroyChat();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching the view also ends the chat, so the audio player and the recall handler are
        // released even if the screen never calls exitChat.
        exitChat();
        super.onDetachedFromWindow();
    }

    private static class Kit extends ChatManagerKit {
        private ChatInfo chatInfo;

        void start() {
            init();
        }

        ChatProvider provider() {
            return mCurrentProvider;
        }

        @Override
        public ChatInfo getCurrentChatInfo() {
            return chatInfo;
        }

        @Override
        protected boolean isGroup() {
            // Type 2 is a group; with no chat set yet, the chat counts as private.
            return chatInfo != null && chatInfo.getType() == 2;
        }
    }
}
