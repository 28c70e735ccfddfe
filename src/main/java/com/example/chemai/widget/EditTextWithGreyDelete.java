/*
 * Builds a horizontal row in code from an EditText that takes the spare width and a 24dp clear
 * icon. A text watcher shows the icon only while the field has text, and it passes each new text
 * to the callback set through setEditText. Tapping the icon empties the field, which runs the same
 * watcher: the icon hides and the callback receives an empty string.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Single-line search field (hint from android:hint) with a grey clear button that shows while
 * there is text. Every text change is reported through setEditText's callback.
 */
public class EditTextWithGreyDelete extends LinearLayout {
    private final EditText mEditText;
    private final ImageView mDelete;
    private EditInputText mInputText;

    public EditTextWithGreyDelete(Context context) {
        this(context, null);
    }

    public EditTextWithGreyDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        // The default background is removed, so the field blends into the row around it.
        mEditText.setBackground(null);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEditText.setHint(a.getText(0));
        a.recycle();
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDelete = new ImageView(context);
        mDelete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Starts hidden because the field starts empty. The watcher shows it on the first input.
        mDelete.setVisibility(GONE);
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        // 24dp converted to pixels. At density 3.0 this gives a 72 px square.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(mDelete, new LayoutParams(size, size));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mDelete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // Changes made before a callback is set, such as text set right after
                // construction, are not reported.
                if (mInputText != null) {
                    mInputText.InputText(s.toString());
                }
            }
        });
    }

    public void setEditText(EditInputText inputText) {
        mInputText = inputText;
    }

    public void setHind(String hint) {
        mEditText.setHint(hint);
    }

    public void setTextColor(int color) {
        mEditText.setTextColor(color);
    }

    public EditText getEditTextView() {
        return mEditText;
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }

    public interface EditInputText {
        void InputText(String s);
    }
}
