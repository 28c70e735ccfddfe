/*
 * Shows a vertically swiped, full-screen feed of video posts, starting from the post passed in the
 * "default_data" extra and asking the presenter for more as the user nears the end of the list.
 * One VideoView with its TikTokController is moved into whichever pager page is selected; pages
 * are found by matching the tag's mPosition against the list index. The pager's scroll state
 * drives both loading the next batch and pausing or resuming the PreloadManager. Like taps go
 * through the presenter, and on success the local bean and page are updated and an
 * EventCircelRefreshBean is posted. isPresentEvent makes this activity's own subscriber skip that
 * event, while events from other screens sync the last tapped post.
 */
package com.example.chemai.widget.dkplay.slideup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.dynamic.detail.DynamicDetailActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.StatusBarUtils;
import com.example.chemai.widget.dkplay.controller.CustomerVodControlView;
import com.example.chemai.widget.dkplay.controller.TikTokController;
import com.example.chemai.widget.dkplay.render.TikTokRenderViewFactory;
import com.example.chemai.widget.dkplay.slideup.adapter.SlideUpAdapter;
import com.example.chemai.widget.dkplay.slideup.view.VerticalViewPager;
import com.example.chemai.widget.dkplay.util.DkVideoUtils;
import com.example.chemai.widget.dkplay.util.cache.PreloadManager;
import com.example.chemai.widget.slidefinishactivity.SlideFinishActivity;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public  class SlideUpActivity extends SlideFinishActivity<SlideUpPresenter>   implements SlideUpContract.View , SlideUpAdapter.onItemClickListener{

    /**
     * Obtained in initSlideViews. It turns video addresses into play URLs, is paused or resumed
     * with the pager's scroll state, and has its tasks cleared in onDestroy.
     */
    private PreloadManager mPreloadManager;
    /**
     * The same list instance is handed to the adapter, so addData only has to append to it and
     * then notify the adapter.
     */
    private List<CircelItemBean.DynamicListBean> mVideoList = new ArrayList<>();

    private VerticalViewPager mViewPager;
    private VideoView mVideoView;
    /**
     * True while a list request is in flight, which stops the drag handler from sending a second
     * one. It is cleared by getDynamicVedioSuccess or showErrorMsg.
     */
    private boolean isLoadingVideo;

    /**
     * The post that a left swipe opens. It starts as the intent's post and is replaced by each
     * newly selected page's post.
     */
    private CircelItemBean.DynamicListBean mDefaultVideoData;

    /**
     * Index of the page that currently holds the VideoView, set only by startPlay. It starts at 0,
     * so onPageSelected would skip page 0; that is why loadSlideData starts page 0 itself.
     */
    private int mCurPos;
    private TikTokController mController;
    private CustomerVodControlView mCustomerVodControlView;
    private SlideUpAdapter mSlideUpAdapter;
    private String TAG =SlideUpActivity.class.getName();
    private ShareAction mShareAction;
    /**
     * Index of the last like, double-tap or comment tap. setLikeSuccess and onEvent use it to find
     * both the bean and the page.
     */
    private int mLikeClickPosition;
    private CircelItemBean.DynamicListBean mClickdynamicListBean;
    private boolean mDoubleLikeClick;
     //是否上滑了
    private boolean upSlideIntercept = false;

    /**
     * Threshold of remaining items. With 12 posts loaded and a drag starting at index 7, 12 - 7 =
     * 5 <= 5, so the next batch is requested.
     */
    private final int ERSIDUENUM = 5;
    private final int PRESTRAINNUM = 10;
    /**
     * Set once a fetch returns an empty list; after that, a drag near the end shows a toast
     * instead of requesting again.
     */
    private boolean emptyData=false;
    /**
     * Raised just before this activity posts its own refresh event, so onEvent ignores that event;
     * onEvent then resets it.
     */
    private boolean isPresentEvent;

    @Override
    public SlideUpPresenter initSlidePresenter() {
        // Kept in mPresenter as well as being returned, because the click handlers and
        // getDinamicVedio call it directly.
        mPresenter=new SlideUpPresenter();
        return mPresenter;
    }

    @Override
    public void initSlideViews(Bundle savedInstanceState) {
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_slide_up_layout);
        // Needed for onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarTransparent(mContext);
        findViewById(R.id.slide_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The pager and adapter must exist before the video view and data are used, because
        // startPlay and addData both touch them.
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
    }

    @Override
    public void loadSlideData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras, or no "default_data" post, nothing is shown and no request is sent.
        if (extras==null){
            return;
        }
        mDefaultVideoData = (CircelItemBean.DynamicListBean) extras.getSerializable("default_data");
        if (mDefaultVideoData==null)return;
        // The first post goes through addData like any later batch, so the same empty check and
        // adapter notify apply.
        List<CircelItemBean.DynamicListBean> tempVideoShortList = new ArrayList<>();
        tempVideoShortList.add(mDefaultVideoData);
        addData(tempVideoShortList);
        mViewPager.setCurrentItem(0);
        // Posted so that startPlay runs after the pager has laid out its child pages, because it
        // can only find attached children.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(0);
            }
        });

        // Fetches the posts that follow the opening one, using its id as the reference; the flag
        // blocks a duplicate request from a drag.
        isLoadingVideo=true;
        getDinamicVedio(mDefaultVideoData.getId()+"");

    }

    @Override
    public boolean getSlideUpData() {
        // True on any page after the first and false on page 0, as kept by onPageSelected.
        return upSlideIntercept;
    }

    @Override
    public void rightSlide() {
        LogUtils.i(TAG,"右滑");
    }

    @Override
    public void leftSlide() {
        // A left swipe opens the detail screen of the post on the current page.
        if (mDefaultVideoData!=null){
            jumpDinamicActivity(mDefaultVideoData);
        }
    }
    private void  getDinamicVedio(String id){
        // Starts from the presenter's base params and adds the account rid and the reference post
        // id: the default post at first, later the last loaded post.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getRid());
        params.put("dynamic_id", id);
        mPresenter.getDynamicVedio(params);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Clearing the flag lets a later drag retry the list request. Failed like requests also
        // land here.
        isLoadingVideo=false;
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }
    private void initViewPager() {
        mViewPager = findViewById(R.id.slide_up_viewpager);
        // Keeps up to 10 pages on each side attached, which widens what startPlay and
        // getViewHolder can find among the pager's children.
        mViewPager.setOffscreenPageLimit(10);
        mSlideUpAdapter = new SlideUpAdapter(mContext,mVideoList,this);
        mViewPager.setAdapter(mSlideUpAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Page index captured when a drag starts, used as the baseline for the scroll
            // direction.
            private int mCurItem;
            //是否是反向滚动
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                LogUtils.i(TAG,"onPageScrolled:position:"+position);
                LogUtils.i(TAG,"onPageScrolled:mCurItem:"+mCurItem);
                // A reported position equal to the drag-start page keeps the previous direction. A
                // lower one, such as 2 while dragging from 3, marks a reverse scroll.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only page 0 clears the flag that getSlideUpData reports.
                if (position==0){
                    upSlideIntercept =false;
                }else{
                    upSlideIntercept =true;
                }
                // Re-selecting the page that already plays is ignored; otherwise the new post
                // becomes the left-swipe target and takes over the player.
                if (position == mCurPos) return;
                mDefaultVideoData = mVideoList.get(position);
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The check runs once per drag: it reads the current page and tests how many items
                // remain after it.
                if (state == VerticalViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                    LogUtils.i(TAG,"onPageScrollStateChanged:mCurItem:"+mCurItem);
                    if (mVideoList.size() - mCurItem <= ERSIDUENUM && !isLoadingVideo) {
                        if (emptyData){
                            IToast.show("没有更多动态了哦！");
                            return;
                        }
                        // The last loaded post's id is the reference for the next batch.
                        CircelItemBean.DynamicListBean referBean=mVideoList.get(mVideoList.size()-1);
                        getDinamicVedio(referBean.getId()+"");
                        isLoadingVideo=true;
                    }
                }
                // Both calls pass mCurPos, the playing page, not the page being dragged toward.
                if (state == VerticalViewPager.SCROLL_STATE_IDLE) {
                    //滚动状态改变时要通知预加载器
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    //暂停预加载任务
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);

                }
            }
        });
    }

    private void initVideoView() {
        // A single looping player is reused across all pages rather than one per page.
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    private void startPlay(int position) {
        // Only attached children are searched. If the target page has no child view, nothing plays
        // and mCurPos keeps its old value.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            SlideUpAdapter.ViewHolder viewHolder = (SlideUpAdapter.ViewHolder) mViewPager.getChildAt(i).getTag();
            if (viewHolder.mPosition == position) {
                // The player is stopped and detached from its previous page first, because a View
                // can have only one parent and addView would otherwise throw.
                mVideoView.release();
                DkVideoUtils.removeViewFormParent(mVideoView);

                CircelItemBean.DynamicListBean videoBean = mVideoList.get(position);
                // The URL is resolved through the preload manager instead of using the post's raw
                // video address.
                String playUrl = mPreloadManager.getPlayUrl(videoBean.getVideo());
                L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);
                //把控制器添加至列表条目
                mController.addControlComponent(viewHolder.mTikTokView, true);

                //将视频播放View添加至列表条目中准备开始播放
                viewHolder.mPlayerContainer.addView(mVideoView, 0);

                //开始播放视频
                mVideoView.start();
                mCurPos = position;
                break;
            }
        }
    }
    private  void addData(List<CircelItemBean.DynamicListBean> tempVideoShortList){
        // An empty batch leaves the list untouched, marks the end of the data and shows a toast.
        if (tempVideoShortList.size()==0){
            emptyData=true;
            IToast.show("没有更多动态了哦！");
            return;
        }
        mVideoList.addAll(tempVideoShortList);
        mSlideUpAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView!=null)
        mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView!=null)
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity goes back only when the player does
        // not handle it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void getDynamicVedioSuccess(List<CircelItemBean.DynamicListBean> videoShortList) {
        // Clears the loading flag before appending, so the next drag near the end can request
        // again.
        isLoadingVideo=false;
        addData(videoShortList);
    }

    @Override
    public void setLikeSuccess() {
        // If the tapped page is no longer attached, neither the bean nor the view is changed.
        SlideUpAdapter.ViewHolder viewHolder = getViewHolder(mLikeClickPosition);
        if (viewHolder!=null){
            CircelItemBean.DynamicListBean videoBean = mVideoList.get(mLikeClickPosition);
            // Toggles locally after the server accepts. For example, is_like 0 with 4 likes
            // becomes is_like 1 with 5 likes, the heart is checked and the text shows "5";
            // dropping to 0 likes shows the placeholder label instead.
            videoBean.setIs_like(videoBean.getIs_like()==1?0:1);
            int likeNum = videoBean.getLikes();
            if (videoBean.getIs_like()==1){
                likeNum+=1;
                videoBean.setLikes(likeNum);
            }else{
                likeNum-=1;
                videoBean.setLikes(likeNum);
            }
            if (videoBean.getIs_like()==1){
                viewHolder.mHeartBtn.setChecked(true,true);
            }else{
                viewHolder.mHeartBtn.setChecked(false,true);
            }
            if (videoBean.getLikes()>0){
                viewHolder.mHeartText.setText(""+videoBean.getLikes());
            }else{
                viewHolder.mHeartText.setText( "点赞");
            }
            // EventBus delivers a MAIN-mode event synchronously when it is posted from the main
            // thread. onEvent therefore runs inside this post, sees the flag, skips the update and
            // resets the flag.
            isPresentEvent=true;
            EventBus.getDefault().post(new EventCircelRefreshBean(true,videoBean.getIs_like(),
                    videoBean.getId(),videoBean.getComments(),videoBean.getLikes()));
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCircelRefreshBean circelRefreshBean){
        // Only refresh events posted elsewhere that carry a real id (not -1) are applied.
        if (circelRefreshBean.isRefresh()&&!isPresentEvent&&circelRefreshBean.getId()!=-1){
            // The event is compared only with the post at the last tapped position, so only that
            // post is synced, for example after returning from the detail screen opened by a
            // comment tap.
            CircelItemBean.DynamicListBean videoBean = mVideoList.get(mLikeClickPosition);
            if (videoBean.getId()==circelRefreshBean.getId()){
                videoBean.setIs_like(circelRefreshBean.getIsLick());
                videoBean.setLikes(circelRefreshBean.getLikes());
                videoBean.setComments(circelRefreshBean.getConmoms());
                SlideUpAdapter.ViewHolder viewHolder = getViewHolder(mLikeClickPosition);
                if (viewHolder==null)return;
                if (videoBean.getIs_like()==1){
                    viewHolder.mHeartBtn.setChecked(true,false);
                }else{
                    viewHolder.mHeartBtn.setChecked(false,false);
                }
                if (videoBean.getLikes()>0){
                    viewHolder.mHeartText.setText(""+videoBean.getLikes());
                }else{
                    viewHolder.mHeartText.setText( "点赞");
                }
                if (videoBean.getComments()>0){
                    viewHolder.mImgTvComment.setBottomText(""+videoBean.getComments());
                }else{
                    viewHolder.mImgTvComment.setBottomText( "评论");
                }
            }

        }
        // Reset on every event, whether or not the update was applied.
        isPresentEvent=false;
    }
    private SlideUpAdapter.ViewHolder getViewHolder(int position){
        // Scans the attached child pages and matches each tag's mPosition; it returns null when
        // the page is not attached.
        int count = mViewPager.getChildCount();
        SlideUpAdapter.ViewHolder viewHolder=null;
        for (int i = 0; i < count; i++) {
            viewHolder = (SlideUpAdapter.ViewHolder) mViewPager.getChildAt(i).getTag();
            if (viewHolder.mPosition == position) {
                return viewHolder;
            }
        }
        return null;
    }
    private void jumpDinamicActivity(CircelItemBean.DynamicListBean dynamicListBean) {
        // Passes the post id and its author's uuid to the detail screen.
        Bundle bundle = new Bundle();
        String id = dynamicListBean.getId() + "";
        if (!TextUtil.isEmpty(id)) {
            bundle.putString("circelId", id + "");
            bundle.putString("circelId_user_id",""+dynamicListBean.getUser_uuid());
            IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
        }
    }

    @Override
    public void onUserlayoutClick(CircelItemBean.DynamicListBean dynamicListBean, int position) {
        // Opens the author's profile with a fixed type of 4 for both the add-friend type and the
        // page type.
        Bundle bundle = new Bundle();
        bundle.putString("circel_UserId", dynamicListBean.getUser_uuid());
        bundle.putString("add_friend_type", "" + 4);
        bundle.putInt("pagetype", 4);
        IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
    }

    @Override
    public void onLikeClick(CircelItemBean.DynamicListBean dynamicListBean, int position) {
        // The position and bean are remembered because setLikeSuccess carries no data and uses
        // mLikeClickPosition to find what to toggle.
        mLikeClickPosition=position;
        mClickdynamicListBean=dynamicListBean;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
        params.put("dynamic_id", mClickdynamicListBean.getId());
        mPresenter.setLike(params);
    }

    @Override
    public void onCommentClick(CircelItemBean.DynamicListBean dynamicListBean, int position) {
        // Recorded so that onEvent can sync the like and comment counts if the detail screen
        // changes them.
        mLikeClickPosition=position;
        jumpDinamicActivity(dynamicListBean);

    }

    @Override
    public void onShareClick(CircelItemBean.DynamicListBean dynamicListBean) {
        // The share content is set for each tap, while the ShareAction is created once and reused.
        ShareUtils.initDynamicVideoUMWeb(dynamicListBean.getId()+"",
                dynamicListBean.getNickname(),
                dynamicListBean.getContent(),dynamicListBean.getVideo());
        if (mShareAction==null){
            mShareAction=ShareUtils.initShareVideoAction(mContext);
        }
        mShareAction.open(ShareUtils.initShareConfig());


    }

    @Override
    public void onDoubleLikeClick(CircelItemBean.DynamicListBean dynamicListBean, int position) {
        mDoubleLikeClick=true;
        mLikeClickPosition=position;
        mClickdynamicListBean=dynamicListBean;
        CircelItemBean.DynamicListBean videoBean = mVideoList.get(position);
        // A double tap on a post that is already liked only plays the heart animation and never
        // unlikes it. Otherwise it sends the same request as onLikeClick.
        if (videoBean.getIs_like()==1){
            SlideUpAdapter.ViewHolder viewHolder = getViewHolder(mLikeClickPosition);
            if (viewHolder!=null)
            viewHolder.mHeartBtn.showAnim();
        }else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            params.put("dynamic_id", mClickdynamicListBean.getId());
            mPresenter.setLike(params);
        }
    }

}
