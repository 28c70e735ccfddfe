/*
 * Binds GroupManegerActivity's switch and three rows from a root view into the activity's fields.
 * Clicks on the transfer row and the group-manager row are routed to the activity's onClick
 * through debouncing listeners. unbind clears the fields and listeners, and a second call to it
 * throws.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger;

import android.view.View;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class GroupManegerActivity_ViewBinding implements Unbinder {
  private GroupManegerActivity target;

  private View transferClickView;
  private View groupManegerClickView;

  public GroupManegerActivity_ViewBinding(GroupManegerActivity activity) {
    // With no root view given, the window's decor view is used, so the content view must already
    // be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public GroupManegerActivity_ViewBinding(final GroupManegerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the tree or the view has another
    // type; the quoted text names the field in that error.
    target.groupManegerSwitch = Utils.findRequiredViewAsType(source, R.id.group_maneger_switch, "field 'groupManegerSwitch'", Switch.class);
    target.groupManegerInviteAffirmCl = Utils.findRequiredViewAsType(source, R.id.group_maneger_invite_affirm_cl, "field 'groupManegerInviteAffirmCl'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.group_maneger_transfer_cl, "field 'groupManegerTransferCl' and method 'onClick'");
    target.groupManegerTransferCl = Utils.castView(view, R.id.group_maneger_transfer_cl, "field 'groupManegerTransferCl'", ConstraintLayout.class);
    // The clickable view is kept so unbind can detach its listener later.
    transferClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, so one tap starts one child screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_maneger_groupmaneger_cl, "field 'groupManegerGroupmanegerCl' and method 'onClick'");
    target.groupManegerGroupmanegerCl = Utils.castView(view, R.id.group_maneger_groupmaneger_cl, "field 'groupManegerGroupmanegerCl'", ConstraintLayout.class);
    groupManegerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GroupManegerActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure later in this method still leaves the
    // binding marked as unbound.
    this.target = null;

    target.groupManegerSwitch = null;
    target.groupManegerInviteAffirmCl = null;
    target.groupManegerTransferCl = null;
    target.groupManegerGroupmanegerCl = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // activity.
    transferClickView.setOnClickListener(null);
    transferClickView = null;
    groupManegerClickView.setOnClickListener(null);
    groupManegerClickView = null;
  }
}
