/*
 * Text view that shows a tag as a clickable, red, non-underlined "#tag" prefix followed by
 * optional content, or plain content when there is no tag. It hides itself when both the tag and
 * the content are empty.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.chemai.R;

public class DynamicTextView extends AppCompatTextView {
    public DynamicTextView(Context context) {
        super(context);
    }

    public DynamicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(CharSequence tag, CharSequence content, final View.OnClickListener listener) {
        // This branch returns early, and no branch sets VISIBLE again, so a view hidden by an
        // earlier call stays hidden after later calls that have text.
        if ((tag == null || tag.equals("")) && (content == null || content.equals(""))) {
            setVisibility(GONE);
            return;
        }
        if (tag != null && !tag.equals("")) {
            int start = 0;
            // The +1 covers the leading "#". For example, tag "abc" with content "xyz" gives
            // "#abc·xyz" and a span over 0..4, exactly "#abc", so the separator and content are
            // not clickable.
            int end = start + tag.length() + 1;
            SpannableStringBuilder builder = new SpannableStringBuilder("#" + tag + (content == null || content.equals("") ? "" : "·" + content));
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.color_D12233));
                    ds.setUnderlineText(false);
                }
            };
            // EXCLUSIVE_INCLUSIVE lets text inserted right at the span's end join the clickable
            // range.
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(builder);
            // LinkMovementMethod routes touches to the ClickableSpan; without it the listener
            // would not fire.
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setText(content);
        }

    }
}
