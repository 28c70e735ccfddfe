/*
 * Shows a list of phone-number rows, each an icon plus an EditText, and passes every edit back
 * through the ItemEditText callback together with the row's current adapter position. The string
 * item sets the row's mode: "添加电话号码" gives a disabled add row with that hint, "请输入" gives an empty
 * editable row with a hint, and any other value is shown as editable text.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;

public class FriendDetailPhoneListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private ItemEditText itemEditText;
    private Context mContext;

    public FriendDetailPhoneListAdapter(Context context, ItemEditText itemEditText1) {
        super(R.layout.adapter_friend_phone_item_layout, null);
        this.mContext = context;
        this.itemEditText = itemEditText1;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Keeping the holder out of recycling stops this row's EditText, and the watcher added
        // below, from being rebound to another item.
        helper.setIsRecyclable(false);
        ImageView addImg = helper.getView(R.id.item_phone_btn);
        EditText phoneEdit = helper.getView(R.id.item_phone_edit);
        if (item.equals("添加电话号码")) {
            helper.setImageDrawable(R.id.item_phone_btn, mContext.getResources().getDrawable(R.mipmap.icon_add_green));
            phoneEdit.setHint(item);
            phoneEdit.setEnabled(false);
        } else {
            helper.setImageDrawable(R.id.item_phone_btn, mContext.getResources().getDrawable(R.mipmap.icon_reduction));
            if (item.equals("请输入")){
                phoneEdit.setHint("请输入");
            }else {
                phoneEdit.setText(item);
            }
            phoneEdit.setEnabled(true);
        }
        // The watcher is attached after the text is set, so filling in the initial value does not
        // call back with it.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneText = s.toString();
                // The position is read when the text changes, not at bind time, so the callback
                // gets the row's index after any earlier inserts or removals.
                int pos = helper.getAdapterPosition();
                itemEditText.onPhoneInputText(phoneText,pos);
            }
        });
    }

    public interface ItemEditText {
        void onPhoneInputText(String text, int pos) ;
    }
}
