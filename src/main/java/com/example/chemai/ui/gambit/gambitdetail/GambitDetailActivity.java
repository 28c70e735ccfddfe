/*
 * Shows one topic's detail screen: a header with logo, name, count, intro and a follow button, a
 * share button, and a two-page pager of dynamic lists ("new" and "hot") that share one full-screen
 * ImageWatcher. loadData reads the topic id from the intent, asks the presenter for the detail,
 * and hands the id to both list fragments before attaching the pager adapter. Presenter callbacks
 * fill the header. The follow button calls focusGambit, and its success re-requests the detail and
 * posts a refresh event on EventBus. Tab indicators follow the pager through onPageSelected, and
 * isFirstIn marks the first detail load so that only that load hides the side view and loads the
 * logo.
 */
package com.example.chemai.ui.gambit.gambitdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.R;
import com.example.chemai.base.BaseFragmentPagerAdapter;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GambitDetailBean;
import com.example.chemai.data.entity.GambitFocusBean;
import com.example.chemai.data.event.EventRefreshDynamicBean;
import com.example.chemai.ui.gambit.gambitdetail.gambitfragment.GambitDynamicListFragment;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.StringUtils;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.NoScrollViewPager;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.SideShowViewGroup;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GambitDetailActivity extends BaseMvpActivity<GambitDetailPresenter> implements GambitDetailContract.View, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader, View.OnClickListener {

    private NoScrollViewPager viewPager;
    private ImageView mGambitShareBtn;
    private RelativeLayout rlNavigationNew;
    private RelativeLayout rlNavigationHot;
    /**
     * Pager positions for the two tabs; setTabSelection and setLastBarNotSelect switch on these,
     * so any other position is ignored.
     */
    private static final int PAGE_INDEX_NEW = 0;
    private static final int PAGE_INDEX_HOT = 1;
    private ArrayList<Fragment> fragmentList;

    private RelativeLayout rlviewNew;
    private RelativeLayout rlviewHot;
    /**
     * Left edge of the indicator being left, recorded by setLastBarNotSelect and used as the start
     * of the slide in animationTranslate.
     */
    private float tvFromX;
    private float tvFromY;
    /**
     * Null until the first tab change, which makes animationTranslate do nothing for the initial
     * selection.
     */
    private RelativeLayout lastVp;//上一次被点击的按钮
    /**
     * Starts at 0 to match the first pager page; switchTabSelection updates it only after the old
     * indicator has been recorded.
     */
    private int currIndex;
    private RelativeLayout mBackLayout;
    private RelativeLayout mTabBackLayout;
    private ImageWatcher imageWatcher;
    private SideShowViewGroup mShowSideView;


    private GambitDynamicListFragment mNewFragment;
    private GambitDynamicListFragment mHotFragment;
    private ImageView mGambitHeaderImg;
    private TextView mGambitNameText, mGambitNumText, mGambitInfoText, mGambitFocusText;

    private String gambit_id;
    private PictureSelectDialog.Builder mDialogPicture;
    /**
     * Follow state from the last detail or follow response; 0 selects the unfollowed style in
     * getGambitDetial.
     */
    private int mIs_concern;

    @Override
    public void initPresenter() {
        mPresenter = new GambitDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gambit_detail_layout);
        mGambitShareBtn = findViewById(R.id.gambit_detail_share_img);
        mGambitShareBtn.setOnClickListener(this);

        imageWatcher = findViewById(R.id.imageWatcher);
        viewPager = findViewById(R.id.view_pager);

        mTabBackLayout = findViewById(R.id.gambit_detail_tab_back_layout);
        mTabBackLayout.setOnClickListener(this);
        mTabBackLayout.setVisibility(View.GONE);

        mBackLayout = findViewById(R.id.gambit_detail_back_layout);
        mBackLayout.setOnClickListener(this);
        mShowSideView = findViewById(R.id.gambit_detail_sideshow_layout);

        rlviewNew = findViewById(R.id.rl_view_new);
        rlviewHot = findViewById(R.id.rl_view_hot);
        rlNavigationNew = findViewById(R.id.rl_navigation_new);
        rlNavigationNew.setOnClickListener(this);
        rlNavigationHot = findViewById(R.id.rl_navigation_hot);
        rlNavigationHot.setOnClickListener(this);
        mGambitHeaderImg = findViewById(R.id.gambit_detail_header_img);
        mGambitNameText = findViewById(R.id.gambit_detail_name_text);
        mGambitNumText = findViewById(R.id.gambit_detail_num_text);
        mGambitInfoText = findViewById(R.id.gambit_detail_info_text);
        mGambitFocusText = findViewById(R.id.gambit_detail_focus_text);
        mGambitFocusText.setOnClickListener(this);
        imageWatcher.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(mContext));
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(this);
        imageWatcher.setLoader(this);

        // Both fragments get the same ImageWatcher, so pictures from either list open in this
        // activity's viewer and reach load and onPictureLongPress below.
        mNewFragment = new GambitDynamicListFragment(imageWatcher);
        // Each fragment gets its own type value, which is passed through unchanged.
        mNewFragment.setCircelType(2);
        mHotFragment = new GambitDynamicListFragment(imageWatcher);
        mHotFragment.setCircelType(3);


        fragmentList = new ArrayList<>();
        fragmentList.add(mNewFragment);
        fragmentList.add(mHotFragment);

        viewPagerListener();
        // With two fragments the limit is 1, so the page not on screen is kept alive instead of
        // being recreated on each switch.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setNoScroll(false);

        mDialogPicture = new PictureSelectDialog.Builder(mContext);
    }

    /**
     * True from the start of loadData's request until the first getGambitDetial callback; later
     * refreshes run with it false.
     */
    private boolean isFirstIn;

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is requested and no adapter is set, which leaves the pager empty.
        if (extras != null) {
            gambit_id = extras.getString("gambit_id");
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("id", gambit_id);
            params.put("user_uuid", mAccountInfo.getUuid());
            // Set before the request so that showLoadingDialog, which the presenter calls first,
            // already sees the first-load flag.
            isFirstIn = true;
            mPresenter.getGambitDetail(params);

            if (mNewFragment != null) {
                mNewFragment.setGambitId(gambit_id);
            }
            if (mHotFragment != null) {
                mHotFragment.setGambitId(gambit_id);
            }
            // The adapter is attached only after both fragments have the topic id.
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(supportFragmentManager, fragmentList);
            viewPager.setAdapter(adapter);
            // Initial indicator state for page 0: only the new-tab indicator shows.
            rlviewNew.setVisibility(View.VISIBLE);
            rlviewHot.setVisibility(View.INVISIBLE);
        }
    }

    private ShareAction mShareAction;

    /**
     * The share action is built once on first use and then reused; each call opens it with a fresh
     * config from ShareUtils.
     */
    private void share() {
        if (mShareAction == null) {
            mShareAction = ShareUtils.initShareAction(mContext);
        }
        mShareAction.open(ShareUtils.initShareConfig());
    }

    public void viewPagerListener() {

        // 监听滑动
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs while lastVp is still null, so no animation plays; loadData sets the visible
        // indicator directly.
        setTabSelection(0);
    }

    // 将当前高亮的条目取消高亮，将需要高亮与需要隐藏的条目进行切换
    private void switchTabSelection(int position) {
        // Reselecting the current page does nothing. setLastBarNotSelect must read the old
        // currIndex before it is overwritten. For example, going from 0 to 1 records the new-tab
        // indicator as lastVp, then animates toward the hot indicator, then sets currIndex to 1.
        if (currIndex != position) {
            setLastBarNotSelect();
            setTabSelection(position);
            currIndex = position;
        }
    }

    // 根据条目切换滑动条的动画
    public void setTabSelection(int position) {
        switch (position) {
            case PAGE_INDEX_NEW:
                animationTranslate(rlviewNew);
                break;
            case PAGE_INDEX_HOT:
                animationTranslate(rlviewHot);
                break;
        }
    }

    /**
     * Slides the previous indicator sideways over 100 ms by the gap between its recorded left edge
     * and the target's left edge. It hides that indicator as the slide starts and shows the target
     * when the slide ends. For example, an old left edge of 0 and a target left edge of 300 give a
     * 300 px slide.
     */
    private void animationTranslate(final RelativeLayout vp) {
        float left = vp.getLeft();
        // lastVp is null until the first real tab change, so the call from viewPagerListener
        // returns here.
        if (lastVp == null) {
            return;
        }
        Animation translate = new TranslateAnimation(0, left - tvFromX, 0, 0);
        translate.setDuration(100);
        translate.setRepeatCount(0);
        // Clearing both views drops any slide still running from a quick earlier switch before the
        // new one is attached.
        lastVp.clearAnimation();
        vp.clearAnimation();
        lastVp.setAnimation(translate);

        translate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                lastVp.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vp.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Records which indicator is shown, based on currIndex, as the start point for the next slide.
     */
    private void setLastBarNotSelect() {
        switch (currIndex) {
            case PAGE_INDEX_HOT:
                tvFromX = rlviewHot.getLeft();
                tvFromY = rlviewHot.getTop();
                lastVp = rlviewHot;
                break;
            case PAGE_INDEX_NEW:
                tvFromX = rlviewNew.getLeft();
                tvFromY = rlviewNew.getTop();
                lastVp = rlviewNew;
                break;
        }
    }

    @Override
    public void showErrorMsg(String message) {
        IToast.show(message);
    }

    @Override
    public void showErrorView(String error) {

    }

    /**
     * The side view is hidden only during the first detail load; follow refreshes keep it visible.
     */
    @Override
    public void showLoadingDialog() {
        if (mShowSideView != null && isFirstIn) {
            mShowSideView.setVisibility(View.GONE);
        }
        super.showLoadingDialog();
    }


    @Override
    public void dismissLoadingDialog() {
        // Runs after every request, including follow requests and failures, so the side view ends
        // up visible once a request finishes.
        mShowSideView.setVisibility(View.VISIBLE);
        super.dismissLoadingDialog();
    }

    /**
     * 图片的放大缩小需要重写这个方法加载图片
     */
    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback callback) {

        // ImageWatcher calls this to fetch a picture; Glide decodes it as a bitmap, and
        // GlideSimpleTarget passes it to the callback.
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(callback));
    }

    @Override
    public void onPictureLongPress(ImageView v, final Uri uri, int pos) {
        // The save listener is replaced on each long press so that it holds the current picture's
        // uri; the same builder is reused across presses.
        mDialogPicture.setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving fetches the image again through Glide as a bitmap and writes it with
                // ImageUtil once it is ready.
                Glide.with(mContext)
                        .asBitmap()
                        .load(uri)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ImageUtil.saveImage(mContext, resource);
                            }
                        });
            }
        });
        mDialogPicture.build().start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gambit_detail_back_layout:
            // Both back areas behave the same way.
            case R.id.gambit_detail_tab_back_layout:
                onBackPressed();
                break;
            case R.id.gambit_detail_share_img:
                share();
                break;
            case R.id.rl_navigation_new:
                // Changing the page fires onPageSelected, which moves the indicator, so the tab
                // buttons need no animation code of their own.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_navigation_hot:
                viewPager.setCurrentItem(1);
                break;
            case R.id.gambit_detail_focus_text:
                // Sends the current user and the topic id; the result arrives in
                // focusGambitSucces.
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("topic_id", gambit_id);
                mPresenter.focusGambit(params);
                break;
        }
    }

    @Override
    public void getGambitDetial(GambitDetailBean gambitDetailBean) {
        //只有第一次进来的时候需要重载头像
        if (isFirstIn) {
            GlideEngine.loadCornerImage(mGambitHeaderImg, gambitDetailBean.getLogo(), null, 6);
        }
        mGambitNameText.setText(gambitDetailBean.getName());
        // The count is formatted through StringUtils.toNumber before it is shown.
        mGambitNumText.setText(StringUtils.toNumber(gambitDetailBean.getNum()));
        mGambitInfoText.setText(gambitDetailBean.getIntro());
        mIs_concern = gambitDetailBean.getIs_concern();
        // Only 0 counts as not followed; any other value shows the followed style and text.
        if (mIs_concern == 0) {
            mGambitFocusText.setTextColor(getResources().getColor(R.color.color_E2E2E2));
            mGambitFocusText.setBackground(getResources().getDrawable(R.drawable.button_d12233_back));
            mGambitFocusText.setText("关注");
        } else {
            mGambitFocusText.setTextColor(getResources().getColor(R.color.color_979797));
            mGambitFocusText.setBackground(getResources().getDrawable(R.drawable.button_979797_sline_border_back));
            mGambitFocusText.setText("已关注");
        }
        // Cleared after the first response, so later refreshes skip the logo reload and keep the
        // side view shown.
        isFirstIn = false;
    }

    @Override
    public void focusGambitSucces(GambitFocusBean gambitFocusBean) {
        // Keeps the new follow state, then re-requests the detail so that the count and the button
        // show what the server returns.
        mIs_concern = gambitFocusBean.getIs_concern();
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("id", gambit_id);
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.getGambitDetail(params);
        // The event carries the topic id and a flag that is true when the new state is 0, the
        // not-followed value.
        EventBus.getDefault().post(new EventRefreshDynamicBean(true, gambit_id, mIs_concern == 0));
    }

}
