/*
 * Builds its children from an adapter and places them in a three-column grid. setAdapter replaces
 * all children. It offers each old child back to the adapter for reuse and wires each child's
 * click to the listener with its index. onMeasure derives a square cell size from the available
 * width, and onLayout steps through the grid by each child's measured size plus the gap. A lone
 * child is sized by singleSize instead, within a box two cells plus one gap wide.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows up to nine images from its adapter in rows of three square cells. A single image keeps
 * the size given by setSingleImageSize, scaled down to fit two cells' width and height.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    /**
     * Space between cells: 4dp converted to pixels.
     */
    private final int mGap;
    private int mSingleWidth, mSingleHeight;
    private OnImageClickListener mListener;
    /**
     * Filled by setAdapter with the children that are ImageViews, keyed by index. A child that is
     * not an ImageView leaves its index empty.
     */
    private final SparseArray<ImageView> mImageViews = new SparseArray<>();

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setSingleImageSize(int width, int height) {
        mSingleWidth = width;
        mSingleHeight = height;
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mListener = listener;
    }

    public SparseArray<ImageView> getImageViews() {
        return mImageViews;
    }

    /**
     * Makes one child per item (at most nine), handing the adapter the old child at the same
     * index to reuse.
     */
    public void setAdapter(NineGridAdapter adapter) {
        // Items past the ninth are ignored.
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        // Old children are saved before removeAllViews, so they can still be handed to the adapter
        // as convertView.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        mImageViews.clear();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null);
            // Copied into a final local so each listener keeps its own index. mListener is read at
            // click time, so a listener set later still works.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(position, v);
                    }
                }
            });
            if (child instanceof ImageView) {
                mImageViews.put(i, (ImageView) child);
            }
            addView(child, generateDefaultLayoutParams());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit the screen width is used, so cells still get a finite size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int inner = width - getPaddingLeft() - getPaddingRight();
        // Example: inner width 300 and gap 4 give (300 - 8) / 3 = 97 px per cell.
        int cell = (inner - mGap * (COLUMNS - 1)) / COLUMNS;
        int count = getChildCount();
        int contentHeight = 0;
        if (count == 1) {
            // The box is two cells plus the gap between them: 97 * 2 + 4 = 198 px in the example
            // above.
            int[] size = singleSize(cell * 2 + mGap);
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
            contentHeight = size[1];
        } else if (count > 1) {
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Rounds up: 4 children give 2 rows, and 9 give 3.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            contentHeight = rows * cell + (rows - 1) * mGap;
        }
        setMeasuredDimension(width, resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * The single image's size fitted into a max-by-max box; a missing size gives the whole box.
     */
    private int[] singleSize(int max) {
        if (mSingleWidth <= 0 || mSingleHeight <= 0) {
            return new int[]{max, max};
        }
        // Only scales down, never up. A 400x200 image in a 198 box gives scale 0.495, so it
        // becomes 198x99; a 100x50 image stays as it is.
        float scale = Math.min(1f, Math.min((float) max / mSingleWidth, (float) max / mSingleHeight));
        return new int[]{Math.max(1, (int) (mSingleWidth * scale)), Math.max(1, (int) (mSingleHeight * scale))};
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The column is i % 3 and the row is i / 3. A single child sits at the top left with
            // its own size.
            int x = getPaddingLeft() + (i % COLUMNS) * (w + mGap);
            int y = getPaddingTop() + (i / COLUMNS) * (h + mGap);
            child.layout(x, y, x + w, y + h);
        }
    }

    public interface NineGridAdapter<T> {
        int getCount();

        T getItem(int index);

        View getView(int position, View convertView);

        Uri getSingleItemImgPath();
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }
}
