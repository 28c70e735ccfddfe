/*
 * Lets the user step a temperature up or down in 0.5 steps between 15 and 28, showing a word label
 * instead of the number at either bound. The Builder supplies the starting value, the animation
 * duration and an AirControll callback. initView shows the value and wires the plus, minus and
 * close buttons, and each accepted step updates the text and reports the new value. start() and
 * startSlideTop() show the dialog with an animation, and checkValidShow() shows it without one.
 */
package com.example.chemai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chemai.R;

import java.util.ArrayList;

public class SettingAirConditionerDialog extends Dialog {


    private int duration;
    private Context context;
    private View dialogView;

    private ArrayList<String> mOptionsCity = new ArrayList<>();
    private ImageView mAddImg, mSubImg, mCloseImg;

    /**
     * The constructor overwrites this with Builder.tempNum, which is 0 unless setDefoultTemp is
     * called.
     */
    private float airNum = 18;
    private TextView mNumText;

    /**
     * Not used by build(), which calls the two-argument constructor below.
     */
    private SettingAirConditionerDialog(Builder builder) {
        super(builder.context, R.style.My_Dialog);
        context = builder.context;
        duration = builder.duration;
        airControll = builder.airControll;
        airNum = builder.tempNum;
    }

    private AirControll airControll;

    /**
     * Called after each plus or minus step with the new value, for increases as well as decreases.
     */
    public interface AirControll {
        void onSubListener(float curTemp);
    }


    private SettingAirConditionerDialog(Builder builder, int style) {
        super(builder.context, style);
        context = builder.context;
        duration = builder.duration;
        airControll = builder.airControll;
        airNum = builder.tempNum;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
    }

    private void initView(Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_setting_air_layout, null);
        setContentView(dialogView);

        mCloseImg = dialogView.findViewById(R.id.dailog_air_close_img);
        mAddImg = dialogView.findViewById(R.id.dailog_air_add);
        mSubImg = dialogView.findViewById(R.id.dailog_air_sub);
        mNumText = dialogView.findViewById(R.id.dailog_air_num_text);

        // The bounds show a word label; other values show their float text, so 18 appears as
        // "18.0".
        if (airNum == 15) {
            mNumText.setText("低");
        } else if (airNum == 28){
            mNumText.setText("高");
        }else {
            mNumText.setText("" + airNum);
        }
        mAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the upper bound the click does nothing and the callback is not fired. Exact
                // equality works because 0.5 steps are exact in binary floating point, as long as
                // the starting value lies on a half-degree step.
                if (airNum == 28) {
                    return;
                }
                // Example: 27.5 becomes 28.0, the high label is shown and the callback receives
                // 28.0.
                airNum += 0.5;
                mNumText.setText(airNum == 28 ? "高" : "" + airNum);
                // Called without a null check, so a callback must be set through the Builder
                // before the buttons are used.
                airControll.onSubListener(airNum);
            }
        });

        mSubImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (airNum == 15) {
                    return;
                }
                // Mirrors the plus button: 15.5 steps to 15.0 and shows the low label.
                airNum -= 0.5;
                mNumText.setText(airNum == 15 ? "低" : "" + airNum);
                airControll.onSubListener(airNum);
            }
        });

        // Touches outside the dialog are ignored; the close button below dismisses it.
        setCanceledOnTouchOutside(false);

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Slides down from 300 px above while fading in; with the default 600 ms the fade lasts 900
     * ms. Unlike start(), it does not check whether the Activity is finishing.
     */
    protected void startSlideTop() {
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(dialogView, "translationY", -300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration((duration * 3) / 2)
        );
        animatorSet.start();
    }

    /**
     * Flips, rises and fades in together; context must be an Activity, and nothing is shown if
     * that Activity is finishing.
     */
    public void start() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(dialogView, "rotationX", 90, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "translationY", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration((duration * 3) / 2)
        );
        animatorSet.start();
    }

    /**
     * Plain show() with the same finishing-Activity guard, without animation.
     */
    public void checkValidShow() {
        if (!((Activity) context).isFinishing()) {
            show();
        }
    }

    /**
     * Defaults: 600 ms animation, temperature 0 and no callback.
     */
    public static final class Builder {
        private int duration = 600;
        private Context context;
        private boolean isCancelable = true;
        private boolean isCancelableOutside = false;
        private AirControll airControll;
        private float tempNum;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnAirControll(AirControll airControll) {
            this.airControll = airControll;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }


        public Builder setDefoultTemp(float temp) {
            this.tempNum = temp;
            return this;
        }


        /**
         * Uses the two-argument constructor with the My_Dialog style.
         */
        public SettingAirConditionerDialog build() {
            return new SettingAirConditionerDialog(this, R.style.My_Dialog);
        }

    }
}
