/*
 * Displays search-history strings as clickable tags inside an AutoLinearLayout, with a button that
 * clears them. Every constructor inflates the same layout through initView. setList rebuilds the
 * tags, and clicks on a tag or on the clear button are reported through the optional
 * onRecordViewClickListener.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;

import java.util.List;

public class SearchRecordView extends LinearLayout {
    public SearchRecordView(Context context) {
        super(context);
        initView(context);
    }

    public SearchRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    ///////////外部设置监听////////////////////////
    private onRecordViewClickListener onRecordViewClickListener;

    public SearchRecordView.onRecordViewClickListener getOnRecordViewClickListener() {
        return onRecordViewClickListener;
    }

    public void setOnRecordViewClickListener(SearchRecordView.onRecordViewClickListener onRecordViewClickListener) {
        this.onRecordViewClickListener = onRecordViewClickListener;
    }

    /**
     * 不滑动的 flex布局
     */
    private AutoLinearLayout mRecordLayout;

    private void initView(Context context) {
        inflate(context, R.layout.layout_search_record_view, this);
        mRecordLayout = findViewById(R.id.search_dynamic_record_layout);

        findViewById(R.id.search_dynamic_clear_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tags are removed before the listener is told, so the view is already empty
                // when onClearRecordListenerClick runs.
                mRecordLayout.removeAllViews();
                if (null != onRecordViewClickListener) {
                    onRecordViewClickListener.onClearRecordListenerClick();
                }
            }
        });
    }

    /**
     * Replaces all tags. With ["a","b"] it clears the layout and adds two items whose clicks
     * report "a" and "b"; a null entry shows and reports the text "null".
     */
    public void setList(final List<String> list) {
        mRecordLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View item = View.inflate(getContext(), R.layout.layout_search_record_item_view, null);
            ((TextView) item.findViewById(R.id.record_item_text)).setText("" + list.get(i));
            // The index is copied to a final local for the anonymous listener, and the string is
            // looked up in list only on click, so later changes to the caller's list reach the
            // callback.
            final int finalI = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onRecordViewClickListener) {
                        onRecordViewClickListener.onRecordItemListenerClick("" + list.get(finalI));
                    }
                }
            });
            mRecordLayout.addView(item);
        }

    }


    public interface onRecordViewClickListener {
        void onClearRecordListenerClick();

        void onRecordItemListenerClick(String tagName);
    }
}
