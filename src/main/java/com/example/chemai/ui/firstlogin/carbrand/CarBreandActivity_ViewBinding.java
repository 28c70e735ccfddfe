/*
 * Binds the activity's RecyclerView and IndexBar fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails with a message naming the field if a view is absent or has the
 * wrong type.
 */
package com.example.chemai.ui.firstlogin.carbrand;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.indexbar.IndexBar;

public class CarBreandActivity_ViewBinding implements Unbinder {
  private CarBreandActivity target;

  public CarBreandActivity_ViewBinding(CarBreandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarBreandActivity_ViewBinding(CarBreandActivity target, View source) {
    this.target = target;

    target.carBrandRc = Utils.findRequiredViewAsType(source, R.id.car_brand_rc, "field 'carBrandRc'", RecyclerView.class);
    target.carBrandIndexbar = Utils.findRequiredViewAsType(source, R.id.car_brand_indexbar, "field 'carBrandIndexbar'", IndexBar.class);
  }

  @Override
  public void unbind() {
    CarBreandActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carBrandRc = null;
    target.carBrandIndexbar = null;
  }
}
