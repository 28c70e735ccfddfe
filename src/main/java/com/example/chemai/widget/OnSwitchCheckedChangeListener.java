/*
 * Wraps another OnCheckedChangeListener and passes a checked change on only while the changed
 * button or the given Switch is pressed, so setChecked calls made in code while nothing is pressed
 * are dropped.
 */
package com.example.chemai.widget;

import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 该类作用与onCheckedChangeListener类似，只转发点击触发的事件，忽略程序自动触发的事件
 */
public class OnSwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private  Switch mSwitch;
    private CompoundButton.OnCheckedChangeListener listener;
    public OnSwitchCheckedChangeListener(Switch mSwitch,CompoundButton.OnCheckedChangeListener listener){
        this.mSwitch = mSwitch;
        this.listener=listener;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //判断是否是点击的事件还是通过程序自动触发事件
        if(buttonView.isPressed()||mSwitch.isPressed()) {
            // Delegates with the same arguments, so the wrapped listener must not be null.
            listener.onCheckedChanged(buttonView,isChecked);
        }
    }
}
