/*
 * Binds a MapLocationActivity's views to its fields and routes taps on the confirm, cancel and
 * search-bar views to the activity's onViewClicked; unbind undoes all of it. Each lookup is
 * required, so construction fails if an id is missing from the layout or a view has an unexpected
 * type. The three tapped views are also kept here, so that their listeners can be removed after
 * the activity's fields are cleared. unbind may run only once, because a second call throws.
 */
package com.example.chemai.widget.location;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.amap.api.maps.MapView;
import com.example.chemai.R;

public class MapLocationActivity_ViewBinding implements Unbinder {
  private MapLocationActivity target;

  /**
   * Kept only so unbind can still reach this view and clear its click listener after the
   * activity's own field has been nulled.
   */
  private View view_location_confirm_tv;

  private View view_location_cancel_tv;

  private View view_item_mappoi_search_layout;

  @UiThread
  public MapLocationActivity_ViewBinding(MapLocationActivity target) {
    // Binding against the window's decor view means every id is searched across the whole activity
    // layout, not one sub-view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapLocationActivity_ViewBinding(final MapLocationActivity target, View source) {
    this.target = target;

    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'map'", MapView.class);
    target.locationRc = Utils.findRequiredViewAsType(source, R.id.location_rc, "field 'locationRc'", RecyclerView.class);
    target.rcExtLoading = Utils.findRequiredViewAsType(source, R.id.rc_ext_loading, "field 'rcExtLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.location_confirm_tv, "field 'locationConfirmTv' and method 'onViewClicked'");
    target.locationConfirmTv = Utils.castView(view, R.id.location_confirm_tv, "field 'locationConfirmTv'", TextView.class);
    view_location_confirm_tv = view;
    // All three tappable views share the same handler, so onViewClicked must tell them apart by
    // the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_cancel_tv, "field 'locationCancelTv' and method 'onViewClicked'");
    target.locationCancelTv = Utils.castView(view, R.id.location_cancel_tv, "field 'locationCancelTv'", TextView.class);
    view_location_cancel_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locationTitleLayout = Utils.findRequiredViewAsType(source, R.id.location_title_layout, "field 'locationTitleLayout'", RelativeLayout.class);
    target.locationPoiLayout = Utils.findRequiredViewAsType(source, R.id.location_poi_layout, "field 'locationPoiLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_mappoi_search_layout, "field 'itemMappoiSearchLayout' and method 'onViewClicked'");
    target.itemMappoiSearchLayout = Utils.castView(view, R.id.item_mappoi_search_layout, "field 'itemMappoiSearchLayout'", LinearLayout.class);
    view_item_mappoi_search_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locationSearchLayout = Utils.findRequiredViewAsType(source, R.id.item_mappoi_search_edit_layout, "field 'locationSearchLayout'", LinearLayout.class);
    target.gsmMappoiSeachEdit = Utils.findRequiredViewAsType(source, R.id.gsm_mappoi_seach_edit, "field 'gsmMappoiSeachEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    MapLocationActivity target = this.target;
    // Clearing the target first is what makes a second unbind throw, instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.locationRc = null;
    target.rcExtLoading = null;
    target.locationConfirmTv = null;
    target.locationCancelTv = null;
    target.locationTitleLayout = null;
    target.locationPoiLayout = null;
    target.itemMappoiSearchLayout = null;
    target.locationSearchLayout = null;
    target.gsmMappoiSeachEdit = null;

    // The listeners are removed through the kept views because the activity's fields are already
    // null; this also drops the anonymous listeners' hold on the target activity.
    view_location_confirm_tv.setOnClickListener(null);
    view_location_confirm_tv = null;
    view_location_cancel_tv.setOnClickListener(null);
    view_location_cancel_tv = null;
    view_item_mappoi_search_layout.setOnClickListener(null);
    view_item_mappoi_search_layout = null;
  }
}
