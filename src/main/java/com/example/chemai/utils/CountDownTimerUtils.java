/*
 * Counts down on a TextView, such as a verification-code button, and keeps it unclickable until
 * the countdown ends.
 */
package com.example.chemai.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     *
     * @param textView 需要改变值的Textview
     * @param millisInFuture  总的时间
     * @param countDownInterval  间隔时间
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        // Nothing runs until the caller invokes start().
        super(millisInFuture,countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Whole seconds, truncated: 59500 ms shows "59".
        mTextView.setText(millisUntilFinished / 1000 + "");
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
    }
}
