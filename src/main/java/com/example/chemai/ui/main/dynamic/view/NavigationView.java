/*
 * A tab widget made of a label and an indicator view, inflated from a layout inside a horizontal
 * LinearLayout. The XML constructors read the label and an initial selected flag from styled
 * attributes, then apply both through the public setters. setTabViewGone takes an inverted flag.
 * true means unselected: the indicator is hidden and the label is regular at 16sp. false means
 * selected: the indicator is shown and the label is fake-bold at 20sp.
 */
package com.example.chemai.ui.main.dynamic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.utils.TextUtil;

public class NavigationView extends LinearLayout {

    private View mTabView;
    private TextView mTabText;
    private String mTabStr;
    private boolean mDefaultSelect;

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.dynamicNavigationTabView, defStyleAttr, 0);
        // Indexes 1 and 0 follow the attribute order in the dynamicNavigationTabView styleable. A
        // missing default-select attribute counts as not selected.
        mTabStr = mTypedArray.getString(1);
        mDefaultSelect = mTypedArray.getBoolean(0, false);
        mTypedArray.recycle();

        inflate(context, R.layout.custom_dynamic_navigation_tab_layout, this);

        mTabText = findViewById(R.id.dynamic_tab_text);
        mTabView = findViewById(R.id.dynamic_tab_view);

        setTabText(mTabStr);
        // The selected flag is negated here, so a tab marked default-selected shows its indicator
        // and the larger bold text.
        setTabViewGone(!mDefaultSelect);
    }

    public NavigationView(Context context) {
        // This constructor inflates nothing, so both child views stay null and the setters' null
        // checks turn them into no-ops.
        super(context);
    }


    public NavigationView(Context context, AttributeSet attrs) {
        // Passes the theme attribute as defStyleAttr, so a theme style can supply the tab
        // attributes when the XML does not.
        this(context, attrs, R.attr.dynamicNavigationTabStyle);
    }


    public void setTabText(String mTabStr) {
        // An empty or missing string leaves the current label text as it is.
        if (mTabText != null && !TextUtil.isEmpty(mTabStr)) {
            mTabText.setText(mTabStr);
        }
    }

    public void setTabViewGone(boolean mDefaultSelect) {
        if (mTabView != null) {
            mTabView.setVisibility(mDefaultSelect ? GONE : VISIBLE);
        }
        if (mTabText != null) {
            TextPaint tp = mTabText.getPaint();

            if (mDefaultSelect) {
                tp.setFakeBoldText(false);
                mTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                tp.setFakeBoldText(true);
                mTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }
    }
}
