/*
 * Base activity that lets the user drag its content downward to close it. Every setContentView
 * overload places the content inside a SlideFrame, which classifies each gesture as a downward
 * drag, an upward drag, or a left or right swipe. Downward drags move the content with the finger
 * through slideTo(). On release the content either animates off the bottom and onSlideFinish()
 * runs, or it animates back to 0. Subclasses answer getSlideUpData() to block the drag, get
 * leftSlide()/rightSlide() for horizontal swipes, and supply presenter, views and data through the
 * abstract hooks that the inherited lifecycle methods forward to.
 */
package com.example.chemai.widget.slidefinishactivity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.utils.LogUtils;

public abstract class SlideFinishActivity<P extends BasePresenter> extends BaseMvpActivity implements BaseView {

    private String TAG = SlideFinishActivity.class.getName();

    /**
     * Moves the content directly instead of filling a Transformation: each frame calls slideTo()
     * with a value between from and to over 200 ms, decelerating. For example, from 300 to 1000 at
     * interpolatedTime 0.5 gives 650.
     */
    public class SlideAnimation extends Animation {

        private float from, to;

        public SlideAnimation(int f, int t, int timeOffset) {
            from = f;
            to = t;
            setFillEnabled(false);
            setDuration(200l);
            setRepeatCount(0);
            // timeOffset delays the start; every caller in this class passes 0.
            setStartOffset(timeOffset);
            setInterpolator(new DecelerateInterpolator());
        }

        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            float dist = from + (to - from) * interpolatedTime;
            slideTo((int) dist);
            super.applyTransformation(interpolatedTime, t);
        }

    }


    /**
     * Typed presenter that hides the superclass field of the same name; initPresenter() keeps both
     * pointing at one object.
     */
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        // Sets both fields, so BaseMvpActivity code and subclass code see the same presenter
        // returned by initSlidePresenter().
        super.mPresenter = mPresenter = initSlidePresenter();

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initSlideViews(savedInstanceState);
    }

    @Override
    public void loadData() {
        loadSlideData();
    }

    public abstract P initSlidePresenter();


    public abstract void loadSlideData();

    public abstract void initSlideViews(Bundle savedInstanceState);


    public abstract void leftSlide();

    public abstract void rightSlide();

    /**
     * Returning true blocks slide-to-close: no interception, no following, and a release snaps
     * back instead of finishing.
     */
    public abstract boolean getSlideUpData();

    /**
     * The view that slideTo() and getSlide() move. It is null until a setContentView overload
     * runs, so those two methods need one of them first.
     */
    protected View contentView;

    protected SlideFrame frameView;

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * Reuses one SlideFrame across calls and removes the previous content, so the frame holds
     * exactly one child.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (frameView == null) {
            frameView = new SlideFrame(this);
        } else {
            frameView.removeAllViews();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own layout params are dropped and the
        // MATCH_PARENT params above apply.
        contentView = inflater.inflate(layoutResID, null);
        frameView.addView(contentView, layoutParams);
        // The frame, not the content, becomes the window content, which lets it see every touch
        // before the content does.
        super.setContentView(frameView);
    }

    public void setContentView(View view) {
        if (frameView == null) {
            frameView = new SlideFrame(this);
        } else {
            frameView.removeAllViews();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = view;
        frameView.addView(contentView, layoutParams);
        super.setContentView(frameView);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        if (frameView == null) {
            frameView = new SlideFrame(this);
        } else {
            frameView.removeAllViews();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = view;
        frameView.addView(contentView, layoutParams);
        // params size the frame inside the window; the content still fills the frame.
        super.setContentView(frameView, params);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish(). 0 gives the activity underneath no enter animation,
        // and this one leaves with activity_bottom_out.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    /**
     * Called when the slide-out animation ends; subclasses can override it to do more than
     * finish().
     */
    protected void onSlideFinish() {
        finish();
    }

    public void slideTo(int slide) {
        // API 11 and up move the view with setY. Older versions shift it with a top margin and an
        // equal negative bottom margin, so the height stays the same.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            contentView.setY(slide);
        } else {
            FrameLayout.LayoutParams mFrameParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            mFrameParams.setMargins(0, slide, 0, -slide);
            contentView.setLayoutParams(mFrameParams);
        }

    }

    /**
     * Reads back whichever form slideTo() wrote, giving the current offset in pixels.
     */
    public int getSlide() {
        if (android.os.Build.VERSION.SDK_INT > 10) {
            return (int) contentView.getY();
        } else {
            FrameLayout.LayoutParams mFrameParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            return mFrameParams.topMargin;
        }
    }

    /**
     * Root container that classifies each touch gesture and moves contentView. Flags reset on
     * every ACTION_DOWN. MOVE events run doCheck() until a direction is settled, or doSlide() once
     * a downward drag is confirmed. UP/CANCEL picks the release animation. Thresholds are given in
     * dp and stored in pixels.
     */
    public class SlideFrame extends FrameLayout {

        /**
         * 滑动门槛
         */
        private static final int DEFAULT_SLIDE_DUMPING = 8;

        /**
         * 摆动门槛
         */
        private static final int DEFAULT_DO_DUMPING = 200;

        /**
         * 是否检验过
         */
        private boolean hasChecked = false;

        /**
         * 起始X
         */
        private int startX;

        /**
         * 起始Y
         */
        private int startY;

        /**
         * 当前X
         */
        private int currentX;

        /**
         * 当前Y
         */
        private int currentY;

        /**
         * 滑动门槛（像素）
         */
        private int slideDumping;

        /**
         * 摆动门槛（像素）
         */
        private int doDumping;

        /**
         * 是否不拦截
         */
        private boolean doNotIntercept = false;

        /**
         * between motion slide animation
         */
        protected SlideAnimation slideAnimation;

        /**
         * Intercepts only after doCheck() confirms a downward drag that the subclass still allows;
         * the children then get a cancel and later events come to this frame. A left swipe also
         * sets hasChecked, but its doNotIntercept keeps the children in charge.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            super.onInterceptTouchEvent(ev);
            // 若doNotIntercept为false且已经检查过是否为滑动事件且不是可上滑的事件时拦截
            if (!doNotIntercept && hasChecked && !getSlideUpData()) {
                LogUtils.i(TAG, "拦截");
                return true;
            }
            LogUtils.i(TAG, "不拦截");
            return false;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Runs ahead of interception and child dispatch, so it sees every event of the
            // gesture. Each path still ends in super.dispatchTouchEvent, so children keep
            // receiving events until interception begins.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 记录起始x,y值
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    Log.i(TAG, "1:startX:" + startX + "startY:" + startY);
                    doNotIntercept = false;
                    // 每次到这一步的时候清除已检查标记
                    hasChecked = false;
                    return super.dispatchTouchEvent(event);
            }
            // 只有在doNotIntercept为false的时候才往下进行判断
            if (!doNotIntercept) {
                // After a left or right swipe this branch is skipped for the rest of the gesture,
                // including UP, so no release animation runs then.
                Log.i(TAG, "!doNotIntercept");
                // 记录当前x,y值
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                Log.i(TAG, "2:startX:" + startX + "startY:" + startY);
                Log.i(TAG, "5:currentX:" + currentX + "currentY:" + currentY);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 已判定为下滑手势时跟随手指滑动
                        if (hasChecked && !getSlideUpData()) {
                            // getSlideUpData() is read again on every move, so a subclass that
                            // starts returning true mid-drag stops the following and sends moves
                            // back to doCheck().
                            Log.i(TAG, "3:startX:" + startX + "startY:" + startY);
                            Log.i(TAG, "6:currentX:" + currentX + "currentY:" + currentY);
                            doSlide();
                            return super.dispatchTouchEvent(event);
                        }
                        // 尚未判定时检查并标记方向
                        Log.i(TAG, "4:startX:" + startX + "startY:" + startY);
                        // Runs on each move while no direction is settled, and always measures
                        // against the DOWN point, not the previous move.
                        doCheck();
                        return super.dispatchTouchEvent(event);
                    // UP uses the coordinates just recorded from this same event.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 复位,清除标记
                        doNotIntercept = false;
                        hasChecked = false;
                        // 判断是否在摆动幅度
                        if (Math.abs(currentY - startY) > doDumping && !getSlideUpData()) {
                            // Past the close threshold, a downward release animates out and an
                            // upward release starts no animation. For example, at density 3
                            // doDumping is 600 px, so a release 700 px below the DOWN point closes
                            // the activity.
                            if (currentY > startY) {
                                // doFinish!
                                slideAnimation = new SlideAnimation(getSlide(),
                                        contentView.getHeight(), 0);
                                // Animates from the current offset to the content height, which
                                // puts the content fully below its top, and then onSlideFinish()
                                // closes the activity.
                                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        LogUtils.i(TAG, "退出");
                                        onSlideFinish();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // The motion comes from the slideTo() calls inside SlideAnimation,
                                // not from transforming the frame itself.
                                startAnimation(slideAnimation);
                            }
                        } else {
                            // slideAnimation will do a backTo Default State
                            slideAnimation = new SlideAnimation(getSlide(), 0, 0);
                            // Below the threshold, or when the subclass blocks the drag, the
                            // content returns to offset 0.
                            startAnimation(slideAnimation);
                        }
                        return super.dispatchTouchEvent(event);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        /**
         * 检查方法,标记事件方向
         */
        private void doCheck() {
            // Vertical movement is tested first. Only a downward drag while getSlideUpData() is
            // false marks the gesture checked, which starts interception and following. A left
            // drag also sets doNotIntercept, so leftSlide() fires once and later moves are ignored
            // until the next DOWN. rightSlide() also sets doNotIntercept, so it fires once per
            // gesture.
            Log.i(TAG, "9:currentX:" + currentX + "startX:" + startX);
            // 上下滑动的情况下
            if (currentY - startY > slideDumping) {
                // 手指向下滑动,当前页面不能向下滑时标记为下滑手势
                if (!getSlideUpData()) {
                    // 标记为已检查
                    hasChecked = true;
                    doNotIntercept = false;
                } else {
                    // The page can move up itself, so neither flag is set; children keep the
                    // events and the next move runs doCheck() again.
                    hasChecked = false;
                    doNotIntercept = false;
                }
                LogUtils.i(TAG, "下滑");
            } else if (Math.abs(startY - currentY) > slideDumping) {
                LogUtils.i(TAG, "上滑");
                hasChecked = false;
                doNotIntercept = false;
            }
            // 左右滑动的情况下
            else {
                // 手指向左滑动
                if (startX > currentX && Math.abs(startX - currentX) > slideDumping) {
                    // 标记为已检查
                    hasChecked = true;
                    // 标记不拦截
                    doNotIntercept = true;
                    // Vertical tests run first, so a swipe counts as horizontal only when vertical
                    // movement is within slideDumping. For example, with 24 px, dx = -100 and dy =
                    // 30 counts as a downward drag.
                    LogUtils.i(TAG, "左滑");
                    leftSlide();
                    return;
                }
                // 手指向右滑动
                if (currentX > startX && Math.abs(currentX - startX) > slideDumping) {
                    // hasChecked stays false, so onInterceptTouchEvent never takes a right swipe;
                    // doNotIntercept alone stops further checks.
                    hasChecked = false;
                    doNotIntercept = true;
                    LogUtils.i(TAG, "右滑");
                    rightSlide();
                    return;
                }
            }

        }

        /**
         * The offset equals the drag distance from the DOWN point: start 100 and current 350 give
         * 250. Dragging above the start pins the content at 0 instead of moving it up.
         */
        private void doSlide() {
            // 向下滑动
            if (currentY > startY) {
                slideTo(currentY - startY);
                return;
            }
            slideTo(0);
        }

        /**
         * Takes dp and stores pixels, so callers can change the thresholds after construction.
         */
        public void setSlideDumping(int slideDumping) {
            this.slideDumping = dip2px(slideDumping);
        }

        public void setDoDumping(int doDumping) {
            this.doDumping = dip2px(doDumping);
        }

        /**
         * Being clickable makes the frame consume ACTION_DOWN itself, so it still gets the rest of
         * the gesture when no child handles the touch.
         */
        private void initilize() {
            // The defaults are 8 dp to settle a direction and 200 dp to close; at density 3 that
            // is 24 px and 600 px.
            setSlideDumping(DEFAULT_SLIDE_DUMPING);
            setDoDumping(DEFAULT_DO_DUMPING);
            doNotIntercept = false;
            hasChecked = false;
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        public SlideFrame(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initilize();
        }

        public SlideFrame(Context context, AttributeSet attrs) {
            super(context, attrs);
            initilize();
        }

        public SlideFrame(Context context) {
            super(context);
            initilize();
        }

        /**
         * Adds 0.5 before truncating, which rounds positive values to the nearest pixel; a product
         * of 10.6 px becomes 11.
         */
        private int dip2px(float dpValue) {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }


    }
}
