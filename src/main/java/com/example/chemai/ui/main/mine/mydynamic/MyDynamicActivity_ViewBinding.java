/*
 * Looks up the activity's views in a source view tree, stores each one in a field of the target
 * activity, and attaches click listeners to three of them that all forward to the activity's
 * single onClick method. Those three clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners later. The constructor does all the lookup and wiring.
 * unbind reverses it once, nulling the activity's view fields and clearing the listeners, and a
 * second unbind throws.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomCarlogoView;
import com.example.chemai.widget.CustomCoordinatorLayout;
import com.github.ielse.imagewatcher.ImageWatcher;

public class MyDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as already cleared.
   */
  private MyDynamicActivity target;

  /**
   * Kept so unbind can remove the header image's click listener; the next two fields do the same
   * for the publish layout and the back layout.
   */
  private View view7f09048b;

  private View view7f090492;

  private View view7f090485;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For each clickable view the steps run in this order: find it as a plain View, cast it to its
   * field type, remember it for unbind, then attach the listener.
   */
  public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.mycricelDetailIvBlurImg = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_iv_blur_img, "field 'mycricelDetailIvBlurImg'", ImageView.class);
    // The description string is what the lookup reports if the id is missing, naming both the
    // field and the onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.mycricel_detail_header_img, "field 'mycricelDetailHeaderImg' and method 'onClick'");
    target.mycricelDetailHeaderImg = Utils.castView(view, R.id.mycricel_detail_header_img, "field 'mycricelDetailHeaderImg'", ImageView.class);
    view7f09048b = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners share this one handler, so the activity tells the sources apart by
        // the view passed in.
        target.onClick(p0);
      }
    });
    target.mycricelDetailNameText = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_name_text, "field 'mycricelDetailNameText'", TextView.class);
    target.mycricelDetailUserTagImg = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_user_tag_img, "field 'mycricelDetailUserTagImg'", ImageView.class);
    target.mycricelDetailCarLogView = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_car_log_view, "field 'mycricelDetailCarLogView'", CustomCarlogoView.class);
    target.mycricelDetailCameraImg = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_camera_img, "field 'mycricelDetailCameraImg'", ImageView.class);
    target.mycricelDetailBtnText = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_btn_text, "field 'mycricelDetailBtnText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mycricel_detail_pulish_layout, "field 'mycricelDetailPulishLayout' and method 'onClick'");
    target.mycricelDetailPulishLayout = Utils.castView(view, R.id.mycricel_detail_pulish_layout, "field 'mycricelDetailPulishLayout'", LinearLayout.class);
    view7f090492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mycricelDetailTvSign = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_tv_sign, "field 'mycricelDetailTvSign'", TextView.class);
    target.mycricelDetailCricelRc = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_cricel_rc, "field 'mycricelDetailCricelRc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mycricel_detail_back_layout, "field 'llTitleBack' and method 'onClick'");
    target.llTitleBack = Utils.castView(view, R.id.mycricel_detail_back_layout, "field 'llTitleBack'", LinearLayout.class);
    view7f090485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_title_text, "field 'tvTitle'", TextView.class);
    target.rightLl = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_right_layout, "field 'rightLl'", LinearLayout.class);
    target.mycricelDetailImageWatcher = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_imageWatcher, "field 'mycricelDetailImageWatcher'", ImageWatcher.class);
    target.mycricelDetailToobarLayout = Utils.findRequiredViewAsType(source, R.id.mycricel_detail_toobar_layout, "field 'mycricelDetailToobarLayout'", Toolbar.class);
    target.recyclerCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.recycler_coordinator_layout, "field 'recyclerCoordinatorLayout'", CustomCoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the guard and all the clearing below work on the same reference after
    // the field is nulled.
    MyDynamicActivity target = this.target;
    // A second call to unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycricelDetailIvBlurImg = null;
    target.mycricelDetailHeaderImg = null;
    target.mycricelDetailNameText = null;
    target.mycricelDetailUserTagImg = null;
    target.mycricelDetailCarLogView = null;
    target.mycricelDetailCameraImg = null;
    target.mycricelDetailBtnText = null;
    target.mycricelDetailPulishLayout = null;
    target.mycricelDetailTvSign = null;
    target.mycricelDetailCricelRc = null;
    target.llTitleBack = null;
    target.tvTitle = null;
    target.rightLl = null;
    target.mycricelDetailImageWatcher = null;
    target.mycricelDetailToobarLayout = null;
    target.recyclerCoordinatorLayout = null;

    // Removing the listeners drops the anonymous listeners, which capture target, so these views
    // no longer reference the activity through them.
    view7f09048b.setOnClickListener(null);
    view7f09048b = null;
    view7f090492.setOnClickListener(null);
    view7f090492 = null;
    view7f090485.setOnClickListener(null);
    view7f090485 = null;
  }
}
