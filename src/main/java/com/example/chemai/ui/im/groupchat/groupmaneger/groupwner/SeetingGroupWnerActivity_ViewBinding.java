/*
 * Butter Knife binding that copies the RecyclerView and IndexBar from the activity's layout into
 * its fields, and nulls them again on unbind.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger.groupwner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.indexbar.IndexBar;

public class SeetingGroupWnerActivity_ViewBinding implements Unbinder {
  private SeetingGroupWnerActivity target;

  public SeetingGroupWnerActivity_ViewBinding(SeetingGroupWnerActivity target) {
    // Searches the whole window's decor view, so it only works after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public SeetingGroupWnerActivity_ViewBinding(SeetingGroupWnerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the field name in the message.
    target.settingGroupWnerRc = Utils.findRequiredViewAsType(source, R.id.setting_group_wner_rc, "field 'settingGroupWnerRc'", RecyclerView.class);
    target.settingGroupWnerIndexbar = Utils.findRequiredViewAsType(source, R.id.setting_group_wner_indexbar, "field 'settingGroupWnerIndexbar'", IndexBar.class);
  }

  @Override
  public void unbind() {
    SeetingGroupWnerActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingGroupWnerRc = null;
    target.settingGroupWnerIndexbar = null;
  }
}
