/*
 * Binds the fragment's RecyclerView and empty-state layout from the inflated view by id. Binding
 * fails if either view is missing or has the wrong type. unbind clears both fields again.
 */
package com.example.chemai.ui.gambit.gambitdetail.gambitfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class GambitDynamicListFragment_ViewBinding implements Unbinder {
    private GambitDynamicListFragment target;

    @UiThread
    public GambitDynamicListFragment_ViewBinding(GambitDynamicListFragment target, View source) {
        this.target = target;

        target.nearbyRc = Utils.findRequiredViewAsType(source, R.id.nearby_rc, "field 'nearbyRc'", RecyclerView.class);
        target.nearbyEmptyLayout = Utils.findRequiredViewAsType(source, R.id.nearby_empty_layout, "field 'nearbyEmptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GambitDynamicListFragment target = this.target;
        // Unbinding works only once. target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nearbyRc = null;
        target.nearbyEmptyLayout = null;
    }
}
