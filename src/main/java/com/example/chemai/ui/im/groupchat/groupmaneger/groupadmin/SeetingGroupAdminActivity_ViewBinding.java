/*
 * Connects SeetingGroupAdminActivity's five view fields to views found by ID, and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. Each lookup is required and typed, and its error
 * message names the field. unbind may run only once: it drops the target reference, nulls every
 * field, and a second call throws IllegalStateException.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger.groupadmin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class SeetingGroupAdminActivity_ViewBinding implements Unbinder {
  private SeetingGroupAdminActivity target;

  public SeetingGroupAdminActivity_ViewBinding(SeetingGroupAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeetingGroupAdminActivity_ViewBinding(SeetingGroupAdminActivity target, View source) {
    this.target = target;

    target.settingGroupAdminHeader = Utils.findRequiredViewAsType(source, R.id.setting_group_admin_header, "field 'settingGroupAdminHeader'", CustomSimpleDraweeView.class);
    target.settingGroupAdminNameText = Utils.findRequiredViewAsType(source, R.id.setting_group_admin_name_text, "field 'settingGroupAdminNameText'", TextView.class);
    target.settingGroupAdminLayout = Utils.findRequiredViewAsType(source, R.id.setting_group_admin_layout, "field 'settingGroupAdminLayout'", LinearLayout.class);
    target.settingGroupAdminListTitleText = Utils.findRequiredViewAsType(source, R.id.setting_group_admin_list_title_text, "field 'settingGroupAdminListTitleText'", TextView.class);
    target.settingGroupAdminListRc = Utils.findRequiredViewAsType(source, R.id.setting_group_admin_list_rc, "field 'settingGroupAdminListRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeetingGroupAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail the check above.
    this.target = null;

    target.settingGroupAdminHeader = null;
    target.settingGroupAdminNameText = null;
    target.settingGroupAdminLayout = null;
    target.settingGroupAdminListTitleText = null;
    target.settingGroupAdminListRc = null;
  }
}
