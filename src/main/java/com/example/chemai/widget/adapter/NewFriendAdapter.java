/*
 * Binds new-friend entries into one list. Entries with id -1 and -2 act as section headers that
 * show only a title; every other entry shows an avatar, nickname, remark and a right-hand button.
 * The button's look, label and clickability follow the entry's status.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.NewFriendListBean;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.contactlayout.ContactListView;

import java.util.List;

public class NewFriendAdapter extends BaseQuickAdapter<NewFriendListBean.newFriendItembean, BaseViewHolder> {

    private int mPreSelectedPosition;
    protected LayoutInflater mInflater;
    protected List<NewFriendListBean> mData;

    private boolean isSingleSelectMode;

    private ContactListView.OnSelectChangedListener mOnSelectChangedListener;

    private ContactListView.OnItemClickListener mOnClickListener;

    private ContactListView.onSearchEditChangeClick onSearchEditChangeClick;

    private Context mContext;

    public NewFriendAdapter(Context context) {
        super(R.layout.item_new_friend_layout);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, NewFriendListBean.newFriendItembean itembean) {

        // Both layouts are hidden first because holders are reused; each branch then reveals only
        // the one it needs.
        holder.setGone(R.id.item_newfriend_group_title_layout,true);
        holder.setGone(R.id.item_newfriend_selectcable_content_layout,true);

        // The two negative ids mark header entries placed in the data; their section titles are
        // fixed strings, not values taken from the bean.
        if (itembean.getId()==-1){//近三天
            holder.setGone(R.id.item_newfriend_group_title_layout,false);
            holder.setText(R.id.item_newfriend_group_title_tv,"近三天");
        }else if(itembean.getId()==-2){//三天前
            holder.setGone(R.id.item_newfriend_group_title_layout,false);
            holder.setText(R.id.item_newfriend_group_title_tv,"三天前");
        }else {

            holder.setGone(R.id.item_newfriend_selectcable_content_layout,false);
            CustomSimpleDraweeView customSimpleDraweeView = holder.getView(R.id.item_newfriend_csd);
            customSimpleDraweeView.setImageURI(itembean.getHead_url());

            holder.setText(R.id.item_newfriend_name, itembean.getNickname())
                    .setText(R.id.item_newfriend_brief, itembean.getRemark());

            TextView btnText = holder.getView(R.id.item_newfriend_right_btn);
            int status = itembean.getStatus();
            // Status 1 gives a plain-colored, non-clickable button. Status 2 gives the drawable
            // background and makes the button clickable. Any other status leaves the button's
            // background, text and clickability unchanged.
            switch (status) {

                case 1:
                    btnText.setBackgroundColor(mContext.getResources().getColor(R.color.deputy_color));
                    btnText.setText("已通过");
                    btnText.setClickable(false);
                    break;
                case 2:
                    btnText.setBackground(mContext.getResources().getDrawable(R.drawable.button_d12233_back));
                    btnText.setText("通过");
                    btnText.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    }
}
