/*
 * Links UpdateEditActivity's annotated view fields to views in a layout and clears them again. The
 * constructor finds each view by id and casts it to the field's type. unbind drops the activity
 * reference and sets every field to null, so calling it a second time throws
 * IllegalStateException.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class UpdateEditActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private UpdateEditActivity target;

    public UpdateEditActivity_ViewBinding(UpdateEditActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        // initViews does this with setContentView, because findRequiredViewAsType fails when an id
        // is missing.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateEditActivity_ViewBinding(UpdateEditActivity target, View source) {
        this.target = target;
        target.userDetailUpdateTitleTv = Utils.findRequiredViewAsType(source, R.id.user_detail_update_title_tv, "field 'userDetailUpdateTitleTv'", TextView.class);
        target.user_detail_car_code_hint = Utils.findRequiredViewAsType(source, R.id.user_detail_car_code_hint, "field 'user_detail_car_code_hint'", TextView.class);
        target.userDetailUpdateInfoEdit = Utils.findRequiredViewAsType(source, R.id.user_detail_update_info_edit, "field 'userDetailUpdateInfoEdit'", EditText.class);
        target.userDetailUpdateCarEdit = Utils.findRequiredViewAsType(source, R.id.user_detail_update_car_edit, "field 'userDetailUpdateCarEdit'", EditText.class);
        target.updataGroupNoticLayout = Utils.findRequiredViewAsType(source, R.id.updata_group_notic_layout, "field 'updataGroupNoticLayout'", LinearLayout.class);
        target.updataDetailUpdataInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_detail_update_info_layout, "field 'updataDetailUpdataInfoLayout'", LinearLayout.class);
        target.UpdateGroupNoticEdit = Utils.findRequiredViewAsType(source, R.id.updata_group_notic_edit, "field 'UpdateGroupNoticEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        // The reference is copied into a local and the field is set to null before the views are
        // cleared, so any later call hits the check and throws.
        UpdateEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userDetailUpdateTitleTv = null;
        target.user_detail_car_code_hint = null;
        target.userDetailUpdateInfoEdit = null;
        target.userDetailUpdateCarEdit = null;
        target.updataGroupNoticLayout = null;
        target.updataDetailUpdataInfoLayout = null;
        target.UpdateGroupNoticEdit = null;
    }
}
