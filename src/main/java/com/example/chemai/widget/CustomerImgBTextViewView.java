/*
 * Compound view that shows an image above a line of text. It reads both from the
 * customerTeslaToolView styleable and applies them after inflating its layout into itself.
 * Afterwards the image's selected state, the image resource and the text can be changed through
 * setters.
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

public class CustomerImgBTextViewView extends LinearLayout {

    private ImageView mTopImg;
    private TextView  mBottomText;
    private int mTopImgSrc;
    private int mBottomColor;
    private String mbottomSrc;

    public CustomerImgBTextViewView(Context context) {
        super(context);
    }

    public CustomerImgBTextViewView(Context context, AttributeSet attrs) {
        // Delegates with the customer_tesla_tool_style theme attribute as the default style, so
        // theme values apply when the XML omits them.
        this(context, attrs, R.attr.customer_tesla_tool_style);
    }

    public CustomerImgBTextViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.customerTeslaToolView, defStyleAttr, 0);
        // Indices follow the styleable's attribute order: 0 is the text, 1 the text color, 2 the
        // image resource. A missing image reads as 0 and is skipped below, and a missing color
        // falls back to color_999999.
        mTopImgSrc = typedArray.getResourceId(2, 0);
        mbottomSrc = typedArray.getString(0);
        mBottomColor = typedArray.getColor(1, BaseApplication.getContext().getResources().getColor(R.color.color_999999));

        typedArray.recycle();

        // Only this constructor inflates the layout. With the single-Context constructor, mTopImg
        // and mBottomText stay null, so the setters depend on one of the attribute constructors.
        LinearLayout.inflate(context, R.layout.customer_img_b_tv_layout, this);
        mTopImg = findViewById(R.id.customer_tesla_tool_top_img);
        mBottomText = findViewById(R.id.customer_tesla_tool_bottom_text);
        if (mTopImgSrc != 0) {
            mTopImg.setImageResource(mTopImgSrc);
        }
        if (mbottomSrc != null) {
            mBottomText.setText(mbottomSrc);
        }else {
            mBottomText.setText("");
        }

        mBottomText.setTextColor(mBottomColor);
    }

    public void setSelect(boolean select) {
        mTopImg.setSelected(select);
    }
    public void setTopImg(int id) {
        mTopImg.setImageResource(id);
    }
    public boolean getSelect() {
        return mTopImg.isSelected();
    }

    public void setBottomText(String str){
        mBottomText.setText(str);
    }
}
