/*
 * Binds SearchRecordsBean chat search results into rows showing the sender avatar, the sender
 * nickname, the message text and its date.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.NewFriendListBean;
import com.example.chemai.data.entity.SearchRecordsBean;
import com.example.chemai.utils.TimerUtils;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.contactlayout.ContactListView;

import java.util.List;

public class SearchChatAdapter extends BaseQuickAdapter<SearchRecordsBean, BaseViewHolder> {

    private SpannableStringBuilder builder;

    private int mPreSelectedPosition;
    protected LayoutInflater mInflater;
    protected List<NewFriendListBean> mData;

    private boolean isSingleSelectMode;

    private String searchText;

    private int showCount = 15;
    private int startCount = 4;

    private ContactListView.OnSelectChangedListener mOnSelectChangedListener;

    private ContactListView.OnItemClickListener mOnClickListener;

    private ContactListView.onSearchEditChangeClick onSearchEditChangeClick;

    private Context mContext;

    public SearchChatAdapter(Context context) {
        // Only the layout is passed to BaseQuickAdapter, so rows arrive later through the base
        // class's data methods.
        super(R.layout.item_search_chat_layout);
        this.mContext = context;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchRecordsBean itembean) {

        CustomSimpleDraweeView head_logo = holder.getView(R.id.item_search_chat_message_csd);
        head_logo.setImageURI(itembean.getFrom_user_logo());

        // The time column needs msgTimestamp to be a decimal count of milliseconds. Long.parseLong
        // throws NumberFormatException on anything else, including null. The parsed value is then
        // formatted by TimerUtils.getYY_MM_DDFromMillis.
        holder.setText(R.id.item_search_chat_message_name, itembean.getFrom_user_nickname())
                .setText(R.id.item_search_chat_message_text, itembean.getMessage())
                .setText(R.id.item_search_chat_time, TimerUtils.getYY_MM_DDFromMillis(Long.parseLong(itembean.getMsgTimestamp())));
    }
}
