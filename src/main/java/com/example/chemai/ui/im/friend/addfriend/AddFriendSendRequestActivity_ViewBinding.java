/*
 * Butterknife binding for AddFriendSendRequestActivity that fills its single message field from
 * the given root view and clears it on unbind. Only the field is bound here; the Done button gets
 * its listener inside the activity.
 */
package com.example.chemai.ui.im.friend.addfriend;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class AddFriendSendRequestActivity_ViewBinding implements Unbinder {
  private AddFriendSendRequestActivity target;

  public AddFriendSendRequestActivity_ViewBinding(AddFriendSendRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendSendRequestActivity_ViewBinding(AddFriendSendRequestActivity target,
      View source) {
    this.target = target;

    target.addFriendRequestEdit = Utils.findRequiredViewAsType(source, R.id.add_friend_request_edit, "field 'addFriendRequestEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    AddFriendSendRequestActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFriendRequestEdit = null;
  }
}
