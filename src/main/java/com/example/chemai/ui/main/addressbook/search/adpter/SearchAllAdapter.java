/*
 * Binds search result rows to a multi-type list and colours the searched text inside names and
 * message snippets. Each row's item type chooses both its layout and the way it is filled. The
 * owner sets the query with setSearText, and buildSpan reads it on every bind, so it must be set
 * before rows are shown; an empty query leaves all text uncoloured. Contact, group and message
 * rows share one layout, so each case sets or hides the views it needs.
 */
package com.example.chemai.ui.main.addressbook.search.adpter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.main.addressbook.search.entity.SearchAllBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class SearchAllAdapter extends BaseMultiItemQuickAdapter<SearchAllBean, BaseViewHolder> {
    public static final int ITEM_TYPE_TITLE = 0;//标题
    public static final int ITEM_TYPE_MORE = 1;//更多
    public static final int ITEM_TYPE_FRIEND = 2;//联系人
    public static final int ITEM_TYPE_GROUP = 3;//群聊
    public static final int ITEM_TYPE_MESSAGE = 4;//消息-单聊
    public static final int ITEM_TYPE_GROUP_MESSAGE_TOP = 5;//消息-群聊顶部
    /**
     * showCount is the number of characters kept around a match in a long string, and startCount
     * the number kept before the match when the front is cut off.
     */
    private int showCount = 20;//截取展示字段
    private int startCount = 5;//开始截取字段
    private String searText;
    private boolean isRemark;

    public void setSearText(String searText) {
        this.searText = searText;
    }

    public void setRemark(boolean remark) {
        isRemark = remark;
    }

    public SearchAllAdapter() {
        addItemType(ITEM_TYPE_TITLE, R.layout.adapter_search_title);
        addItemType(ITEM_TYPE_MORE, R.layout.adapter_search_more);
        addItemType(ITEM_TYPE_FRIEND, R.layout.adapter_search_friend);
        addItemType(ITEM_TYPE_GROUP, R.layout.adapter_search_friend);
        addItemType(ITEM_TYPE_MESSAGE, R.layout.adapter_search_friend);
        addItemType(ITEM_TYPE_GROUP_MESSAGE_TOP, R.layout.adapter_search_message_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAllBean item) {
        switch (item.getItemType()) {
            case ITEM_TYPE_TITLE:
                helper.setText(R.id.search_all_title, item.getContentText());
                break;
            case ITEM_TYPE_MORE:
                helper.setText(R.id.search_all_more, item.getContentText());
                break;
            case ITEM_TYPE_FRIEND:
                helper.setText(R.id.search_all_name_text, buildSpan(item.getName())).setGone(R.id.search_all_rename_text, true);
                GlideEngine.loadCornerImage((ImageView) helper.getView(R.id.search_all_header_img), item.getHeader_url(), null, 6f);
                break;
            case ITEM_TYPE_GROUP:
                helper.setText(R.id.search_all_name_text, buildSpan(item.getName() + "(" + item.getGroupMenbNum() + ")"));
                helper.setGone(R.id.search_all_rename_text, true);
                GlideEngine.loadCornerImage((ImageView) helper.getView(R.id.search_all_header_img), item.getHeader_url(), null, 6f);
                break;
            case ITEM_TYPE_GROUP_MESSAGE_TOP:
                // The conversation header is not highlighted. For a group, its groupMenbNum
                // appears in parentheses; the converters fill that field with the matching message
                // count.
                helper.setText(R.id.search_all_name_text, item.isGroup() ?
                        item.getName() + "(" + item.getGroupMenbNum() + ")" : item.getName());
                GlideEngine.loadCornerImage((ImageView) helper.getView(R.id.search_all_header_img), item.getHeader_url(), null, 6f);
                break;
            case ITEM_TYPE_MESSAGE:
                helper.setGone(R.id.search_all_time_text, false);
                helper.setText(R.id.search_all_time_text,item.getMessageSendTime());
                GlideEngine.loadCornerImage((ImageView) helper.getView(R.id.search_all_header_img), item.getHeader_url(), null, 6f);
                // A messageType row stands for a whole conversation and shows how many records
                // matched, e.g. 3 gives "3条相关聊天记录". Other message rows show the matching snippet
                // highlighted.
                if (item.isMessageType()) {
                    helper.setText(R.id.search_all_name_text, item.getName()).setText(R.id.search_all_rename_text, item.getMessageCount() + "条相关聊天记录");
                } else {
                    helper.setText(R.id.search_all_name_text, item.getName()).setText(R.id.search_all_rename_text, buildSpan(item.getContentText()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Trims a long string so the match stays in view and colours the first occurrence. With a
     * match after position 10 it keeps 5 characters before it. For a 40-character string with a
     * 2-character match at 15, startIndex is 10 and 30 characters remain, so the result is "..."
     * plus characters 10 to 29 plus "...", and the colour covers 8 to 10. With a match at 10 or
     * earlier, only the tail is cut, to 20 characters plus "...".
     */
    private SpannableStringBuilder buildSpan(String string) {
        SpannableStringBuilder spannableStringBuilder;
        if (TextUtil.isEmpty(searText)) {
            spannableStringBuilder = new SpannableStringBuilder(string);
        } else {
            int index = string.indexOf(searText);
            if (index != -1) {
                if (index > 10) {
                    int startIndex = index - startCount;
                    if ((string.length() - startIndex) > showCount) {
                        string = "..." + string.substring(startIndex, startIndex + showCount) + "...";
                    } else {
                        string = "..." + string.substring(startIndex, string.length());
                    }
                } else {
                    if ((string.length() - index) > showCount) {
                        string = string.substring(0, showCount) + "...";
                    }
                }
                // The match position is worked out again because the leading "..." and the cut shift
                // its position.
                int indexy = index > 10 ? 3 + startCount : index;
                ForegroundColorSpan span = new ForegroundColorSpan(BaseApplication.getContext().getResources().getColor(R.color.color_5D6A86));
                spannableStringBuilder = new SpannableStringBuilder(string);
                // The end is clamped to the trimmed length. A match at 10 in a 35-character string
                // leaves 23 characters after trimming, and a 15-character query would otherwise
                // end at 25.
                int endIndex = indexy + searText.length();
                if (endIndex > string.length()) {
                    endIndex = string.length();
                }
                spannableStringBuilder.setSpan(span, indexy, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder = new SpannableStringBuilder(string);
            }
        }
        return spannableStringBuilder;
    }
}
