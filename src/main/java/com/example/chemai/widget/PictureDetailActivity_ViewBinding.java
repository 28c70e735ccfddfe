/*
 * Binds the activity's detailViewpager field to the view with id detail_viewpager, looked up in
 * the window's decor view by default or in a given root view. unbind sets the field and the stored
 * target to null, and a second call throws IllegalStateException.
 */
package com.example.chemai.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class PictureDetailActivity_ViewBinding implements Unbinder {
  private PictureDetailActivity target;

  public PictureDetailActivity_ViewBinding(PictureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureDetailActivity_ViewBinding(PictureDetailActivity target, View source) {
    this.target = target;

    target.detailViewpager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'detailViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    PictureDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailViewpager = null;
  }
}
