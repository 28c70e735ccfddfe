/*
 * Wires TeslaLoginActivity's four view fields and its two click targets to the views under a
 * source root. The one-argument constructor uses the window's decor view as that root, and each
 * lookup throws if the id is missing or the view has the wrong type. The login button and the
 * agreement text both forward taps to target.onClick through a debouncing listener, and those two
 * views are kept in fields so unbind can detach the listeners and drop every reference.
 */
package com.example.chemai.ui.main.mine.tesla.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class TeslaLoginActivity_ViewBinding implements Unbinder {

    private TeslaLoginActivity target;
    private View view7f090784;
    private View view7f090783;

    public TeslaLoginActivity_ViewBinding(TeslaLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeslaLoginActivity_ViewBinding(final TeslaLoginActivity target, View source) {
        this.target = target;

        View view;
        target.teslaLoginPhoneEdit = Utils.findRequiredViewAsType(source, R.id.tesla_login_phone_edit, "field 'teslaLoginPhoneEdit'", EditText.class);
        target.teslaLoginPassEdit = Utils.findRequiredViewAsType(source, R.id.tesla_login_pass_edit, "field 'teslaLoginPassEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tesla_login_private_login_btn, "field 'teslaLoginPrivateLoginBtn' and method 'onClick'");
        target.teslaLoginPrivateLoginBtn = Utils.castView(view, R.id.tesla_login_private_login_btn, "field 'teslaLoginPrivateLoginBtn'", Button.class);
        view7f090784 = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // double tap does not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tesla_login_private_agreement_text, "field 'teslaLoginPrivateAgreementText' and method 'onClick'");
        target.teslaLoginPrivateAgreementText = Utils.castView(view, R.id.tesla_login_private_agreement_text, "field 'teslaLoginPrivateAgreementText'", TextView.class);
        view7f090783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TeslaLoginActivity target = this.target;
        // A second unbind finds target null and throws, so unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teslaLoginPhoneEdit = null;
        target.teslaLoginPassEdit = null;
        target.teslaLoginPrivateLoginBtn = null;
        target.teslaLoginPrivateAgreementText = null;

        // Listeners are cleared through the kept views rather than the target fields, which were
        // nulled just above.
        view7f090784.setOnClickListener(null);
        view7f090784 = null;
        view7f090783.setOnClickListener(null);
        view7f090783 = null;
    }
}
