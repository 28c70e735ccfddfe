/*
 * Shows the conversations held in a ConversationProvider's list, which this adapter reads, inserts
 * into and removes from directly. Each bind resolves a title and avatar from the conversation's
 * attached group or friend, else a database lookup by rid. The last-message line comes from
 * preview. Row taps and the pin and delete buttons go to listeners stored on the
 * ConversationListLayout given to setListLayout. At most one row shows its button menu, the one at
 * mMenuPosition.
 */
package com.example.chemai.widget.im.conversation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.utils.DateTimeUtil;
import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.conversation.interfaces.IConversationAdapter;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

/**
 * Rows of the conversation list: avatar, name, last message, time and unread count. A long press
 * opens the row's pin and delete buttons.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder>
        implements IConversationAdapter {
    private ConversationProvider mProvider;
    private ConversationListLayout mListLayout;
    /**
     * Adapter position of the row whose pin and delete menu is open, or -1 for none. A long press
     * sets it and closeMenu clears it, each followed by a full redraw.
     */
    private int mMenuPosition = -1;

    void setListLayout(ConversationListLayout listLayout) {
        mListLayout = listLayout;
    }

    @Override
    public void setDataProvider(ConversationProvider provider) {
        mProvider = provider;
        // The provider gets this adapter before the first full redraw reads its list.
        provider.attachAdapter(this);
        notifyDataSetChanged();
    }

    @Override
    public ConversationInfo getItem(int position) {
        return mProvider.getDataSource().get(position);
    }

    @Override
    public int getItemCount() {
        return mProvider == null ? 0 : mProvider.getDataSource().size();
    }

    @Override
    public void addItem(int position, ConversationInfo conversationInfo) {
        // Changes the provider's list and notifies only that row, so the list animates one
        // insertion; the position must be valid in that list.
        mProvider.getDataSource().add(position, conversationInfo);
        notifyItemInserted(position);
    }

    @Override
    public void removeItem(int position) {
        mProvider.getDataSource().remove(position);
        notifyItemRemoved(position);
    }

    public void closeMenu() {
        if (mMenuPosition >= 0) {
            mMenuPosition = -1;
            // Redraws only when a menu was open, so closing with none open costs nothing.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ConversationInfo info = getItem(position);
        // The rid is the fallback title when no group or friend is found.
        String name = info.getRid();
        String avatar = null;
        // rid "1" is a fixed entry with a fixed title, checked before the type.
        if ("1".equals(info.getRid())) {
            name = "群通知";
        } else if (info.getType() == 2) {
            // The group attached to the conversation wins, and the database is queried by rid only
            // without one. Nothing found leaves the rid as title and the default avatar.
            GraoupListItemDBBean group = info.getGraoupListItemDBBean() != null ? info.getGraoupListItemDBBean()
                    : BaseApplication.getInstance().getDaoUtil().queryGroupRid(info.getRid());
            if (group != null) {
                name = group.getGroup_name();
                avatar = group.getGroup_logo();
            }
        } else if (info.getType() == 1) {
            FriendListItemDBBean friend = info.getFriendListBean() != null ? info.getFriendListBean()
                    : BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(info.getRid());
            if (friend != null) {
                // A friend's remark is shown before the nickname.
                name = TextUtils.isEmpty(friend.getRemark()) ? friend.getNickName() : friend.getRemark();
                avatar = friend.getHeader_url();
            }
        }
        holder.title.setText(name);
        if (TextUtils.isEmpty(avatar)) {
            holder.icon.setImageResource(R.mipmap.icon_user_header);
        } else {
            GlideEngine.loadCornerImage(holder.icon, avatar, null, 6);
        }
        holder.lastMessage.setText(preview(info.getContentType(), info.getContent()));
        // A timer of 0 or less leaves the time blank instead of formatting the epoch.
        holder.time.setText(info.getLast_message_timer() > 0
                ? DateTimeUtil.getTimeFormatText(new Date(info.getLast_message_timer())) : "");
        int unread = info.getNot_read_num();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // 5 shows "5", 150 shows "99+", and 0 hides the badge.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Boolean.TRUE.equals treats a null is_Top as not pinned.
        boolean top = Boolean.TRUE.equals(info.getIs_Top());
        holder.itemView.setBackgroundResource(top ? R.color.im_conversation_top_bg : R.color.im_conversation_bg);
        holder.topBtn.setText(top ? "取消置顶" : "置顶");
        // Set on every bind, so only the row at mMenuPosition shows its menu and recycled rows
        // never keep an open one.
        holder.menu.setVisibility(mMenuPosition == position ? View.VISIBLE : View.GONE);
        holder.content.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Guards against a tap on a row that is being removed, whose position is -1.
            if (mListLayout != null && mListLayout.mOnItemClickListener != null && pos >= 0) {
                mListLayout.mOnItemClickListener.onItemClick(v, pos, getItem(pos));
            }
        });
        holder.content.setOnLongClickListener(v -> {
            // The tap-time position. The full redraw also closes any menu open on another row, and
            // a -1 position closes all.
            mMenuPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            return true;
        });
        holder.topBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListLayout != null && mListLayout.mTopListener != null && pos >= 0) {
                mListLayout.mTopListener.OnItemTopClick(v, pos, getItem(pos));
            }
        });
        holder.deleteBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListLayout != null && mListLayout.mDeleteListener != null && pos >= 0) {
                mListLayout.mDeleteListener.OnItemDeleteClick(v, pos, getItem(pos));
            }
        });
    }

    /**
     * The list preview of a last message by its type code; texts are stored URL-encoded.
     */
    public static String preview(int contentType, String content) {
        // Types 2, 3, 4, 5, 6, 8 and 10 map to fixed bracketed labels. Any other type is either
        // plain text, returned as is, or a JSON object whose "content" field is returned,
        // URL-decoded only for type 1. Type 1 with {"content":"hi%20there"} gives "hi there"; type
        // 7 with the same gives "hi%20there".
        switch (contentType) {
            case 2:
                return "[图片]";
            case 3:
                return "[语音]";
            case 4:
                return "[名片]";
            case 5:
                return "[交换手机号]";
            case 6:
                return "[位置]";
            case 8:
                return "[视频]";
            case 10:
                return "[群邀请]";
            default:
                if (TextUtils.isEmpty(content) || !content.startsWith("{")) {
                    // Content that is not a JSON object is returned without decoding even for type
                    // 1, and null becomes an empty preview.
                    return content == null ? "" : content;
                }
                JSONObject json = JSON.parseObject(content);
                String text = json.getString("content");
                if (text == null) {
                    return "";
                }
                try {
                    return contentType == 1 ? URLDecoder.decode(text, "UTF-8") : text;
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // A malformed % escape makes decode throw IllegalArgumentException, and the
                    // raw field text is shown instead.
                    return text;
                }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View content;
        final View menu;
        final ImageView icon;
        final TextView title;
        final TextView lastMessage;
        final TextView time;
        final TextView unread;
        final TextView topBtn;
        final TextView deleteBtn;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.conversation_content_layout);
            menu = itemView.findViewById(R.id.conversation_menu_layout);
            icon = itemView.findViewById(R.id.conversation_icon);
            title = itemView.findViewById(R.id.conversation_title);
            lastMessage = itemView.findViewById(R.id.conversation_last_msg);
            time = itemView.findViewById(R.id.conversation_time);
            unread = itemView.findViewById(R.id.conversation_unread);
            topBtn = itemView.findViewById(R.id.conversation_top_btn);
            deleteBtn = itemView.findViewById(R.id.conversation_delete_btn);
        }
    }
}
