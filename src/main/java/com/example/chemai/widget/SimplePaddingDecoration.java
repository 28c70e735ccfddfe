/*
 * Leaves a fixed gap under every RecyclerView item by reporting a bottom offset; nothing is drawn,
 * so the RecyclerView's background shows through.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.utils.ScreenUtils;

/**
 *
 * 类描述： 简单的 RecyclerView ItemDecoration 用于设置 RecyclerView 的Item之间的间隔
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;


    /**
     * 设置Item分隔的高度
     *
     * @param context
     */
    public SimplePaddingDecoration(Context context) {
        super();
        dividerHeight = ScreenUtils.dip2px(context, 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is set, so the last item gets the gap as well.
        outRect.bottom = dividerHeight;
    }
}
