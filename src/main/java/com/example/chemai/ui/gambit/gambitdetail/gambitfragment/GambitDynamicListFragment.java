/*
 * Shows a paged list of posts for one topic and lets the user open, like, share, delete and play
 * them. initLazyData sends the first-page request to the presenter and rebuilds the adapter.
 * Load-more sends later pages. The presenter then calls back into the View methods, which either
 * replace or append the adapter data. The fields page and isMore tell a fresh load from a
 * load-more. mOperationPosition and mDeleteCircelId carry the target of a like or delete over to
 * its success callback. mType and mGambit_Id are read whenever a request map is built, so the
 * setters must run before initLazyData.
 */
package com.example.chemai.ui.gambit.gambitdetail.gambitfragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.dynamic.adapter.DynamicAdapter;
import com.example.chemai.ui.main.dynamic.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.mine.mydynamic.messagelist.MessageListActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.ScrollSpeedLinearLayoutManger;
import com.example.chemai.widget.SpaceDecoration;
import com.example.chemai.widget.adapter.GambitOrientationAdapter;
import com.example.chemai.widget.dkplay.DkVideoView;
import com.example.chemai.widget.dkplay.controller.CustomerVodControlView;
import com.example.chemai.widget.dkplay.controller.StandardVideoController;
import com.example.chemai.widget.dkplay.slideup.SlideUpActivity;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the list contract, this class implements ImageWatcher callbacks: load fetches pictures
 * through Glide, and onPictureLongPress offers to save the pressed picture.
 */
public class GambitDynamicListFragment extends LazyFragment<GambitDynamicListPresenter> implements GambitDynamicListContract.View, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    private static final int PERMISS_CONTACT = 1;
    private String TAG = GambitDynamicListFragment.class.getName();
    @BindView(R.id.nearby_rc)
    RecyclerView nearbyRc;
    @BindView(R.id.nearby_empty_layout)
    LinearLayout nearbyEmptyLayout;
    private ShareAction mShareAction;
    private ImageWatcher imageWatcher;
    private List<CircelItemBean.DynamicListBean> dataBeans;
    private DynamicAdapter dynamicAdapter;
    /**
     * One-based page number. It is reset to 1 on every full reload and pre-incremented by
     * load-more. showErrorMsg steps it back when a load-more fails.
     */
    private int page = 1;
    /**
     * Any value other than 2 makes every list request also sort by likes in descending order.
     */
    private int mType;//2.话题详情页面3.圈子热榜页面
    private String mGambit_Id;
    /**
     * True only while a load-more request is pending. The success and error callbacks read it to
     * choose between appending and replacing, and reset it to false.
     */
    private boolean isMore;
    private View mViewUnReaderHeader;
    private TextView mHeader_text;
    private ImageView mHeader_img;
    private double mLongitude;
    private double mLatitude;
    private GambitOrientationAdapter mGambitAdapter;
    private ScrollSpeedLinearLayoutManger layoutManger;

    /**
     * The position is stored when a like request is sent and read back in the success callback.
     * If the list changes in between, it points at whatever item is there then. A delete is
     * removed by the id it sent.
     */
    private int mOperationPosition;
    /**
     * Id of the post last confirmed for deletion. deleteCircelSuccess removes the item with this
     * id.
     */
    private int mDeleteCircelId;
    private PictureSelectDialog.Builder mDialogPicture;

    public GambitDynamicListFragment() {
    }

    /**
     * The ImageWatcher given here is handed to each new adapter for picture previews. The
     * no-argument constructor leaves it null, and that null is passed along too.
     */
    public GambitDynamicListFragment(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    public void setCircelType(int type) {
        this.mType = type;
    }

    public void setGambitId(String gambitId) {
        this.mGambit_Id = gambitId;
    }

    /**
     * Registers for EventBus events, which onDestroyView unregisters. A tap on the empty-state
     * layout retries by reloading the first page.
     */
    @Override
    protected void initLazyViews() {
        //注册事件监听
        EventBus.getDefault().register(this);
        nearbyEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLazyData();
                onVisibleData();
            }
        });
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
    }

    /**
     * Runs on the main thread. A refresh event reloads from page 1, which also builds a new
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCircelRefreshBean refreshBean) {
        if (refreshBean.isRefresh()) {
            initLazyData();
        }
    }

    /**
     * Both branches send user_uuid, page 1 and topic_id. Only the non-2 branch adds the likes/desc
     * ordering. The adapter is rebuilt after the request is sent.
     */
    @Override
    protected void initLazyData() {
        page = 1;
        if (mType == 2) {
            HashMap<String, Object> map = new HashMap();
            map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            map.put("page", 1);
            map.put("topic_id", mGambit_Id);
            mPresenter.getGambitCircleList(map);
        } else {
            HashMap<String, Object> map = new HashMap();
            map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            map.put("page", 1);
            map.put("order_field", "likes");
            map.put("order_sort", "desc");
            map.put("topic_id", mGambit_Id);
            mPresenter.getGambitCircleList(map);
        }
        initAdapter();
    }

    /**
     * Each call creates a new adapter and a slow-scrolling layout manager and wires every click
     * and load-more listener onto that adapter. So listeners from an earlier adapter no longer
     * matter after a reload.
     */
    private void initAdapter() {
        dynamicAdapter = new DynamicAdapter(dataBeans, getActivity(), imageWatcher, mType);
        dynamicAdapter.setShowDistance(true);
        dynamicAdapter.setGoneTopPicLayoutShow(true);
        layoutManger = new ScrollSpeedLinearLayoutManger(mContext);
        nearbyRc.setLayoutManager(layoutManger);
        layoutManger.setSpeedSlow();
        // Reloads call this method again. Without this count check, a new spacing decoration would
        // stack on each refresh and the gaps would widen each time.
        if (nearbyRc.getItemDecorationCount() == 0) {
            nearbyRc.addItemDecoration(new SpaceDecoration(mContext));
        }
        nearbyRc.setAdapter(dynamicAdapter);
        // Only views registered here are routed to onItemChildClick. Taps on other parts of a row
        // go to onItemClick instead.
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_comment_layout);
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_like_layout);
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_iv_photo);
        dynamicAdapter.addChildClickViewIds(R.id.player_container);
        dynamicAdapter.addChildClickViewIds(R.id.cricel_item_share_layout);
        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter data directly. If header views are added later,
                // the handlers still index getData().
                CircelItemBean.DynamicListBean dynamicListBean = (CircelItemBean.DynamicListBean) dynamicAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cricel_item_comment_layout://评论
                        Bundle bundle = new Bundle();
                        if (!TextUtil.isEmpty("" + dynamicListBean.getId())) {
                            bundle.putString("circelId", "" + dynamicListBean.getId());
                            bundle.putString("circelId_user_id", "" + dynamicListBean.getUser_uuid());
                            IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                        }
                        break;
                    case R.id.cricel_item_iv_photo://头像
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("circel_UserId", dynamicListBean.getUser_uuid());
                        bundle1.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle1);
                        break;
                    // Liking sends the request right away. The count and state shown in the row
                    // only change in setLikeSuccess.
                    case R.id.cricel_item_like_layout://点赞
                        HashMap<String, Object> likeMap = new HashMap<>();
                        likeMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        likeMap.put("dynamic_id", dynamicListBean.getId());
                        mPresenter.setLike(likeMap);
                        // Recorded so that setLikeSuccess knows which row to toggle.
                        mOperationPosition = position;
                        break;
                    case R.id.cricel_item_share_layout://分享
                        // The web share content is set up fresh for each tap from the post id,
                        // nickname and content. The ShareAction is built once, on the first share,
                        // and reused after that.
                        ShareUtils.initDynamicPictrueUMWeb("" + dynamicListBean.getId(), dynamicListBean.getNickname(), dynamicListBean.getContent());
                        if (mShareAction == null) {
                            mShareAction = ShareUtils.initSharePictureAction(getActivity());
                        }
                        mShareAction.open(ShareUtils.initShareConfig());
                        break;
                    case R.id.player_container://视频播放
                        //默认传递播放数据
                        Bundle bundleVideo = new Bundle();
                        // The whole post is passed as a serializable extra, so the player screen
                        // starts from this item without fetching it first.
                        bundleVideo.putSerializable("default_data", dynamicListBean);
                        bundleVideo.putString("player_type", "1");
                        IntentUtils.startActivity(mContext, SlideUpActivity.class, bundleVideo);
                        break;
                }
            }
        });

        // A tap anywhere else on the row opens the same detail screen that the comment button
        // opens.
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CircelItemBean.DynamicListBean dynamicListBean = (CircelItemBean.DynamicListBean) dynamicAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                if (!TextUtil.isEmpty("" + dynamicListBean.getId())) {
                    bundle.putString("circelId", "" + dynamicListBean.getId());
                    bundle.putString("circelId_user_id", "" + dynamicListBean.getUser_uuid());
                    IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
                }
            }
        });
        dynamicAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only posts whose user_uuid equals the logged-in account's uuid get the delete
                // dialog. Returning true consumes the long press whether or not the dialog was
                // shown.
                CircelItemBean.DynamicListBean circelItemBean = (CircelItemBean.DynamicListBean) dynamicAdapter.getData().get(position);
                if (circelItemBean != null
                        && circelItemBean.getUser_uuid().equals(BaseApplication.getInstance().getmAccountInfo().getUuid())) {
                    DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> deleteMap = new HashMap<>();
                            deleteMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                            deleteMap.put("dynamic_id", circelItemBean.getId());
                            // Saved before the request goes out, so the success callback can find
                            // the item by id even if positions shift in the meantime.
                            mDeleteCircelId = circelItemBean.getId();
                            mPresenter.deleteCircel(deleteMap);
                        }
                    });
                }
                return true;
            }
        });
        //加载更多
        dynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isMore = true;
                if (mType == 2) {
                    HashMap<String, Object> map = new HashMap();
                    map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    map.put("page", ++page);
                    map.put("topic_id", mGambit_Id);
                    mPresenter.getGambitCircleList(map);
                } else {
                    HashMap<String, Object> map = new HashMap();
                    map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    map.put("page", ++page);
                    map.put("order_field", "likes");
                    map.put("order_sort", "desc");
                    map.put("topic_id", mGambit_Id);
                    mPresenter.getGambitCircleList(map);
                }
            }
        });
    }

    /**
     * Adapter position of the item now playing, or -1 when none is. startPlay ignores a repeat
     * call for the same position.
     */
    protected int mCurPos = -1;
    protected LinearLayoutManager mLinearLayoutManager;
    protected TitleView mTitleView;
    protected CompleteView mCompleteView;
    protected ErrorView mErrorView;
    protected int mLastPos = -1;
    protected StandardVideoController mController;
    private VideoView mVideoView;

    /**
     * Releases any current playback, then points the shared video view at a proxied URL for the
     * post's video. It finds the row's view holder through the item view's tag. If the row is off
     * screen or a needed view or controller is missing, it returns before attaching anything. In
     * that case the URL is already set but mCurPos is unchanged, so a later call for the same
     * position tries again.
     */
    protected void startPlay(int position, CircelItemBean.DynamicListBean dataBean, BaseQuickAdapter adapter) {
        if (mCurPos == position) return;
        if (mCurPos != -1) {
            releaseVideoView();
        }

        String proxyUrl = BaseApplication.getProxy().getProxyUrl(dataBean.getVideo());
        mVideoView.setUrl(proxyUrl);

        CustomerVodControlView customerVodControlView = DkVideoView.getCustomerVodControlView();
        if (customerVodControlView != null) {
            customerVodControlView.setSavetoNativePath(dataBean.getVideo());
        }

        View itemView = layoutManger.findViewByPosition(position);
        if (itemView == null) return;
        BaseViewHolder viewHolder = (BaseViewHolder) itemView.getTag();
        if (viewHolder == null) return;
        PrepareView prepareView = viewHolder.getView(R.id.prepare_view);
        if (prepareView == null) return;
        FrameLayout playerContainer = viewHolder.getView(R.id.player_container);
        if (playerContainer == null) return;
        StandardVideoController standardVideoController = DkVideoView.getVideoController();
        if (standardVideoController == null) return;

        // The row's prepare view becomes a control component, so the controller drives its display
        // during playback.
        standardVideoController.addControlComponent(prepareView, true);

        // A view can have only one parent, and addView throws if it already has one. So the player
        // is first detached from whichever row it sat in before.
        AppUtil.removeViewFormParent(mVideoView);
        // Index 0 puts the player beneath the container's other children, such as the prepare
        // view.
        playerContainer.addView(mVideoView, 0);
        // Registered under the "list" tag with the player library's shared VideoViewManager.
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        mCurPos = position;
        mVideoView.startFullScreen();
        standardVideoController.show();
    }

    /**
     * Stops playback, leaves full screen if active and forces portrait. Resetting mCurPos to -1
     * lets the next startPlay attach to any row.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    /**
     * 加载未读消息
     *
     * @param Beandata
     */
    public void addUnReaderHeaderView(List<CircelMessageItemBean> Beandata) {
        if (dynamicAdapter != null && mViewUnReaderHeader != null) {
            if (Beandata.size() > 0) {
                CircelMessageItemBean circelMessageItemBean = Beandata.get(0);
                GlideEngine.loadCornerImage(mHeader_img, circelMessageItemBean.getSender_head_url(), null, 6f);
                mHeader_text.setText(Beandata.size() + "条消息未读");
            }
        } else {
            mViewUnReaderHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_new_circel_message_layout, null, false);
            mHeader_img = mViewUnReaderHeader.findViewById(R.id.header_circel_new_message_header_img);
            mHeader_text = mViewUnReaderHeader.findViewById(R.id.header_circel_new_message_text);
            if (Beandata.size() > 0) {
                CircelMessageItemBean circelMessageItemBean = Beandata.get(0);
                GlideEngine.loadCornerImage(mHeader_img, circelMessageItemBean.getSender_head_url(), null, 6f);
                mHeader_text.setText(Beandata.size() + "条消息未读");
                mViewUnReaderHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startActivity(mContext, MessageListActivity.class);
                        dynamicAdapter.removeHeaderView(mViewUnReaderHeader);
                    }
                });
                // The header is attached only when an adapter exists.
                if (dynamicAdapter != null) {
                    dynamicAdapter.addHeaderView(mViewUnReaderHeader, 0);
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gambit_layout;
    }

    /**
     * The presenter receives mType here, so setCircelType has to be called before the presenter is
     * created for that type to reach it.
     */
    @Override
    protected GambitDynamicListPresenter initPresenter() {
        return new GambitDynamicListPresenter(mType);
    }

    /**
     * Only a failed load-more is undone. The page is stepped back so the retry asks for the same
     * page again. For example, page 2 fails, page goes back to 1, and the next onLoadMore requests
     * 2 again. A failed first load leaves the list as it was.
     */
    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        if (isMore) {
            page--;
            dynamicAdapter.getLoadMoreModule().loadMoreFail();
            isMore = false;
        }
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    protected void onVisibleData() {

    }

    @Override
    public void getGambitCircleListSucces(List<CircelItemBean.DynamicListBean> dynamicListBeans) {
        // An empty first page shows the empty view; an empty later page ends load-more.
        if (dynamicListBeans.size() <= 0) {
            if (isMore) {
                dynamicAdapter.getLoadMoreModule().loadMoreEnd();
                isMore = false;
            } else {
                nearbyEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            nearbyEmptyLayout.setVisibility(View.GONE);
            if (isMore) {
                dynamicAdapter.getLoadMoreModule().loadMoreComplete();
                //加载完成
                if (dynamicListBeans.size() < 10) {
                    dynamicAdapter.getLoadMoreModule().loadMoreEnd();
                }
                dynamicAdapter.addData(dynamicListBeans);
                isMore = false;
            } else {
                // A fresh load replaces the whole list rather than appending to it.
                dynamicAdapter.setList(dynamicListBeans);
                if (dynamicAdapter.getData().size() <= 0) {
                    nearbyEmptyLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    nearbyEmptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    /**
     * Flips is_like between 1 and 0 locally and moves the like count to match. For example,
     * is_like 0 with likes 5 becomes is_like 1 with likes 6. Only that row is redrawn.
     */
    @Override
    public void setLikeSuccess() {
        CircelItemBean.DynamicListBean dynamicListBean = (CircelItemBean.DynamicListBean) dynamicAdapter.getData().get(mOperationPosition);
        int res = dynamicListBean.getIs_like() == 1 ? 0 : 1;
        dynamicListBean.setIs_like(res);
        int likeNum = dynamicListBean.getLikes();
        if (dynamicListBean.getIs_like() == 1) {
            dynamicListBean.setLikes(++likeNum);
        } else {
            dynamicListBean.setLikes(--likeNum);
        }
        dynamicAdapter.notifyItemChanged(mOperationPosition);
    }

    @Override
    public void deleteCircelSuccess() {
        // Removes by the id sent with the delete request, then rebinds every row.
        Iterator<CircelItemBean.DynamicListBean> iterator = dynamicAdapter.getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == mDeleteCircelId) {
                // Removing through the iterator avoids a ConcurrentModificationException. The
                // break stops after the first match, so only one item with that id is removed.
                iterator.remove();
                break;
            }
        }
        dynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only messages with is_read equal to 0, and shows the header only if at least one is
     * unread. For example, 5 messages with 2 unread pass those 2 on.
     */
    @Override
    public void getMessageListSuccess(List<CircelMessageItemBean> beans) {
        List<CircelMessageItemBean> data = new ArrayList<>();
        int flagMessage = 0;
        if (beans.size() > 0) {
            for (CircelMessageItemBean bean : beans) {
                if (bean.getIs_read() == 0) {
                    flagMessage++;
                    data.add(bean);
                }
            }
            if (flagMessage > 0) {
                addUnReaderHeaderView(data);
            }
        }
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(lc));
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
        //保存图片
        mDialogPicture.setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(uri)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ImageUtil.saveImage(mContext, resource);
                            }
                        });
            }
        });
        mDialogPicture.build().start();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initLazyViews. Without it, EventBus would keep this
        // fragment registered after its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
