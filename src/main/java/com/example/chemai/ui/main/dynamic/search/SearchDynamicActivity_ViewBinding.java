/*
 * Connects SearchDynamicActivity's fields to its views, found by id: the search box, search icon,
 * cancel button, result list, history view and image viewer. Clicks on the cancel button go to the
 * activity's no-argument onClick. The one-argument constructor looks in the window's decor view,
 * so it must run after the content view is set. Any missing id or wrong view type throws when
 * binding. unbind nulls the fields and detaches the single listener; a second call throws.
 */
package com.example.chemai.ui.main.dynamic.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.chemai.R;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.SearchRecordView;
import com.github.ielse.imagewatcher.ImageWatcher;

public class SearchDynamicActivity_ViewBinding implements Unbinder {
  private SearchDynamicActivity target;

  /**
   * Kept so unbind can detach the cancel listener after it has nulled the target's field.
   */
  private View view_search_dynamic_cancel_btn;

  @UiThread
  public SearchDynamicActivity_ViewBinding(SearchDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDynamicActivity_ViewBinding(final SearchDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.searchDynamicEdit = Utils.findRequiredViewAsType(source, R.id.search_dynamic_edit, "field 'searchDynamicEdit'", EditTextWithGreyDelete.class);
    target.searchDynamicSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_dynamic_search_icon, "field 'searchDynamicSearchIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_dynamic_cancel_btn, "field 'searchDynamicCancelBtn' and method 'onClick'");
    target.searchDynamicCancelBtn = Utils.castView(view, R.id.search_dynamic_cancel_btn, "field 'searchDynamicCancelBtn'", TextView.class);
    view_search_dynamic_cancel_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The method takes no view argument, because the cancel button is the only click bound
        // here.
        target.onClick();
      }
    });
    target.searchDynamicRc = Utils.findRequiredViewAsType(source, R.id.search_dynamic_rc, "field 'searchDynamicRc'", RecyclerView.class);
    target.searchDynamicRecordView = Utils.findRequiredViewAsType(source, R.id.search_dynamic_record_view, "field 'searchDynamicRecordView'", SearchRecordView.class);
    target.imageWatcher = Utils.findRequiredViewAsType(source, R.id.imageWatcher, "field 'imageWatcher'", ImageWatcher.class);
  }

  @Override
  public void unbind() {
    SearchDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchDynamicEdit = null;
    target.searchDynamicSearchIcon = null;
    target.searchDynamicCancelBtn = null;
    target.searchDynamicRc = null;
    target.searchDynamicRecordView = null;
    target.imageWatcher = null;

    // Without this the button would keep a listener that references the activity.
    view_search_dynamic_cancel_btn.setOnClickListener(null);
    view_search_dynamic_cancel_btn = null;
  }
}
