/*
 * An ItemDecoration that reserves a title-height gap above each row that starts a new tag, draws
 * the title bar in that gap, and draws the first visible row's title over the rows at the top of
 * the list. It reads tags from its own list reference, which must match the adapter's rows and
 * already be tagged and sorted, as IndexBar.setSourceDatas leaves it; setDatas swaps that
 * reference. Rows whose isShowSuspension is false get no title.
 */
package com.example.chemai.widget.im.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.widget.im.indexbar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Section titles of an indexed list: a title bar with the letter above the first row of each
 * letter, and the current section's title kept floating at the top of the list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // The title bar is 26 dp high and its text is inset 16 dp, both converted to pixels once
        // here.
        mTitleHeight = (int) (26 * density);
        mPaddingLeft = (int) (16 * density);
        mBgPaint.setColor(Color.parseColor("#F2F2F2"));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    private String tag(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1) for views being removed,
        // give null, so those rows get no gap and no title.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        BaseIndexPinyinBean bean = mDatas.get(position);
        return bean.isShowSuspension() ? bean.getBaseIndexTag() : null;
    }

    private boolean startsSection(int position) {
        String tag = tag(position);
        // A row is compared with the previous row's raw tag, even when that previous row hides its
        // title. Example: tags A, A, B start sections at rows 0 and 2.
        return tag != null && (position == 0 || !tag.equals(mDatas.get(position - 1).getBaseIndexTag()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The space is added only above the row; the other three sides stay at 0.
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                // The bar ends at the child's top minus its top margin, so it fills exactly the
                // gap reserved in getItemOffsets.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - mTitleHeight, tag(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // The floating title always shows the first visible row's tag, drawn over the content at
        // the top padding; NO_POSITION or a hidden title gives null, and nothing is drawn.
        String tag = tag(((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition());
        if (tag != null) {
            drawTitle(c, parent, parent.getPaddingTop(), tag);
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mBgPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // The text is inset 16 dp from the padded left edge and centred vertically in the bar,
        // using the same ascent-plus-descent offset as IndexBar.
        c.drawText(tag, parent.getPaddingLeft() + mPaddingLeft,
                top + mTitleHeight / 2f - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }
}
