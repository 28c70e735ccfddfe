/*
 * Horizontal row view that shows a car logo image beside an owner label, taken from the first
 * entry of two comma-separated strings. The label colour comes from the carlogostyle styleable and
 * falls back to color_999999.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class CustomCarlogoView extends LinearLayout {

    private int mWnerColor;

    public CustomCarlogoView(Context context) {
        this(context, null);
    }

    public CustomCarlogoView(Context context, AttributeSet attrs) {
        // Uses the R.attr.carlogostyle theme attribute as the default style.
        this(context, attrs, R.attr.carlogostyle);
    }

    public CustomCarlogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.carlogostyle, defStyleAttr, 0);
        // 第一个样式属性为车主文字颜色
        mWnerColor = array.getColor(0, getResources().getColor(R.color.color_999999));
        array.recycle();

    }

    /**
     * Returns without change if either string is empty. Each successful call appends one more
     * logo-and-text item, rather than replacing earlier ones.
     */
    public void setCarWner(String carLogos, String carNers) {

        if (TextUtil.isEmpty(carLogos) || TextUtil.isEmpty(carNers)) {
            return;
        }
        String[] logos = carLogos.split(",");
        String[] ners = carNers.split(",");
        // Covers input made only of commas: ",".split(",") drops the trailing empty strings and
        // returns an array of length 0.
        if (logos.length <= 0 || ners.length <= 0) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_car_logo_layout, null, false);
        ImageView imageView = view.findViewById(R.id.view_car_logo_img);
        TextView textView = view.findViewById(R.id.view_car_logo_text);
        textView.setTextColor(mWnerColor);
        // Only index 0 of each list is used: logos "a,b" with owners "x,y" show logo a and text x.
        textView.setText(ners[0]);

        GlideEngine.loadCarLogoImage(imageView, logos[0]);

        setOrientation(LinearLayout.HORIZONTAL);

        addView(view);

    }

}
