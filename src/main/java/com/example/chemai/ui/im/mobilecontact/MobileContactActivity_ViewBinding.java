/*
 * Binds MobileContactActivity's list and index bar fields to the views with ids mobile_contact_rc
 * and mobile_contact_indexbar, found from the window's decor view or a given root. unbind clears
 * both fields and may run only once, since it nulls the stored target and throws on a second call.
 */
package com.example.chemai.ui.im.mobilecontact;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.indexbar.IndexBar;

public class MobileContactActivity_ViewBinding implements Unbinder {
  private MobileContactActivity target;

  @UiThread
  public MobileContactActivity_ViewBinding(MobileContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileContactActivity_ViewBinding(MobileContactActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.mobileContactRc = Utils.findRequiredViewAsType(source, R.id.mobile_contact_rc, "field 'mobileContactRc'", RecyclerView.class);
    target.mobileContactIndexbar = Utils.findRequiredViewAsType(source, R.id.mobile_contact_indexbar, "field 'mobileContactIndexbar'", IndexBar.class);
  }

  @Override
  public void unbind() {
    MobileContactActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileContactRc = null;
    target.mobileContactIndexbar = null;
  }
}
