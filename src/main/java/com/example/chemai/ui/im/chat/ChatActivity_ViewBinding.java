/*
 * Copies the view with id chat_layout into ChatActivity's chatLayout field and clears the field
 * again in unbind. The one-argument constructor searches the window's decor view. unbind may run
 * only once, because a second call finds target null and throws.
 */
package com.example.chemai.ui.im.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.chat.ChatLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatLayout = null;
  }
}
