/*
 * Binds the single RecyclerView field of AuthencationCarLogoActivity by its layout ID, searching
 * the window decor view when only the activity is given, and nulls the field on unbind. A missing
 * view makes the bind fail.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class AuthencationCarLogoActivity_ViewBinding implements Unbinder {
  private AuthencationCarLogoActivity target;

  public AuthencationCarLogoActivity_ViewBinding(AuthencationCarLogoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthencationCarLogoActivity_ViewBinding(AuthencationCarLogoActivity target, View source) {
    this.target = target;

    target.authencationCarlogoRc = Utils.findRequiredViewAsType(source, R.id.authencation_carlogo_rc, "field 'authencationCarlogoRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuthencationCarLogoActivity target = this.target;
    // A repeated unbind throws rather than passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authencationCarlogoRc = null;
  }
}
