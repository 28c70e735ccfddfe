/*
 * Connects RealNameEditActivity's annotated fields to views in its layout, and routes clicks on
 * the submit button and both agreement texts to onViewClicked. The one-argument constructor
 * searches the window's decor view, so setContentView must already have run. The three clickable
 * views are kept so that unbind can remove their listeners. unbind also clears the target's
 * fields; a second call throws IllegalStateException.
 */
package com.example.chemai.ui.main.mine.setting.realname;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class RealNameEditActivity_ViewBinding implements Unbinder {
  private RealNameEditActivity target;

  private View view2131297908;

  private View view2131297910;

  private View view2131297909;

  public RealNameEditActivity_ViewBinding(RealNameEditActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameEditActivity_ViewBinding(final RealNameEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.realNameEditNameTv = Utils.findRequiredViewAsType(source, R.id.real_name_edit_name_tv, "field 'realNameEditNameTv'", EditText.class);
    target.realNameEditCardTv = Utils.findRequiredViewAsType(source, R.id.real_name_edit_card_tv, "field 'realNameEditCardTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.real_name_edit_submit_tv, "field 'realNameEditSubmitTv' and method 'onViewClicked'");
    target.realNameEditSubmitTv = Utils.castView(view, R.id.real_name_edit_submit_tv, "field 'realNameEditSubmitTv'", Button.class);
    view2131297908 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on submit
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_user_agreement, "field 'realNameUserAgreement' and method 'onViewClicked'");
    target.realNameUserAgreement = Utils.castView(view, R.id.real_name_user_agreement, "field 'realNameUserAgreement'", TextView.class);
    view2131297910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_private_agreement, "field 'realNamePrivateAgreement' and method 'onViewClicked'");
    target.realNamePrivateAgreement = Utils.castView(view, R.id.real_name_private_agreement, "field 'realNamePrivateAgreement'", TextView.class);
    view2131297909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameEditActivity target = this.target;
    // The cleared target is the marker that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNameEditNameTv = null;
    target.realNameEditCardTv = null;
    target.realNameEditSubmitTv = null;
    target.realNameUserAgreement = null;
    target.realNamePrivateAgreement = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous classes.
    view2131297908.setOnClickListener(null);
    view2131297908 = null;
    view2131297910.setOnClickListener(null);
    view2131297910 = null;
    view2131297909.setOnClickListener(null);
    view2131297909 = null;
  }
}
