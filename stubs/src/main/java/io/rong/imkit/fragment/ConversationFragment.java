// Stand-in for the RongCloud IM kit's conversation screen (io.rong.imkit.fragment.ConversationFragment):
// reads the conversation from the host activity's rong://<package>/conversation/<type>?targetId= URI,
// lists its messages (ListView rc_list) through the registered item providers and holds the input bar
// (RongExtension rc_extension), whose send button calls onSendToggleClick. Opening it marks the
// conversation read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IMCloud;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private long indexMessageTime;
    private ListView listView;
    private RongExtension extension;
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable refresh = this::refresh;
    private final RongContext.Subscriber subscriber = event -> {
        if (event instanceof UIMessage) {
            adapter.notifyDataSetChanged();
        }
    };

    public ConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Intent intent = requireActivity().getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
        }
        indexMessageTime = intent.getLongExtra("indexMessageTime", 0);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setId(id(context, "rc_list"));
        listView.setDivider(null);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.setId(id(context, "rc_extension"));
        extension.setFragment(this);
        extension.setConversation(conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        IMCloud.addChangeListener(refresh);
        RongContext.getInstance().getEventBus().register(subscriber);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        IMCloud.removeChangeListener(refresh);
        RongContext.getInstance().getEventBus().unregister(subscriber);
        extension.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /** The input bar's send button: sends the text to the conversation (a subclass may change it first). */
    public void onSendToggleClick(View v, String text) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                text, null, (IRongCallback.ISendMessageCallback) null);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.NO_ID;
    }

    /**
     * Reloads the messages, oldest first, and marks received ones read while the screen shows. The
     * list moves (to the message asked for, else to the newest) only when asked to or when messages came or went.
     */
    private void refresh() {
        String user = RongIMClient.getInstance().getCurrentUserId();
        if (listView == null || user == null || targetId == null) {
            return;
        }
        // Each refresh loads the whole stored history of the conversation at once, whereas the
        // kit's list loads messages in pages as the user scrolls.
        List<Message> messages = IMCloud.history(user, conversationType, targetId, -1, Integer.MAX_VALUE);
        Collections.reverse(messages);
        boolean moved = indexMessageTime > 0 || messages.size() != adapter.items.size();
        boolean unread = false;
        int selection = messages.size() - 1;
        adapter.items.clear();
        for (int i = 0; i < messages.size(); i++) {
            Message m = messages.get(i);
            adapter.items.add(UIMessage.obtain(m));
            unread |= m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.isRead();
            if (indexMessageTime > 0 && m.getSentTime() >= indexMessageTime && selection == messages.size() - 1) {
                selection = i;
            }
        }
        indexMessageTime = 0;
        adapter.notifyDataSetChanged();
        if (moved) {
            listView.setSelection(selection);
        }
        if (unread && isResumed()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    private String senderName(Message m) {
        RongUserInfoManager infos = RongUserInfoManager.getInstance();
        String id = m.getSenderUserId();
        GroupUserInfo member = conversationType == Conversation.ConversationType.GROUP
                ? infos.getGroupUserInfo(targetId, id) : null;
        if (member != null && member.getNickname() != null) {
            return member.getNickname();
        }
        UserInfo user = infos.getUserInfo(id);
        if (user == null && m.getContent() != null) {
            user = m.getContent().getUserInfo();
        }
        return user != null && user.getName() != null ? user.getName() : id;
    }

    private class MessageAdapter extends BaseAdapter {
        final List<UIMessage> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UIMessage ui = items.get(position);
            final Message m = ui.getMessage();
            final IContainerItemProvider.MessageProvider provider = m.getContent() == null ? null
                    : RongContext.getInstance().getMessageTemplate(m.getContent().getClass());
            LinearLayout row;
            if (convertView != null && convertView.getTag() == provider) {
                row = (LinearLayout) convertView;
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = Math.round(8 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                TextView name = new TextView(parent.getContext());
                name.setTextColor(Color.GRAY);
                row.addView(name);
                row.addView(provider != null ? provider.newView(parent.getContext(), row) : new TextView(parent.getContext()));
                row.setTag(provider);
            }
            row.setGravity(m.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            ((TextView) row.getChildAt(0)).setText(senderName(m));
            final View content = row.getChildAt(1);
            if (provider != null) {
                provider.bindView(content, position, m.getContent(), ui);
                row.setOnClickListener(v -> provider.onItemClick(content, position, m.getContent(), ui));
            } else {
                ((TextView) content).setText("[" + m.getObjectName() + "]");
                row.setOnClickListener(null);
            }
            return row;
        }
    }
}
