/*
 * Wires the settings screen's views into a SettingActivity, routes their clicks back to it, and
 * undoes that wiring on request. The constructor looks up each of seven views by id under a root
 * view and stores it in the matching activity field. It also keeps its own reference in a view7f…
 * field and attaches a click listener that forwards to target.onViewClicked. unbind later nulls
 * the activity fields and, through those kept references, removes each listener. The layout must
 * already be in place when the binding is built, and unbind may run only once.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can still detach the account row's listener after the activity field has been
   * nulled.
   */
  private View view7f0906ff;

  private View view7f090714;

  private View view7f09070c;

  private View view7f090700;

  private View view7f0906fe;

  private View view7f090715;

  private View view7f09070d;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's current window content.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; target is captured by every listener, so the views
   * keep the activity reachable until unbind clears them.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from the quoted description
    // when the id is absent under source; castView likewise fails if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.setting_account_ll, "field 'settingAccountLl' and method 'onViewClicked'");
    target.settingAccountLl = Utils.castView(view, R.id.setting_account_ll, "field 'settingAccountLl'", LinearLayout.class);
    view7f0906ff = view;
    // All seven listeners call the same onViewClicked, so the activity must tell the rows apart by
    // the clicked view; the debouncing base class drops further clicks until the current one has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_ll, "field 'settingPrivacyLl' and method 'onViewClicked'");
    target.settingPrivacyLl = Utils.castView(view, R.id.setting_privacy_ll, "field 'settingPrivacyLl'", LinearLayout.class);
    view7f090714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_help_ll, "field 'settingHelpLl' and method 'onViewClicked'");
    target.settingHelpLl = Utils.castView(view, R.id.setting_help_ll, "field 'settingHelpLl'", LinearLayout.class);
    view7f09070c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_ll, "field 'settingClearLl' and method 'onViewClicked'");
    target.settingClearLl = Utils.castView(view, R.id.setting_clear_ll, "field 'settingClearLl'", LinearLayout.class);
    view7f090700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_ll, "field 'settingAboutLl' and method 'onViewClicked'");
    target.settingAboutLl = Utils.castView(view, R.id.setting_about_ll, "field 'settingAboutLl'", LinearLayout.class);
    view7f0906fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_start_sound_ll, "field 'settingStartSoundLl' and method 'onViewClicked'");
    target.settingStartSoundLl = Utils.castView(view, R.id.setting_start_sound_ll, "field 'settingStartSoundLl'", LinearLayout.class);
    view7f090715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_loginout, "field 'settingLoginout' and method 'onViewClicked'");
    // The logout control is cast to Button rather than LinearLayout, so the layout must declare it
    // as a Button or a subclass of it.
    target.settingLoginout = Utils.castView(view, R.id.setting_loginout, "field 'settingLoginout'", Button.class);
    view7f09070d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears state in a fixed order: target first so a repeat call throws, then the activity's view
   * fields, then each listener through the kept references.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingAccountLl = null;
    target.settingPrivacyLl = null;
    target.settingHelpLl = null;
    target.settingClearLl = null;
    target.settingAboutLl = null;
    target.settingStartSoundLl = null;
    target.settingLoginout = null;

    // Removing a listener drops that anonymous class's hold on target, so the view no longer
    // references the activity.
    view7f0906ff.setOnClickListener(null);
    view7f0906ff = null;
    view7f090714.setOnClickListener(null);
    view7f090714 = null;
    view7f09070c.setOnClickListener(null);
    view7f09070c = null;
    view7f090700.setOnClickListener(null);
    view7f090700 = null;
    view7f0906fe.setOnClickListener(null);
    view7f0906fe = null;
    view7f090715.setOnClickListener(null);
    view7f090715 = null;
    view7f09070d.setOnClickListener(null);
    view7f09070d = null;
  }
}
