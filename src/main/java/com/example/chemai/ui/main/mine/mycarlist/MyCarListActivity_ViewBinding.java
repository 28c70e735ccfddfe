/*
 * Binds the activity's RecyclerView field from its layout and clears it again on unbind. The
 * one-argument constructor looks the view up in the window's decor view. unbind sets the target to
 * null, so a second call throws IllegalStateException.
 */
package com.example.chemai.ui.main.mine.mycarlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class MyCarListActivity_ViewBinding implements Unbinder {
  private MyCarListActivity target;

  public MyCarListActivity_ViewBinding(MyCarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCarListActivity_ViewBinding(MyCarListActivity target, View source) {
    this.target = target;

    target.myCarRc = Utils.findRequiredViewAsType(source, R.id.my_car_rc, "field 'myCarRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCarRc = null;
  }
}
