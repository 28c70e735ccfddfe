/*
 * Turns what the user types, records or picks into Message objects built by MessageInfoUtil and
 * hands each one to the MessageHandler set by the chat layout. Actions it cannot do itself, such
 * as picking pictures, video, a location, a contact card or a member for "@", go to the Custome
 * listener. setChatInfo must come first: text, voice and "@" do nothing without a chat. Each
 * toggle combines hidePanels, showTextInput and hideSoftInput so that opening the emoji or "+"
 * panel closes the other one. Members picked through "@" collect in mAtList and are sent with the
 * next text message.
 */
package com.example.chemai.widget.im.chat.layout.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.chemai.R;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.im.chat.base.ChatInfo;
import com.example.chemai.widget.im.component.AudioPlayer;
import com.example.chemai.widget.im.component.face.Emoji;
import com.example.chemai.widget.im.component.face.FaceFragment;
import com.example.chemai.widget.im.message.MessageInfoUtil;

import io.rong.imlib.model.Message;

import java.util.ArrayList;

/**
 * The chat's input bar: text with emoji, hold-to-talk voice, and the "+" panel (pictures, video,
 * location, contact card and, in private chats, phone exchange). Typing "@" in a group chat asks
 * the screen for a member to mention.
 */
public class InputLayout extends LinearLayout {
    /**
     * Clips shorter than one second get a toast instead of being sent. For example, 800 ms is
     * dropped and 1000 ms is sent.
     */
    private static final int MIN_VOICE_MS = 1000;
    private final EditText mEditText;
    private final TextView mVoiceBtn;
    private final TextView mRecordBtn;
    private final ImageView mFaceBtn;
    private final View mMoreBtn;
    private final TextView mSendBtn;
    private final View mMorePanel;
    private final View mFacePanel;
    private final View mPhoneBtn;
    /**
     * Members picked since the last send; a copy goes into the next text message, and then the
     * list is cleared.
     */
    private final ArrayList<FriendListBean> mAtList = new ArrayList<>();
    private ChatInfo mChatInfo;
    private Custome mCustome;
    private MessageHandler mMessageHandler;
    private FaceFragment mFaceFragment;
    /**
     * Set when the finger is lifted outside the button or the touch is cancelled; the record
     * callback reads it to drop the clip.
     */
    private boolean mRecordCancelled;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.im_chat_input, this);
        mEditText = findViewById(R.id.input_chat_edit);
        mVoiceBtn = findViewById(R.id.input_voice_btn);
        mRecordBtn = findViewById(R.id.input_record_btn);
        mFaceBtn = findViewById(R.id.input_face_btn);
        mMoreBtn = findViewById(R.id.input_more_btn);
        mSendBtn = findViewById(R.id.input_send_btn);
        mMorePanel = findViewById(R.id.input_more_layout);
        mFacePanel = findViewById(R.id.input_face_layout);
        mPhoneBtn = findViewById(R.id.input_more_phone);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count 1 means exactly one character was inserted at start, so pasting longer
                // text that contains "@" does not ask for a member.
                boolean typedAt = count == 1 && s.charAt(start) == '@';
                // Mentions apply only in group chats (type 2), and only when a listener is set.
                if (typedAt && mCustome != null && mChatInfo != null && mChatInfo.getType() == 2) {
                    mCustome.triggerAt();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty. The send button shows only when there is
                // something to send; otherwise the "+" button takes its place.
                boolean empty = TextUtils.isEmpty(s.toString().trim());
                mSendBtn.setVisibility(empty ? GONE : VISIBLE);
                mMoreBtn.setVisibility(empty ? VISIBLE : GONE);
            }
        });
        mEditText.setOnClickListener(v -> hidePanels());
        mSendBtn.setOnClickListener(v -> sendText());
        mVoiceBtn.setOnClickListener(v -> toggleVoice());
        mRecordBtn.setOnTouchListener(this::onRecordTouch);
        mFaceBtn.setOnClickListener(v -> toggleFace());
        mMoreBtn.setOnClickListener(v -> {
            // This is read before hidePanels, which would always hide the panel, so a second tap
            // closes it.
            boolean show = mMorePanel.getVisibility() != VISIBLE;
            hidePanels();
            hideSoftInput();
            mMorePanel.setVisibility(show ? VISIBLE : GONE);
        });
        findViewById(R.id.input_more_picture).setOnClickListener(v -> onMore(0));
        findViewById(R.id.input_more_video).setOnClickListener(v -> onMore(1));
        findViewById(R.id.input_more_location).setOnClickListener(v -> onMore(2));
        findViewById(R.id.input_more_card).setOnClickListener(v -> onMore(3));
        mPhoneBtn.setOnClickListener(v -> {
            hidePanels();
            // The phone-exchange request is built and sent at once with the fixed argument "1";
            // send drops it only if the builder returns null.
            send(MessageInfoUtil.buildExChangeTelPhone(mChatInfo, "1"));
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setCustomeListener(Custome custome) {
        mCustome = custome;
    }

    /**
     * singleChat true offers the phone exchange, which only private chats have.
     */
    public void disableExchangePhone(boolean singleChat) {
        mPhoneBtn.setVisibility(singleChat ? VISIBLE : GONE);
    }

    public void setEditInputText(String text) {
        // Switches from voice back to text first so the new text is visible, then puts the cursor
        // at its end.
        showTextInput();
        mEditText.setText(text);
        mEditText.setSelection(mEditText.getText().length());
    }

    /**
     * Puts the picked member's name after the "@" just typed and remembers the mention.
     */
    public void insertTextForAt(FriendListBean member) {
        if (member == null) {
            return;
        }
        // The remark is used when it is set; otherwise the nickname.
        String name = TextUtils.isEmpty(member.getRemark()) ? member.getNickname() : member.getRemark();
        // getSelectionStart returns -1 when there is no selection; clamping it to 0 makes the
        // insert land at the start.
        int index = Math.max(0, mEditText.getSelectionStart());
        mEditText.getText().insert(index, name + " ");
        // The member is kept until the next text send, which passes a copy of the list.
        mAtList.add(member);
    }

    private void onMore(int which) {
        hidePanels();
        if (mCustome == null) {
            return;
        }
        // 0 is picture, 1 video and 2 location; any other value, here 3, means contact card.
        if (which == 0) {
            mCustome.onstartPictutr();
        } else if (which == 1) {
            mCustome.onstartVideo();
        } else if (which == 2) {
            mCustome.startLocation();
        } else {
            mCustome.onSelectPersonCard();
        }
    }

    private void sendText() {
        String text = mEditText.getText().toString();
        // Whitespace-only text, or no chat, sends nothing and leaves the field as it is.
        if (TextUtils.isEmpty(text.trim()) || mChatInfo == null) {
            return;
        }
        // The list is copied because it is cleared right after sending.
        send(MessageInfoUtil.buildTextMessage(text, mChatInfo, new ArrayList<>(mAtList)));
        mEditText.setText("");
        mAtList.clear();
    }

    private void send(Message message) {
        // Drops the message when no handler is set or the builder returned null.
        if (mMessageHandler != null && message != null) {
            mMessageHandler.sendMessage(message);
        }
    }

    private void toggleVoice() {
        // A visible record button means voice mode is on, so the tap goes back to text.
        if (mRecordBtn.getVisibility() == VISIBLE) {
            showTextInput();
        } else {
            hidePanels();
            hideSoftInput();
            mEditText.setVisibility(GONE);
            mRecordBtn.setVisibility(VISIBLE);
            mVoiceBtn.setText("键盘");
        }
    }

    private void showTextInput() {
        mRecordBtn.setVisibility(GONE);
        mEditText.setVisibility(VISIBLE);
        mVoiceBtn.setText("语音");
    }

    /**
     * Holding the button records; letting go on it sends the clip, letting go elsewhere drops it.
     */
    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without microphone permission, the first press only asks for it. Returning false
                // ignores the rest of this gesture, so the user must press again.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (getContext() instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) getContext(),
                                new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    }
                    return false;
                }
                mRecordCancelled = false;
                mRecordBtn.setText("松开 发送");
                // The callback decides whether to send. A failed recording, a cancelled gesture, a
                // missing chat or a clip under MIN_VOICE_MS sends nothing; otherwise it sends the
                // path and duration read from the shared AudioPlayer.
                AudioPlayer.getInstance().startRecord(success -> {
                    int duration = AudioPlayer.getInstance().getDuration();
                    if (!success || mRecordCancelled || mChatInfo == null) {
                        return;
                    }
                    if (duration < MIN_VOICE_MS) {
                        IToast.show("说话时间太短");
                        return;
                    }
                    send(MessageInfoUtil.buildAudioMessage(AudioPlayer.getInstance().getPath(), duration, mChatInfo));
                });
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the vertical position is checked. For example, with a 120 px tall button,
                // lifting at y = -10 or y = 130 drops the clip, while y = 60 sends it.
                mRecordCancelled = event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getY() < 0 || event.getY() > v.getHeight();
                mRecordBtn.setText("按住 说话");
                // The flag is set before stopping, so the record callback already sees whether the
                // gesture was cancelled.
                AudioPlayer.getInstance().stopRecord();
                return true;
            default:
                return true;
        }
    }

    private void toggleFace() {
        // A second tap on the face button just closes the panel.
        if (mFacePanel.getVisibility() == VISIBLE) {
            hidePanels();
            return;
        }
        hidePanels();
        // Emoji go into the text field, so voice mode is left and the field gets focus. The
        // keyboard is hidden so the panel can take its place.
        showTextInput();
        hideSoftInput();
        mEditText.requestFocus();
        // The fragment and its listener are created once and reused on later openings.
        if (mFaceFragment == null) {
            mFaceFragment = new FaceFragment();
            mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
                @Override
                public void onEmojiDelete() {
                    // A down and up DEL key pair makes the field delete as if backspace had been
                    // pressed.
                    mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }

                @Override
                public void onEmojiClick(Emoji emoji) {
                    mEditText.getText().insert(Math.max(0, mEditText.getSelectionStart()), emoji.getText());
                }

                @Override
                public void onCustomFaceClick(int position, Emoji emoji) {
                }
            });
        }
        // The fragment is attached only when the context is an Activity. commitAllowingStateLoss
        // avoids the exception a commit throws after the state has been saved.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getFragmentManager().beginTransaction()
                    .replace(R.id.input_face_layout, mFaceFragment).commitAllowingStateLoss();
        }
        mFacePanel.setVisibility(VISIBLE);
        mFaceBtn.setImageResource(R.drawable.action_textinput_selector);
    }

    private void hidePanels() {
        mMorePanel.setVisibility(GONE);
        mFacePanel.setVisibility(GONE);
        // Restores the face icon that toggleFace swaps for the keyboard icon.
        mFaceBtn.setImageResource(R.drawable.action_face_selector);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public interface MessageHandler {
        void sendMessage(Message message);
    }

    /**
     * What the screen does for the panel's buttons and for "@".
     */
    public interface Custome {
        void onstartPictutr();

        void onstartVideo();

        void onSelectPersonCard();

        void startLocation();

        void triggerAt();
    }
}
