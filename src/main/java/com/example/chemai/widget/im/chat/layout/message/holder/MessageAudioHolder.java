/*
 * Binds voice-message rows in the chat list. It reads uri, duration and an optional read flag from
 * the message's JSON content, then places the bubble and orders the play icon by message
 * direction. It sizes the bubble from the duration and starts or stops playback through the shared
 * AudioPlayer on click. initVariableViews has to run before layoutVariableViews, because the
 * latter uses the views it finds; unreadAudioText and msgContentFrame come from
 * MessageContentHolder. Clicking an unread false-direction message rewrites its content with
 * isAudioRead true and saves it through the message detail utility.
 */
package com.example.chemai.widget.im.chat.layout.message.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.widget.im.component.AudioPlayer;

import org.json.JSONException;

public class MessageAudioHolder extends MessageContentHolder {
    private static final int READ = 1;
    private static final int UNREAD = 0;
    private ImageView audioPlayImage;
    private TextView audioTimeText;
    private LinearLayout audioContentView;

    /**
     * Bubble width bounds in px: the width is AUDIO_MIN_WIDTH plus 6dp per unit of duration,
     * capped at AUDIO_MAX_WIDTH.
     */
    private static final int AUDIO_MIN_WIDTH = ScreenUtils.getPxByDp(60);
    private static final int AUDIO_MAX_WIDTH = ScreenUtils.getPxByDp(250);

    public MessageAudioHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        // Looks these views up inside rootView; layoutVariableViews dereferences them, so this
        // lookup must happen first.
        audioTimeText = rootView.findViewById(R.id.audio_time_tv);
        audioPlayImage = rootView.findViewById(R.id.audio_play_iv);
        audioContentView = rootView.findViewById(R.id.audio_content_ll);
    }

    @Override
    public void layoutVariableViews(MessageDetailDBBean msg, final int position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Content is a JSON object with uri, duration and optionally isAudioRead; a message whose
        // content lacks the isAudioRead key is treated as read.
        JSONObject object = JSON.parseObject(msg.getContent());

        String uri = (String) object.get("uri");
        int duration = (int) object.get("duration");
        boolean isAudioRead = true;
        if (object.toJSONString().contains("isAudioRead")) {
            isAudioRead = (boolean) object.get("isAudioRead");
        }

        // Rows are recycled, so each branch resets alignment, icon and unread dot. Removing the
        // icon before re-adding it avoids adding a view that still has a parent, which Android
        // rejects, and puts the icon last for true direction or first for false direction.
        if (msg.getMessageDirection()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = 24;
            audioPlayImage.setImageResource(R.drawable.voice_msg_playing_3);

            audioContentView.removeView(audioPlayImage);
            audioContentView.addView(audioPlayImage);
            unreadAudioText.setVisibility(View.GONE);

        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = 24;
            audioPlayImage.setImageResource(R.drawable.voice_msg_playing_3);
            audioContentView.removeView(audioPlayImage);
            audioContentView.addView(audioPlayImage, 0);

            // Only false-direction messages can show the unread dot, and only while isAudioRead is
            // false.
            if (!isAudioRead) {
                LinearLayout.LayoutParams unreadAudioTextParams = (LinearLayout.LayoutParams) unreadAudioText.getLayoutParams();

                //父容器垂直居中
                unreadAudioTextParams.gravity = Gravity.CENTER_VERTICAL;
                //设置距离左侧10像素
                unreadAudioTextParams.leftMargin = 10;
                //设置元素的宽
                unreadAudioTextParams.width = ScreenUtils.dip2px(BaseApplication.getContext(), 8);
                //设置元素的高
                unreadAudioTextParams.height = ScreenUtils.dip2px(BaseApplication.getContext(), 8);
                unreadAudioText.setLayoutParams(unreadAudioTextParams);

                unreadAudioText.setVisibility(View.VISIBLE);
            } else {
                unreadAudioText.setVisibility(View.GONE);
            }
        }

        audioContentView.setLayoutParams(params);

        ViewGroup.LayoutParams layoutParams = msgContentFrame.getLayoutParams();
        // Example: duration 10 gives 60dp + 60dp = 120dp; duration 40 gives 60dp + 240dp = 300dp,
        // which is clipped to 250dp.
        layoutParams.width = AUDIO_MIN_WIDTH + ScreenUtils.getPxByDp(duration * 6);

        if (layoutParams.width > AUDIO_MAX_WIDTH) {
            layoutParams.width = AUDIO_MAX_WIDTH;
        }
        msgContentFrame.setLayoutParams(layoutParams);

        audioTimeText.setText(duration + "''");

        // Effectively final copy, so the click listener can capture the read flag as it was at
        // bind time.
        boolean finalIsAudioRead = isAudioRead;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks an unread false-direction message read before the play-or-stop decision,
                // so even a click that only stops playback or finds no uri saves the read state.
                if (!msg.getMessageDirection() && !finalIsAudioRead) {
                    org.json.JSONObject object = new org.json.JSONObject();
                    try {
                        object.put("uri", uri);
                        object.put("duration", duration);
                        object.put("isAudioRead", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msg.setContent(object.toString());
                    BaseApplication.getInstance().getMessageDetailUtil().updateMessageDetailReaderState(msg);
                }
                // AudioPlayer is one shared player, so a click while any audio is playing stops it
                // rather than starting this message.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                } else {
                    if (TextUtils.isEmpty(uri)) {
                        IToast.show("语音文件还未下载完成");
                        return;
                    }
                    // The cast below succeeds only if play_voice_message is an AnimationDrawable.
                    audioPlayImage.setImageResource(R.drawable.play_voice_message);//播放的动画
                    //获取AnimationDrawable对象
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayImage.getDrawable();
                    animationDrawable.start();
                    msg.setReaderStatus(true);
                    unreadAudioText.setVisibility(View.GONE);
                    AudioPlayer.getInstance().startPlay(uri, new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean success) {
                            // View.post runs the reset on the UI thread whichever thread delivers
                            // the completion, stopping the animation and restoring the static
                            // icon.
                            audioPlayImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    animationDrawable.stop();
                                    audioPlayImage.setImageResource(R.drawable.voice_msg_playing_3);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getVariableLayout() {
        // Layout resource for this holder's variable content, which holds the views found in
        // initVariableViews.
        return R.layout.message_adapter_content_audio;
    }
}
