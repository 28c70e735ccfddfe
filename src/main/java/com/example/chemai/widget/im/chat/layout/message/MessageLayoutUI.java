package com.example.chemai.widget.im.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import lombok.Setter;

/**
 * The chat's message list view with the look shared by its rows (Properties).
 */
public abstract class MessageLayoutUI extends RecyclerView {

    public MessageLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
    }

    /**
     * Text size and colours of the message bubbles; 0 keeps the row layout's own.
     */
    @Getter
    @Setter
    public static class Properties {
        private static final Properties INSTANCE = new Properties();
        private int chatContextFontSize;
        private int leftChatContentFontColor;
        private int rightChatContentFontColor;

        public static Properties getInstance() {
            return INSTANCE;
        }
    }
}
