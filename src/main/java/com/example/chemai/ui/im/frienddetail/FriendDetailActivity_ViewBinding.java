/*
 * Binds the views of the friend detail layout to fields of FriendDetailActivity and sends clicks
 * from seven of those views to the activity's one onViewClicked method. The constructor looks up
 * every view under a root view, casts each one to its field's type and stores it on the activity.
 * Each clickable view is also kept in a field of this class. The listeners can then be taken off
 * in unbind after the activity's fields have already been set to null. Construct this once, after
 * the activity's content is in place, and call unbind once: a second call throws.
 */
package com.example.chemai.ui.im.frienddetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private FriendDetailActivity target;

  /**
   * This and the six similar View fields hold each view that got a click listener, so unbind can
   * detach the listeners without reading the activity's fields.
   */
  private View view7f090297;

  private View view7f09029a;

  private View view7f090298;

  private View view7f090266;

  private View view7f090296;

  private View view7f090294;

  private View view7f090267;

  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivity_ViewBinding(final FriendDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // only names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.friend_detail_header_csd, "field 'friendDetialHeaderCsd' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type before assigning, so a
    // layout change of view class fails here instead of later.
    target.friendDetialHeaderCsd = Utils.castView(view, R.id.friend_detail_header_csd, "field 'friendDetialHeaderCsd'", CustomSimpleDraweeView.class);
    view7f090297 = view;
    // Every click listener forwards the clicked view itself, so onViewClicked has to tell the
    // seven sources apart by the view's id; the debouncing base class drops rapid repeat clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound with findRequiredViewAsType are only looked up and stored; they get no listener
    // and need no entry in the view fields of this class.
    target.friendDetialUserName = Utils.findRequiredViewAsType(source, R.id.friend_detial_user_name, "field 'friendDetialUserName'", TextView.class);
    target.friendDetialMakerTv = Utils.findRequiredViewAsType(source, R.id.friend_detial_marker_tv, "field 'friendDetialMakerTv'", TextView.class);
    target.friendDetialCodeTv = Utils.findRequiredViewAsType(source, R.id.friend_detial_code_tv, "field 'friendDetialCodeTv'", TextView.class);
    target.friendDetialCoAddressTv = Utils.findRequiredViewAsType(source, R.id.friend_detial_co_address_tv, "field 'friendDetialCoAddressTv'", TextView.class);
    target.firendDetailIndustryTv = Utils.findRequiredViewAsType(source, R.id.firend_detail_industry_tv, "field 'firendDetailIndustryTv'", TextView.class);
    target.firendDetailPositionTv = Utils.findRequiredViewAsType(source, R.id.firend_detail_position_tv, "field 'firendDetailPositionTv'", TextView.class);
    target.firendDetailCompanyTv = Utils.findRequiredViewAsType(source, R.id.firend_detail_company_tv, "field 'firendDetailCompanyTv'", TextView.class);
    target.firendDetailSignTv = Utils.findRequiredViewAsType(source, R.id.firend_detail_sign_tv, "field 'firendDetailSignTv'", TextView.class);
    target.clUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_user_info_layout, "field 'clUserInfoLayout'", ConstraintLayout.class);
    target.friendDetailRemarkTv = Utils.findRequiredViewAsType(source, R.id.friend_detail_remark_tv, "field 'friendDetailRemarkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_detail_remark_cl, "field 'friendDetailRemarkCl' and method 'onViewClicked'");
    target.friendDetailRemarkCl = Utils.castView(view, R.id.friend_detail_remark_cl, "field 'friendDetailRemarkCl'", ConstraintLayout.class);
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.friendDetailPhoneTv = Utils.findRequiredViewAsType(source, R.id.friend_detail_phone_tv, "field 'friendDetailPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_detail_phone_cl, "field 'friendDetailPhoneCl' and method 'onViewClicked'");
    target.friendDetailPhoneCl = Utils.castView(view, R.id.friend_detail_phone_cl, "field 'friendDetailPhoneCl'", ConstraintLayout.class);
    view7f090298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.firend_detail_dynamic_rl, "field 'firendDetailDynamicRl' and method 'onViewClicked'");
    // The click listener is set on the RecyclerView as a whole, not on its items, so a tap on the
    // list reports this one view to onViewClicked.
    target.firendDetailDynamicRl = Utils.castView(view, R.id.firend_detail_dynamic_rl, "field 'firendDetailDynamicRl'", RecyclerView.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The dynamic section has three click sources: this layout, the list above it and the plain
    // view bound at the end. All of them reach the same handler.
    view = Utils.findRequiredView(source, R.id.friend_detail_dynamic_cl, "field 'friendDetailDynamicCl' and method 'onViewClicked'");
    target.friendDetailDynamicCl = Utils.castView(view, R.id.friend_detail_dynamic_cl, "field 'friendDetailDynamicCl'", ConstraintLayout.class);
    view7f090296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_detail_bottom_btn_tv, "field 'friendDetailBottomBtnTv' and method 'onViewClicked'");
    target.friendDetailBottomBtnTv = Utils.castView(view, R.id.friend_detail_bottom_btn_tv, "field 'friendDetailBottomBtnTv'", TextView.class);
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.friendDetailBlackListHintLl = Utils.findRequiredViewAsType(source, R.id.friend_detail_black_list_hint_ll, "field 'friendDetailBlackListHintLl'", LinearLayout.class);
    target.friendDetailCompanyLayout = Utils.findRequiredViewAsType(source, R.id.firend_detail_company_layout, "field 'friendDetailCompanyLayout'", LinearLayout.class);
    target.friendDetailSexImg = Utils.findRequiredViewAsType(source, R.id.friend_detial_sex_img, "field 'friendDetailSexImg'", ImageView.class);
    target.friendDetialUserLogoImgOne = Utils.findRequiredViewAsType(source, R.id.friend_detial_user_logo_img_one, "field 'friendDetialUserLogoImgOne'", ImageView.class);
    target.friendDetialUserLogoImgTow = Utils.findRequiredViewAsType(source, R.id.friend_detial_user_logo_img_tow, "field 'friendDetialUserLogoImgTow'", ImageView.class);
    target.friendDetialUserLogoImgThree = Utils.findRequiredViewAsType(source, R.id.friend_detial_user_logo_img_three, "field 'friendDetialUserLogoImgThree'", ImageView.class);
    target.friendDetialRootLayout = Utils.findRequiredViewAsType(source, R.id.friend_detial_root_layout, "field 'friendDetialRootLayout'", LinearLayout.class);
    // This view is stored as a plain View with no cast, because its field needs no specific widget
    // type.
    view = Utils.findRequiredView(source, R.id.firend_detail_dynamic_view, "field 'firendDetailDynamicView' and method 'onViewClicked'");
    target.firendDetailDynamicView = view;
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity's fields can still
    // be set to null after this binding is marked as cleared.
    FriendDetailActivity target = this.target;
    // The null target means unbind already ran; the second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor put on the activity, including the clickable
    // ones, so the activity holds no views from this binding.
    target.friendDetialHeaderCsd = null;
    target.friendDetialUserName = null;
    target.friendDetialMakerTv = null;
    target.friendDetialCodeTv = null;
    target.friendDetialCoAddressTv = null;
    target.firendDetailIndustryTv = null;
    target.firendDetailPositionTv = null;
    target.firendDetailCompanyTv = null;
    target.firendDetailSignTv = null;
    target.clUserInfoLayout = null;
    target.friendDetailRemarkTv = null;
    target.friendDetailRemarkCl = null;
    target.friendDetailPhoneTv = null;
    target.friendDetailPhoneCl = null;
    target.firendDetailDynamicRl = null;
    target.friendDetailDynamicCl = null;
    target.friendDetailBottomBtnTv = null;
    target.friendDetailBlackListHintLl = null;
    target.friendDetailCompanyLayout = null;
    target.friendDetailSexImg = null;
    target.friendDetialUserLogoImgOne = null;
    target.friendDetialUserLogoImgTow = null;
    target.friendDetialUserLogoImgThree = null;
    target.friendDetialRootLayout = null;
    target.firendDetailDynamicView = null;

    // Detaches each listener before dropping the stored view. The anonymous listeners capture the
    // activity, so a view that outlives the binding would otherwise keep the activity reachable.
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f090298.setOnClickListener(null);
    view7f090298 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f090296.setOnClickListener(null);
    view7f090296 = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
