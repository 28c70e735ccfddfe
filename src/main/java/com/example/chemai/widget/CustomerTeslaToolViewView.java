/*
 * Image-over-text compound view configured from the customerTeslaToolView styleable and inflated
 * from customer_tesla_tool_layout. The text view is kept only as a local, so its text and color
 * are fixed at construction. Afterwards callers can toggle just the image's selected state.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;

public class CustomerTeslaToolViewView extends LinearLayout {

    private ImageView mTopImg;
    private int mTopImgSrc;
    private String mbottomText;
    private int mBottomColor;

    public CustomerTeslaToolViewView(Context context) {
        super(context);
    }

    public CustomerTeslaToolViewView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.customer_tesla_tool_style);
    }

    public CustomerTeslaToolViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices are 0 for the text, 1 for the text color (defaulting to color_999999)
        // and 2 for the image resource, where 0 means none.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customerTeslaToolView, defStyleAttr, 0);
        mTopImgSrc = typedArray.getResourceId(2, 0);
        mbottomText = typedArray.getString(0);
        mBottomColor = typedArray.getColor(1, BaseApplication.getContext().getResources().getColor(R.color.color_999999));

        // The TypedArray is recycled only after every value has been read into fields.
        typedArray.recycle();

        LinearLayout.inflate(context, R.layout.customer_tesla_tool_layout, this);
        mTopImg = findViewById(R.id.customer_tesla_tool_top_img);
        TextView bottomText = findViewById(R.id.customer_tesla_tool_bottom_text);
        if (mTopImgSrc != 0) {
            mTopImg.setImageResource(mTopImgSrc);
        }
        if (mbottomText != null) {
            bottomText.setText(mbottomText);
        }else {
            bottomText.setText("");
        }

        bottomText.setTextColor(mBottomColor);
    }

    public void setSelect(boolean select) {
        // Selection lives on the image view only, where state-list drawables can react to it;
        // getSelect reads the same flag back.
        mTopImg.setSelected(select);
    }
    public boolean getSelect() {
        return mTopImg.isSelected();
    }
}
