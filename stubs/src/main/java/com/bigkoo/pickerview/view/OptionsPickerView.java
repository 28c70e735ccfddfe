// Stand-in for the Android-PickerView library: a small working options picker, a bottom dialog with a
// title bar (cancel, title, confirm) and up to three linked NumberPicker columns; confirm reports the
// chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int select1, select2, select3;
    private String title = "";
    private Dialog dialog;
    private NumberPicker column1, column2, column3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
    }

    public void setTitleText(String title) {
        this.title = title == null ? "" : title;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button("取消", builder.cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        TextView titleView = new TextView(builder.context);
        titleView.setText(title);
        titleView.setTextColor(builder.titleColor);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", builder.submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    // The View passed here is the confirm button, while the library passes the
                    // view given to its show(View), or null after a plain show().
                    builder.listener.onOptionsSelect(value(column1), value(column2), value(column3), v);
                }
            }
        }));
        root.addView(bar);
        LinearLayout columns = new LinearLayout(builder.context);
        column1 = column(columns);
        column2 = options2 == null ? null : column(columns);
        column3 = options3 == null ? null : column(columns);
        root.addView(columns);
        fill(column1, options1, select1);
        refill(select2, select3);
        column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refill(0, 0);
            }
        });
        if (column2 != null) {
            column2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refill(newVal, 0);
                }
            });
        }
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** Fills the second and third columns from the rows chosen in the columns before them. */
    private void refill(int select2, int select3) {
        int o1 = value(column1);
        if (column2 != null) {
            fill(column2, o1 < options2.size() ? options2.get(o1) : null, select2);
        }
        if (column3 != null) {
            List<List<T>> level = o1 < options3.size() ? options3.get(o1) : null;
            int o2 = value(column2);
            fill(column3, level != null && o2 < level.size() ? level.get(o2) : null, select3);
        }
    }

    private NumberPicker column(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // NumberPicker.setTextColor exists only from API 29, so on older systems the builder's
        // text colour has no effect.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(builder.textColorCenter);
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fill(NumberPicker picker, List<T> items, int select) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            // Rows show String.valueOf of each item, while the library shows getPickerViewText()
            // for items that implement its IPickerViewData and toString() otherwise.
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(labels.length - 1, select)));
        picker.setEnabled(count > 0);
    }

    private static int value(NumberPicker picker) {
        return picker == null ? 0 : picker.getValue();
    }

    private TextView button(String text, int color, View.OnClickListener click) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextColor(color);
        int pad = Math.round(12 * builder.context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(click);
        return button;
    }
}
