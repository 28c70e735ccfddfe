/*
 * Wires the three Switch fields of AddMyWayActivity to their layout views by ID, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view. A
 * required view that is absent, or of another type, makes the lookup fail when binding.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class AddMyWayActivity_ViewBinding implements Unbinder {
  private AddMyWayActivity target;

  public AddMyWayActivity_ViewBinding(AddMyWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMyWayActivity_ViewBinding(AddMyWayActivity target, View source) {
    this.target = target;

    target.addmyGroupchat = Utils.findRequiredViewAsType(source, R.id.addmy_groupchat, "field 'addmyGroupchat'", Switch.class);
    target.addmyCard = Utils.findRequiredViewAsType(source, R.id.addmy_card, "field 'addmyCard'", Switch.class);
    target.addmyPhonenum = Utils.findRequiredViewAsType(source, R.id.addmy_phonenum, "field 'addmyPhonenum'", Switch.class);
  }

  @Override
  public void unbind() {
    AddMyWayActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addmyGroupchat = null;
    target.addmyCard = null;
    target.addmyPhonenum = null;
  }
}
