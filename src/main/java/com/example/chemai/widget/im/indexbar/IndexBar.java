/*
 * A view that draws a vertical column of index letters and turns touches on them into scrolls of a
 * list driven by a LinearLayoutManager. setSourceDatas must get the same list the adapter shows,
 * because it writes each row's pinyin and tag in place and sorts that list in place; scrollTo then
 * finds the first row carrying the touched letter. When setNeedRealIndex(true) is called before
 * setSourceDatas, the letters become the tags found in the data, in list order; otherwise they
 * stay the fixed A-Z and "#". The pressed letter is drawn highlighted and echoed in an optional
 * hint TextView, which is hidden again on release.
 */
package com.example.chemai.widget.im.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.chemai.widget.im.indexbar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Letter index beside an indexed list. setSourceDatas gives each row its pinyin and letter (A-Z,
 * "#" for the rest) and sorts the list by them, fixed rows first; touching a letter scrolls the
 * list to its section and shows the letter in the hint view.
 */
public class IndexBar extends View {
    /**
     * 27 entries: A-Z plus "#" for everything else.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mIndexDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Read only inside setSourceDatas, so it must be set before that call to take effect.
     */
    private boolean isNeedRealIndex;
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 12 sp, converted with scaledDensity so it follows the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Collections.addAll(mIndexDatas, LETTERS);
    }

    public IndexBar setPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        if (textView != null) {
            // The hint stays hidden until the first press.
            textView.setVisibility(GONE);
        }
        return this;
    }

    /**
     * True shows only the letters the data has; false always shows A-Z and "#".
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (bean.isNeedToPinyin()) {
                // Rows whose isNeedToPinyin is false keep whatever tag and pinyin they already
                // had.
                String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                // The first character of the upper-cased pinyin decides the tag: "bob" gives "BOB"
                // and tag "B", "9car" gives "#", and an empty name also gives "#".
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            }
        }
        // Fixed rows (isNeedToPinyin false) sort before all others, since false orders before
        // true, and two fixed rows compare as equal so they keep their order. Among the other
        // rows, "#" rows go last and the rest sort by pinyin string.
        Collections.sort(sourceDatas, (a, b) -> {
            if (!a.isNeedToPinyin() || !b.isNeedToPinyin()) {
                return Boolean.compare(a.isNeedToPinyin(), b.isNeedToPinyin());
            }
            boolean aOther = "#".equals(a.getBaseIndexTag());
            if (aOther != "#".equals(b.getBaseIndexTag())) {
                return aOther ? 1 : -1;
            }
            // Both pinyin values were set in the loop above, because both rows need pinyin.
            return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
        });
        if (isNeedRealIndex) {
            // The letters become the distinct non-null tags in first-appearance order; since the
            // list is already sorted, they follow the rows, with fixed rows' tags first and "#"
            // last. Empty data leaves no letters, so nothing is drawn and touches are not
            // consumed.
            mIndexDatas.clear();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (bean.getBaseIndexTag() != null && !mIndexDatas.contains(bean.getBaseIndexTag())) {
                    mIndexDatas.add(bean.getBaseIndexTag());
                }
            }
        }
        return this;
    }

    /**
     * Upper-case pinyin of the Chinese characters (tones dropped); other characters stay as they
     * are, upper-cased.
     */
    private static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                // Only characters in the basic CJK Unified Ideographs block are looked up.
                // pinyin4j returns tone-numbered readings, so for characters with several readings
                // the first is used and its digits are stripped.
                String[] pinyins = c >= 0x4E00 && c <= 0x9FA5 ? PinyinHelper.toHanyuPinyinStringArray(c) : null;
                sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0].replaceAll("[0-9]", "") : String.valueOf(c));
            }
        }
        // Locale.ROOT keeps upper-casing independent of the device locale, so a language setting
        // such as Turkish cannot change which letters result.
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Each letter gets an equal slot of the padded height; for example, 540 px with no padding
        // and 27 letters gives 20 px slots.
        float slot = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Offsets the baseline by half the ascent-plus-descent so each letter is vertically
        // centred in its slot.
        float baseline = slot / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            mPaint.setColor(i == mPressedIndex ? Color.parseColor("#D12233") : Color.parseColor("#666666"));
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, getPaddingTop() + slot * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        // Uses the same proportional mapping as onDraw. Example: y = 250 in a 540 px bar with 27
        // letters gives 12.5, truncated to 12, which is "M". The clamp on the next line maps
        // touches above or below the bar to the first or last letter.
        int index = (int) ((event.getY() - getPaddingTop()) / (getHeight() - getPaddingTop() - getPaddingBottom()) * mIndexDatas.size());
        index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter scrolls and redraws, so a move within the same slot does
                // nothing.
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    String letter = mIndexDatas.get(index);
                    if (mPressedShowTextView != null) {
                        mPressedShowTextView.setVisibility(VISIBLE);
                        mPressedShowTextView.setText(letter);
                    }
                    scrollTo(letter);
                    invalidate();
                }
                return true;
            // UP, CANCEL and any other action clear the highlight and hide the hint.
            default:
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }

    private void scrollTo(String letter) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // An offset of 0 puts the section's first row at the very top of the list.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
