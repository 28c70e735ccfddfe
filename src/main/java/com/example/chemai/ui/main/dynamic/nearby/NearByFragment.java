/*
 * Shows a paged feed of posts in a RecyclerView topped by header views (search bar, a horizontal
 * topic row, a banner carousel and an unread-message entry), and handles likes, deletes, reports,
 * shielding, sharing and navigation from its rows. initLazyViews registers for EventBus events and
 * builds the adapter, dialogs and shared video player; initLazyData then asks the presenter for
 * the banner and the first page. The presenter answers through the NearByContract.View callbacks,
 * which replace or append adapter data or remove a row. The page counter and the isMore flag are
 * shared by the load-more listener, showErrorMsg and getNearBynamicsSuccess. The EventBus
 * registration made in initLazyViews is undone in onDestroyView, which also clears the banner
 * handler.
 */
package com.example.chemai.ui.main.dynamic.nearby;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.entity.DynamicBannerDataBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.data.event.EventDeleteCircelRefreshBean;
import com.example.chemai.data.event.EventRefreshDynamicBean;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.gambit.gambitlist.GambitListActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.dynamic.adapter.DynamicAdapter;
import com.example.chemai.ui.main.dynamic.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.dynamic.search.SearchDynamicActivity;
import com.example.chemai.ui.main.mine.mydynamic.messagelist.MessageListActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CircleReportDialog;
import com.example.chemai.widget.ClickProxy;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.ScrollSpeedLinearLayoutManger;
import com.example.chemai.widget.SpaceDecoration;
import com.example.chemai.widget.adapter.DynamicBannerAdapter;
import com.example.chemai.widget.adapter.GambitOrientationAdapter;
import com.example.chemai.widget.dkplay.controller.CustomerVodControlView;
import com.example.chemai.widget.dkplay.controller.StandardVideoController;
import com.example.chemai.widget.dkplay.slideup.SlideUpActivity;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.umeng.socialize.ShareAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearByFragment extends LazyFragment<NearByPresenter> implements NearByContract.View {

    /**
     * Used only as the tag for the player state log lines.
     */
    private String TAG = NearByFragment.class.getName();
    @BindView(R.id.nearby_rc)
    RecyclerView nearbyRc;
    @BindView(R.id.nearby_swiper)
    SwipeRefreshLayout nearBySwiper;
    @BindView(R.id.nearby_empty_layout)
    LinearLayout nearbyEmptyLayout;
    /**
     * One-based page number; getDynamicData resets it to 1, load-more increments it before each
     * request, and showErrorMsg steps it back when that request fails.
     */
    private int page = 1;
    private DynamicAdapter mDynamicAdapter;
    private List<CircelItemBean.DynamicListBean> dataBeans;
    private VideoView mVideoView;
    private TitleView mTitleView;
    private StandardVideoController mController;
    private CustomerVodControlView mCustomerVodControlView;
    private ErrorView mErrorView;
    private ShareAction mShareAction;
    /**
     * Mirrors whether the last play state was STATE_PAUSED; the player-state listener reads it to
     * decide whether to release the player.
     */
    private boolean viedoIsPausd = false;
    /**
     * Row the user last acted on; the shield and report dialogs and their success callbacks all
     * use its id.
     */
    private CircelItemBean.DynamicListBean mCircelItemBean;
    private MyCarDeleteDialog.Builder mCircelOPerationDialog;
    private CircleReportDialog.Builder mCircleReportDialog;
    /**
     * Data index (headers excluded) of the row whose like request was sent; setLikeSuccess reads
     * it to update that row.
     */
    private int mOperationPosition;
    /**
     * Id sent with the last delete request, matched by deleteCircelSuccess.
     */
    private int mDeleteCircelId;
    /**
     * True while a load-more request is pending; it makes the success callback append instead of
     * replace and lets the error callback roll back the page.
     */
    private boolean isMore;
    /**
     * -1 means no row owns the player; both state listeners move the current value into mLastPos
     * when the player is released.
     */
    private int mCurPos = -1;
    private int mLastPos = -1;
    private View mViewSearchHeader;
    /**
     * Last unread-message count shown in the header; addUnReaderHeaderView skips work when the
     * count is unchanged, and swipe refresh resets it to 0 to force a redraw.
     */
    private int lastMessageNum;
    /**
     * Set to this in initLazyViews; the unread-header click listener reaches the adapter and
     * header through it.
     */
    NearByFragment mFragmentContext;
    private View mViewUnReaderHeader;
    private ImageView mHeader_img;
    private TextView mHeader_text;
    private View mViewGambitHeader;
    private GambitOrientationAdapter mGambitAdapter;
    private TextView mGambitLeftText;
    private View mViewDynamicBannerView;
    private ViewPager mBannerVp;
    private static final int NEXT_PIC = 1;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; a NEXT_PIC message moves the banner to the page carried in arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == NEXT_PIC) {
                int arg1 = msg.arg1;
                mBannerVp.setCurrentItem(arg1);
            }
        }
    };
    private ImageWatcher imageWatcher;
    /**
     * Set by swipe refresh so the next non-type-1 getDynamicData passes false as the presenter's
     * flag; getDynamicData clears it right after.
     */
    private boolean swiperRefresh = false;

    /**
     * Footer shown when a first page comes back empty; null whenever it is not attached, so it is
     * added at most once.
     */
    private View mEmptFootView;
    private ScrollSpeedLinearLayoutManger layoutManger;
    /**
     * Feed kind; 1 makes every feed request carry longitude and latitude parameters, other values
     * send only user and page.
     */
    private int mType;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;


    /**
     * Leaves imageWatcher null, so the adapter receives null for it.
     */
    public NearByFragment() {
    }

    public NearByFragment(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    /**
     * Must be called before the presenter is created, since initPresenter copies the value into
     * NearByPresenter's constructor and later changes reach only this fragment's request builders.
     */
    public void setCircelType(int type) {
        this.mType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_layout;
    }

    @Override
    protected NearByPresenter initPresenter() {
        return new NearByPresenter(mType);
    }

    @Override
    protected void initLazyViews() {
        // Lets the three onEvent methods receive events; balanced by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(NearByFragment.this);

        mFragmentContext = this;
        // A pull reloads page 1 and rechecks unread messages; zeroing lastMessageNum makes the
        // unread header redraw even if the count is the same as before.
        nearBySwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lastMessageNum = 0;
                page = 1;
                swiperRefresh = true;
                getDynamicData();
                onVisibleData();
            }
        });
        // Tapping the empty layout retries the same two loads as a pull to refresh.
        nearbyEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDynamicData();
                onVisibleData();
            }
        });
        // The adapter must exist before the dialogs and player listeners, and before any presenter
        // callback touches mDynamicAdapter.
        initAdapter();
        initOperationDialog();
        initVideoView();
    }

    /**
     * Builds the single VideoView reused by every row, with listeners that release it and detach
     * it from its row once playback ends or its player mode changes back to normal.
     */
    protected void initVideoView() {
        mVideoView = new VideoView(getActivity());
        mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                LogUtils.i(TAG, "playerState：" + playerState);
                // Fires only when the player reports PLAYER_NORMAL while the video was paused or
                // playing; then the view is released, removed from its row and the position
                // bookkeeping cleared.
                if ((viedoIsPausd || mVideoView.isPlaying()) && playerState == VideoView.PLAYER_NORMAL) {
                    mVideoView.release();
                    AppUtil.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
                LogUtils.i(TAG, "playState：" + playState);
                // Recorded on every play-state change so the player-state listener above sees the
                // latest pause status.
                viedoIsPausd = playState == VideoView.STATE_PAUSED;

                //当播放完成时播放器会释放掉，所以要将view从列表中移除
                if (playState == VideoView.STATE_IDLE) {
                    mVideoView.release();
                    AppUtil.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        //创建控制器
        mController = new StandardVideoController(getActivity());
        // Long press and gestures are disabled on the controller, and the error, title and custom
        // VOD control components are stacked onto it in that order.
        mController.setLongClickable(false);
        mController.setGestureEnabled(false);
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);
        mCustomerVodControlView = new CustomerVodControlView(getActivity());
        mController.addControlComponent(mCustomerVodControlView);
        //根据屏幕方向自动进入/退出全屏
        mController.setEnableOrientation(false);
        // Looping is on, so playback restarts at the end instead of finishing.
        mVideoView.setLooping(true);
        //设置控制器
        mVideoView.setVideoController(mController);
    }


    /**
     * Returns false when it consumed the back press by leaving full screen, and true when the
     * caller may handle back normally (also when the player was never created).
     */
    public boolean handleVideoBackPressed() {
        if (mVideoView != null && mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
            return false;
        }
        return true;
    }

    /**
     * Runs on the main thread; an id of -1 means reload the whole first page, any other id patches
     * the like flag, like count and comment count of the first row with that id and redraws the
     * list even if no row matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCircelRefreshBean eventCircelRefreshBean) {
        if (eventCircelRefreshBean.isRefresh()) {
            //局部刷新
            if (eventCircelRefreshBean.getId() != -1) {
                List<CircelItemBean.DynamicListBean> data = mDynamicAdapter.getData();
                for (CircelItemBean.DynamicListBean datum : data) {
                    if (datum.getId() == eventCircelRefreshBean.getId()) {
                        datum.setIs_like(eventCircelRefreshBean.getIsLick());
                        datum.setLikes(eventCircelRefreshBean.getLikes());
                        datum.setComments(eventCircelRefreshBean.getConmoms());
                        break;
                    }
                }
                mDynamicAdapter.notifyDataSetChanged();
            } else {
                //总体刷新
                getDynamicData();
            }
        }
    }

    /**
     * Reloads page 1 and rechecks unread messages when the event asks for a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshDynamicBean eventRefreshDynamicBean) {
        if (eventRefreshDynamicBean.isRefresh()) {
            getDynamicData();
            onVisibleData();
        }
    }

    /**
     * Removes the first row whose id matches the deleted post; returns early if the adapter or its
     * data is not ready yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDeleteCircelRefreshBean eventDeleteCircelRefreshBean) {
        if (eventDeleteCircelRefreshBean.isRefresh()) {
            if (mDynamicAdapter == null || mDynamicAdapter.getData() == null) {
                return;
            }
            CircelDetailBean circelDetailBean = eventDeleteCircelRefreshBean.getCircelDetailBean();
            List<CircelItemBean.DynamicListBean> data = mDynamicAdapter.getData();
            int id = circelDetailBean.getId();
            Iterator<CircelItemBean.DynamicListBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == id) {
                    iterator.remove();
                    break;
                }
            }

            mDynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the banner first and then page 1; the banner header is inserted later by
     * getBannerSuccess.
     */
    @Override
    protected void initLazyData() {
        mPresenter.getBaner();
        getDynamicData();
    }

    /**
     * Always restarts at page 1. For type 1 it sends zero coordinates and true; otherwise it
     * passes the negation of swiperRefresh, so only a swipe-triggered reload sends false, and then
     * clears the flag.
     */
    private void getDynamicData() {
        page = 1;
        if (mType == 1) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            params.put("longitude", 0);
            params.put("latitude", 0);
            params.put("page", 1);
            mPresenter.getNearBynamics(params, true);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            params.put("page", 1);
            mPresenter.getNearBynamics(params, !swiperRefresh);
            swiperRefresh = false;
        }
    }

    /**
     * The operation dialog's first button shields mCircelItemBean and its second opens the report
     * dialog; the report dialog sends the chosen type for the same row. Both read mCircelItemBean
     * at click time, so they act on whatever row the menu was last opened from.
     */
    private void initOperationDialog() {
        mCircelOPerationDialog = new MyCarDeleteDialog.Builder(mContext)
                .setBtnOneClickLicener(v -> {
                    // Starts from the map returned by the presenter's getParams and adds the user
                    // and post ids before sending the shield request.
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    params.put("dynamic_id", mCircelItemBean.getId());
                    mPresenter.shieldCircle(params);
                })
                .setBtnTowClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCircleReportDialog.build().start();
                    }
                })
                .setOneBtnText("屏蔽")
                .setTowBtnText("举报");


        mCircleReportDialog = new CircleReportDialog.Builder(mContext)
                .setReportClickListener(new CircleReportDialog.ReportItemClickListener() {

                    @Override
                    public void onReportItemClickListener(String label, String type) {
                        HashMap<String, Object> params = mPresenter.getParams();
                        params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        params.put("type", type);
                        params.put("dynamic_id", mCircelItemBean.getId());
                        mPresenter.reportCircle(params);
                    }
                });
    }

    /**
     * Configures the share content before opening the panel; the ShareAction is built once on
     * first use and reused.
     */
    private void share(String shareId, String name, String content) {
        ShareUtils.initDynamicPictrueUMWeb(shareId, name, content);
        if (mShareAction == null) {
            mShareAction = ShareUtils.initSharePictureAction(getActivity());

        }
        mShareAction.open(ShareUtils.initShareConfig());
    }

    /**
     * Reads the stored unread count (key NEW_CIRCEL_UNREADER plus the user uuid, default 0). A
     * positive count asks the presenter for the message list, which leads to
     * getMessageListSuccess; zero removes an existing unread header and nulls the field so a later
     * count builds a new one.
     */
    @Override
    protected void onVisibleData() {
        int unReader = (int) SPUtils.get(mContext
                , SpConstants.NEW_CIRCEL_UNREADER + BaseApplication.getInstance().getmAccountInfo().getUuid(), 0);
        if (unReader > 0) {
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            mPresenter.getMessageList(params);
        } else {
            // This can run before initAdapter, so a missing adapter means there is nothing to
            // remove.
            if (mDynamicAdapter == null) {
                return;
            }
            if (mDynamicAdapter.hasHeaderLayout()) {
                if (mViewUnReaderHeader != null) {
                    mDynamicAdapter.removeHeaderView(mViewUnReaderHeader);
                    mDynamicAdapter.notifyDataSetChanged();
                    mViewUnReaderHeader = null;
                }
            }
        }
    }

    /**
     * Creates the adapter with distance display on, a slowed scroll layout manager and spacing,
     * then adds the search and topic headers and wires every click, long-click, load-more and
     * detach listener.
     */
    private void initAdapter() {
        mDynamicAdapter = new DynamicAdapter(dataBeans, getActivity(), imageWatcher, mType);
        mDynamicAdapter.setShowDistance(true);
        layoutManger = new ScrollSpeedLinearLayoutManger(mContext);
        nearbyRc.setLayoutManager(layoutManger);
        layoutManger.setSpeedSlow();
        nearbyRc.addItemDecoration(new SpaceDecoration(mContext));
        // Keeps up to 50 off-screen rows bound instead of rebinding them when they return.
        nearbyRc.setItemViewCacheSize(50);
        nearbyRc.setDrawingCacheEnabled(true);
        nearbyRc.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        nearbyRc.setAdapter(mDynamicAdapter);
        // Search goes in as header 0 and topics as header 1; getBannerSuccess later inserts the
        // banner at index 1, pushing the topic row down.
        addHeaderSearchView();
        addHeaderRecommendView();
        // Only views registered here reach onItemChildClick; each id matches a case in the switch
        // below.
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_comment_layout);
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_like_layout);
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_iv_photo);
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_share_layout);
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_img_menu);
        mDynamicAdapter.addChildClickViewIds(R.id.player_container);
        mDynamicAdapter.setOnItemChildViewClick(new DynamicAdapter.OnItemChildViewClick() {
            @Override
            public void onTopicClick(CircelItemBean.DynamicListBean item) {
                mCircelItemBean = item;
                Bundle bundle = new Bundle();
                bundle.putString("gambit_id", "" + mCircelItemBean.getTopic_id());
                IntentUtils.startActivity(mContext, GambitDetailActivity.class, bundle);
            }
        });
        mDynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Repeated fast taps are dropped before any state changes.
                if (AppUtil.isFastClick()) return;
                List<CircelItemBean.DynamicListBean> data = mDynamicAdapter.getData();
                // position is used as a data index here, matching setLikeSuccess, which adds the
                // header count back to locate the row view.
                mCircelItemBean = data.get(position);
                switch (view.getId()) {
                    //评论
                    case R.id.cricel_item_comment_layout:
                        Bundle bundle = new Bundle();
                        if (!TextUtil.isEmpty("" + mCircelItemBean.getId())) {
                            bundle.putString("circelId", "" + mCircelItemBean.getId());
                            bundle.putString("circelId_user_id", "" + mCircelItemBean.getUser_uuid());
                            IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                        }
                        break;
                    //点赞
                    case R.id.cricel_item_like_layout:
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        map.put("dynamic_id", mCircelItemBean.getId());
                        mPresenter.setLike(map);
                        // Saved so setLikeSuccess knows which row to flip when the like request
                        // succeeds.
                        mOperationPosition = position;
                        break;
                    //头像
                    case R.id.cricel_item_iv_photo:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("circel_UserId", mCircelItemBean.getUser_uuid());
                        bundle1.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle1);
                        break;
                    //分享
                    case R.id.cricel_item_share_layout:
                        share("" + mCircelItemBean.getId(), mCircelItemBean.getNickname(), mCircelItemBean.getContent());
                        break;
                    case R.id.cricel_item_img_menu:
                        // Shows the shield/report dialog, which acts on the mCircelItemBean set
                        // above.
                        mCircelOPerationDialog.build().start();
                        break;
                    //播放视频
                    case R.id.player_container:
                        // Video taps open the slide-up player with the whole serialized row and
                        // player type "1" rather than playing inline.
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("default_data", mCircelItemBean);
                        bundle2.putString("player_type", "1");
                        IntentUtils.startActivity(mContext, SlideUpActivity.class, bundle2);
                        break;
                }
            }
        });

        // A tap anywhere else on a row opens its detail page with the post id and author uuid.
        mDynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (AppUtil.isFastClick()) return;
                List<CircelItemBean.DynamicListBean> data = mDynamicAdapter.getData();
                CircelItemBean.DynamicListBean circelItemBean = data.get(position);
                Bundle bundle = new Bundle();
                if (!TextUtil.isEmpty("" + circelItemBean.getId())) {
                    bundle.putString("circelId", "" + circelItemBean.getId());
                    bundle.putString("circelId_user_id", "" + circelItemBean.getUser_uuid());
                    IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                }
            }
        });


        mDynamicAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<CircelItemBean.DynamicListBean> data = mDynamicAdapter.getData();
                CircelItemBean.DynamicListBean circelItemBean = data.get(position);
                if (circelItemBean.getUser_uuid().equals(BaseApplication.getInstance().getmAccountInfo().getUuid())) {
                    DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                            map.put("dynamic_id", circelItemBean.getId());
                            // Stored so deleteCircelSuccess can remove the row by id once the
                            // server confirms.
                            mDeleteCircelId = circelItemBean.getId();
                            mPresenter.deleteCircel(map);
                        }
                    });
                }

                return true;
            }
        });

        mDynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isMore = true;
                if (mType == 1) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    params.put("page", ++page);
                    params.put("longitude", 0);
                    params.put("latitude", 0);

                    mPresenter.getNearBynamics(params, false);
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    params.put("page", ++page);

                    mPresenter.getNearBynamics(params, false);
                }
            }
        });
        // Only detach matters: when a scrolled-off row's player_container holds the shared
        // VideoView and the player is not full screen, playback is released.
        nearbyRc.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout view1 = view.findViewById(R.id.player_container);
                if (view1 == null) {
                    return;
                }
                // The shared player sits as the container's first child while a row owns it, so
                // comparing that child to mVideoView tells whether this row was playing.
                View playerContainer = view1.getChildAt(0);
                if (playerContainer != null && playerContainer == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
    }

    /**
     * Inflates the search bar header; tapping anywhere on it opens the search screen.
     */
    private void addHeaderSearchView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mViewSearchHeader = layoutInflater.inflate(R.layout.header_search_layout_tow, null, false);
        TextView view = mViewSearchHeader.findViewById(R.id.header_seach_edit);
        view.setText(getResources().getString(R.string.header_search_dynamic_text));
        mViewSearchHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, SearchDynamicActivity.class);
            }
        });
        mDynamicAdapter.addHeaderView(mViewSearchHeader);
    }


    /**
     * Builds the topic header: a horizontal list of topics whose taps open topic details, plus a
     * square link to the full topic list wrapped in ClickProxy.
     */
    private void addHeaderRecommendView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mViewGambitHeader = layoutInflater.inflate(R.layout.item_gambit_circel_message_layout, null, false);
        mGambitLeftText = mViewGambitHeader.findViewById(R.id.item_gambit_left_title_text);
        RecyclerView recyclerView = mViewGambitHeader.findViewById(R.id.item_gambit_rc);
        TextView view = mViewGambitHeader.findViewById(R.id.item_gambit_square_text);
        view.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, GambitListActivity.class);
            }
        }));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mGambitAdapter = new GambitOrientationAdapter(mContext);
        recyclerView.setAdapter(mGambitAdapter);
        mGambitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (AppUtil.isFastClick()) return;
                CircelItemBean.TopicListBean gambitListData = mGambitAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("gambit_id", "" + gambitListData.getId());
                IntentUtils.startActivity(mContext, GambitDetailActivity.class, bundle);
            }
        });
        mDynamicAdapter.addHeaderView(mViewGambitHeader);
    }

    public void addUnReaderHeaderView(CircelUnreaderMessageItemBean circelUnreaderMessageItemBean) {
        // A feed not shown yet has no list; it asks for the count itself when it loads.
        if (mDynamicAdapter == null) {
            return;
        }
        // After initAdapter the header layout already holds the search and topic views, so
        // childCount >= 2 holds from then on; an unchanged count then returns early, e.g. 3
        // followed by 3 does nothing.
        int childCount = mDynamicAdapter.getHeaderLayout().getChildCount();
        if (lastMessageNum == circelUnreaderMessageItemBean.getNum() && childCount >= 2) {
            return;
        }
        lastMessageNum = circelUnreaderMessageItemBean.getNum();
        // With an existing unread header, a new positive count only refreshes its avatar and text,
        // e.g. 3 to 5 changes the text to 5 messages without adding a second header.
        if (mDynamicAdapter != null && mFragmentContext.mViewUnReaderHeader != null && childCount >= 2) {
            if (circelUnreaderMessageItemBean.getNum() > 0) {
                GlideEngine.loadCornerImage(mHeader_img, circelUnreaderMessageItemBean.getHead_url(), null, 6.0F);
                mHeader_text.setText(circelUnreaderMessageItemBean.getNum() + "条新消息");
            }
        } else {
            // Otherwise a fresh header is inflated, but it is filled, given a click handler and
            // added to the list only when the count is positive.
            mFragmentContext.mViewUnReaderHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_new_circel_message_layout, null, false);
            mHeader_img = mViewUnReaderHeader.findViewById(R.id.header_circel_new_message_header_img);
            mHeader_text = mViewUnReaderHeader.findViewById(R.id.header_circel_new_message_text);
            if (circelUnreaderMessageItemBean.getNum() > 0) {
                GlideEngine.loadCornersImage(mContext, mHeader_img, circelUnreaderMessageItemBean.getHead_url(), 6);
                mHeader_text.setText(circelUnreaderMessageItemBean.getNum() + "条新消息");
                mViewUnReaderHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startActivity(mContext, MessageListActivity.class);
                        // Clicking opens the message list and drops the header from the adapter.
                        mFragmentContext.mDynamicAdapter.removeHeaderView(mFragmentContext.mViewUnReaderHeader);
                    }
                });
                if (mDynamicAdapter != null) {
                    mDynamicAdapter.addHeaderView(mViewUnReaderHeader);
                    mDynamicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 释放VideoView，重置一些相关状态
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        // Forces portrait back if full-screen playback left the activity in another orientation;
        // mCurPos returns to -1 while mLastPos is left as it was.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    private static final int PERMISS_CONTACT = 1;

    /**
     * If any entry in the result is denied, it shows a toast and loads page 1 with zero
     * coordinates and the true flag; when everything is granted nothing happens here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }
        if (!isAllGranted) {
            IToast.show("请前往设置打开定位权限");
            mLongitude = 0;
            mLatitude = 0;
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            params.put("longitude", 0);
            params.put("latitude", 0);
            params.put("page", 1);
            mPresenter.getNearBynamics(params, true);
        }
    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * Stops the refresh spinner; when the failed call was a load-more it rolls the page back, e.g.
     * a failed page 3 leaves page at 2 so the next load-more asks for 3 again.
     */
    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        nearBySwiper.setRefreshing(false);
        if (isMore) {
            page--;
            mDynamicAdapter.getLoadMoreModule().loadMoreFail();
            isMore = false;
        }
    }

    /**
     * Both loading-dialog overrides only forward to the base class.
     */
    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }


    private double mLongitude;
    private double mLatitude;

    /**
     * The topic header label depends on is_attention being 1. A load-more result is appended, and
     * fewer than 10 items marks the end of paging; a first-page result replaces the list and the
     * topic row and toggles the empty footer.
     */
    @Override
    public void getNearBynamicsSuccess(CircelItemBean circelItemBean) {
        int is_attention = circelItemBean.getIs_attention();
        if (is_attention == 1) {
            mGambitLeftText.setText("我的话题");
        } else {
            mGambitLeftText.setText("推荐话题");
        }
        mDynamicAdapter.setIsAttention(is_attention);
        List<CircelItemBean.DynamicListBean> dynamic_list = circelItemBean.getDynamic_list();
        if (isMore) {
            mDynamicAdapter.getLoadMoreModule().loadMoreComplete();
            // Ten appears to be the page size: a page of 7 items ends paging, while a full page of
            // 10 leaves load-more active.
            if (dynamic_list.size() < 10) {
                mDynamicAdapter.getLoadMoreModule().loadMoreEnd();
            }
            mDynamicAdapter.addData(dynamic_list);
            isMore = false;
        } else {
            if (dynamic_list.size() > 0) {
                // Only the first row of a fresh page is flagged with setOne; appended pages never
                // set it.
                dynamic_list.get(0).setOne(true);
            }
            mDynamicAdapter.setList(dynamic_list);
            mGambitAdapter.setList(circelItemBean.getTopic_list());
            // An empty first page adds the retry footer once; the next non-empty first page
            // removes it and nulls the field.
            if (mDynamicAdapter.getData().size() <= 0) {
                if (mEmptFootView == null) {
                    mEmptFootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recycler_empt_view, null);
                    mEmptFootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDynamicData();
                            onVisibleData();
                        }
                    });
                    mDynamicAdapter.addFooterView(mEmptFootView);
                }
            } else {
                if (mEmptFootView != null) {
                    mDynamicAdapter.removeFooterView(mEmptFootView);
                    mEmptFootView = null;
                }
            }
        }
        nearBySwiper.setRefreshing(false);
    }

    /**
     * Flips the like locally instead of reloading, e.g. is_like 0 with 5 likes becomes is_like 1
     * with 6 likes, and liking again brings it back to 0 with 5.
     */
    @Override
    public void setLikeSuccess() {
        //本地处理
        CircelItemBean.DynamicListBean dynamicListBean = mDynamicAdapter.getData().get(mOperationPosition);
        dynamicListBean.setIs_like(dynamicListBean.getIs_like() == 1 ? 0 : 1);
        int likes = dynamicListBean.getLikes();
        if (dynamicListBean.getIs_like() == 1) {
            likes = likes + 1;
            dynamicListBean.setLikes(likes);
        } else {
            dynamicListBean.setLikes(--likes);
        }
        // Adapter positions include headers, so the header count is added to the data index to
        // find the row's like icon and counter.
        int headerLayoutCount = mDynamicAdapter.getHeaderLayoutCount();
        ImageView img = (ImageView) mDynamicAdapter.getViewByPosition(mOperationPosition + headerLayoutCount, R.id.cricel_item_like_image);
        TextView tv = (TextView) mDynamicAdapter.getViewByPosition(headerLayoutCount + mOperationPosition, R.id.cricel_item_like_text);
        // A row that is not currently bound returns null views, so the whole list is redrawn
        // instead and picks up the new values on rebind.
        if (img == null || tv == null) {
            mDynamicAdapter.notifyDataSetChanged();
        } else {
            if (dynamicListBean.getIs_like() == 1) {
                img.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_on_like));
            } else {
                img.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_un_like));
            }
            tv.setText("" + dynamicListBean.getLikes());
        }
    }

    @Override
    public void deleteCircelSuccess() {
        // Removes by the id sent with the delete request, not by index.
        Iterator<CircelItemBean.DynamicListBean> iterator = mDynamicAdapter.getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == mDeleteCircelId) {
                iterator.remove();
                break;
            }
        }
        // Redrawn even when no row matched the id.
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMessageListSuccess(CircelUnreaderMessageItemBean circelUnreaderMessageItemBean) {
        // Only positive counts are forwarded, so addUnReaderHeaderView never sees zero from this
        // path.
        if (circelUnreaderMessageItemBean.getNum() > 0) {
            addUnReaderHeaderView(circelUnreaderMessageItemBean);

        }
    }

    /**
     * A reported post is taken out of the list by the id of mCircelItemBean; only the first match
     * is removed.
     */
    @Override
    public void rePortCircleSucces() {
        List<CircelItemBean.DynamicListBean> data = mDynamicAdapter.getData();
        int id = mCircelItemBean.getId();
        Iterator<CircelItemBean.DynamicListBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == id) {
                iterator.remove();
                break;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Shielding removes the row the same way, keyed by mCircelItemBean's id.
     */
    @Override
    public void shieldCircleSucces() {
        List<CircelItemBean.DynamicListBean> data = mDynamicAdapter.getData();
        int id = mCircelItemBean.getId();
        Iterator<CircelItemBean.DynamicListBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == id) {
                iterator.remove();
                break;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new banner header on each call: one 20x20 dot with an 8-pixel left margin per
     * resource, the dot strip hidden when there is exactly one resource, and an auto-advancing
     * pager that user touches pause.
     */
    @Override
    public void getBannerSuccess(DynamicBannerDataBean dynamicBannerDataBean) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mViewDynamicBannerView = layoutInflater.inflate(R.layout.item_dynamic_baner_layout, null, false);
        LinearLayout PointsLayout = mViewDynamicBannerView.findViewById(R.id.dynamic_banner_points_layout);
        mBannerVp = mViewDynamicBannerView.findViewById(R.id.dynamic_banner_viewpager);
        List<DynamicBannerDataBean.ResourceBean> resource = dynamicBannerDataBean.getResource();
        int mDynamicSize = resource.size();
        DynamicBannerAdapter dynamicBannerAdapter = new DynamicBannerAdapter(resource, getContext());
        mBannerVp.setAdapter(dynamicBannerAdapter);
        if (mDynamicSize == 1) {
            PointsLayout.setVisibility(View.GONE);
        } else {
            PointsLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < mDynamicSize; i++) {
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.oval_all_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.leftMargin = 8;
            view.setLayoutParams(params);
            PointsLayout.addView(view);
        }
        // The first dot is highlighted when any dot was added.
        if (PointsLayout.getChildCount() > 0) {
            PointsLayout.getChildAt(0).setBackgroundResource(R.drawable.oval_all_write);
        }
        // Starting at size times 1000 leaves plenty of pages to swipe back through; with 3
        // resources it starts at 3000, and 3000 % 3 = 0 selects the first dot.
        mBannerVp.setCurrentItem(mDynamicSize * 1000);
        mBannerVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to gray and the one at position modulo the resource count is
                // highlighted, e.g. page 3004 with 3 resources lights dot 1.
                for (int i = 0; i < PointsLayout.getChildCount(); i++) {
                    PointsLayout.getChildAt(i).setBackgroundResource(R.drawable.oval_all_gray);
                    if (i == position % mDynamicSize) {
                        PointsLayout.getChildAt(i).setBackgroundResource(R.drawable.oval_all_write);
                    }
                }
            }
        });
        // The task is created per banner and starts its 2-second loop immediately; the drag and
        // touch listeners below pause and resume it.
        AutoRunTask autoRunTask = new AutoRunTask();
        autoRunTask.startRun();

        mBannerVp.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        autoRunTask.stopRun();
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                    case DragEvent.ACTION_DRAG_ENDED:
                        autoRunTask.startRun();
                        break;
                }
                return false;
            }
        });

        // Returns false so the pager still handles the swipe itself; lifting or cancelling the
        // touch performs a click and restarts the auto-advance.
        mBannerVp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        autoRunTask.stopRun();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mBannerVp.performClick();
                        autoRunTask.startRun();
                        break;
                }
                return false;
            }
        });

        // Inserted at header index 1, between the search bar and the topic row.
        mDynamicAdapter.addHeaderView(mViewDynamicBannerView, 1);
    }

    /**
     * Advances the banner by one page every 2000 ms through mHandler; isStart stops the task from
     * being scheduled twice.
     */
    class AutoRunTask implements Runnable {
        private int delayTime = 2000;
        private boolean isStart = false;

        //开始执行
        public void startRun() {
            if (!isStart) {
                // Clears any pending post first, so at most one run is queued at a time.
                mHandler.removeCallbacks(this);
                isStart = true;
                mHandler.postDelayed(this, delayTime);
            }
        }

        //停止执行
        public void stopRun() {
            if (isStart) {
                isStart = false;
                // Removes only pending runs; a NEXT_PIC message already sent is still delivered.
                mHandler.removeCallbacks(this);
            }
        }

        @Override
        public void run() {
            // Sends the next index rather than setting it directly, so the page change happens
            // when the handler processes NEXT_PIC.
            int currentItem = mBannerVp.getCurrentItem();
            Message message = Message.obtain();
            message.what = NEXT_PIC;
            message.arg1 = currentItem + 1;
            mHandler.sendMessage(message);
            // Each run reschedules itself, so the loop lasts until stopRun or onDestroyView clears
            // the handler.
            mHandler.postDelayed(this, delayTime);
        }
    }

    /**
     * Unregistering here matches the register in initLazyViews; passing null removes every pending
     * callback and message, which also stops the banner loop.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
