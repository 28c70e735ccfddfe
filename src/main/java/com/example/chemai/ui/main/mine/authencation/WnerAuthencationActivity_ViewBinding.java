/*
 * Binds the views of WnerAuthencationActivity's layout to its fields and sends clicks on fourteen
 * of those views to the activity's single onViewClicked method. The constructor finds each view by
 * id, casts it to the field's declared type, stores it on the activity and, for clickable views,
 * also keeps it in one of the view7f... fields and attaches a debouncing listener. unbind()
 * reverses this: it clears every bound field on the activity, then detaches every listener it
 * attached. The binding is meant to be created once after the activity's layout is in place and
 * unbound at most once.
 */
package com.example.chemai.ui.main.mine.authencation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

/**
 * Works as the ButterKnife Unbinder for WnerAuthencationActivity: the constructor fills the
 * activity's view fields, and unbind() releases them and the click listeners.
 */
public class WnerAuthencationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind() runs; unbind() sets it to null and uses that to
     * refuse a second call.
     */
    private WnerAuthencationActivity target;

    /**
     * Each of these fourteen fields keeps one view that received a click listener, one per
     * listener set in the constructor, so unbind() can remove exactly those listeners. Views bound
     * without a listener have no field here.
     */
    private View view7f0900ac;
    private View view7f0900a6;
    private View view7f0900ae;
    private View view7f0900a8;
    private View view7f0900a0;
    private View view7f09009e;
    private View view7f090098;
    private View view7f0900b0;
    private View view7f0900a2;
    private View view7f0900a1;
    private View view7f0900a5;
    private View view7f0900a4;
    private View view7f09009a;
    private View view7f090099;

    /**
     * Searches the activity's whole window by passing its decor view as the root. The layout must
     * already be set on the activity, because every lookup below is required and throws when an id
     * is not found.
     */
    public WnerAuthencationActivity_ViewBinding(WnerAuthencationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The order of lookups does not matter for correctness, but every id must exist under source
     * and match its field's type. One missing or mistyped view fails the whole binding with an
     * exception whose message uses the quoted description string.
     */
    public WnerAuthencationActivity_ViewBinding(final WnerAuthencationActivity target, View source) {
        this.target = target;

        // Reused as a temporary for each clickable view, holding it between the lookup, the cast,
        // the save into a view7f... field and the listener attachment.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one call; it is used here because
        // this text view gets no click listener.
        target.authencationPersonTv = Utils.findRequiredViewAsType(source, R.id.authencation_person_tv, "field 'authencationPersonTv'", TextView.class);
        // The two-step findRequiredView then castView form is used for clickable views, so the
        // uncast View can be saved for unbind() and given a listener.
        view = Utils.findRequiredView(source, R.id.authencation_person_rl, "field 'authencationPersonRl' and method 'onViewClicked'");
        target.authencationPersonRl = Utils.castView(view, R.id.authencation_person_rl, "field 'authencationPersonRl'", RelativeLayout.class);
        view7f0900ac = view;
        // Every listener in this constructor forwards to the same target.onViewClicked, so that
        // method has to tell the sources apart by the clicked view it receives.
        // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter captured by this anonymous listener,
                // so the listener keeps the activity reachable until unbind() detaches it.
                target.onViewClicked(p0);
            }
        });
        target.authencationEnterpriseTv = Utils.findRequiredViewAsType(source, R.id.authencation_enterprise_tv, "field 'authencationEnterpriseTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.authencation_enterprise_rl, "field 'authencationEnterpriseRl' and method 'onViewClicked'");
        target.authencationEnterpriseRl = Utils.castView(view, R.id.authencation_enterprise_rl, "field 'authencationEnterpriseRl'", RelativeLayout.class);
        view7f0900a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no cast, so any view type with this id is accepted; only the
        // following layout is clickable.
        target.authencationPersonViewView = Utils.findRequiredView(source, R.id.authencation_person_view_view, "field 'authencationPersonViewView'");
        view = Utils.findRequiredView(source, R.id.authencation_person_view_rl, "field 'authencationPersonViewRl' and method 'onViewClicked'");
        target.authencationPersonViewRl = Utils.castView(view, R.id.authencation_person_view_rl, "field 'authencationPersonViewRl'", RelativeLayout.class);
        view7f0900ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.authencationEnterpriseViewView = Utils.findRequiredView(source, R.id.authencation_enterprise_view_view, "field 'authencationEnterpriseViewView'");
        view = Utils.findRequiredView(source, R.id.authencation_enterprise_view_rl, "field 'authencationEnterpriseViewRl' and method 'onViewClicked'");
        target.authencationEnterpriseViewRl = Utils.castView(view, R.id.authencation_enterprise_view_rl, "field 'authencationEnterpriseViewRl'", RelativeLayout.class);
        view7f0900a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The image view itself gets no listener; clicks are taken by the enclosing layout bound
        // on the next line.
        target.authencationDrivingLicenseImage = Utils.findRequiredViewAsType(source, R.id.authencation_driving_license_image, "field 'authencationDrivingLicenseImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.authencation_driving_license_layout, "field 'authencationDrivingLicenseLayout' and method 'onViewClicked'");
        target.authencationDrivingLicenseLayout = Utils.castView(view, R.id.authencation_driving_license_layout, "field 'authencationDrivingLicenseLayout'", LinearLayout.class);
        view7f0900a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.authencationDrivingLicenseCarImage = Utils.findRequiredViewAsType(source, R.id.authencation_driving_license_car_image, "field 'authencationDrivingLicenseCarImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.authencation_driving_license_car_layout, "field 'authencationDrivingLicenseCarLayout' and method 'onViewClicked'");
        target.authencationDrivingLicenseCarLayout = Utils.castView(view, R.id.authencation_driving_license_car_layout, "field 'authencationDrivingLicenseCarLayout'", LinearLayout.class);
        view7f09009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.authencationBusinessLicenseImage = Utils.findRequiredViewAsType(source, R.id.authencation_business_license_image, "field 'authencationBusinessLicenseImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.authencation_business_license_layout, "field 'authencationBusinessLicenseLayout' and method 'onViewClicked'");
        target.authencationBusinessLicenseLayout = Utils.castView(view, R.id.authencation_business_license_layout, "field 'authencationBusinessLicenseLayout'", LinearLayout.class);
        view7f090098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This image and its layout are both bound without a click listener, unlike the driving
        // and business license pairs above, so no clicks from this pair ever reach onViewClicked.
        target.authencationNationalImage1 = Utils.findRequiredViewAsType(source, R.id.authencation_national_image_1, "field 'authencationNationalImage1'", ImageView.class);
        target.authencationNationalLayout1 = Utils.findRequiredViewAsType(source, R.id.authencation_national_layout_1, "field 'authencationNationalLayout1'", LinearLayout.class);
        // The submit button is handled by the same onViewClicked as the other views; it gets no
        // separate handler.
        view = Utils.findRequiredView(source, R.id.authencation_submit_btn, "field 'authencationSubmitBtn' and method 'onViewClicked'");
        target.authencationSubmitBtn = Utils.castView(view, R.id.authencation_submit_btn, "field 'authencationSubmitBtn'", Button.class);
        view7f0900b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without a listener, so it has no matching view7f... field and is only cleared in
        // unbind().
        target.authencationTowLayout = Utils.findRequiredViewAsType(source, R.id.authencation_tow_layout, "field 'authencationTowLayout'", LinearLayout.class);
        // From here on each group binds a refresh-upload text view and an open-detail text view,
        // both clickable, followed by their container layout, which is not clickable.
        view = Utils.findRequiredView(source, R.id.authencation_driving_refresh_upload_tv, "field 'authencationDrivingRefreshUploadTv' and method 'onViewClicked'");
        target.authencationDrivingRefreshUploadTv = Utils.castView(view, R.id.authencation_driving_refresh_upload_tv, "field 'authencationDrivingRefreshUploadTv'", TextView.class);
        view7f0900a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.authencation_driving_open_detail_tv, "field 'authencationDrivingOpenDetailTv' and method 'onViewClicked'");
        target.authencationDrivingOpenDetailTv = Utils.castView(view, R.id.authencation_driving_open_detail_tv, "field 'authencationDrivingOpenDetailTv'", TextView.class);
        view7f0900a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.authencationDrivingLayout = Utils.findRequiredViewAsType(source, R.id.authencation_driving_layout, "field 'authencationDrivingLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.authencation_drivingcar_refresh_upload_tv, "field 'authencationDrivingcarRefreshUploadTv' and method 'onViewClicked'");
        target.authencationDrivingcarRefreshUploadTv = Utils.castView(view, R.id.authencation_drivingcar_refresh_upload_tv, "field 'authencationDrivingcarRefreshUploadTv'", TextView.class);
        view7f0900a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.authencation_drivingcar_open_detail_tv, "field 'authencationDrivingcarOpenDetailTv' and method 'onViewClicked'");
        target.authencationDrivingcarOpenDetailTv = Utils.castView(view, R.id.authencation_drivingcar_open_detail_tv, "field 'authencationDrivingcarOpenDetailTv'", TextView.class);
        view7f0900a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.authencationDrivingcarLayout = Utils.findRequiredViewAsType(source, R.id.authencation_drivingcar_layout, "field 'authencationDrivingcarLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.authencation_business_refresh_upload_tv, "field 'authencationBusinessRefreshUploadTv' and method 'onViewClicked'");
        target.authencationBusinessRefreshUploadTv = Utils.castView(view, R.id.authencation_business_refresh_upload_tv, "field 'authencationBusinessRefreshUploadTv'", TextView.class);
        view7f09009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.authencation_business_open_detail_tv, "field 'authencationBusinessOpenDetailTv' and method 'onViewClicked'");
        target.authencationBusinessOpenDetailTv = Utils.castView(view, R.id.authencation_business_open_detail_tv, "field 'authencationBusinessOpenDetailTv'", TextView.class);
        view7f090099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last binding; the constructor returns here with every field set, since any failed lookup
        // would have thrown before reaching this point.
        target.authencationBusinessLayout = Utils.findRequiredViewAsType(source, R.id.authencation_business_layout, "field 'authencationBusinessLayout'", LinearLayout.class);
    }

    /**
     * Releases the bindings in two passes: first the activity's view fields, then the saved
     * clickable views and their listeners.
     */
    @Override
    public void unbind() {
        WnerAuthencationActivity target = this.target;
        // A second call, or a call after a failed clear, throws here instead of dereferencing
        // view7f... fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the binding no longer refers to the activity even if
        // a later line throws.
        this.target = null;

        // Setting every view field on the activity to null stops the activity from holding the
        // view tree after unbinding; any code that reads these fields afterwards sees null.
        target.authencationPersonTv = null;
        target.authencationPersonRl = null;
        target.authencationEnterpriseTv = null;
        target.authencationEnterpriseRl = null;
        target.authencationPersonViewView = null;
        target.authencationPersonViewRl = null;
        target.authencationEnterpriseViewView = null;
        target.authencationEnterpriseViewRl = null;
        target.authencationDrivingLicenseImage = null;
        target.authencationDrivingLicenseLayout = null;
        target.authencationDrivingLicenseCarImage = null;
        target.authencationDrivingLicenseCarLayout = null;
        target.authencationBusinessLicenseImage = null;
        target.authencationBusinessLicenseLayout = null;
        target.authencationNationalImage1 = null;
        target.authencationNationalLayout1 = null;
        target.authencationSubmitBtn = null;
        target.authencationTowLayout = null;
        target.authencationDrivingRefreshUploadTv = null;
        target.authencationDrivingOpenDetailTv = null;
        target.authencationDrivingLayout = null;
        target.authencationDrivingcarRefreshUploadTv = null;
        target.authencationDrivingcarOpenDetailTv = null;
        target.authencationDrivingcarLayout = null;
        target.authencationBusinessRefreshUploadTv = null;
        target.authencationBusinessOpenDetailTv = null;
        target.authencationBusinessLayout = null;

        // Setting the listener to null drops the anonymous listener and with it the captured
        // target reference, and nulling the field drops this binding's hold on the view; each of
        // the fourteen saved views is handled the same way in turn.
        view7f0900ac.setOnClickListener(null);
        view7f0900ac = null;
        view7f0900a6.setOnClickListener(null);
        view7f0900a6 = null;
        view7f0900ae.setOnClickListener(null);
        view7f0900ae = null;
        view7f0900a8.setOnClickListener(null);
        view7f0900a8 = null;
        view7f0900a0.setOnClickListener(null);
        view7f0900a0 = null;
        view7f09009e.setOnClickListener(null);
        view7f09009e = null;
        view7f090098.setOnClickListener(null);
        view7f090098 = null;
        view7f0900b0.setOnClickListener(null);
        view7f0900b0 = null;
        view7f0900a2.setOnClickListener(null);
        view7f0900a2 = null;
        view7f0900a1.setOnClickListener(null);
        view7f0900a1 = null;
        view7f0900a5.setOnClickListener(null);
        view7f0900a5 = null;
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f09009a.setOnClickListener(null);
        view7f09009a = null;
        view7f090099.setOnClickListener(null);
        view7f090099 = null;
    }
}
