/*
 * Shows a dialog with two selectable rows plus cancel and confirm buttons, where tapping the first
 * row opens a one-column region picker filled from a JSON asset. A Builder collects texts, flags,
 * listeners and an animation duration and hands them to the private constructor. onCreate inflates
 * the layout, wires the buttons, loads region names into mOptionsCity, builds the picker and sizes
 * the window to wrap its content. Choosing an entry in the picker writes it into the first row's
 * text. start, checkValidShow and startSlideTop show the dialog, and start and startSlideTop also
 * animate the inflated view.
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
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.regionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingPermanentDialog extends Dialog {
    /**
     * Comes from the Builder; start and checkValidShow cast it to Activity, so it must be an
     * Activity when they are called.
     */
    private Context context;
    private String title;
    private String message;
    private String confirm;
    private String cancel;
    private boolean isCancelable;
    private boolean isCancelableOutside;
    private boolean onlyConfirmBtn;
    /**
     * Length in milliseconds of the rotation and slide animations; the fade-in runs 1.5 times as
     * long.
     */
    private int duration;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener selectOneListener;
    private boolean isCenter;
    private View.OnClickListener selectTowListener;

    private Button btConfirm;
    private Button btCancel;
    private View lineSpace;
    private TextView tvTitle;
    private TextView tvMessage;
    private View dialogView;
    private TextView mOneText;
    private TextView mTowText;
    /**
     * Created by initPicker during onCreate, so openPicker only works after the dialog has been
     * created.
     */
    private OptionsPickerView<Object> mOptionsPickerBuilder;
    /**
     * A flat list of second-level region names in file order; a picker index maps straight into
     * it.
     */
    private ArrayList<String> mOptionsCity =  new ArrayList<>();

    /**
     * Copies the Builder's settings and applies the My_Dialog theme.
     */
    private SettingPermanentDialog(Builder builder) {
        super(builder.context, R.style.My_Dialog);
        context = builder.context;
        title = builder.title;
        message = builder.message;
        isCancelable = builder.isCancelable;
        isCancelableOutside = builder.isCancelableOutside;
        duration = builder.duration;
        confirmListener = builder.confirmListener;
        cancelListener = builder.cancelListener;
        confirm = builder.confirm;
        cancel = builder.cancel;
        onlyConfirmBtn = builder.onlyConfirmBtn;
        isCenter = builder.isCenter;
        selectOneListener = builder.selectOneListener;
        selectTowListener = builder.selectTowListener;
    }

    /**
     * build() calls this constructor with R.style.My_Dialog and copies every Builder setting into
     * the dialog's fields.
     */
    private SettingPermanentDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        context = builder.context;
        title = builder.title;
        message = builder.message;
        confirm = builder.confirm;
        cancel = builder.cancel;
        isCancelable = builder.isCancelable;
        isCancelableOutside = builder.isCancelableOutside;
        duration = builder.duration;
        confirmListener = builder.confirmListener;
        cancelListener = builder.cancelListener;
        onlyConfirmBtn = builder.onlyConfirmBtn;
        isCenter = builder.isCenter;
        selectOneListener = builder.selectOneListener;
        selectTowListener = builder.selectTowListener;
    }

    /**
     * Defaults are a 600 ms duration, cancelable but not by touching outside, both buttons shown,
     * an empty title and message, and Chinese confirm and cancel labels.
     */
    public static final class Builder {
        private Context context;
        private int duration = 600;
        private boolean isCancelable = true;
        private boolean isCancelableOutside = false;
        private boolean onlyConfirmBtn = false;
        private String title = "";
        private String message = "";
        private String confirm = "确定";
        private String cancel = "取消";
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        private View.OnClickListener selectOneListener;
        /**
         * No setter exists in this Builder, so this flag stays false.
         */
        private boolean isCenter;
        private View.OnClickListener selectTowListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnConfirmListener(View.OnClickListener onConfirmListener) {
            this.confirmListener = onConfirmListener;
            return this;
        }

        public Builder setOnCancelListener(View.OnClickListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        public Builder setSettingOneListener(View.OnClickListener onClickListener) {
            this.selectOneListener = onClickListener;
            return this;
        }

        public Builder setSettingTowListener(View.OnClickListener onClickListener) {
            this.selectTowListener = onClickListener;
            return this;
        }


        public Builder setCancelableOutside(boolean isCancelableOutside) {
            this.isCancelableOutside = isCancelableOutside;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setOnlyConfirmBtn(boolean onlyConfirmBtn) {
            this.onlyConfirmBtn = onlyConfirmBtn;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setConfirmText(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * Returns a new dialog on each call; its views are only created when Dialog.onCreate runs
         * on the first show.
         */
        public SettingPermanentDialog build() {
            return new SettingPermanentDialog(this, R.style.My_Dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set first so the window already holds the layout before its size is
        // changed.
        super.onCreate(savedInstanceState);
        initView(context);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // WRAP_CONTENT in both directions makes the dialog take the size of its layout instead of
        // the theme's default size.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView(Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_setting_premanent_layout, null);
        setContentView(dialogView);
        mOneText = dialogView.findViewById(R.id.setting_permanent_content_one_text);
        mTowText = dialogView.findViewById(R.id.setting_permanent_content_tow_text);
        TextView mOneBtn = dialogView.findViewById(R.id.setting_permanent_select_one_btn);
        TextView mTowBtn = dialogView.findViewById(R.id.setting_permanent_select_tow_btn);
        TextView mCancelBtn = dialogView.findViewById(R.id.setting_permanent_select_cacel_btn);
        TextView mConfirmBtn = dialogView.findViewById(R.id.setting_permanent_select_confirm_btn);

        // Cancel only dismisses the dialog; no listener is called.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dismiss();
            }
        });
        // Confirm forwards the click to the Builder's confirm listener without dismissing, so that
        // listener must be set and it decides whether to close the dialog.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onClick(v);
            }
        });
        // The first row opens the region picker instead of calling a listener.
        mOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker();
            }
        });
        // The second row forwards the click to the listener from setSettingTowListener, which must
        // be set.
        mTowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTowListener.onClick(v);
            }
        });

        // The asset is read and parsed on the calling thread each time the view is built; on an
        // IOException this is null and the picker keeps an empty list.
        List<regionBean> jsonBean = getNativeJson();
        if (jsonBean != null) {
            for (int i = 0; i < jsonBean.size(); i++) {
                // The children list of each top-level entry must be non-null because its size is
                // read without a check.
                List<regionBean.ChildrenIdsBeanX> childrenIds = jsonBean.get(i).getChildren_ids();
                ArrayList<String> cityName_tow = new ArrayList<>();
                ArrayList<List<String>> district_area = new ArrayList<>();
                for (int j = 0; j < childrenIds.size(); j++) {
                    cityName_tow.add(childrenIds.get(j).getName());
                    List<regionBean.ChildrenIdsBeanX.ChildrenIdsBean> childrenIds_tow = childrenIds.get(j).getChildren_ids();
                    ArrayList<String> districtList = new ArrayList<>();
                    // A second-level entry with no children gets one empty string, so each
                    // district list holds at least one slot.
                    if (childrenIds_tow == null || childrenIds_tow.size() == 0) {
                        districtList.add("");
                    } else {
                        for (int k = 0; k < childrenIds_tow.size(); k++) {
                            districtList.add(childrenIds_tow.get(k).getName());
                        }
                    }
                    district_area.add(districtList);
                }
                // Only second-level names are kept, appended in order: for example, two top-level
                // entries with 3 and 2 children give five names.
                mOptionsCity.addAll(cityName_tow);
            }
        }
        // The picker is built after the list is filled; its select listener reads mOptionsCity
        // when a row is chosen.
        initPicker();

    }

    /**
     * Has no effect until the dialog has been created on its first show, because mOneText is only
     * assigned in initView; text passed earlier is lost.
     */
    public void setOneText(String content) {
        if (mOneText!=null){
            mOneText.setText(content);
        }
    }

    /**
     * Same rule as setOneText: does nothing before the dialog has been created.
     */
    public void setTowText(String content) {
        if (mTowText!=null){
            mTowText.setText(content);
        }
    }

    private void openPicker() {
        // The data is set again on every open, and the singleton list makes the picker one column,
        // so only the first index carries meaning.
        mOptionsPickerBuilder.setPicker(Collections.singletonList(mOptionsCity));//添加省份数据
        mOptionsPickerBuilder.setTitleText("选择地区");
        mOptionsPickerBuilder.show();
    }

    private void initPicker() {
        // Colours are read through the application context, not through the dialog's context.
        mOptionsPickerBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            private String mProvince;
            private String mCity;
            private String mDistrict;

            @Override
            public void onOptionsSelect(int options1, int i4, int i5, View view) {
                // options1 indexes mOptionsCity directly, so choosing the third row gives
                // mOptionsCity.get(2); the other two indexes are ignored.
                mProvince = mOptionsCity.get(options1);
                setOneText(mProvince);
            }
        }).setBgColor(BaseApplication.getContext().getResources().getColor(R.color.deputy_color))
                .setCancelColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2))
                .setSubmitColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2))
                .setTextColorCenter(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2))
                .setTitleColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2))
                .setTitleBgColor(BaseApplication.getContext().getResources().getColor(R.color.deputy_color))
                .setDividerColor(BaseApplication.getContext().getResources().getColor(R.color.deputy_color))
                .build();
        // The first row of the single column is preselected.
        mOptionsPickerBuilder.setSelectOptions(0, 0, 0);

    }

    //读取本地 assets 中的地区数据
    private List<regionBean> getNativeJson() {
        // The stream is turned into a string by ReadNativeJson, and Gson parses it with a
        // TypeToken so the generic List of regionBean type survives erasure.
        List<regionBean> jsonBean = null;
        InputStream is = null;
        try {
            is = BaseApplication.getContext().getAssets().open("region.json");
            String json = ReadNativeJson.convertStraemToString(is);
            jsonBean = new Gson().fromJson(json, new TypeToken<List<regionBean>>() {
            }.getType());
        } catch (IOException e) {
            // On a read failure the stack trace is printed and null is returned, which initView
            // checks for.
            e.printStackTrace();
        }

        return jsonBean;
    }


    public void start() {
        // If the Activity is finishing, the method returns without showing anything.
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        // dialogView is only created when the first show runs onCreate, so show must come before
        // the animators target it.
        this.show();
        AnimatorSet set = new AnimatorSet();
        // The view rotates from 90 to 0 degrees around X and rises 300 px into place over
        // duration, while the fade uses integer math: the default 600 gives 600*3/2 = 900 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(dialogView, "rotationX", 90f, 0f).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "translationY", 300f, 0f).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0f, 1f).setDuration(duration * 3 / 2)
        );
        set.start();
    }

    /**
     * Shows the dialog without animation, using the same check for a finishing Activity as start.
     */
    public void checkValidShow() {
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            this.show();
        }
    }

    /**
     * This method does not check whether the Activity is finishing; the view slides down from 300
     * px above its place while fading in over 1.5 times duration.
     */
    protected void startSlideTop() {
        this.show();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(dialogView, "translationY", -300f, 0).setDuration(duration),
                ObjectAnimator.ofFloat(dialogView, "alpha", 0f, 1f).setDuration(duration * 3 / 2)
        );
        set.start();
    }
}
