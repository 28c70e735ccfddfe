/*
 * Binds the three privacy rows into PrivacyActivity's fields and gives each a debounced click
 * listener. The listener forwards the clicked view to onViewClicked(View), where the id picks the
 * destination. unbind clears the fields and listeners in the same order and throws if called
 * twice.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.AutoEditTextIconSelcetView;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    /**
     * One slot per clickable row, kept only so unbind can remove each listener.
     */
    private View view7f0904b4;
    private View view7f0904b5;
    private View view7f0904b6;

    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        // The decor view is the lookup root, so setContentView must run before binding or the
        // first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // The local view is reused for each row: look it up, cast and store it in the field,
        // remember it for unbind, then attach the listener.
        view = Utils.findRequiredView(source, R.id.otherlist_addmin_auto, "field 'otherlistAddminAuto' and method 'onViewClicked'");
        target.otherlistAddminAuto = Utils.castView(view, R.id.otherlist_addmin_auto, "field 'otherlistAddminAuto'", AutoEditTextIconSelcetView.class);
        view7f0904b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes p0, the clicked row, so the activity's switch on getId can tell the three
                // rows apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.otherlist_blacklist_auto, "field 'otherlistBlacklistAuto' and method 'onViewClicked'");
        target.otherlistBlacklistAuto = Utils.castView(view, R.id.otherlist_blacklist_auto, "field 'otherlistBlacklistAuto'", AutoEditTextIconSelcetView.class);
        view7f0904b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.otherlist_car_logo_show, "field 'otherlistCarLogoShow' and method 'onViewClicked'");
        target.otherlistCarLogoShow = Utils.castView(view, R.id.otherlist_car_logo_show, "field 'otherlistCarLogoShow'", AutoEditTextIconSelcetView.class);
        view7f0904b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a repeat unbind into an IllegalStateException rather than a
        // second pass.
        this.target = null;

        target.otherlistAddminAuto = null;
        target.otherlistBlacklistAuto = null;
        target.otherlistCarLogoShow = null;

        view7f0904b4.setOnClickListener(null);
        view7f0904b4 = null;
        view7f0904b5.setOnClickListener(null);
        view7f0904b5 = null;
        view7f0904b6.setOnClickListener(null);
        view7f0904b6 = null;
    }
}
