/*
 * ButterKnife binding for CreateGrouopActivity. It assigns the contact RecyclerView and the index
 * bar from the window's view tree, and clears them again on unbind.
 */
package com.example.chemai.ui.im.groupchat.creat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.indexbar.IndexBar;

public class CreateGrouopActivity_ViewBinding implements Unbinder {
  private CreateGrouopActivity target;

  public CreateGrouopActivity_ViewBinding(CreateGrouopActivity target) {
    // With no source view given, the search starts from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGrouopActivity_ViewBinding(CreateGrouopActivity target, View source) {
    this.target = target;

    // A required lookup: the view is found by id and cast, with the field name used in the error
    // when it is missing.
    target.creatGroupContactRc = Utils.findRequiredViewAsType(source, R.id.creat_group_contact_rc, "field 'creatGroupContactRc'", RecyclerView.class);
    target.creatGroupIndexbar = Utils.findRequiredViewAsType(source, R.id.creat_group_indexbar, "field 'creatGroupIndexbar'", IndexBar.class);
  }

  @Override
  public void unbind() {
    CreateGrouopActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creatGroupContactRc = null;
    target.creatGroupIndexbar = null;
  }
}
