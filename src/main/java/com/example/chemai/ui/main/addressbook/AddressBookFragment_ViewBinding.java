/*
 * Binds the fragment's contact layout field to the view with id fragment_contactlayout and clears
 * it again on unbind. The lookup fails if that view is absent or has another type. unbind may run
 * only once, because a second call finds no target and throws IllegalStateException.
 */
package com.example.chemai.ui.main.addressbook;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.contactlayout.ContactLayout;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  @UiThread
  public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
    this.target = target;

    target.fragmentContactlayout = Utils.findRequiredViewAsType(source, R.id.fragment_contactlayout, "field 'fragmentContactlayout'", ContactLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContactlayout = null;
  }
}
