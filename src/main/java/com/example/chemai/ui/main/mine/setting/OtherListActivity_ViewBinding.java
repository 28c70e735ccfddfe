/*
 * Binds the WeChat row into OtherListActivity.otherlistWxAuto and sends its clicks, debounced, to
 * onViewClicked. unbind removes the listener and clears both references, and a second unbind
 * throws.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.AutoEditTextIconSelcetView;

public class OtherListActivity_ViewBinding implements Unbinder {
    private OtherListActivity target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View view7f0904b7;

    public OtherListActivity_ViewBinding(OtherListActivity target) {
        // The decor view is the lookup root, so the activity's layout must be set first or the
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public OtherListActivity_ViewBinding(final OtherListActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.otherlist_wx_auto, "field 'otherlistWxAuto' and method 'onViewClicked'");
        target.otherlistWxAuto = Utils.castView(view, R.id.otherlist_wx_auto, "field 'otherlistWxAuto'", AutoEditTextIconSelcetView.class);
        view7f0904b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OtherListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otherlistWxAuto = null;

        view7f0904b7.setOnClickListener(null);
        view7f0904b7 = null;
    }
}
