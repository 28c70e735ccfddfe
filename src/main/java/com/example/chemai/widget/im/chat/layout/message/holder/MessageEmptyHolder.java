package com.example.chemai.widget.im.chat.layout.message.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.utils.DateTimeUtil;

import java.util.Date;

/**
 * A chat row with its time line and the frame that holds the type's own content layout.
 */
public abstract class MessageEmptyHolder extends MessageBaseHolder {
    /**
     * The time line shows above a message sent more than five minutes after the one before it.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;
    public TextView chatTimeText;
    public FrameLayout msgContentFrame;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        chatTimeText = itemView.findViewById(R.id.chat_time_tv);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        if (getVariableLayout() != 0) {
            View.inflate(itemView.getContext(), getVariableLayout(), msgContentFrame);
        }
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    @Override
    public void layoutViews(MessageDetailDBBean msg, int position) {
        MessageDetailDBBean previous = mAdapter == null ? null : mAdapter.getItem(position - 1);
        if (previous == null || msg.getCreate_time() - previous.getCreate_time() > TIME_GAP) {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getCreate_time())));
        } else {
            chatTimeText.setVisibility(View.GONE);
        }
    }
}
