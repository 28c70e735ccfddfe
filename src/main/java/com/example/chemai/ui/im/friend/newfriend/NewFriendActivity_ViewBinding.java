/*
 * Fills NewFriendActivity's newFriendRc with the RecyclerView of id new_friend_rc and empties it
 * again in unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run.
 */
package com.example.chemai.ui.im.friend.newfriend;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.example.chemai.R;

public class NewFriendActivity_ViewBinding implements Unbinder {
  private NewFriendActivity target;

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendActivity_ViewBinding(final NewFriendActivity target, View source) {
    this.target = target;

    target.newFriendRc = Utils.findRequiredViewAsType(source, R.id.new_friend_rc, "field 'newFriendRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewFriendActivity target = this.target;
    // A second unbind stops at this check, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newFriendRc = null;
  }
}
