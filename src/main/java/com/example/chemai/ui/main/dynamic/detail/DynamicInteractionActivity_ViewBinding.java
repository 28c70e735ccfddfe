/*
 * Binds DynamicInteractionActivity's RecyclerView field to the view with id interation_rc and
 * clears it again on unbind.
 */
package com.example.chemai.ui.main.dynamic.detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class DynamicInteractionActivity_ViewBinding implements Unbinder {
    private DynamicInteractionActivity target;

    @UiThread
    public DynamicInteractionActivity_ViewBinding(DynamicInteractionActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicInteractionActivity_ViewBinding(DynamicInteractionActivity target, View source) {
        this.target = target;

        target.interationRc = Utils.findRequiredViewAsType(source, R.id.interation_rc, "field 'interationRc'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DynamicInteractionActivity target = this.target;
        // A second unbind throws, because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.interationRc = null;
    }
}
