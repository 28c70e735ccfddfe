/*
 * Binds the change-phone screen's two EditText fields and its get-code TextView into a
 * ChangeBindPhoneActivity, and sends clicks on that TextView to the activity's onViewClicked. The
 * constructor looks up each view by id and throws if one is missing. unbind undoes all of it and
 * may run only once.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
    private ChangeBindPhoneActivity target;

    /**
     * Kept only so unbind can remove the click listener from the get-code view.
     */
    private View view7f090119;

    public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeBindPhoneActivity_ViewBinding(final ChangeBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.changephonePhoneEdt = Utils.findRequiredViewAsType(source, R.id.changephone_phone_edt, "field 'changephonePhoneEdt'", EditText.class);
        target.changephoneCodeEdt = Utils.findRequiredViewAsType(source, R.id.changephone_code_edt, "field 'changephoneCodeEdt'", EditText.class);
        // One lookup serves both the field and the click listener, and DebouncingOnClickListener
        // ignores rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.changephone_getcode_tv, "field 'changephoneGetcodeTv' and method 'onViewClicked'");
        target.changephoneGetcodeTv = Utils.castView(view, R.id.changephone_getcode_tv, "field 'changephoneGetcodeTv'", TextView.class);
        view7f090119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeBindPhoneActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changephonePhoneEdt = null;
        target.changephoneCodeEdt = null;
        target.changephoneGetcodeTv = null;

        view7f090119.setOnClickListener(null);
        view7f090119 = null;
    }
}
