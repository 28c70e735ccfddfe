/*
 * Binds the settings screen's views into its fields and routes clicks on four of them to
 * onViewClicked through debouncing listeners. The switch gets only its field, because its change
 * listener is set by the activity. unbind undoes this once: it nulls the activity's view fields,
 * removes the four listeners and drops the references. A second call throws IllegalStateException.
 */
package com.example.chemai.ui.im.frienddetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.AutoEditTextIconSelcetView;

public class DataSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null means the bindings are already gone.
   */
  private DataSettingActivity target;

  /**
   * Views kept only so that unbind can detach their click listeners.
   */
  private View remarkLayoutClick;
  private View onBackLayoutClick;
  private View complaintLayoutClick;
  private View deleteTvClick;

  public DataSettingActivity_ViewBinding(DataSettingActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public DataSettingActivity_ViewBinding(final DataSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.data_setting_remark_layout, "field 'dataSettingRemarkLayout' and method 'onViewClicked'");
    target.dataSettingRemarkLayout = Utils.castView(view, R.id.data_setting_remark_layout, "field 'dataSettingRemarkLayout'", AutoEditTextIconSelcetView.class);
    remarkLayoutClick = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one's reset is
    // processed, so a double tap does not open two screens or send two deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataSettingOnBackSwitch = Utils.findRequiredViewAsType(source, R.id.data_setting_on_back_switch, "field 'dataSettingOnBackSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.data_setting_on_back_layout, "field 'dataSettingOnBackLayout' and method 'onViewClicked'");
    target.dataSettingOnBackLayout = Utils.castView(view, R.id.data_setting_on_back_layout, "field 'dataSettingOnBackLayout'", LinearLayout.class);
    onBackLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_setting_complaint_layout, "field 'dataSettingComplaintLayout' and method 'onViewClicked'");
    target.dataSettingComplaintLayout = Utils.castView(view, R.id.data_setting_complaint_layout, "field 'dataSettingComplaintLayout'", AutoEditTextIconSelcetView.class);
    complaintLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_setting_delete_tv, "field 'dataSettingDeleteTv' and method 'onViewClicked'");
    target.dataSettingDeleteTv = Utils.castView(view, R.id.data_setting_delete_tv, "field 'dataSettingDeleteTv'", TextView.class);
    deleteTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataSettingRemarkLayout = null;
    target.dataSettingOnBackSwitch = null;
    target.dataSettingOnBackLayout = null;
    target.dataSettingComplaintLayout = null;
    target.dataSettingDeleteTv = null;

    // Listeners are removed before the references are dropped, so the views stop holding on to the
    // activity.
    remarkLayoutClick.setOnClickListener(null);
    remarkLayoutClick = null;
    onBackLayoutClick.setOnClickListener(null);
    onBackLayoutClick = null;
    complaintLayoutClick.setOnClickListener(null);
    complaintLayoutClick = null;
    deleteTvClick.setOnClickListener(null);
    deleteTvClick = null;
  }
}
