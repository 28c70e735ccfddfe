/*
 * Connects AuthencationCheckDetailActivity's annotated fields to views found by id under a root
 * view, and routes the submit button's clicks to onViewClicked. The constructors must run after
 * the layout is set, because each lookup requires its view to exist with the right type. unbind
 * reverses this by clearing the fields and the click listener, and it can run only once.
 */
package com.example.chemai.ui.main.mine.authencation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class AuthencationCheckDetailActivity_ViewBinding implements Unbinder {
  private AuthencationCheckDetailActivity target;

  private View view7f090147;

  public AuthencationCheckDetailActivity_ViewBinding(AuthencationCheckDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AuthencationCheckDetailActivity_ViewBinding(final AuthencationCheckDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.checkDetailTopImage = Utils.findRequiredViewAsType(source, R.id.check_detail_top_image, "field 'checkDetailTopImage'", ImageView.class);
    target.checkDetailStatusTv = Utils.findRequiredViewAsType(source, R.id.check_detail_status_tv, "field 'checkDetailStatusTv'", TextView.class);
    target.checkDetailStatusInfoTv = Utils.findRequiredViewAsType(source, R.id.check_detail_status_info_tv, "field 'checkDetailStatusInfoTv'", TextView.class);
    target.checkDetailCardNumTv = Utils.findRequiredViewAsType(source, R.id.check_detail_card_num_tv, "field 'checkDetailCardNumTv'", TextView.class);
    target.checkDetailHintTv = Utils.findRequiredViewAsType(source, R.id.check_detail_hint_tv, "field 'checkDetailHintTv'", TextView.class);
    // The raw view is looked up once and kept, so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.check_detail_submit_btn, "field 'checkDetailSubmitBtn' and method 'onViewClicked'");
    target.checkDetailSubmitBtn = Utils.castView(view, R.id.check_detail_submit_btn, "field 'checkDetailSubmitBtn'", Button.class);
    view7f090147 = view;
    // The debouncing listener ignores rapid repeat taps, so one tap cannot open RealNameActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthencationCheckDetailActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkDetailTopImage = null;
    target.checkDetailStatusTv = null;
    target.checkDetailStatusInfoTv = null;
    target.checkDetailCardNumTv = null;
    target.checkDetailHintTv = null;
    target.checkDetailSubmitBtn = null;

    // Removing the listener drops the button's reference to the activity.
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
  }
}
