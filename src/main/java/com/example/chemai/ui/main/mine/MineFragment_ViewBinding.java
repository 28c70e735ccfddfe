/*
 * Connects MineFragment's fields and click handling to views found in the root view passed to the
 * constructor, using ButterKnife's Unbinder contract. The constructor looks up every view by
 * resource id, assigns typed references to the fragment's fields and, for nine of them, installs a
 * debouncing click listener that forwards to the single MineFragment.onViewClicked(View). Those
 * nine views are also kept in this object's own fields so unbind() can detach their listeners
 * later. unbind() is meant to run once, after which the fragment's view fields are null and the
 * listeners are gone.
 */
package com.example.chemai.ui.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind(), and that null is how a repeated unbind() is
   * detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind() can remove the click listener from each clickable view; the fragment's
   * own fields are cleared separately, so these are the only remaining handles for that step.
   */
  private View clUserInfoLayoutView;
  private View mineTabNvitationView;
  private View mineTabAddressbookView;
  private View mineTabCollectionView;
  private View mineTabDynamicView;
  private View mineWnerAuthencationImageView;
  private View minMyCarLayoutView;
  private View mineBottomProblemBackTextView;
  private View mineUIserTeslaControlImgView;

  /**
   * Every lookup here is required: Utils.findRequiredView throws if the id is missing from source,
   * and castView or findRequiredViewAsType throw if the view has a different class, with the
   * quoted field description placed in the error message.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    target.mineUserHeaderCsd = Utils.findRequiredViewAsType(source, R.id.mine_user_header_csd, "field 'mineUserHeaderCsd'", CustomSimpleDraweeView.class);
    target.mineUserNameTv = Utils.findRequiredViewAsType(source, R.id.mine_user_name_tv, "field 'mineUserNameTv'", TextView.class);
    target.mineUserCodeTv = Utils.findRequiredViewAsType(source, R.id.mine_user_code_tv, "field 'mineUserCodeTv'", TextView.class);
    target.mineWnerTitleStatusTv = Utils.findRequiredViewAsType(source, R.id.mine_wner_title_status_tv, "field 'mineWnerTitleStatusTv'", TextView.class);
    // For clickable views the lookup and the cast are done separately so the same uncast View can
    // be stored, cast into the fragment field, and given a listener.
    view = Utils.findRequiredView(source, R.id.cl_user_info_layout, "field 'clUserInfoLayout' and method 'onViewClicked'");
    target.clUserInfoLayout = Utils.castView(view, R.id.cl_user_info_layout, "field 'clUserInfoLayout'", ConstraintLayout.class);
    clUserInfoLayoutView = view;
    // The anonymous listener captures the constructor parameter target, not this.target, so it
    // keeps a reference to the fragment until unbind() removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine clickable views funnel into this one method, so the fragment has to tell them
        // apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab_nvitation, "field 'mineTabNvitation' and method 'onViewClicked'");
    target.mineTabNvitation = Utils.castView(view, R.id.mine_tab_nvitation, "field 'mineTabNvitation'", RelativeLayout.class);
    mineTabNvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab_addressbook, "field 'mineTabAddressbook' and method 'onViewClicked'");
    target.mineTabAddressbook = Utils.castView(view, R.id.mine_tab_addressbook, "field 'mineTabAddressbook'", RelativeLayout.class);
    mineTabAddressbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab_collection, "field 'mineTabCollection' and method 'onViewClicked'");
    target.mineTabCollection = Utils.castView(view, R.id.mine_tab_collection, "field 'mineTabCollection'", RelativeLayout.class);
    mineTabCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab_dynamic, "field 'mineTabDynamic' and method 'onViewClicked'");
    target.mineTabDynamic = Utils.castView(view, R.id.mine_tab_dynamic, "field 'mineTabDynamic'", RelativeLayout.class);
    mineTabDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wner_authencation_image, "field 'mineWnerAuthencationImage' and method 'onViewClicked'");
    target.mineWnerAuthencationImage = Utils.castView(view, R.id.mine_wner_authencation_image, "field 'mineWnerAuthencationImage'", ImageView.class);
    mineWnerAuthencationImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound as fields only and get no click listener, so unbind() only needs to
    // null them on the fragment.
    target.mineNoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.mine_noScrollViewPager, "field 'mineNoScrollViewPager'", ViewPager.class);
    target.mineViewpagerPoints = Utils.findRequiredViewAsType(source, R.id.mine_viewpager_points, "field 'mineViewpagerPoints'", LinearLayout.class);
    target.mineWnerAuthencationNoLayout = Utils.findRequiredViewAsType(source, R.id.mine_wner_authencation_no_layout, "field 'mineWnerAuthencationNoLayout'", LinearLayout.class);
    target.mineWnerAuthencationYesLayout = Utils.findRequiredViewAsType(source, R.id.mine_wner_authencation_yes_layout, "field 'mineWnerAuthencationYesLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_my_car_layout, "field 'minMyCarLayout' and method 'onViewClicked'");
    target.minMyCarLayout = Utils.castView(view, R.id.mine_my_car_layout, "field 'minMyCarLayout'", LinearLayout.class);
    minMyCarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.minWnerTitleRightIcon = Utils.findRequiredViewAsType(source, R.id.mine_wner_title_right_icon, "field 'minWnerTitleRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_bottom_problem_back_text, "field 'mineBottomProblemBackText' and method 'onViewClicked'");
    target.mineBottomProblemBackText = Utils.castView(view, R.id.mine_bottom_problem_back_text, "field 'mineBottomProblemBackText'", TextView.class);
    mineBottomProblemBackTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_user_tesla_control_img, "field 'mineUIserTeslaControlImg' and method 'onViewClicked'");
    target.mineUIserTeslaControlImg = Utils.castView(view, R.id.mine_user_tesla_control_img, "field 'mineUIserTeslaControlImg'", ImageView.class);
    mineUIserTeslaControlImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local first lets the null check and the clearing use the same
    // reference.
    MineFragment target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the work below means a call arriving midway still sees the
    // bindings as already cleared.
    this.target = null;

    // Nulling the fragment's fields lets it stop holding onto the view hierarchy once the views
    // are torn down.
    target.mineUserHeaderCsd = null;
    target.mineUserNameTv = null;
    target.mineUserCodeTv = null;
    target.mineWnerTitleStatusTv = null;
    target.clUserInfoLayout = null;
    target.mineTabNvitation = null;
    target.mineTabAddressbook = null;
    target.mineTabCollection = null;
    target.mineTabDynamic = null;
    target.mineWnerAuthencationImage = null;
    target.mineNoScrollViewPager = null;
    target.mineViewpagerPoints = null;
    target.mineWnerAuthencationNoLayout = null;
    target.mineWnerAuthencationYesLayout = null;
    target.minMyCarLayout = null;
    target.minWnerTitleRightIcon = null;
    target.mineBottomProblemBackText = null;
    target.mineUIserTeslaControlImg = null;

    // Removing each listener is needed because the listeners hold the fragment directly; without
    // this, the views would keep the fragment reachable even after this.target is null.
    clUserInfoLayoutView.setOnClickListener(null);
    clUserInfoLayoutView = null;
    mineTabNvitationView.setOnClickListener(null);
    mineTabNvitationView = null;
    mineTabAddressbookView.setOnClickListener(null);
    mineTabAddressbookView = null;
    mineTabCollectionView.setOnClickListener(null);
    mineTabCollectionView = null;
    mineTabDynamicView.setOnClickListener(null);
    mineTabDynamicView = null;
    mineWnerAuthencationImageView.setOnClickListener(null);
    mineWnerAuthencationImageView = null;
    minMyCarLayoutView.setOnClickListener(null);
    minMyCarLayoutView = null;
    mineBottomProblemBackTextView.setOnClickListener(null);
    mineBottomProblemBackTextView = null;
    mineUIserTeslaControlImgView.setOnClickListener(null);
    mineUIserTeslaControlImgView = null;
  }
}
