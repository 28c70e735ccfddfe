/*
 * Binds the remark screen's edit field, title and phone list into its fields, searching from the
 * decor view and failing if any id is missing. No click listeners are bound. unbind nulls the
 * three fields once and throws IllegalStateException on a second call.
 */
package com.example.chemai.ui.im.frienddetail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class DataSettingRemarkActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DataSettingRemarkActivity target;

  /**
   * Searches the whole window's decor view for the bound ids.
   */
  public DataSettingRemarkActivity_ViewBinding(DataSettingRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataSettingRemarkActivity_ViewBinding(DataSettingRemarkActivity target, View source) {
    this.target = target;

    target.friendDataSettingEdit = Utils.findRequiredViewAsType(source, R.id.friend_data_setting_edit, "field 'friendDataSettingEdit'", EditText.class);
    target.friendDataSettingTitleTv = Utils.findRequiredViewAsType(source, R.id.friend_data_setting_title_tv, "field 'friendDataSettingTitleTv'", TextView.class);
    target.friendDataSettingPhoneRc = Utils.findRequiredViewAsType(source, R.id.friend_data_setting_phone_rc, "field 'friendDataSettingPhoneRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DataSettingRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendDataSettingEdit = null;
    target.friendDataSettingTitleTv = null;
    target.friendDataSettingPhoneRc = null;
  }
}
