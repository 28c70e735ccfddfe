/*
 * Lists group admins as rows, with an add-admin entry taken from the data, and an edit flag that
 * controls whether each admin row shows the icon item_group_admin_add_img.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class GroupAdminListAdapter extends BaseQuickAdapter<CreateGroupBean.MemberBean, BaseViewHolder> {
    private Context mContext;
    private ItemEditText itemEditText;
    private boolean isEdit;

    public GroupAdminListAdapter(Context context) {
        super(R.layout.adapter_group_admin_item_layout, null);
        this.mContext = context;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Rebinds every row so that the icon follows the new flag at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateGroupBean.MemberBean item) {
        helper.setIsRecyclable(false);

        // Only the entry with type 10001 and nickname "添加管理员" shows the add layout; any other
        // member shows the admin layout. The type is checked first, so the nickname is read only
        // for type 10001.
        if (item.getType() == 10001 && item.getNickname().equals("添加管理员")){
            helper.setGone(R.id.item_group_admin_add_layout,false)
                    .setGone(R.id.item_group_admin_delete_layout,true);
        }else {
            helper.setGone(R.id.item_group_admin_add_layout,true)
                    .setGone(R.id.item_group_admin_delete_layout,false)
                    .setGone(R.id.item_group_admin_add_img,!isEdit);
            CustomSimpleDraweeView userHeader = helper.getView(R.id.item_group_admin_add_user_header);
            userHeader.setImageURI(item.getHead_url());
            helper.setText(R.id.item_group_admin_delete_name_text,item.getName());
        }
    }

    public interface ItemEditText {
        void onPhoneInputText(String text, int pos) ;
    }
}
