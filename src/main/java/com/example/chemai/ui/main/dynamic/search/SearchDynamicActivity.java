/*
 * Provides a screen for searching dynamic posts: saved search history is shown until a query is
 * submitted, then paged results fill a RecyclerView. Typing updates mSearchStr and switches the
 * right-hand button between cancel and search. The keyboard action, that button and a history tap
 * all go through searchDynamic, and the presenter answers through the view callbacks below, with
 * searchRecordSuccess replacing or appending rows depending on isMore. Row actions (like, delete,
 * shield, report) store the target position or item in fields before asking the presenter. The
 * matching success callback reads that field back, so only the latest request of each kind is
 * tracked. Images open in an ImageWatcher loaded through Glide, and a long press offers saving the
 * picture.
 */
package com.example.chemai.ui.main.dynamic.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.dynamic.adapter.DynamicAdapter;
import com.example.chemai.ui.main.dynamic.detail.DynamicDetailActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.CircleReportDialog;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.ScrollSpeedLinearLayoutManger;
import com.example.chemai.widget.SearchRecordView;
import com.example.chemai.widget.SpaceDecoration;
import com.example.chemai.widget.dkplay.slideup.SlideUpActivity;
import com.example.chemai.widget.reportmenu.CircelReportMenu;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SearchDynamicActivity extends BaseMvpActivity<SearchDynamicPresenter> implements SearchDynamicContract.View, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    @BindView(R.id.search_dynamic_edit)
    EditTextWithGreyDelete searchDynamicEdit;
    @BindView(R.id.search_dynamic_search_icon)
    ImageView searchDynamicSearchIcon;
    @BindView(R.id.search_dynamic_cancel_btn)
    TextView searchDynamicCancelBtn;
    @BindView(R.id.search_dynamic_rc)
    RecyclerView searchDynamicRc;
    @BindView(R.id.search_dynamic_record_view)
    SearchRecordView searchDynamicRecordView;
    /**
     * Trimmed query text, set by the input callback and by history taps. Whether it is empty
     * decides if the cancel button searches or leaves the screen.
     */
    private String mSearchStr;

    @BindView(R.id.imageWatcher)
    ImageWatcher imageWatcher;
    /**
     * Page of the last search request. searchDynamic resets it to 1 and load-more pre-increments
     * it, so the second request asks for page 2.
     */
    private int pageNum = 1;
    private EditText editSearchEditTextView;
    private ShareAction mShareAction;
    private ScrollSpeedLinearLayoutManger layoutManger;
    private DynamicAdapter mDynamicAdapter;
    private PictureSelectDialog.Builder mDialogPicture;
    /**
     * Item last reached through a child click or topic click. The menu dialogs and the shield and
     * report success callbacks all act on this item by its id.
     */
    private CircelItemBean.DynamicListBean mCircelItemBean;
    private MyCarDeleteDialog.Builder mCircelOPerationDialog;
    private CircleReportDialog.Builder mCircleReportDialog;
    private List<CircelItemBean.DynamicListBean> dataBeans;
    /**
     * Data index of the row whose like request is pending; setLikeSuccess updates that row.
     */
    private int mOperationPosition;
    /**
     * Data index set when the delete confirmation is shown for one of the user's own posts;
     * deleteCircelSuccess removes this index.
     */
    private int mDedeteOperationPosition;
    /**
     * True only while a load-more request is outstanding, so the next result is appended instead
     * of replacing the list.
     */
    private boolean isMore;
    private CircelReportMenu mReportMenu;
    /**
     * Empty-result view, inflated once on the first empty search and reused afterwards.
     */
    private View mEmptFootView;

    @Override
    public void initPresenter() {
        mPresenter = new SearchDynamicPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_dynamic_layout);
        // The wrapper's inner EditText is used directly for focus, setting text and listening for
        // the keyboard action.
        editSearchEditTextView = searchDynamicEdit.getEditTextView();
        editSearchEditTextView.setFocusable(true);
        editSearchEditTextView.setFocusableInTouchMode(true);
        editSearchEditTextView.requestFocus();
        searchDynamicEdit.setHind("搜索动态");
        searchDynamicEdit.setEditText(new EditTextWithGreyDelete.EditInputText() {
            @Override
            public void InputText(String text) {
                // Trimming makes whitespace-only input count as empty: "  " becomes "", which
                // shows the search icon and history again and relabels the button as cancel.
                mSearchStr = text.toString().trim();
                if (!TextUtil.isEmpty(mSearchStr)) {
                    searchDynamicCancelBtn.setText(getResources().getString(R.string.search_str));
                    searchDynamicSearchIcon.setVisibility(View.GONE);
                } else {
                    searchDynamicSearchIcon.setVisibility(View.VISIBLE);
                    searchDynamicRc.setVisibility(View.GONE);
                    searchDynamicRecordView.setVisibility(View.VISIBLE);
                    searchDynamicCancelBtn.setText(getResources().getString(R.string.cancel_str));
                }
            }
        });
        // Fires once after 300 ms on the Timer's background thread to toggle the soft keyboard,
        // then cancels the timer so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);
        searchDynamicRecordView.setOnRecordViewClickListener(new SearchRecordView.onRecordViewClickListener() {
            @Override
            public void onClearRecordListenerClick() {
                mPresenter.clearNativeSearchRecord();
            }

            @Override
            public void onRecordItemListenerClick(String RecordText) {
                // A history entry becomes the query directly and is copied into the field so the
                // text box matches what was searched.
                mSearchStr = RecordText;
                editSearchEditTextView.setText(mSearchStr);
                searchDynamic();
            }
        });
        // Every editor action, including the keyboard's search key, triggers this. Returning true
        // consumes the action even when only the empty-input toast is shown.
        editSearchEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TextUtil.isEmpty(mSearchStr)) {
                    searchDynamic();
                } else {
                    IToast.show("请输入内容");
                }
                return true;
            }
        });
        initAdapter();
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        initOperationDialog();
    }

    private void initAdapter() {
        // The viewer is offset by the status bar height. This activity supplies both the image
        // loader and the long-press handler.
        imageWatcher.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(mContext));
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(this);
        imageWatcher.setLoader(this);
        mDynamicAdapter = new DynamicAdapter(dataBeans, mContext, imageWatcher, 0);
        mDynamicAdapter.setShowDistance(true);
        layoutManger = new ScrollSpeedLinearLayoutManger(mContext);
        searchDynamicRc.setLayoutManager(layoutManger);
        layoutManger.setSpeedSlow();
        searchDynamicRc.addItemDecoration(new SpaceDecoration(mContext));
        // Keeps up to 50 item views cached so rows scrolled back into view are not rebound.
        searchDynamicRc.setItemViewCacheSize(50);
        searchDynamicRc.setDrawingCacheEnabled(true);
        searchDynamicRc.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        searchDynamicRc.setAdapter(mDynamicAdapter);
        // Only views registered here deliver onItemChildClick, so an id not added never reaches
        // the switch below.
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_comment_layout);
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_like_layout);
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_iv_photo);
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_share_layout);
        mDynamicAdapter.addChildClickViewIds(R.id.cricel_item_img_menu);
        mDynamicAdapter.addChildClickViewIds(R.id.player_container);
        mDynamicAdapter.setOnItemChildViewClick(new DynamicAdapter.OnItemChildViewClick() {
            @Override
            public void onTopicClick(CircelItemBean.DynamicListBean itemBean) {
                // Topic taps also record the item, then open the topic screen with its topic id as
                // a string.
                mCircelItemBean = itemBean;
                Bundle mBundle=new Bundle();
                mBundle.putString("gambit_id",mCircelItemBean.getTopic_id()+"");
                IntentUtils.startActivity(mContext, GambitDetailActivity.class,mBundle);
            }
        });
        mDynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Drops taps that come too quickly after the previous one, so one tap sends only
                // one like request or opens only one screen.
                if (AppUtil.isFastClick()) {
                    return;
                }
                List<CircelItemBean.DynamicListBean> datas = mDynamicAdapter.getData();
                // Recorded for every child click, so the menu opened below and its shield or
                // report dialogs act on this row's post.
                mCircelItemBean = datas.get(position);
                switch (view.getId()) {
                    case R.id.cricel_item_like_layout:
                        HashMap<String, Object> mMap = new HashMap<>();
                        mMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        mMap.put("dynamic_id", mCircelItemBean.getId());
                        mPresenter.setLike(mMap);
                        // Position is remembered so setLikeSuccess can flip this row's state once
                        // the server confirms.
                        mOperationPosition = position;
                        break;
                    case R.id.cricel_item_comment_layout:
                        Bundle mBundle = new Bundle();
                        if (!TextUtil.isEmpty(mCircelItemBean.getId() + "")) {
                            mBundle.putString("circelId", mCircelItemBean.getId() + "");
                            mBundle.putString("circelId_user_id", mCircelItemBean.getUser_uuid() + "");
                            IntentUtils.startActivity(mContext, DynamicDetailActivity.class, mBundle);
                        }
                        break;
                    case R.id.cricel_item_share_layout:
                        share(mCircelItemBean.getId() + "", mCircelItemBean.getNickname(), mCircelItemBean.getContent());
                        break;
                    case R.id.cricel_item_iv_photo:
                        Bundle bundle = new Bundle();
                        bundle.putString("circel_UserId", mCircelItemBean.getUser_uuid());
                        bundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                        break;
                    case R.id.cricel_item_img_menu:
                        // Opens the shield/report menu for the item just stored in
                        // mCircelItemBean.
                        mCircelOPerationDialog.build().start();
                        break;
                    case R.id.player_container:
                        Bundle mBundle2 = new Bundle();
                        // The whole item is passed serialized, so the player screen starts from
                        // this post's data.
                        mBundle2.putSerializable("default_data", mCircelItemBean);
                        mBundle2.putString("player_type", "1");
                        IntentUtils.startActivity(mContext, SlideUpActivity.class, mBundle2);
                        break;
                }
            }
        });
        mDynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Tapping anywhere else on a row opens the same detail screen as the comment area.
                CircelItemBean.DynamicListBean mCircelItemBMean = mDynamicAdapter.getData().get(position);
                Bundle mBundle = new Bundle();
                if (!TextUtil.isEmpty(mCircelItemBMean.getId() + "")) {
                    mBundle.putString("circelId", mCircelItemBMean.getId() + "");
                    mBundle.putString("circelId_user_id", mCircelItemBMean.getUser_uuid() + "");
                    IntentUtils.startActivity(mContext, DynamicDetailActivity.class, mBundle);
                }
            }
        });
        mDynamicAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // This local shadows the field, so a long press never changes the target of the
                // shield and report dialogs.
                CircelItemBean.DynamicListBean mCircelItemBean = mDynamicAdapter.getData().get(position);
                // Deletion is offered only when the post's uuid equals the logged-in account's
                // uuid. Returning true consumes the long press in every case, so the row's click
                // does not also fire.
                if (mCircelItemBean.getUser_uuid().equals(BaseApplication.getInstance().getmAccountInfo().getUuid())) {
                    // The index is stored when the dialog opens, not when delete is confirmed.
                    mDedeteOperationPosition = position;
                    DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                            params.put("dynamic_id", mCircelItemBean.getId());
                            mPresenter.deleteCircel(params);
                        }
                    });
                }
                return true;
            }
        });
        mDynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isMore is set before the request so its result is appended. pageNum goes up
                // first, so after page 1 this asks for page 2.
                isMore = true;
                mPresenter.searchDynamic(mSearchStr, ++pageNum);
            }
        });
    }

    private void initOperationDialog() {
        // First button shields the current post. The second opens the report dialog built just
        // below, which exists by the time any button can be tapped.
        mCircelOPerationDialog = new MyCarDeleteDialog.Builder(mContext)
                .setBtnOneClickLicener(view -> {
                    // Entries go into the map returned by the presenter's getParams, and that map
                    // is then sent with the shield request.
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                    params.put("dynamic_id", mCircelItemBean.getId());
                    mPresenter.shieldCircle(params);
                }).setBtnTowClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCircleReportDialog.build().start();
                    }
                })
                .setOneBtnText("屏蔽").setTowBtnText("举报");
        // Built once and reused. The report type comes from the item chosen in the dialog.
        mCircleReportDialog = new CircleReportDialog.Builder(mContext)
                .setReportClickListener(new CircleReportDialog.ReportItemClickListener() {
                    @Override
                    public void onReportItemClickListener(String content, String type) {
                        //举报动态 ["user_uuid","type","dynamic_id"]
                        HashMap<String, Object> params = mPresenter.getParams();
                        params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        params.put("type", type);
                        params.put("dynamic_id", mCircelItemBean.getId());
                        mPresenter.reportCircle(params);
                    }
                });
    }

    private void share(String id, String user_name, String cricelContent) {
        // Share content is rebuilt for each post. The ShareAction is created on first use and
        // reused for later shares.
        ShareUtils.initDynamicPictrueUMWeb(id, user_name, cricelContent);
        if (mShareAction == null) {
            mShareAction = ShareUtils.initSharePictureAction(mContext);
        }
        mShareAction.open(ShareUtils.initShareConfig());
    }

    @Override
    public void loadData() {
        // Reads saved search records at load time; the list comes back through nativeSearchRecord.
        mPresenter.readerNativeRecord();
    }

    @Override
    public void showErrorMsg(String rootViewMsg) {
        IToast.show(rootViewMsg);
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showErrorView(String msg) {
    }

    @OnClick(R.id.search_dynamic_cancel_btn)
    public void onClick() {
        // The same button acts as search while text is present and as back otherwise, matching the
        // label set in the input callback.
        if (!TextUtil.isEmpty(mSearchStr)) {
            searchDynamic();
        } else {
            onBackPressed();
        }
    }

    private void searchDynamic() {
        // A new search always starts at page 1 and at the top of the list. The result replaces the
        // list because isMore is cleared here.
        isMore = false;
        pageNum = 1;
        searchDynamicRc.scrollToPosition(0);
        //保存搜索记录
        mPresenter.saveSearchRecord(mSearchStr);
        //开始搜索
        mPresenter.searchDynamic(mSearchStr, pageNum);
    }

    @Override
    public void nativeSearchRecord(ArrayList<String> recordList) {
        // Replaces the history view's entries with the records read or updated by the presenter.
        searchDynamicRecordView.setList(recordList);
    }

    /**
     * 搜索动态成功
     *
     * @param list
     */
    @Override
    public void searchRecordSuccess(List<CircelItemBean.DynamicListBean> list) {
        // Every result swaps the history panel for the result list, even an empty page.
        searchDynamicRc.setVisibility(View.VISIBLE);
        searchDynamicRecordView.setVisibility(View.GONE);
        if (isMore) {
            // Ends the loading indicator before the new page's rows are appended.
            mDynamicAdapter.getLoadMoreModule().loadMoreComplete();
            mDynamicAdapter.addData(list);
            isMore = false;
        } else {
            // A fresh search replaces all rows. An empty result shows the "no related dynamics"
            // view instead of a blank list.
            mDynamicAdapter.setList(list);
            if (mDynamicAdapter.getData().size() <= 0) {
                if (mEmptFootView == null) {
                    mEmptFootView = LayoutInflater.from(mContext).inflate(R.layout.layout_recycler_empt_view, null);
                    TextView tip = mEmptFootView.findViewById(R.id.nearby_empty_text);
                    tip.setText("未搜索到相关动态");
                }
                mDynamicAdapter.setEmptyView(mEmptFootView);
            } else {
                // Removing is skipped when no empty view was ever created.
                if (mEmptFootView != null) {
                    mDynamicAdapter.removeEmptyView();
                }
            }
        }
        // A page shorter than 15 items marks the end, so load-more stops. For example, 12 results
        // end paging, while exactly 15 allow one more request, and an empty next page then ends
        // it.
        if (list.size() < 15) {
            mDynamicAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void setLikeSuccess() {
        CircelItemBean.DynamicListBean bean = mDynamicAdapter.getData().get(mOperationPosition);
        int isLike = bean.getIs_like();
        // Toggles the row locally instead of reloading. For example, is_like 0 with 7 likes
        // becomes is_like 1 with 8 likes, and the reverse takes 8 back to 7.
        bean.setIs_like(isLike == 1 ? 0 : 1);
        int likeNumber = bean.getLikes();
        if (bean.getIs_like() == 1) {
            likeNumber = likeNumber + 1;
            bean.setLikes(likeNumber);
        } else {
            likeNumber = likeNumber - 1;
            bean.setLikes(likeNumber);
        }
        // Adapter layout positions count header rows, so the data index plus the header count
        // gives the row's position in the adapter.
        int headCount = mDynamicAdapter.getHeaderLayoutCount();
        ImageView mLikeImg = (ImageView) mDynamicAdapter.getViewByPosition(mOperationPosition + headCount, R.id.cricel_item_like_image);
        TextView mLikeText = (TextView) mDynamicAdapter.getViewByPosition(mOperationPosition + headCount, R.id.cricel_item_like_text);
        // Either view can come back null when the row is not currently bound on screen; the full
        // refresh then redraws it from the updated bean.
        if (mLikeImg != null && mLikeText != null) {
            if (bean.getIs_like() == 1) {
                mLikeImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_on_like));
            } else {
                mLikeImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_un_like));
            }
            mLikeText.setText(bean.getLikes() + "");
        } else {
            mDynamicAdapter.notifyDataSetChanged();
        }
        //通知其他页面刷新点赞状态
        EventBus.getDefault().post(new EventCircelRefreshBean(true, bean.getIs_like(), bean.getId(), bean.getComments(), bean.getLikes()));
    }

    @Override
    public void deleteCircelSuccess() {
        // Removes by the index stored at long press and redraws the whole list.
        mDynamicAdapter.getData().remove(mDedeteOperationPosition);
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void shieldCircleSucces() {
        // Removes the post by id rather than by position, so the right row goes even if rows
        // shifted since the menu was opened.
        List<CircelItemBean.DynamicListBean> mCircelItemBeanData = mDynamicAdapter.getData();
        int circelId = mCircelItemBean.getId();
        Iterator<CircelItemBean.DynamicListBean> it = mCircelItemBeanData.iterator();
        while (it.hasNext()) {
            CircelItemBean.DynamicListBean x = it.next();
            if (x.getId() == circelId) {
                //从集合中删除从坐标
                it.remove();
                // Stops after the first match. If no id matches, the list is unchanged but still
                // refreshed.
                break;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void rePortCircleSucces() {
        // Same removal as shielding: a reported post disappears from the results by its id.
        List<CircelItemBean.DynamicListBean> mCircelItemBeanData = mDynamicAdapter.getData();
        int circelId = mCircelItemBean.getId();
        Iterator<CircelItemBean.DynamicListBean> it = mCircelItemBeanData.iterator();
        while (it.hasNext()) {
            CircelItemBean.DynamicListBean x = it.next();
            if (x.getId() == circelId) {
                //从集合中删除从坐标
                it.remove();
                // Only the first row with a matching id is removed.
                break;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback loadCallback) {
        // Loads the picture as a bitmap from the uri's string form and passes it to the viewer
        // through GlideSimpleTarget, which wraps the viewer's callback.
        Glide.with(context).asBitmap()
                .load(uri.toString())
                .into(new GlideSimpleTarget(loadCallback));
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
        // The save listener is replaced on every long press so it captures this picture's uri. The
        // image is downloaded only after save is tapped.
        mDialogPicture.setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(uri)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // 保存图片
                                ImageUtil.saveImage(mContext, resource);
                            }
                        });
            }
        });
        // The dialog builder is shared, and a new dialog is built and shown on each long press.
        mDialogPicture.build().start();
    }
}
