/*
 * Shows one comment in a bottom dialog and lets the user start a reply to it. A Builder collects
 * an Activity context, a CommentItemBean and an animation duration, build() creates the dialog,
 * and start() shows it with a slide-up and fade-in. When the dialog is created it inflates its
 * layout and fills the avatar, nickname, time, like count and icon, up to three car logos and a
 * reply hint from the bean. Touching the reply field opens the keyboard and collapses the extra
 * panel, and dismiss always hides the keyboard first. The emoji path puts a FaceFragment in
 * through the activity's fragment manager and edits the reply text directly.
 */
package com.example.chemai.ui.main.dynamic.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.ExpandTextView;
import com.example.chemai.widget.im.component.face.Emoji;
import com.example.chemai.widget.im.component.face.FaceFragment;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class CommentDialog extends Dialog {

    private View.OnClickListener DeleteClickListener;
    private TextView mCancelTv;
    private TextView mDelete;
    private View mSetting;
    private View.OnClickListener setSettingClick;
    private Context mContext;
    /**
     * Must be set before the dialog is shown, because initView reads it with no null check.
     */
    private CommentItemBean commentItemBean;
    private View dialogView;
    /**
     * Created on first use and reused, so its listeners are set again on each showFaceViewGroup
     * call.
     */
    private FaceFragment mFaceFragment;
    /**
     * Slide-in length in milliseconds; the fade runs one and a half times as long, so the default
     * 300 gives a 450 ms fade.
     */
    private int duration;
    private EditText mReplyEdit;
    private RelativeLayout mMoreLayout;
    private ImageView mFaceImg;
    private TextView mSendBtn;
    private FragmentManager mFragmentManager;

    /**
     * Copies the builder's values; the context must be an Activity, because onCreate and start
     * cast it to one.
     */
    public CommentDialog(Builder builder) {
        super(builder.context, R.style.dialog_soft_input);
        this.duration = builder.duration;
        this.mContext = builder.context;
        this.commentItemBean = builder.commentItemBean;
    }

    public CommentDialog(Builder builder, int themeResId) {
        super(builder.context, R.style.dialog_soft_input);
        this.mContext = builder.context;
        this.duration = builder.duration;
        this.commentItemBean = builder.commentItemBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, since the window code below reads dialogView, which initView assigns.
        initView(mContext);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
        int height = dialogView.getHeight();
        lp.y = screenHeight - height;
        dialogWindow.setAttributes(lp);
    }

    private void initView(Context context) {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_comment_layout, null);
        setContentView(dialogView);

        RelativeLayout mCloseLayout = (RelativeLayout) dialogView.findViewById(R.id.dailog_comment_close_layout);
        ImageView mHeaderImage = (ImageView) dialogView.findViewById(R.id.dailog_comment_header_img);
        TextView mTitleText = (TextView) dialogView.findViewById(R.id.dailog_comment_title_text);
        TextView mNamneText = (TextView) dialogView.findViewById(R.id.dailog_comment_name_text);
        RecyclerView mCarTypeRc = (RecyclerView) dialogView.findViewById(R.id.dailog_comment_rc);
        ImageView mCarLogoOne = (ImageView) dialogView.findViewById(R.id.dailog_comment_car_logo_img_one);
        ImageView mCarLogoTwo = (ImageView) dialogView.findViewById(R.id.dailog_comment_car_logo_img_tow);
        ImageView mCarLogoThree = (ImageView) dialogView.findViewById(R.id.dailog_comment_car_logo_img_three);
        ExpandTextView mContentText = (ExpandTextView) dialogView.findViewById(R.id.dailog_comment_content_text);
        //底部输入部分
        mFaceImg = (ImageView) dialogView.findViewById(R.id.dailog_comment_face_btn);
        LinearLayout mInputLayout = (LinearLayout) dialogView.findViewById(R.id.dailog_comment_input_layout);
        ImageView mLikeImage = (ImageView) dialogView.findViewById(R.id.dailog_comment_like_image);
        LinearLayout mLikeLayout = (LinearLayout) dialogView.findViewById(R.id.dailog_comment_like_layout);
        TextView mLikeText = (TextView) dialogView.findViewById(R.id.dailog_comment_like_text);
        TextView mTimerText = (TextView) dialogView.findViewById(R.id.dailog_comment_timer_text);
        TextView mReplyText = (TextView) dialogView.findViewById(R.id.dailog_comment_reply);
        mReplyEdit = (EditText) dialogView.findViewById(R.id.dailog_comment_message_edit);
        mMoreLayout = (RelativeLayout) dialogView.findViewById(R.id.dailog_comment_more_groups);
        mSendBtn = (TextView) dialogView.findViewById(R.id.dailog_comment_send_btn);
        //数据
        mContentText.setText(commentItemBean.getContent());
        GlideEngine.loadCornerImage(mHeaderImage, commentItemBean.getUser_head_url(), null, 6);
        mNamneText.setText(commentItemBean.getUser_nickname());
        mTimerText.setText(commentItemBean.getCreate_time());
        Integer comments = commentItemBean.getComments();
        Integer likes = commentItemBean.getLikes();
        // The Integer is unboxed here, so a null like count throws; zero or a negative count hides
        // the number.
        if (likes > 0) {
            mLikeText.setVisibility(View.VISIBLE);
            mLikeText.setText("" + commentItemBean.getLikes());
        } else
            mLikeText.setVisibility(View.GONE);

        // Only the value 1 shows the liked icon; any other value shows the un-liked one.
        if (commentItemBean.getIs_like() == 1){
            mLikeImage.setImageResource(R.mipmap.icon_on_like);
        }else {
            mLikeImage.setImageResource(R.mipmap.icon_un_like);
        }

        // All three logos are hidden first, so a list with fewer URLs leaves the extra slots
        // hidden.
        mCarLogoOne.setVisibility(View.GONE);
        mCarLogoTwo.setVisibility(View.GONE);
        mCarLogoThree.setVisibility(View.GONE);
        if (!TextUtil.isEmpty(commentItemBean.getCar_logo_url())) {
            // Only the first three comma-separated URLs are shown: "a,b,c,d" fills all three slots
            // and drops "d", while "a" shows only the first slot.
            String[] logoUrls = commentItemBean.getCar_logo_url().split(",");
            for (int i = 0; i < logoUrls.length; i++) {
                if (i == 0) {
                    mCarLogoOne.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mCarLogoOne, logoUrls[i]);
                } else if (i == 1) {
                    mCarLogoTwo.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mCarLogoTwo, logoUrls[i]);
                } else if (i == 2) {
                    mCarLogoThree.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mCarLogoThree, logoUrls[i]);
                }
            }
        }

        // The hint is the nickname of the author being replied to, prefixed with "回复：".
        mReplyEdit.setHint("回复：" + commentItemBean.getUser_nickname());
        mReplyEdit.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftInput();
                // Returning false lets the EditText still handle the touch itself, so it can take
                // focus and place the cursor.
                return false;
            }
        });

        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window is removed, while the reply field's window
        // token is still valid.
        hideSoftInput();
        super.dismiss();
    }

    /**
     * Uses the decor view height and the bottom of the visible frame. With a height of 1800 the
     * limit is 1200, so a visible bottom of 1000 counts as the keyboard showing.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取Rect以后会减去状态栏高度 + 上下滑动的高度
        Rect rect = new Rect();
        //获取View可见区域的bottom
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 显示软盘并输入框获取焦点
     */
    private void showSoftInput() {
        // Closes the emoji panel and resets the face icon, so the panel and the keyboard are not
        // shown together.
        hideInputMoreLayout();
        mFaceImg.setImageResource(R.drawable.ic_input_face_normal);
        mReplyEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) mReplyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mReplyEdit, 0);
    }

    /**
     * 隐藏显示表情和图片的区域
     */
    private void hideInputMoreLayout() {
        mMoreLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏软盘并输入框失去焦点
     */
    public void hideSoftInput() {
        // The window token comes from the reply field, so the keyboard for this dialog's window is
        // the one hidden.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mReplyEdit.getWindowToken(), 0);
        //输入框失去焦点
        mReplyEdit.clearFocus();
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    protected void showSendTextButton(int visable) {
        mSendBtn.setVisibility(visable);
    }

    /**
     * 显示 表情布局
     */
    private void showFaceViewGroup() {
        if (mFragmentManager == null) {
            // Casts the context to DynamicDetailActivity, so this path needs that activity as the
            // dialog's context.
            mFragmentManager = ((DynamicDetailActivity) mContext).getFragmentManager();
        }
        if (mFaceFragment == null) {
            mFaceFragment = new FaceFragment();
        }
        // The keyboard is hidden, but the field takes focus again so emoji inserts still have a
        // cursor position.
        hideSoftInput();
        mReplyEdit.requestFocus();

        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                // A delete is sent as a DEL key down and up pair, so the field removes the
                // character before the cursor as a keyboard backspace would.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mReplyEdit.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                mReplyEdit.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            }

            @Override
            public void onCustomFaceClick(int pos, Emoji imgEmoji) {

            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                // Inserts at the selection start; Character.toChars turns the code point into one
                // char, or two for a surrogate pair.
                int index = mReplyEdit.getSelectionStart();
                Editable editable = mReplyEdit.getText();
                editable.insert(index, new String(Character.toChars(emoji.getCode())));
            }
        });
        mFaceFragment.setSendCustomerEmoji(new FaceFragment.SendCustomerEmoji() {
            @Override
            public void onSelectSendEmoji(String faceName) {
            }
        });

        // commitAllowingStateLoss lets the transaction run even after the activity's state is
        // saved, at the risk of losing it on restore.
        mFragmentManager.beginTransaction().replace(R.id.cricel_detail_more_groups, mFaceFragment).commitAllowingStateLoss();
    }

    public void start() {
        // Does nothing once the activity is finishing, so no window is added to an activity that
        // is going away.
        if(((Activity)mContext).isFinishing()){
            return;
        }
        show();
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves the view from 300 pixels below its place up to its place; playTogether starts this
        // and the fade at the same moment.
        ObjectAnimator height = ObjectAnimator.ofFloat(dialogView, "translationY", 300, 0).setDuration(duration);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(dialogView, "alpha", 0, 1).setDuration(duration * 3 / 2);
        animatorSet.playTogether(height, alpha);
        animatorSet.start();
    }

    public final static class Builder {

        private Context context;
        private CommentItemBean commentItemBean;
        /**
         * Defaults to 300 ms when setDuration is not called.
         */
        private int duration = 300;       //动画持续时长

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Required before the dialog is shown, since the dialog reads the comment with no null
         * check.
         */
        public Builder setComment(CommentItemBean comment) {
            this.commentItemBean = comment;
            return this;
        }
        /**
         * 设置动画时长
         *
         * @param duration 动画时常，单位，毫秒
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public CommentDialog build() {
            // Each call makes a new dialog from the builder's current values.
            return new CommentDialog(this,R.style.My_Dialog);
        }

    }

}
