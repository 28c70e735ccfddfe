/*
 * Finds the image view in the activity's layout and assigns it to headerDetailHeaderCsd on
 * construction, then clears that field on unbind.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class HeaderDetailActivity_ViewBinding implements Unbinder {
  private HeaderDetailActivity target;

  public HeaderDetailActivity_ViewBinding(HeaderDetailActivity target) {
    // Searches from the window's decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public HeaderDetailActivity_ViewBinding(HeaderDetailActivity target, View source) {
    this.target = target;

    target.headerDetailHeaderCsd = Utils.findRequiredViewAsType(source, R.id.header_detail_header_csd, "field 'headerDetailHeaderCsd'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeaderDetailActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerDetailHeaderCsd = null;
  }
}
