/*
 * Shows a user's profile header and paginated list of posts, either for the signed-in account or
 * for another user whose uuid and details arrive as intent extras. initViews() builds the header
 * menu, the full-screen image viewer and the list adapter with its click, child-click and
 * load-more listeners. loadData() fills the header and asks the presenter for page 1, and the
 * presenter answers through getMyCricelSuccess() or showErrorMsg(), which use the isMore flag to
 * tell a refresh from an appended page. Like taps go through the presenter, and setLikeSuccess()
 * updates the row and posts an EventCircelRefreshBean. onEvent() receives such events from other
 * screens and skips the one this screen just posted.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.im.friend.addfriend.AddFriendSendRequestActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.dynamic.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.dynamic.publish.PublishActivity;
import com.example.chemai.ui.main.mine.mydynamic.adapter.PersonDynamicAdapter;
import com.example.chemai.ui.main.mine.mydynamic.messagelist.MessageListActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.CustomCarlogoView;
import com.example.chemai.widget.CustomCoordinatorLayout;
import com.example.chemai.widget.EasyBlur;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.ScrollSpeedLinearLayoutManger;
import com.example.chemai.widget.StatusBarUtils;
import com.example.chemai.widget.dkplay.DkVideoView;
import com.example.chemai.widget.dkplay.slideup.SlideUpActivity;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的首页
 */
public class MyDynamicActivity extends BaseMvpActivity<MyDynamicPresenter>
        implements MyDynamicContract.View, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    @BindView(R.id.mycricel_detail_title_text)
    TextView tvTitle;
    @BindView(R.id.mycricel_detail_back_layout)
    LinearLayout llTitleBack;
    @BindView(R.id.mycricel_detail_cricel_rc)
    RecyclerView mycricelDetailCricelRc;
    @BindView(R.id.mycricel_detail_header_img)
    ImageView mycricelDetailHeaderImg;
    @BindView(R.id.mycricel_detail_name_text)
    TextView mycricelDetailNameText;
    @BindView(R.id.mycricel_detail_tv_sign)
    TextView mycricelDetailTvSign;
    @BindView(R.id.mycricel_detail_toobar_layout)
    Toolbar mycricelDetailToobarLayout;
    @BindView(R.id.recycler_coordinator_layout)
    CustomCoordinatorLayout recyclerCoordinatorLayout;
    /**
     * Last page of posts returned by the presenter; it is still null when the adapter is created
     * in initViews(), so rows only appear after setList() or addData().
     */
    private List<MyCircelBean> mListData;
    private PersonDynamicAdapter mPersonAdapter;
    /**
     * One-based page number of the last requested page: load-more increments it before each
     * request, loadData() resets it to 1, and a failed load-more decrements it again.
     */
    private int page = 1;
    @BindView(R.id.mycricel_detail_pulish_layout)
    LinearLayout mycricelDetailPulishLayout;
    @BindView(R.id.mycricel_detail_imageWatcher)
    ImageWatcher mycricelDetailImageWatcher;
    @BindView(R.id.mycricel_detail_btn_text)
    TextView mycricelDetailBtnText;
    @BindView(R.id.mycricel_detail_camera_img)
    ImageView mycricelDetailCameraImg;
    private PictureSelectDialog.Builder mDialogPicture;
    @BindView(R.id.mycricel_detail_iv_blur_img)
    ImageView mycricelDetailIvBlurImg;
    private ImageView mBlurImg;
    /**
     * Uuid of the user whose posts are shown, read from the extras in loadData(); when it is
     * empty, load-more requests the signed-in account's posts instead.
     */
    private String mUuid;
    @BindView(R.id.mycricel_detail_right_layout)
    LinearLayout rightLl;
    @BindView(R.id.mycricel_detail_user_tag_img)
    ImageView mycricelDetailUserTagImg;
    /**
     * Reputation badge URL, identity and car logo for the header, taken either from the friend
     * detail extra or from the account, depending on whose page this is.
     */
    private String mReputation;
    private String mIdentity;
    private String mCar_logo;
    @BindView(R.id.mycricel_detail_car_log_view)
    CustomCarlogoView mycricelDetailCarLogView;
    private SearchFriendDetialBean mFriendDetialBean;

    private ScrollSpeedLinearLayoutManger mLayoutManger;
    protected int mCurPos = -1;
    protected int mLastPos = -1;
    /**
     * Built lazily on the first share and reused for later shares.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareActionreListener;
    private ShareBoardConfig mShareconfig;
    /**
     * Data index of the post whose like request was sent last; setLikeSuccess() updates whichever
     * post this holds when the response arrives.
     */
    private int mOperationPosition;

    @Override
    public void initPresenter() {
        mPresenter = new MyDynamicPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_circel_layout);
        // Registered here and unregistered in onDestroy(), so onEvent() receives refresh events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarTransparent(mContext);
        initViews();
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        mycricelDetailCricelRc.setHasFixedSize(true);
        mycricelDetailCricelRc.setFocusable(false);
    }

    private View leftMenu;

    private void initViews() {
        tvTitle.setText("动态");
        // Inflated without a parent and then attached to the right title area; it opens the
        // message list and is hidden in loadData() when viewing another user.
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightActionImg = leftMenu.findViewById(R.id.right_action);
        rightActionImg.setImageResource(R.mipmap.icon_menu);
        rightLl.addView(leftMenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, MessageListActivity.class);
            }
        });
        // The coordinator zooms the blurred background image, which loadBlurBitmap() fills from
        // the avatar.
        recyclerCoordinatorLayout.setmZoomView(mycricelDetailIvBlurImg);
        mycricelDetailImageWatcher.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(mContext));
        mycricelDetailImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mycricelDetailImageWatcher.setOnPictureLongPressListener(this);
        mycricelDetailImageWatcher.setLoader(this);
        // Both callbacks only log the viewer state and do not change any screen state.
        mycricelDetailImageWatcher.addOnStateChangedListener(
                new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher,
                                                    ImageView clicked, int index, Uri uri, float percentage, int
                                                            state) {
                        LogUtils.i("actionTag:" + state);
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {
                        LogUtils.i("actionTag:" + state);
                    }
                }
        );
        mLayoutManger = new ScrollSpeedLinearLayoutManger(mContext);
        mycricelDetailCricelRc.setLayoutManager(mLayoutManger);
        mLayoutManger.setSpeedSlow();
        // Created with mListData, which is null at this point; the later setList() and addData()
        // calls fill it.
        mPersonAdapter = new PersonDynamicAdapter(mListData, mycricelDetailImageWatcher, null, null, null);
        mycricelDetailCricelRc.setAdapter(mPersonAdapter);
        mPersonAdapter.setOnItemChildViewClick(new PersonDynamicAdapter.OnItemChildViewClick() {
            @Override
            public void onTopicClick(MyCircelBean bean) {
                //点击进入话题详情页
                Bundle bundle = new Bundle();
                bundle.putString("gambit_id", bean.getTopic_id() + "");
                IntentUtils.startActivity(mContext, GambitDetailActivity.class, bundle);
            }
        });
        // Only views registered with these ids are reported to onItemChildClick; a tap elsewhere
        // in a row goes to onItemClick instead.
        mPersonAdapter.addChildClickViewIds(R.id.cricel_item_comment_layout);
        mPersonAdapter.addChildClickViewIds(R.id.cricel_item_like_layout);
        mPersonAdapter.addChildClickViewIds(R.id.cricel_item_share_layout);
        mPersonAdapter.addChildClickViewIds(R.id.person_circle_player_container);
        mPersonAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps within the fast-click window are dropped, which keeps duplicate
                // like requests and duplicate activity launches from starting.
                if (AppUtil.isFastClick()) return;
                // The position indexes the adapter data directly, without the header offset that
                // setLikeSuccess() adds when it looks up row views.
                MyCircelBean curBean = (MyCircelBean) mPersonAdapter.getData().get(position);
                Bundle data;
                switch (view.getId()) {
                    case R.id.cricel_item_comment_layout:
                        data = new Bundle();
                        if (!TextUtil.isEmpty(curBean.getId() + "")) {
                            data.putString("circelId", curBean.getId() + "");
                            data.putString("circelId_user_id", curBean.getUser_uuid() + "");
                            IntentUtils.startActivity(mContext, DynamicDetailActivity.class, data);
                        }
                        break;
                    case R.id.cricel_item_like_layout:
                        HashMap<String, Object> params = new HashMap<>();
                        // Only the request is sent here; the post's like state and count change
                        // only when the presenter calls setLikeSuccess().
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("dynamic_id", curBean.getId());
                        mPresenter.setLike(params);
                        // Stored after the request is sent, and read by setLikeSuccess() to find
                        // the post and its row.
                        mOperationPosition = position;
                        break;
                    case R.id.cricel_item_share_layout:
                        share("" + curBean.getId(), curBean.getNickname(), curBean.getContent());
                        break;
                    case R.id.cricel_item_iv_photo:
                        //点击头像进入用户详情页
                        data = new Bundle();
                        data.putString("circel_UserId", curBean.getUser_uuid());
                        data.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, data);
                        break;
                    case R.id.person_circle_player_container:
                        //点击进入视频播放页
                        Bundle bundle = new Bundle();
                        // The post is converted to the dynamic-list bean that the player screen
                        // expects, with player type "1".
                        bundle.putSerializable("default_data", CircelItemBean.DynamicListBean.MyCircelToDynamicBean(curBean));
                        bundle.putString("player_type", "1");
                        IntentUtils.startActivity(mContext, SlideUpActivity.class, bundle);
                    default:
                        break;
                }
            }
        });
        mPersonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (AppUtil.isFastClick()) return;
                MyCircelBean curBean = (MyCircelBean) mPersonAdapter.getData().get(position);
                //点击进入动态详情页
                Bundle bundle = new Bundle();
                bundle.putString("circelId", curBean.getId() + "");
                bundle.putString("circelId_user_id", curBean.getUser_uuid() + "");
                IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
            }
        });
        mPersonAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks the next presenter response as an appended page rather than a replacement
                // of the list.
                isMore = true;
                if (TextUtil.isEmpty(mUuid)) {
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("look_user_uuid", mAccountInfo.getUuid());
                    // Pre-increment: after page 1 has loaded, the first load-more asks for page 2,
                    // and showErrorMsg() undoes the step if it fails.
                    params.put("page", ++page);
                    mPresenter.getMyCricel(params, false);
                } else {
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", mUuid);
                    params.put("look_user_uuid", mAccountInfo.getUuid());
                    params.put("page", ++page);
                    mPresenter.getMyCricel(params, false);
                }
            }
        });
        mVideoView = DkVideoView.initVideoView(mContext);
    }

    /**
     * Sets the web content for this post's id, nickname and text, then opens the share board; the
     * share action is built only once and reused.
     */
    private void share(String stringId, String nickName, String title) {
        ShareUtils.initDynamicPictrueUMWeb(stringId, nickName, title);
        if (mShareAction == null)
            mShareAction = ShareUtils.initSharePictureAction(mContext);
        mShareAction.open(ShareUtils.initShareConfig());
    }

    @Override
    public void loadData() {
        //重新加载时从第一页开始
        page = 1;
        // With extras the page may belong to another user; without extras it always shows the
        // signed-in account.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUuid = bundle.getString("uuid");
            String header_url = bundle.getString("header_url");
            String nickName = bundle.getString("nickname");
            String sign = bundle.getString("sign");
            bundle.getString("Friend_status");
            mFriendDetialBean = (SearchFriendDetialBean) bundle.getSerializable("friendDetail");
            //是否为传过来的用户不为当前登录用户
            if (!mUuid.equals(mAccountInfo.getUuid())) {
                leftMenu.setVisibility(View.GONE);
                loadBlurBitmap(header_url);
                GlideEngine.loadCornerImage(mycricelDetailHeaderImg, header_url, null, 3);
                mycricelDetailNameText.setText(nickName);
                mycricelDetailTvSign.setText(sign);
                mycricelDetailCameraImg.setVisibility(View.GONE);
                mycricelDetailPulishLayout.setVisibility(View.GONE);//联查个人不显示按钮
                mReputation = mFriendDetialBean.getReputation();
                mIdentity = mFriendDetialBean.getIdentity();
                mCar_logo = mFriendDetialBean.getCar_logo();
            } else {
                // Own page: the button text is set to the value onClick() checks when it opens the
                // publish screen.
                mycricelDetailBtnText.setText("发表动态");
                mycricelDetailCameraImg.setVisibility(View.VISIBLE);
                loadBlurBitmap(mAccountInfo.getHead_url());
                GlideEngine.loadCornerImage(mycricelDetailHeaderImg, mAccountInfo.getHead_url(), null, 3);
                mycricelDetailNameText.setText(mAccountInfo.getNickname());
                mycricelDetailTvSign.setText(mAccountInfo.getPerson_sign());
                mReputation = mAccountInfo.getReputation();
                mIdentity = mAccountInfo.getIdentity();
                mCar_logo = mAccountInfo.getCar_logo();
            }
            // The presenter's shared parameter map is reused and overwritten; the true flag marks
            // this as a first-page load.
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mUuid);
            params.put("look_user_uuid", mAccountInfo.getUuid());
            params.put("page", "1");
            mPresenter.getMyCricel(params, true);
        } else {
            // Same header fill as the own-page branch, and the request uses the account uuid for
            // both the owner and the viewer.
            loadBlurBitmap(mAccountInfo.getHead_url());
            GlideEngine.loadCornerImage(mycricelDetailHeaderImg, mAccountInfo.getHead_url(), null, 3);
            mycricelDetailNameText.setText(mAccountInfo.getNickname());
            mycricelDetailTvSign.setText(mAccountInfo.getPerson_sign());
            mycricelDetailBtnText.setText("发表动态");
            mycricelDetailCameraImg.setVisibility(View.VISIBLE);
            mReputation = mAccountInfo.getReputation();
            mIdentity = mAccountInfo.getIdentity();
            mCar_logo = mAccountInfo.getCar_logo();
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("look_user_uuid", mAccountInfo.getUuid());
            params.put("page", "1");
            mPresenter.getMyCricel(params, true);
        }
        // The reputation badge is loaded only when a URL is present; the car logo view always
        // receives the current logo and identity, even if they are null.
        if (!TextUtil.isEmpty(mReputation)) {
            GlideEngine.loadImage(mycricelDetailUserTagImg, mReputation);
        }
        mycricelDetailCarLogView.setCarWner(mCar_logo, mIdentity);
    }

    /**
     * Downloads the avatar as a bitmap, blurs it with radius 1 and uses the result as the zoomable
     * header background; nothing happens if the download fails.
     */
    private void loadBlurBitmap(String header_url) {
        Glide.with(mContext)
                .asBitmap()
                .load(header_url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap blurBitmap = EasyBlur.with(mContext)
                                .bitmap(resource) //要模糊的图片
                                .radius(1)//模糊半径
                                .blur();//模糊处理
                        mycricelDetailIvBlurImg.setImageBitmap(blurBitmap);
                    }
                });
    }

    //是否为自己的事件发送
    private boolean isSelfEvent;

    /**
     * Posts from other screens update this list; setLikeSuccess() sets isSelfEvent before posting
     * its own event so this screen skips it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCircelRefreshBean bean) {
        if (bean.isRefresh() && !isSelfEvent) {
            // An id of -1 asks for a full reload from page 1; any other id updates the matching
            // post, for example post 42 receiving like state 1, 8 likes and 3 comments.
            if (bean.getId() != -1) {
                for (MyCircelBean myCircelBean : mPersonAdapter.getData()) {
                    if (myCircelBean.getId().equals(bean.getId())) {
                        myCircelBean.setIs_like(bean.getIsLick());
                        myCircelBean.setLikes(bean.getLikes());
                        myCircelBean.setComments(bean.getConmoms());
                        break;
                    }
                }
                // The whole list is redrawn even when no loaded post matched the id.
                mPersonAdapter.notifyDataSetChanged();
            } else {
                loadData();
            }
        }
        // Cleared after every event, whether or not it was handled, so only one event is skipped
        // per like.
        isSelfEvent = false;
    }

    @Override
    public void showErrorMsg(String msg) {
        // A failed load-more is reported to the adapter and the page is rolled back; for example,
        // when the page 3 request fails, page returns to 2 and the next attempt asks for 3 again.
        IToast.show(msg);
        if (isMore) {
            mPersonAdapter.getLoadMoreModule().loadMoreFail();
            page--;
            isMore = false;
        }
    }


    @Override
    public void getMessageListSuccess(List<CircelMessageItemBean> list) {

    }

    @Override
    public void getMyCricelSuccess(List<MyCircelBean> listData) {
        mListData = listData;
        // Appended pages are added after the existing rows, and a page with fewer than 15 items
        // ends load-more (for example, 9 items); a refresh replaces the list without this check.
        if (isMore) {
            mPersonAdapter.getLoadMoreModule().loadMoreComplete();
            if (mListData.size() < 15) {
                mPersonAdapter.getLoadMoreModule().loadMoreEnd();
            }
            mPersonAdapter.addData(mListData);
            isMore = false;
        } else {
            mPersonAdapter.setList(listData);
        }

    }

    @Override
    public void getCircelDetailSuccess(CircelDetailBean data) {

    }

    @Override
    public void getCircelDetailNullFaild() {

    }

    private boolean isMore;
    private boolean autoLoadMore;

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void clearMessageSuccess() {

    }

    @Override
    public void clearMessageUnReaderSuccess() {

    }

    @Override
    public void setLikeSuccess() {
        // Toggles the stored post locally after the server accepts the like: is_like 0 with 7
        // likes becomes 1 with 8, and is_like 1 with 8 likes becomes 0 with 7.
        MyCircelBean myCircelBean = (MyCircelBean) mPersonAdapter.getData().get(mOperationPosition);
        myCircelBean.setIs_like(myCircelBean.getIs_like() == 1 ? 0 : 1);
        int likesNumber = myCircelBean.getLikes();
        if (myCircelBean.getIs_like() == 1) {
            likesNumber++;
            myCircelBean.setLikes(likesNumber);
        } else {
            likesNumber--;
            myCircelBean.setLikes(likesNumber);
        }

        // Row views are looked up by layout position, so the header count is added; with one
        // header, data index 2 sits at position 3.
        int headerView = mPersonAdapter.getHeaderLayoutCount();
        ImageView likeImg = (ImageView) mPersonAdapter.getViewByPosition(headerView + mOperationPosition, R.id.cricel_item_like_image);
        TextView likeText = (TextView) mPersonAdapter.getViewByPosition(headerView + mOperationPosition, R.id.cricel_item_like_text);
        // If the row is off screen, or its views are not found, the whole list is redrawn from the
        // updated post instead of patching its views.
        if (likeImg == null || likeText == null) {
            mPersonAdapter.notifyDataSetChanged();
        } else {
            if (myCircelBean.getIs_like() == 1) {
                likeImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_on_like));
            } else {
                likeImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_un_like));
            }
            likeText.setText(myCircelBean.getLikes() + "");
        }
        // Flagged before posting so that this screen's own onEvent() skips the event while other
        // screens update the same post's counts.
        isSelfEvent = true;
        EventBus.getDefault().post(new EventCircelRefreshBean(
                true,
                myCircelBean.getIs_like(),
                myCircelBean.getId(),
                myCircelBean.getComments(),
                myCircelBean.getLikes()));
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback l) {
        // Image loader for the full-screen viewer: Glide fetches the URI as a bitmap and
        // GlideSimpleTarget passes the result to the viewer's callback.
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(l));
    }

    @Override
    public void onPictureLongPress(ImageView pictureView, final Uri pictureUri, int pos) {
        // The save action is replaced on each long press so it captures this picture's URI; saving
        // downloads the bitmap again and passes it to ImageUtil.saveImage().
        mDialogPicture.setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(pictureUri)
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

    private VideoView mVideoView;

    @Override
    protected void onPause() {
        // Pauses the player registered in the shared VideoViewManager under the "list" tag, if
        // there is one, before the activity leaves the foreground.
        VideoView videoView = VideoViewManager.instance().get("list");
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed first by an open image viewer, then by a full-screen video; only when
        // neither applies does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mycricelDetailImageWatcher != null
                    && mycricelDetailImageWatcher.handleBackPressed()) {
                return true;
            }
            if (mVideoView != null && mVideoView.isFullScreen()) {
                mVideoView.stopFullScreen();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.mycricel_detail_back_layout, R.id.mycricel_detail_pulish_layout, R.id.mycricel_detail_camera_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mycricel_detail_back_layout:
                onBackPressed();
                break;
            case R.id.mycricel_detail_pulish_layout:
                //跳转动态发布页或者添加好友
                if (mycricelDetailBtnText.getText().equals("添加好友")) {
                    //添加好友
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("frienddetial", mFriendDetialBean);
                    bundle.putInt("pagetype", 4);
                    IntentUtils.startActivity(mContext, AddFriendSendRequestActivity.class, bundle);
                } else if (mycricelDetailBtnText.getText().equals("发表动态")) {
                    IntentUtils.startActivity(mContext, PublishActivity.class);
                }
                break;
        }
    }
}
