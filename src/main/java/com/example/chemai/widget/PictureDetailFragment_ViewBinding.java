/*
 * Binds the fragment's detialImage field to the SimpleDraweeView with id detial_image inside the
 * given root view. unbind sets the field and the stored target to null, and calling it twice
 * throws IllegalStateException.
 */
package com.example.chemai.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PictureDetailFragment_ViewBinding implements Unbinder {
  private PictureDetailFragment target;

  public PictureDetailFragment_ViewBinding(PictureDetailFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id, or if that view is not a SimpleDraweeView.
    target.detialImage = Utils.findRequiredViewAsType(source, R.id.detial_image, "field 'detialImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    PictureDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detialImage = null;
  }
}
