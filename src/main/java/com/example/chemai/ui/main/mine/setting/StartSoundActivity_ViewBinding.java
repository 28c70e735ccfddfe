/*
 * Finds the start-sound switch under the activity's decor view, or under a given root, and stores
 * it in the activity's field; unbind nulls that field.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class StartSoundActivity_ViewBinding implements Unbinder {
  private StartSoundActivity target;

  public StartSoundActivity_ViewBinding(StartSoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartSoundActivity_ViewBinding(StartSoundActivity target, View source) {
    this.target = target;

    target.startSoundSettingSwitch = Utils.findRequiredViewAsType(source, R.id.start_sound_setting_switch, "field 'startSoundSettingSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    StartSoundActivity target = this.target;
    // A second unbind throws because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startSoundSettingSwitch = null;
  }
}
