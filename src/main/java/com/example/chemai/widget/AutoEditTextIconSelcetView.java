/*
 * Builds a horizontal row in code from three TextViews. The title is read once from the layout
 * attributes. The value text is the only one that changes later, through setTextStr and
 * getTextString, and it and the arrow share one grey color.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row: a title (the layout's android:text) on the left and a value on the right, set
 * with setTextStr, followed by an arrow.
 */
public class AutoEditTextIconSelcetView extends LinearLayout {
    private final TextView mValue;

    public AutoEditTextIconSelcetView(Context context) {
        this(context, null);
    }

    public AutoEditTextIconSelcetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Reads only android:text. Index 0 is its place in the one-element attribute array, and a
        // missing attribute gives a null title.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 makes the title fill the space left after the value and arrow take
        // their natural width, which pushes those two to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mValue = new TextView(context);
        mValue.setTextColor(0xFF999999);
        addView(mValue);
        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(0xFF999999);
        addView(arrow);
    }

    public void setTextStr(String text) {
        mValue.setText(text);
    }

    public String getTextString() {
        return mValue.getText().toString();
    }
}
