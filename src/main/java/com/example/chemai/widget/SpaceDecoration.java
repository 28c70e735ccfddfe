/*
 * Reserves a 14 dp gap below each RecyclerView item and paints the gaps between visible items in
 * the main colour. getItemOffsets makes the space and onDraw fills it, both using dividerHeight.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.utils.ScreenUtils;

public class SpaceDecoration extends RecyclerView.ItemDecoration{
    private Context mContext;
    private int dividerHeight;
    private Paint mPaint;

    public SpaceDecoration(Context context) {
        mContext = context;
        dividerHeight = ScreenUtils.dip2px(context,14);
        mPaint = new Paint();
        // The colour is resolved once at construction.
        mPaint.setColor(mContext.getResources().getColor(R.color.main_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The loop stops before the last visible child, so that child's gap stays unpainted; each
        // rectangle spans the padded width, from a child's bottom edge down by dividerHeight.
        for (int i = 0; i < childCount-1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left,view.getBottom(),right,view.getBottom()+dividerHeight,mPaint);
        }
    }
}
