/*
 * Connects a NearByFragment to its layout. The constructor finds the swipe-refresh container, the
 * list and the empty-state layout by id in source and stores them in the fragment's fields. unbind
 * later sets those fields and the kept target back to null.
 */
package com.example.chemai.ui.main.dynamic.nearby;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class NearByFragment_ViewBinding implements Unbinder {
    private NearByFragment target;

    public NearByFragment_ViewBinding(NearByFragment target, View source) {
        this.target = target;

        target.nearBySwiper = Utils.findRequiredViewAsType(source, R.id.nearby_swiper, "field 'nearBySwiper'", SwipeRefreshLayout.class);
        target.nearbyRc = Utils.findRequiredViewAsType(source, R.id.nearby_rc, "field 'nearbyRc'", RecyclerView.class);
        target.nearbyEmptyLayout = Utils.findRequiredViewAsType(source, R.id.nearby_empty_layout, "field 'nearbyEmptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NearByFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nearBySwiper = null;
        target.nearbyRc = null;
        target.nearbyEmptyLayout = null;
    }
}
