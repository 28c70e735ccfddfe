/*
 * Binds ConversationInfo entries into a selectable chat list, resolving each one to a group record
 * (type 2) or a friend record (type 1). The record supplies the row's name and avatar, and for
 * friends one car logo. When the entry carries no record, it is looked up by rid through the
 * application's group or friend DAO. A checkbox reflecting isSelect appears only after
 * setMultipelSelectMode is given true.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class SelectTransmitChatAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {

    private int mPreSelectedPosition;
    protected LayoutInflater mInflater;
    protected List<FriendListBean> mData;

    private boolean isSingleSelectMode;

    public SelectTransmitChatAdapter(Context context) {
        super(R.layout.contact_selecable_adapter_item,null);
    }

    /**
     * Passing true makes convert show the checkbox on each row; the flag is read on every bind, so
     * rows already on screen change only when they are rebound.
     */
    public void setMultipelSelectMode(boolean isSingleSelectMode) {
        this.isSingleSelectMode = isSingleSelectMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, ConversationInfo itembean) {

        ImageView image_car_logo_one=holder.getView(R.id.image_car_logo_one);
        // Hidden before the type branch because holders are reused; only a friend with a non-empty
        // car_logo_url shows it again.
        image_car_logo_one.setVisibility(View.GONE);
        if (itembean.getType() == 2) {
            GraoupListItemDBBean graoupListItemDBBean = itembean.getGraoupListItemDBBean();
            if(graoupListItemDBBean==null){
                // Falls back to the database by rid when the conversation carries no group record;
                // if neither yields one, name and avatar are not set on this bind.
                graoupListItemDBBean= BaseApplication.getInstance().getDaoUtil().queryGroupRid(itembean.getRid());
            }
            if (graoupListItemDBBean != null) {

                holder.setText(R.id.tvCity,graoupListItemDBBean.getGroup_name());

                String header_url = graoupListItemDBBean.getGroup_logo();
                CustomSimpleDraweeView imageAvatar = holder.getView(R.id.ivAvatar);

                // An empty logo URL falls back to the default user header icon.
                if (TextUtils.isEmpty(header_url)) {
                    imageAvatar.setMipmapIcon(R.mipmap.icon_user_header);
                }else {
                    imageAvatar.setImageURI(header_url);
                }

            }
        } else if (itembean.getType() == 1) {

            FriendListItemDBBean friendListItemDBBean = itembean.getFriendListBean();
            if (friendListItemDBBean == null) {
                friendListItemDBBean = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(itembean.getRid());
            }
            if (friendListItemDBBean != null) {
                String name = friendListItemDBBean.getNickName();
                String remark = friendListItemDBBean.getRemark();
                // A non-empty remark replaces the nickname; an empty or null remark keeps the
                // nickname.
                if (!TextUtils.isEmpty(remark)) {
                    name = remark;
                }

                holder.setText(R.id.tvCity, name);
                String header_url = friendListItemDBBean.getHeader_url();
                CustomSimpleDraweeView imageAvatar = (CustomSimpleDraweeView) holder.getView(R.id.ivAvatar);

                if (TextUtils.isEmpty(header_url)) {
                    imageAvatar.setMipmapIcon(R.mipmap.icon_user_header);
                }else {
                    imageAvatar.setImageURI(header_url);
                }
                String car_logo_url = friendListItemDBBean.getCar_logo_url();
                if (!TextUtils.isEmpty(car_logo_url)) {
                    // Only the first comma-separated URL is loaded: for "x,y" the split gives two
                    // entries, and only index 0 reaches the image view.
                    String[] split = car_logo_url.split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (i == 0) {
                            image_car_logo_one.setVisibility(View.VISIBLE);
                            GlideEngine.loadProfileImage(image_car_logo_one, split[i],null);
                        }

                    }
                }

            }
        }

        CheckBox checkBox = holder.getView(R.id.contact_check_box);
        if (isSingleSelectMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setChecked(itembean.isSelect());
    }
}
