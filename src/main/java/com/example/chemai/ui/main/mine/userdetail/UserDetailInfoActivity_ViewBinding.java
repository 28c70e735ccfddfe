/*
 * Connects a user-detail activity to its layout: the constructor looks up one header image, eight
 * text views and nine clickable rows by resource id, stores them in the activity's fields, and
 * routes clicks on every row through a debouncing listener to the activity's single onViewClicked
 * method. The row views are also kept here so unbind can later detach their listeners. The
 * activity must call unbind once, after which all fields it received are null again; a second call
 * fails.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class UserDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private UserDetailInfoActivity target;

  /**
   * Each of these nine fields holds one clickable row, recorded when its listener is attached, so
   * that unbind can remove that listener even after it has cleared the activity's own row fields.
   */
  private View view7f090845;

  private View view7f09083d;

  private View view7f090841;

  private View view7f090847;

  private View view7f090849;

  private View view7f090838;

  private View view7f090843;

  private View view7f09083b;

  private View view7f09083f;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window; the content view must already be set before this runs, or the required
   * lookups throw.
   */
  public UserDetailInfoActivity_ViewBinding(UserDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view; each lookup throws IllegalStateException naming the field
   * if the id is absent or the view has the wrong type, so a layout change surfaces here rather
   * than as a later null.
   */
  public UserDetailInfoActivity_ViewBinding(final UserDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    target.userDetailHeaderCsd = Utils.findRequiredViewAsType(source, R.id.user_detail_header_csd, "field 'userDetailHeaderCsd'", ImageView.class);
    // The row is fetched as a plain View first so the same reference can be both cast into the
    // activity field and kept for listener removal; the description names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.user_detail_header_cl, "field 'userDetailHeaderCl' and method 'onViewClicked'");
    target.userDetailHeaderCl = Utils.castView(view, R.id.user_detail_header_cl, "field 'userDetailHeaderCl'", ConstraintLayout.class);
    view7f09083d = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // handled the first, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views are bound by type in one step, since only the rows receive clicks.
    target.userDetailNameTv = Utils.findRequiredViewAsType(source, R.id.user_detail_name_tv, "field 'userDetailNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_name_cl, "field 'userDetailNameCl' and method 'onViewClicked'");
    target.userDetailNameCl = Utils.castView(view, R.id.user_detail_name_cl, "field 'userDetailNameCl'", ConstraintLayout.class);
    view7f090841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDetailSexTv = Utils.findRequiredViewAsType(source, R.id.user_detail_sex_tv, "field 'userDetailSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_sex_cl, "field 'userDetailSexCl' and method 'onViewClicked'");
    target.userDetailSexCl = Utils.castView(view, R.id.user_detail_sex_cl, "field 'userDetailSexCl'", ConstraintLayout.class);
    view7f090847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDetailCarCodeTv = Utils.findRequiredViewAsType(source, R.id.user_detail_car_code_tv, "field 'userDetailCarCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_car_code_cl, "field 'userDetailCarCodeCl' and method 'onViewClicked'");
    target.userDetailCarCodeCl = Utils.castView(view, R.id.user_detail_car_code_cl, "field 'userDetailCarCodeCl'", ConstraintLayout.class);
    view7f090838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDetailSignTv = Utils.findRequiredViewAsType(source, R.id.user_detail_sign_tv, "field 'userDetailSignTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_sign_cl, "field 'userDetailSignCl' and method 'onViewClicked'");
    target.userDetailSignCl = Utils.castView(view, R.id.user_detail_sign_cl, "field 'userDetailSignCl'", ConstraintLayout.class);
    view7f090849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDetailPositionTv = Utils.findRequiredViewAsType(source, R.id.user_detail_position_tv, "field 'userDetailPositionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_position_cl, "field 'userDetailPositionCl' and method 'onViewClicked'");
    target.userDetailPositionCl = Utils.castView(view, R.id.user_detail_position_cl, "field 'userDetailPositionCl'", ConstraintLayout.class);
    view7f090843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDetailCompanyTv = Utils.findRequiredViewAsType(source, R.id.user_detail_company_tv, "field 'userDetailCompanyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_company_cl, "field 'userDetailCompanyCl' and method 'onViewClicked'");
    target.userDetailCompanyCl = Utils.castView(view, R.id.user_detail_company_cl, "field 'userDetailCompanyCl'", ConstraintLayout.class);
    view7f09083b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDetailIndustryTv = Utils.findRequiredViewAsType(source, R.id.user_detail_industry_tv, "field 'userDetailIndustryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_industry_cl, "field 'userDetailIndustryCl' and method 'onViewClicked'");
    target.userDetailIndustryCl = Utils.castView(view, R.id.user_detail_industry_cl, "field 'userDetailIndustryCl'", ConstraintLayout.class);
    view7f09083f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDetailRegionTv = Utils.findRequiredViewAsType(source, R.id.user_detail_region_tv, "field 'userDetailRegionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_detail_region_cl, "field 'userDetailRegionCl' and method 'onViewClicked'");
    target.userDetailRegionCl = Utils.castView(view, R.id.user_detail_region_cl, "field 'userDetailRegionCl'", ConstraintLayout.class);
    view7f090845 = view;
    // All nine rows share one handler: a tap on the region row, for example, calls onViewClicked
    // with that row's ConstraintLayout as argument, so the activity must tell rows apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailInfoActivity target = this.target;
    // Throws on a second call, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later unbind fails at the check above instead
    // of repeating the work.
    this.target = null;

    // Dropping the activity's view references lets the views be collected even if the activity
    // instance itself stays reachable.
    target.userDetailHeaderCsd = null;
    target.userDetailHeaderCl = null;
    target.userDetailNameTv = null;
    target.userDetailNameCl = null;
    target.userDetailSexTv = null;
    target.userDetailSexCl = null;
    target.userDetailCarCodeTv = null;
    target.userDetailCarCodeCl = null;
    target.userDetailSignTv = null;
    target.userDetailSignCl = null;
    target.userDetailPositionTv = null;
    target.userDetailPositionCl = null;
    target.userDetailCompanyTv = null;
    target.userDetailCompanyCl = null;
    target.userDetailIndustryTv = null;
    target.userDetailIndustryCl = null;
    target.userDetailRegionTv = null;
    target.userDetailRegionCl = null;

    // Listeners are removed through the stored row references because the activity's row fields
    // were just set to null; each anonymous listener holds the activity, so leaving it attached
    // would keep the activity reachable through the view.
    view7f09083d.setOnClickListener(null);
    view7f09083d = null;
    view7f090841.setOnClickListener(null);
    view7f090841 = null;
    view7f090847.setOnClickListener(null);
    view7f090847 = null;
    view7f090838.setOnClickListener(null);
    view7f090838 = null;
    view7f090849.setOnClickListener(null);
    view7f090849 = null;
    view7f090843.setOnClickListener(null);
    view7f090843 = null;
    view7f09083b.setOnClickListener(null);
    view7f09083b = null;
    view7f09083f.setOnClickListener(null);
    view7f09083f = null;
    view7f090845.setOnClickListener(null);
    view7f090845 = null;
  }
}
