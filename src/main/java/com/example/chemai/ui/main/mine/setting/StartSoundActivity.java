/*
 * Lets the user turn the start-up sound on or off. Each switch change is saved through SPUtils
 * under SpConstants.APP_START_SOUND, and the saved state is restored when the screen opens, with
 * true as the default.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.widget.OnSwitchCheckedChangeListener;

/**
 * 启动音效设置
 */
public class StartSoundActivity extends BaseMvpActivity {

    @BindView(R.id.start_sound_setting_switch)
    Switch startSoundSettingSwitch;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start_sound_setting_layout);
        setTitle("启动音效设置", true);
        // Each change is written at once, so the stored flag follows the switch without any save
        // step.
        startSoundSettingSwitch.setOnCheckedChangeListener(new OnSwitchCheckedChangeListener(startSoundSettingSwitch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.put(mContext, SpConstants.APP_START_SOUND, isChecked);
            }
        }));
        // Reads the saved flag, or true when nothing is stored; the listener is already attached,
        // so setChecked may fire it and write back the same value.
        boolean start = (boolean) SPUtils.get(this.mContext, SpConstants.APP_START_SOUND, true);
        startSoundSettingSwitch.setChecked(start);
    }

    /**
     * No presenter is created; this screen only reads and writes local storage.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Errors are ignored here; the screen makes no requests.
     */
    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
