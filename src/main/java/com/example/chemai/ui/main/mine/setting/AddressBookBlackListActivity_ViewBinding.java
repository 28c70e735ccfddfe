/*
 * Binds the contact layout, the search EditText and the search container LinearLayout of
 * AddressBookBlackListActivity to their layout IDs, and nulls those three fields on unbind. The
 * single-argument constructor uses the activity window's decor view as the search root, so it only
 * succeeds after the content view is set. A missing view, or one of the wrong type, makes the bind
 * fail.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.contactlayout.ContactLayout;

public class AddressBookBlackListActivity_ViewBinding implements Unbinder {
  private AddressBookBlackListActivity target;

  public AddressBookBlackListActivity_ViewBinding(AddressBookBlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookBlackListActivity_ViewBinding(AddressBookBlackListActivity target,
      View source) {
    this.target = target;

    target.blackAddressbookContactlayout = Utils.findRequiredViewAsType(source, R.id.black_addressbook_contactlayout, "field 'blackAddressbookContactlayout'", ContactLayout.class);
    target.gsmSeachInputEdit = Utils.findRequiredViewAsType(source, R.id.gsm_seach_input_edit, "field 'gsmSeachInputEdit'", EditText.class);
    target.selecableSearchEditLayout = Utils.findRequiredViewAsType(source, R.id.selecable_search_edit_layout, "field 'selecableSearchEditLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookBlackListActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackAddressbookContactlayout = null;
    target.gsmSeachInputEdit = null;
    target.selecableSearchEditLayout = null;
  }
}
