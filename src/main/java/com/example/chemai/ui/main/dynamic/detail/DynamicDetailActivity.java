/*
 * Shows one post with its author, text, image grid or video, like, comment and share counts, and
 * its comment list, while a presenter makes the network calls and answers through the View
 * callbacks. loadData reads the post id from the Intent extras and requests the detail and the
 * comment list. The *Success callbacks fill the views, and after each write such as a comment,
 * like or delete, the screen either patches local state or fetches the detail and list again.
 * Tapping a comment fetches its replies and opens an in-page reply overlay. While that overlay is
 * open, isDialogEdit sends the keyboard, send button and emoji panel to the overlay's input
 * instead of the bottom bar, and click handlers store a position and type just before each request
 * so the matching success callback knows which row to update.
 */
package com.example.chemai.ui.main.dynamic.detail;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.data.entity.InterationBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.data.event.EventDeleteCircelRefreshBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.dynamic.adapter.ChildConmontAdapter;
import com.example.chemai.ui.main.dynamic.adapter.ConmontAdapter;
import com.example.chemai.ui.main.dynamic.adapter.NineImageAdapter;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.NumUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.CircleReportDialog;
import com.example.chemai.widget.ClickProxy;
import com.example.chemai.widget.CustomCarlogoView;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.DynamicTextView;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.NineGridView;
import com.example.chemai.widget.PictureSelectDialog;
import com.example.chemai.widget.dkplay.DkVideoView;
import com.example.chemai.widget.dkplay.controller.CustomerVodControlView;
import com.example.chemai.widget.dkplay.controller.StandardVideoController;
import com.example.chemai.widget.dkplay.slideup.SlideUpActivity;
import com.example.chemai.widget.im.component.face.Emoji;
import com.example.chemai.widget.im.component.face.FaceFragment;
import com.example.chemai.widget.im.component.face.FaceManager;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is also the ImageWatcher's picture loader and long-press listener, so full-screen
 * image viewing goes through load and saving an image goes through onPictureLongPress.
 */
public class DynamicDetailActivity extends BaseMvpActivity<DynamicDetailPresenter> implements DynamicDetailContract.View, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    /**
     * ButterKnife binds these views. The dailog_comment_* views belong to the reply overlay, and
     * initViews also fetches them with findViewById into the mDialog* fields, which is what the
     * rest of the code uses.
     */
    @BindView(R.id.cricel_item_iv_photo)
    ImageView cricelItemIvPhoto;
    @BindView(R.id.circle_item_user_tag)
    ImageView circleItemUserTag;
    @BindView(R.id.circle_item_user_car_logo)
    CustomCarlogoView circleItemUserCarLogo;
    @BindView(R.id.cricel_item_tv_name)
    TextView cricelItemTvName;
    @BindView(R.id.cricel_item_tv_delete)
    TextView cricelItemTvDelete;
    @BindView(R.id.cricel_item_tv_time)
    TextView cricelItemTvTime;
    @BindView(R.id.cricel_item_img_menu)
    ImageView cricelItemImgMenu;
    @BindView(R.id.cricel_item_tv_address)
    TextView cricelItemTvAddress;
    @BindView(R.id.cricel_item_tv_content)
    DynamicTextView cricelItemTvContent;
    @BindView(R.id.cricel_detail_imageWatcher)
    ImageWatcher cricelDetailImageWatcher;
    @BindView(R.id.cricel_detail_layout_nine)
    NineGridView cricelDetailLayoutNine;
    @BindView(R.id.circle_detal_player_container)
    FrameLayout circleDetalPlayerContainer;
    @BindView(R.id.circle_detal_prepare_view)
    PrepareView circleDetalPrepareView;
    @BindView(R.id.cricel_detail_content_layout)
    RelativeLayout cricelDetailContentLayout;
    @BindView(R.id.cricel_item_like_image)
    ImageView cricelItemLikeImage;
    @BindView(R.id.cricel_item_like_text)
    TextView cricelItemLikeText;
    @BindView(R.id.cricel_item_like_layout)
    LinearLayout cricelItemLikeLayout;
    @BindView(R.id.cricel_item_comment_count_tv)
    TextView cricelItemCommentCountTv;
    @BindView(R.id.cricel_item_comment_layout)
    LinearLayout cricelItemCommentLayout;
    @BindView(R.id.cricel_item_share_layout)
    LinearLayout cricelItemShareLayout;
    @BindView(R.id.cricel_detail_comment_rc)
    RecyclerView cricelDetailCommentRc;
    @BindView(R.id.cricel_detail_comment_count_bottom_tv)
    TextView cricelDetailCommentCountBottomTv;
    @BindView(R.id.cricel_detail_root_layout)
    LinearLayout cricelDetailRootLayout;
    @BindView(R.id.cricel_detail_message_edit)
    EditText cricelDetailMessageEdit;
    @BindView(R.id.cricel_detail_face_btn)
    ImageView cricelDetailFaceBtn;
    @BindView(R.id.cricel_detail_send_btn)
    Button cricelDetailSendBtn;
    @BindView(R.id.cricel_detail_more_groups)
    RelativeLayout cricelDetailMoreGroups;
    @BindView(R.id.cricel_detail_input_layout)
    LinearLayout cricelDetailInputLayout;
    @BindView(R.id.cricel_detail_dialog_scrollview)
    ScrollView cricelDetailDialogScrollview;
    @BindView(R.id.cricel_detail_dialog_back_view)
    RelativeLayout cricelDetailDialogBackView;
    @BindView(R.id.cricel_detial_tv_content)
    DynamicTextView cricelDetialTvContent;
    @BindView(R.id.cricel_detial_video_layout)
    ConstraintLayout cricelDetialVideoLayout;
    @BindView(R.id.dailog_comment_car_logo_img_one)
    ImageView dailogCommentCarLogoImgOne;
    @BindView(R.id.dailog_comment_car_logo_img_tow)
    ImageView dailogCommentCarLogoImgTow;
    @BindView(R.id.dailog_comment_car_logo_img_three)
    ImageView dailogCommentCarLogoImgThree;
    @BindView(R.id.dailog_comment_close_layout)
    RelativeLayout dailogCommentCloseLayout;
    @BindView(R.id.dailog_comment_header_img)
    ImageView dailogCommentHeaderImg;
    @BindView(R.id.dailog_comment_title_text)
    TextView dailogCommentTitleText;
    @BindView(R.id.dailog_comment_name_text)
    TextView dailogCommentNameText;
    @BindView(R.id.dailog_comment_rc)
    RecyclerView dailogCommentRc;
    @BindView(R.id.dailog_comment_content_text)
    TextView dailogCommentContentText;
    @BindView(R.id.dailog_comment_timer_text)
    TextView dailogCommentTimerText;
    @BindView(R.id.dailog_comment_reply)
    TextView dailogCommentReply;
    @BindView(R.id.dailog_comment_like_layout)
    LinearLayout dailogCommentLikeLayout;
    @BindView(R.id.dailog_comment_message_edit)
    EditText dailogCommentMessageEdit;
    @BindView(R.id.dailog_comment_face_btn)
    ImageView dailogCommentFaceBtn;
    @BindView(R.id.dailog_comment_send_btn)
    Button dailogCommentSendBtn;
    @BindView(R.id.dailog_comment_more_groups)
    RelativeLayout dailogCommentMoreGroups;
    @BindView(R.id.dailog_comment_input_layout)
    LinearLayout dailogCommentInputLayout;
    @BindView(R.id.dailog_comment_like_image)
    ImageView dailogCommentLikeImage;
    @BindView(R.id.dailog_comment_like_text)
    TextView dailogCommentLikeText;


    /**
     * True while the reply overlay is open. showSoftInput, hideSoftInput, hideInputMoreLayout,
     * showSendTextButton and showFaceViewGroup use the overlay's views when it is set and the
     * bottom comment bar otherwise. getCommentChildSuccess sets it, and closing the overlay clears
     * it.
     */
    private boolean isDialogEdit = false;
    /**
     * Holds the replies shown in the overlay. It is created once in initViews, and initDialogView
     * swaps its list each time the overlay opens.
     */
    private ChildConmontAdapter mChildConmontAdapter;
    /**
     * Which list a pending delete targets: 1 is a top-level comment in the main list, 2 is a reply
     * in the overlay. The long-press handlers set it and deleteOrReptyCommentSuccess reads it.
     */
    private int mClikeDeleteType;
    /**
     * Row index to remove from the list chosen by mClikeDeleteType once the server confirms the
     * delete.
     */
    private int mClickeDeletePosition;
    /**
     * Which row a pending comment-like refers to: 1 is a main-list comment (from its row or the
     * overlay's header like button), 2 is a reply inside the overlay. likeCommentSuccess reads it.
     */
    private int mClikeLikeType;
    /**
     * Post id from the "circelId" extra. Most requests send it as dynamic_id.
     */
    private String mCircelId;
    /**
     * Compared against the STATE_* constants. Both the bottom bar's face button and the overlay's
     * face button toggle this one value between STATE_FACE_INPUT and STATE_NONE_INPUT.
     */
    private int mCurrentState;

    @Override
    public void initPresenter() {
        mPresenter = new DynamicDetailPresenter();
    }

    /**
     * Builds the title bar with a menu button and sets up the image viewer, the comment list and
     * its click handlers, the bottom input's watcher and the reply overlay's views. The operation
     * dialog is built last; the menu click that opens it can only run after this method returns.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cricel_detial_layout);
        rightMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightAction = rightMenu.findViewById(R.id.right_action);
        rightAction.setImageResource(R.mipmap.icon_menu);
        // The title-bar menu button opens the two-button operation dialog built in
        // initOperationDialog.
        setTitle("动态详情", true, rightMenu);
        rightMenu.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCircelOPerationDialog.build().start();
            }
        }));

        // Gives the full-screen viewer the status bar height so its layout accounts for it.
        cricelDetailImageWatcher.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(mContext));
        cricelDetailImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        cricelDetailImageWatcher.setOnPictureLongPressListener(this);
        // With the activity as loader, every picture the watcher shows is fetched through load()
        // below.
        cricelDetailImageWatcher.setLoader(this);
        // The per-item menu icon is hidden; on this screen the post's actions come from the
        // title-bar button instead.
        cricelItemImgMenu.setVisibility(View.GONE);
        // The like count opens the list of who liked the post.
        cricelItemLikeText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("dynamicsId", mCircelId);
            IntentUtils.startActivity(mContext, DynamicInteractionActivity.class, bundle);
        });
        // Nested scrolling is off, so the comment list moves with its enclosing scrolling layout
        // instead of scrolling on its own.
        cricelDetailCommentRc.setNestedScrollingEnabled(false);
        cricelDetailCommentRc.setLayoutManager(new LinearLayoutManager(this));
        mCommentAadapter = new ConmontAdapter();
        cricelDetailCommentRc.setAdapter(mCommentAadapter);
        // Tapping a comment row makes it the current comment, records its position and asks for
        // its replies. The overlay only opens when getCommentChildSuccess receives them.
        mCommentAadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mCommentItemBean = mCommentAadapter.getData().get(position);
                mClickeLastPosition = position;
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("comment_id", mCommentItemBean.getComment_id());
                params.put("dynamic_id", mCircelId);
                mPresenter.getCommentChild(params);
            }
        });
        // Deletion is offered only on the viewer's own comments, matched by uuid. Type 1 and the
        // position are stored so deleteOrReptyCommentSuccess removes the right row. Returning true
        // consumes the long press even when nothing is offered, so the row's click does not also
        // fire.
        mCommentAadapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommentItemBean childItemBean = mCommentAadapter.getData().get(position);
                if (childItemBean.getUser_uuid().equals(mAccountInfo.getUuid())){
                    confirmDeletDialog(childItemBean.getComment_id(),1);
                    mClikeDeleteType=1;
                    mClickeDeletePosition=position;
                }
                return true;
            }
        });
        mDialogPicture = new PictureSelectDialog.Builder(mContext);
        // The child-click listener below only receives clicks on ids registered here.
        mCommentAadapter.addChildClickViewIds(R.id.item_comment_reply);
        mCommentAadapter.addChildClickViewIds(R.id.item_comment_child_content_text);
        mCommentAadapter.addChildClickViewIds(R.id.item_comment_child_check_all);
        mCommentAadapter.addChildClickViewIds(R.id.item_comment_like_layout);
        mCommentAadapter.addChildClickViewIds(R.id.item_comment_header_img);
        mCommentAadapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click first makes that row the current comment, which the overlay,
                // the like flow and commentCircelSuccess all read later.
                mCommentItemBean = mCommentAadapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_comment_header_img:
                        Bundle bundle = new Bundle();
                        bundle.putString("circel_UserId", mCommentItemBean.getUser_uuid());
                        bundle.putString("add_friend_type", "7");
                        bundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                        break;
                    // The reply button, the reply preview text and the "see all" link all open the
                    // overlay the same way, by fetching the replies of this comment.
                    case R.id.item_comment_reply:
                    case R.id.item_comment_child_content_text:
                    case R.id.item_comment_child_check_all:
                        HashMap<String, Object> params = mPresenter.getParams();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("comment_id", mCommentItemBean.getComment_id());
                        params.put("dynamic_id", mCircelId);
                        mPresenter.getCommentChild(params);
                        mClickeLastPosition = position;
                        break;
                    // Likes a top-level comment; is_dynamic_comment "1" marks it as a main
                    // comment. Type 1 and the position tell likeCommentSuccess which row to flip.
                    // mItemIsLike holds the state from before the request.
                    case R.id.item_comment_like_layout:
                        HashMap<String, Object> param = mPresenter.getParams();
                        param.put("user_uuid", mAccountInfo.getUuid());
                        param.put("dynamic_id", mCircelId);
                        param.put("comment_id", mCommentItemBean.getComment_id());
                        param.put("is_dynamic_comment", "1");
                        mPresenter.likeComment(param);
                        mItemIsLike = mCommentItemBean.getIs_like() == 1;
                        mClikeLikeType = 1;
                        mClickeLastPosition = position;
                        break;
                    default:
                        break;
                }
            }
        });
        // Touching the bottom input closes the emoji panel and raises the keyboard. Returning
        // false lets the EditText still handle the touch itself, so the cursor moves as usual.
        cricelDetailMessageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showSoftInput();
                return false;
            }
        });
        cricelDetailMessageEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        cricelDetailMessageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        // beforeTextChanged keeps the previous text so afterTextChanged can tell whether the
        // content really changed before it renders emoji again. Blank or whitespace-only text
        // hides the send button, so an empty comment has no visible send control.
        cricelDetailMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mInputContent = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSendEnable = false;
                    showSendTextButton(View.GONE);
                } else {
                    mSendEnable = true;
                    //发送显示
                    showSendTextButton(View.VISIBLE);
                    // Emoji are only rendered again when the text differs from before the edit.
                    // For example, going from "" to "a" runs handlerEmojiText, and an edit that
                    // leaves the text equal to mInputContent skips it.
                    if (!TextUtils.equals(mInputContent, cricelDetailMessageEdit.getText().toString())) {
                        FaceManager.handlerEmojiText(cricelDetailMessageEdit, cricelDetailMessageEdit.getText().toString(), true);
                    }
                }
            }
        });
        // The overlay root stays hidden until a comment's replies arrive.
        mDailogLayout = findViewById(R.id.cricel_detail_dialog_back_view);
        mDailogScrollView = findViewById(R.id.cricel_detail_dialog_scrollview);
        mDailogLayout.setVisibility(View.GONE);
        mDialogCloseLayout = findViewById(R.id.dailog_comment_close_layout);
        mDialogHeaderView = findViewById(R.id.dailog_comment_header_img);
        mDialogTitleTv = findViewById(R.id.dailog_comment_title_text);
        mDialogNameTv = findViewById(R.id.dailog_comment_name_text);
        mDialogRc = findViewById(R.id.dailog_comment_rc);
        mDialoglogoOne = findViewById(R.id.dailog_comment_car_logo_img_one);
        mDialoglogoTow = findViewById(R.id.dailog_comment_car_logo_img_tow);
        mDialoglogoThree = findViewById(R.id.dailog_comment_car_logo_img_three);
        mDialogContentText = findViewById(R.id.dailog_comment_content_text);
        mDialogFaceImg = findViewById(R.id.dailog_comment_face_btn);
        mDialogLikeImage = findViewById(R.id.dailog_comment_like_image);
        mDialogLikeLayout = findViewById(R.id.dailog_comment_like_layout);
        mDialogLikeText = findViewById(R.id.dailog_comment_like_text);
        mDialogTimerText = findViewById(R.id.dailog_comment_timer_text);
        mDialogReplyBtn = findViewById(R.id.dailog_comment_reply);
        mDialogReplyEdit = findViewById(R.id.dailog_comment_message_edit);
        mDialogMoreLayout = findViewById(R.id.dailog_comment_more_groups);
        mDialogSendBtn = findViewById(R.id.dailog_comment_send_btn);
        //子评论列表rc
        mDialogRc.setLayoutManager(new LinearLayoutManager(mContext));
        mChildConmontAdapter = new ChildConmontAdapter();
        mDialogRc.setAdapter(mChildConmontAdapter);

        initOperationDialog();
    }

    /**
     * Builds the operation menu: the first button hides ("shields") the post for this user, and
     * the second opens the report dialog. Both requests read mCricel.getId(), and mCricel is set
     * by getCircelDetailSuccess.
     */
    private void initOperationDialog() {
        mCircelOPerationDialog = new MyCarDeleteDialog.Builder(mContext)
                .setBtnOneClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, Object> params = mPresenter.getParams();
                        params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        params.put("dynamic_id", mCricel.getId());
                        mPresenter.shieldCircle(params);
                    }
                }).setBtnTowClickLicener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCircleReportDialog.build().start();
                    }
                }).setOneBtnText("屏蔽")
                .setTowBtnText("举报");
        // The report dialog passes two strings. The second goes to the server as "type" together
        // with the post id.
        mCircleReportDialog = new CircleReportDialog.Builder(mContext)
                .setReportClickListener(new CircleReportDialog.ReportItemClickListener() {
                    @Override
                    public void onReportItemClickListener(String s, String s1) {
                        HashMap<String, Object> params = mPresenter.getParams();
                        params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                        params.put("type", s1);
                        params.put("dynamic_id", mCricel.getId());
                        mPresenter.reportCircle(params);
                    }
                });
    }

    /**
     * Asks for confirmation and only sends the delete on the positive button. Callers set
     * mClikeDeleteType and mClickeDeletePosition right after calling this, which happens before
     * the user can confirm, so the success callback sees the values.
     */
    private void confirmDeletDialog(int comment_id, int isDynamic) {
        DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("dynamic_id", mCircelId);//动态id
                params.put("comment_id", comment_id);//评论id
                params.put("is_dynamic_comment", isDynamic);//1动态的主评论，0子评论
                mPresenter.deleteOrReptyComment(params);
            }
        });
    }


    /**
     * If there are no extras, nothing is requested and the screen stays empty. The delete link
     * appears only when the viewer's uuid equals the "circelId_user_id" extra; a missing extra
     * compares unequal and hides it.
     */
    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCircelId = bundle.getString("circelId");
            String circelId_user_id = bundle.getString("circelId_user_id");
            if (mAccountInfo.getUuid().equals(circelId_user_id)) {
                cricelItemTvDelete.setVisibility(View.VISIBLE);
                cricelItemTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.confirm(mContext, "确定删除吗?", "取消", "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
                                params.put("dynamic_id", mCircelId);
                                mPresenter.deleteCircel(params);
                            }
                        });
                    }
                });
            } else {
                cricelItemTvDelete.setVisibility(View.GONE);
            }
            // Both requests go out only for a non-empty id. isFirstIn is set first so
            // showLoadingDialog hides the content during this first load; getCircelDetailSuccess
            // clears it again.
            if (!TextUtil.isEmpty(mCircelId)) {
                isFirstIn = true;
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("dynamic_id", mCircelId);
                mPresenter.getCircelDetail(params);

                HashMap<String, Object> params1 = new HashMap<>();
                params1.put("user_uuid", mAccountInfo.getUuid());
                params1.put("dynamic_id", mCircelId);
                mPresenter.getCommentList(params1);
            }
        }
    }

    private VideoView mVideoView;
    private CircelDetailBean mCricel;
    private ShareAction mShareAction;
    private View rightMenu;
    private ConmontAdapter mCommentAadapter;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private RequestOptions mRequestOptions;
    private StandardVideoController mController;
    private boolean isLike;
    private CommentItemBean mCommentItemBean;
    private boolean mItemIsLike;
    private boolean mSendEnable;
    private String mInputContent;
    //评论列表
    private ImageView mDialogFaceImg;
    private RelativeLayout mDailogLayout;
    private ScrollView mDailogScrollView;
    private RelativeLayout mDialogCloseLayout;
    private ImageView mDialogHeaderView;
    private TextView mDialogTitleTv;
    private TextView mDialogNameTv;
    private RecyclerView mDialogRc;
    private ImageView mDialoglogoOne;
    private ImageView mDialoglogoTow;
    private ImageView mDialoglogoThree;
    private TextView mDialogContentText;
    private ImageView mDialogLikeImage;
    private TextView mDialogLikeText;
    private LinearLayout mDialogLikeLayout;
    private TextView mDialogTimerText;
    private TextView mDialogReplyBtn;
    private EditText mDialogReplyEdit;
    private RelativeLayout mDialogMoreLayout;
    private TextView mDialogSendBtn;
    private UMShareListener mShareActionreListener;
    private ShareBoardConfig mShareconfig;
    private PictureSelectDialog.Builder mDialogPicture;
    private Integer mCricelType;
    private boolean isFirstIn;

    /**
     * Builds the web share content from the post id, author nickname and text, then opens the
     * share board. The ShareAction is created on first use and reused after that. Both steps read
     * mCricel, so this depends on a loaded detail.
     */
    private void share() {
        //封装分享的网页
        ShareUtils.initDynamicPictrueUMWeb(mCircelId, mCricel.getNickname(), mCricel.getContent());
        if (mShareAction == null) {
            mShareAction = ShareUtils.initSharePictureAction(mContext);
        }
        mShareAction.open(ShareUtils.initShareConfig());
    }

    /**
     * Stores the post, then sends its like flag, id and comment and like counts on the default
     * EventBus so subscribers can sync with this screen. This callback runs after the first load
     * and again after each reload triggered by a comment or delete.
     */
    @Override
    public void getCircelDetailSuccess(CircelDetailBean circelDetailBean) {
        mCricel = circelDetailBean;
        EventBus.getDefault().post(new EventCircelRefreshBean(true, mCricel.getIs_like(), mCricel.getId(), mCricel.getComments(), mCricel.getLikes()));
        if (!TextUtils.isEmpty(mCricel.getHead_url())) {
            GlideEngine.loadHeaderImage(cricelItemIvPhoto, mCricel.getHead_url());
        }
        String reputation = mCricel.getReputation();
        if (!TextUtil.isEmpty(reputation)) {
            GlideEngine.loadImage(circleItemUserTag, reputation);
        }
        // The text always goes into cricelDetialTvContent, together with the topic name; the other
        // content view stays hidden.
        cricelItemTvContent.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mCricel.getContent())) {
            cricelDetialTvContent.setVisibility(View.GONE);
        } else {
            cricelDetialTvContent.setVisibility(View.VISIBLE);
            cricelDetialTvContent.setText(mCricel.getTopic_name(), mCricel.getContent(), null);
        }
        // The viewer's remark for the author wins over the author's nickname when it is set.
        cricelItemTvName.setText(TextUtils.isEmpty(mCricel.getRemark()) ? mCricel.getNickname() : mCricel.getRemark());
        // The time view is only made visible here when a time is present; an empty time leaves it
        // as it was.
        if (mCricel.getCreate_time() != null && !mCricel.getCreate_time().equals("")) {
            cricelItemTvTime.setVisibility(View.VISIBLE);
            cricelItemTvTime.setText(mCricel.getCreate_time());
        }
        if (!TextUtils.isEmpty(mCricel.getPosition())) {
            cricelItemTvAddress.setVisibility(View.VISIBLE);
            cricelItemTvAddress.setText(mCricel.getPosition());
        } else {
            cricelItemTvAddress.setVisibility(View.GONE);
        }
        // Counts of zero or below show "0"; for example, a comment count of -1 displays "0".
        if (mCricel.getComments() > 0) {
            cricelItemCommentCountTv.setText("" + mCricel.getComments());
        } else {
            cricelItemCommentCountTv.setText("0");
        }
        if (mCricel.getLikes() > 0) {
            cricelItemLikeText.setText("" + mCricel.getLikes());
        } else {
            cricelItemLikeText.setText("0");
        }
        // isLike mirrors the server flag so setLikeSuccess can toggle it locally without a reload.
        if (mCricel.getIs_like() == 1) {
            isLike = true;
            cricelItemLikeImage.setImageResource(R.mipmap.icon_on_like);
        } else {
            isLike = false;
            cricelItemLikeImage.setImageResource(R.mipmap.icon_un_like);
        }
        circleItemUserCarLogo.setCarWner(mCricel.getCar_logo_url(), mCricel.getIdentity());
        // Type values other than 2 and 3 change none of the media views here.
        mCricelType = mCricel.getType();
        int type = mCricelType;
        if (type == 2) {
            //图片动态
            cricelDetailContentLayout.setVisibility(View.VISIBLE);
            cricelDetailLayoutNine.setVisibility(View.VISIBLE);
            // Server-reported size is applied first. When a single image finishes loading, the
            // callback below replaces it with the real size and resizes the grid to match. An
            // invalid size presets nothing.
            try {
                cricelDetailLayoutNine.setSingleImageSize(Integer.parseInt(mCricel.getWidth()), Integer.parseInt(mCricel.getHeight()));
            } catch (NumberFormatException ignored) {
            }
            String resource = mCricel.getResource();
            if (!TextUtil.isEmpty(resource)) {
                // resource is a comma-separated URL list, so "a,b,c" gives three grid images.
                // String.split drops trailing empty pieces, so "a,b," gives two and "," gives an
                // empty array, which skips the grid setup.
                String[] urls = resource.split(",");
                if (urls.length > 0) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < urls.length; i++) {
                        list.add(urls[i]);
                    }
                    // Grid images are center-cropped and fade in.
                    mRequestOptions = new RequestOptions().centerCrop();
                    mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
                    cricelDetailLayoutNine.setAdapter(new NineImageAdapter(mContext, mRequestOptions,
                            mDrawableTransitionOptions, list, new NineImageAdapter.SingleImageLoadBack() {
                        @Override
                        public void onSingleImgLoadBack(int width, int height) {
                            cricelDetailLayoutNine.setSingleImageSize(width, height);
                            ViewGroup.LayoutParams layoutParams = cricelDetailLayoutNine.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            cricelDetailLayoutNine.setLayoutParams(layoutParams);
                        }
                    }));
                    // Tapping a grid image opens the full-screen viewer at that image. The viewer
                    // gets every grid image view for its transition and the post's URI list for
                    // its pages.
                    cricelDetailLayoutNine.setOnImageClickListener((position, imageView) -> cricelDetailImageWatcher.show((ImageView) imageView,
                            cricelDetailLayoutNine.getImageViews(), mCricel.getImageUriList()));
                }
            }
        } else if (type == 3) {
            //视频动态
            cricelDetailContentLayout.setVisibility(View.VISIBLE);
            cricelDetialVideoLayout.setVisibility(View.VISIBLE);
            // The thumbnail view lives inside the PrepareView that sits over the video area.
            ImageView thumb = circleDetalPrepareView.findViewById(R.id.thumb);
            ViewGroup.LayoutParams layoutParams = circleDetalPlayerContainer.getLayoutParams();
            if (!TextUtil.isEmpty(mCricel.getResource())) {
                mVideoView = DkVideoView.initVideoView(mContext);
                // Unlike the image branch, these parses are not wrapped in a try block, so a video
                // post's width and height must be numeric strings here.
                int videoHeight = Integer.parseInt(mCricel.getHeight());
                int videoWidth = Integer.parseInt(mCricel.getWidth());
                // A zero dimension falls back to 160 by 80, which is a 2:1 landscape shape.
                if (videoHeight == 0) {
                    videoHeight = 80;
                }
                if (videoWidth == 0) {
                    videoWidth = 160;
                }
                // Default box of 400 by 180 pixels. Landscape videos wider than 3:1 keep it.
                int height = 180;
                int width = 400;
                //按宽高比例计算播放区域大小
                if (videoHeight > videoWidth) {
                    double ratio = NumUtils.div(videoHeight, videoWidth, 2);
                    if (ratio > 3.0) {
                        height = 420;
                        width = 180;
                    } else {
                        LogUtils.i("NineGridView", "4:rinol 3" + ratio);
                        height = (int) (ratio * 400.0);
                    }
                } else {
                    // Landscape 1920x1080 gives about 1.78, so the box becomes about 712 wide and
                    // 400 high. Equal sides land here with a ratio of 1, which gives 400 by 400. A
                    // ratio of exactly 3.0 still uses the formula, since only values above 3.0 are
                    // excluded.
                    double ratio = NumUtils.div(videoWidth, videoHeight, 2);
                    if (!(ratio > 3.0)) {
                        LogUtils.i("NineGridView", "4:rinol 4" + ratio);
                        width = (int) (ratio * 400.0);
                        height = 400;
                    }
                }
                // The computed pixel sizes replace the container's layout size.
                layoutParams.height = height;
                layoutParams.width = width;
                circleDetalPlayerContainer.setLayoutParams(layoutParams);
                // The post's resource URL is shown as the rounded-corner thumbnail in the prepare
                // view.
                GlideEngine.loadCornersImage(BaseApplication.getContext(), thumb, mCricel.getResource());
            } else {
                IToast.show("视频地址有误！");
            }
        }
        // Once the first detail has arrived, later reloads keep the content visible while the
        // loading dialog shows.
        isFirstIn = false;
    }

    /**
     * Replaces the whole list. mCommentItemBean is then moved to the new object with the same
     * comment id, so the overlay, the like flow and its indexOf lookup work on the current row. If
     * no id matches, it keeps the old object.
     */
    @Override
    public void getCommentListSuccess(List<CommentItemBean> commentItemBeans) {
        mCommentAadapter.setList(commentItemBeans);
        if (mCommentItemBean != null) {
            for (CommentItemBean item : mCommentAadapter.getData()) {
                if (Objects.equals(item.getComment_id(), mCommentItemBean.getComment_id())) {
                    mCommentItemBean = item;
                    break;
                }
            }
        }
    }

    /**
     * Flips the local like state without reloading. For example, 5 likes with isLike false becomes
     * true and shows 6. Unliking at 1 drops to 0 and hides the count text. The new state is
     * written back to mCricel and sent on the EventBus.
     */
    @Override
    public void setLikeSuccess() {
        int likes = mCricel.getLikes();
        isLike = !isLike;
        if (isLike) {
            likes = likes + 1;
        } else {
            likes = likes - 1;
        }
        if (isLike) {
            cricelItemLikeImage.setImageResource(R.mipmap.icon_on_like);
        } else {
            cricelItemLikeImage.setImageResource(R.mipmap.icon_un_like);
        }
        if (isLike) {
            cricelItemLikeText.setVisibility(View.VISIBLE);
            cricelItemLikeText.setText("" + likes);
        } else {
            if (likes <= 0) {
                cricelItemLikeText.setVisibility(View.GONE);
            } else {
                cricelItemLikeText.setText("" + likes);
            }
        }
        mCricel.setIs_like(isLike ? 1 : 0);
        mCricel.setLikes(likes);
        EventBus.getDefault().post(new EventCircelRefreshBean(true, mCricel.getIs_like(), mCricel.getId(), mCricel.getComments(), mCricel.getLikes()));
    }

    /**
     * The input that gets cleared depends on isDialogEdit. In overlay mode the replies of the
     * current comment are fetched again so the new reply appears. In both modes the detail and
     * comment list are reloaded so counts update, and then the emoji panel and keyboard are hidden
     * for whichever input is active.
     */
    @Override
    public void commentCircelSuccess() {
        if (isDialogEdit) {//回复子评论 刷新子评论列表
            mDialogReplyEdit.setText("");
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("comment_id", mCommentItemBean.getComment_id());
            params.put("dynamic_id", mCircelId);
            mPresenter.getCommentChild(params);
        } else {//评论动态
            cricelDetailMessageEdit.setText("");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("dynamic_id", mCircelId);
        mPresenter.getCircelDetail(params);

        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("user_uuid", mAccountInfo.getUuid());
        params1.put("dynamic_id", mCircelId);
        mPresenter.getCommentList(params1);

        hideInputMoreLayout();

        hideSoftInput();
    }

    /**
     * The overlay only opens when a comment has been selected. The keyboard is hidden before
     * isDialogEdit is set, so hideSoftInput works on the bottom bar, the input that was in use
     * until now. A reply sent from the overlay lands here again and rebinds the overlay with the
     * fresh list.
     */
    @Override
    public void getCommentChildSuccess(List<CommentChildItemBean> commentChildItemBeans) {
        if (mCommentItemBean != null) {
            hideSoftInput();
            isDialogEdit = true;
            mDailogLayout.setVisibility(View.VISIBLE);
            initDialogView(commentChildItemBeans);
        }
    }

    @Override
    public void likeCommentSuccess() {
        // Type 1 covers both the list's like button and the dialog's like button. The dialog
        // button sets mClickeLastPosition to the selected comment's index in the main list.
        if (mClikeLikeType == 1) {
            // Toggles is_like in place and moves likes by one in the same direction. For example,
            // is_like 0 with 3 likes becomes 1 with 4, and then only that row is redrawn.
            CommentItemBean commentItemBean = mCommentAadapter.getData().get(mClickeLastPosition);
            commentItemBean.setIs_like(commentItemBean.getIs_like() == 1 ? 0 : 1);
            int likes = commentItemBean.getLikes();
            if (commentItemBean.getIs_like() == 1) {
                commentItemBean.setLikes(likes + 1);
            } else {
                likes = likes - 1;
                commentItemBean.setLikes(likes);
            }
            mCommentAadapter.notifyItemChanged(mClickeLastPosition);
            //如果当前评论列表评论有点赞状态变化刷新弹窗数据
            if (isDialogEdit) {
                if (mCommentItemBean.getLikes() > 0) {
                    mDialogLikeText.setText("" + mCommentItemBean.getLikes());
                } else {
                    mDialogLikeText.setText("0");
                }
                if (mCommentItemBean.getIs_like() == 1) {
                    mDialogLikeImage.setImageResource(R.mipmap.icon_on_like);
                } else {
                    mDialogLikeImage.setImageResource(R.mipmap.icon_un_like);
                }
            }
        } else if (mClikeLikeType == 2) {
            //动态评论弹窗子评论点赞
            if (isDialogEdit) {
                CommentChildItemBean commentChildItemBean = mChildConmontAdapter.getData().get(mClickeLastPosition);
                commentChildItemBean.setIs_like(commentChildItemBean.getIs_like() == 1 ? 0 : 1);
                int likes = commentChildItemBean.getLikes();
                if (commentChildItemBean.getIs_like() == 1) {
                    commentChildItemBean.setLikes(likes + 1);
                } else {
                    likes = likes - 1;
                    commentChildItemBean.setLikes(likes);
                }
                mChildConmontAdapter.notifyItemChanged(mClickeLastPosition);
            }
        }
    }

    /**
     * Removes the confirmed row locally. For a reply, the overlay's count title is recomputed from
     * the remaining list size. The detail and comment list are then reloaded so the counts match
     * the server; the list reload also re-points mCommentItemBean.
     */
    @Override
    public void deleteOrReptyCommentSuccess() {
        if (mClikeDeleteType == 1) {
            mCommentAadapter.getData().remove(mClickeDeletePosition);
            mCommentAadapter.notifyDataSetChanged();
        } else if (mClikeDeleteType == 2) {
            List<CommentChildItemBean> data = mChildConmontAdapter.getData();
            data.remove(mClickeDeletePosition);
            mDialogTitleTv.setText(data.size() + "条回复");
            mChildConmontAdapter.notifyDataSetChanged();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("dynamic_id", mCircelId);
        mPresenter.getCircelDetail(params);

        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("user_uuid", mAccountInfo.getUuid());
        params1.put("dynamic_id", mCircelId);
        mPresenter.getCommentList(params1);
    }

    /**
     * Sends a refresh event and closes the screen, since the post no longer exists.
     */
    @Override
    public void deleteCircelSuccess() {
        EventBus.getDefault().post(new EventCircelRefreshBean(true));
        finish();
    }

    /**
     * Sends the post on the EventBus so subscribers can drop it, then closes; shieldCircleSucces
     * below does the same after hiding.
     */
    @Override
    public void rePortCircleSucces() {
        EventBus.getDefault().post(new EventDeleteCircelRefreshBean(true, mCricel));
        finish();
    }

    @Override
    public void shieldCircleSucces() {
        EventBus.getDefault().post(new EventDeleteCircelRefreshBean(true, mCricel));
        finish();
    }

    /**
     * Fills the overlay for mCommentItemBean. The reply target is reset to the top-level comment
     * itself: mChildComment_id is its id and mPChildConment_id is 0. The listeners set with
     * setOnClickListener are replaced on each call and read the current mCommentItemBean when
     * clicked.
     */
    private void initDialogView(List<CommentChildItemBean> commentChildItemBeans) {
        mChildConmontAdapter.setList(commentChildItemBeans);
        mDialogTitleTv.setText(commentChildItemBeans.size() + "条回复");
        mChildComment_id = mCommentItemBean.getComment_id();
        mPChildConment_id = 0;
        mChildUser_nickname = mCommentItemBean.getUser_nickname();
        mDialogHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("circel_UserId", mCommentItemBean.getUser_uuid());
                bundle.putInt("pagetype", 4);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
            }
        });
        // The header like button reuses the type 1 path. Its position is looked up in the main
        // list with indexOf, so likeCommentSuccess patches the main-list row and then the header.
        mDialogLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClikeLikeType = 1;
                mClickeLastPosition = mCommentAadapter.getData().indexOf(mCommentItemBean);
                mItemIsLike = mCommentItemBean.getIs_like() == 1;
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("dynamic_id", mCircelId);
                params.put("comment_id", mCommentItemBean.getComment_id());
                params.put("is_dynamic_comment", "1");
                mPresenter.likeComment(params);
            }
        });
        // The header reply button points the reply back at the top-level comment. performClick
        // runs the input's click listener set below, which raises the keyboard.
        mDialogReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPChildConment_id = 0;
                mChildUser_nickname = mCommentItemBean.getUser_nickname();
                mDialogReplyEdit.setHint("回复：" + mChildUser_nickname);
                mDialogReplyEdit.performClick();
            }
        });
        mChildConmontAdapter.addChildClickViewIds(R.id.item_comment_reply);
        mChildConmontAdapter.addChildClickViewIds(R.id.item_comment_like_layout);
        mChildConmontAdapter.addChildClickViewIds(R.id.item_comment_header_img);
        mChildConmontAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentChildItemBean childItemBean = mChildConmontAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_comment_header_img:
                        Bundle bundle = new Bundle();
                        bundle.putString("circel_UserId", childItemBean.getUser_uuid());
                        bundle.putString("add_friend_type", "7");
                        bundle.putInt("pagetype", 4);
                        IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                        break;
                    // Replying to a reply keeps comment_id as the top-level comment and sends that
                    // reply's getReply_comment_id as p_comment_id. The hint shows whose reply is
                    // being answered.
                    case R.id.item_comment_reply:
                        mPChildConment_id = childItemBean.getReply_comment_id();
                        mChildUser_nickname = childItemBean.getUser_nickname();
                        mDialogReplyEdit.setHint("回复：" + mChildUser_nickname);
                        mDialogReplyEdit.performClick();
                        break;
                    // is_dynamic_comment "0" marks a reply. Type 2 and the position send
                    // likeCommentSuccess to the reply list.
                    case R.id.item_comment_like_layout:
                        HashMap<String, Object> params = mPresenter.getParams();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("dynamic_id", mCircelId);
                        params.put("comment_id", childItemBean.getComment_id());
                        params.put("is_dynamic_comment", "0");
                        mPresenter.likeComment(params);
                        mItemIsLike = childItemBean.getIs_like() == 1;
                        mClikeLikeType = 2;
                        mClickeLastPosition = position;
                        break;
                    default:
                        break;
                }
            }
        });
        // Only the viewer's own replies can be deleted. They are deleted by getReply_comment_id
        // with isDynamic 0, and type 2 with the position makes the success callback remove the row
        // from the overlay.
        mChildConmontAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommentChildItemBean commentChildItemBean = mChildConmontAdapter.getData().get(position);
                if (commentChildItemBean.getUser_uuid().equals(mAccountInfo.getUuid())){
                    confirmDeletDialog(commentChildItemBean.getReply_comment_id(),0);
                    mClikeDeleteType=2;
                    mClickeDeletePosition=position;
                }
                return true;
            }
        });
        mDialogContentText.setText(mCommentItemBean.getContent());
        GlideEngine.loadCornerImage(mDialogHeaderView, mCommentItemBean.getUser_head_url(), null, 6f);
        mDialogNameTv.setText(mCommentItemBean.getUser_nickname());
        mDialogTimerText.setText(mCommentItemBean.getCreate_time());
        mCommentItemBean.getComments();
        if (mCommentItemBean.getLikes() > 0) {
            mDialogLikeText.setText("" + mCommentItemBean.getLikes());
        } else {
            mDialogLikeText.setText("0");
        }
        if (mCommentItemBean.getIs_like() == 1) {
            mDialogLikeImage.setImageResource(R.mipmap.icon_on_like);
        } else {
            mDialogLikeImage.setImageResource(R.mipmap.icon_un_like);
        }

        // All three logos are hidden first so a comment with fewer logos shows none left over from
        // the previous one.
        mDialoglogoOne.setVisibility(View.GONE);
        mDialoglogoTow.setVisibility(View.GONE);
        mDialoglogoThree.setVisibility(View.GONE);
        // Car logos are comma-separated and only the first three are shown. For example, "a,b,c,d"
        // shows three and ignores d.
        if (!TextUtil.isEmpty(mCommentItemBean.getCar_logo_url())) {
            String[] s = mCommentItemBean.getCar_logo_url().split(",");
            for (int i = 0; i < s.length; i++) {
                if (i == 0) {
                    mDialoglogoOne.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mDialoglogoOne, s[i]);
                } else if (i == 1) {
                    mDialoglogoTow.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mDialoglogoTow, s[i]);
                } else if (i == 2) {
                    mDialoglogoThree.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(mDialoglogoThree, s[i]);
                }
            }
        }

        mDialogReplyEdit.setHint("回复：" + mCommentItemBean.getUser_nickname());
        mDialogReplyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSoftInput();
            }
        });
        mDialogReplyEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        mDialogReplyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        // Same watcher pattern as the bottom input, keeping the previous text in
        // mDailogInputContent. showSendTextButton sends the visibility to the overlay's send
        // button while isDialogEdit is set.
        mDialogReplyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mDailogInputContent = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSendEnable = false;
                    showSendTextButton(View.GONE);
                } else {
                    mSendEnable = true;
                    //发送显示
                    showSendTextButton(View.VISIBLE);
                    if (!TextUtils.equals(mDailogInputContent, mDialogReplyEdit.getText().toString())) {
                        FaceManager.handlerEmojiText(mDialogReplyEdit, mDialogReplyEdit.getText().toString(), true);
                    }
                }
            }
        });
        // The reply target comes from the reply buttons: comment_id is the top-level comment, and
        // p_comment_id is 0 or the id of the reply being answered.
        mDialogSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //从动态评论弹窗回复子评论
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("dynamic_id", mCricel.getId());
                params.put("comment_id", mChildComment_id);
                params.put("p_comment_id", mPChildConment_id);
                params.put("comment_content", mDialogReplyEdit.getText().toString().trim());
                mPresenter.CommentCircel(params);

            }
        });
        // Closing clears isDialogEdit first so the input helpers return to the bottom bar, then
        // resets the comment id and empties the reply text.
        mDialogCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDialogEdit = false;
                if (mDialogReplyEdit != null) {
                    mChildComment_id = 0;
                    mDialogReplyEdit.setText("");
                }
                mDailogLayout.setVisibility(View.GONE);
            }
        });
        // Tapping the overlay root closes it the same way as the close button.
        mDailogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDialogEdit = false;
                if (mDialogReplyEdit != null) {
                    mChildComment_id = 0;
                    mDialogReplyEdit.setText("");
                }
                mDailogLayout.setVisibility(View.GONE);
            }
        });
        // Toggles the overlay's emoji panel. Opening it swaps the icon to the text-input one, and
        // showFaceViewGroup puts the overlay's FaceFragment into the panel.
        mDialogFaceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentState == STATE_FACE_INPUT) {
                    mCurrentState = STATE_NONE_INPUT;
                    mDialogMoreLayout.setVisibility(View.GONE);
                    mDialogFaceImg.setImageResource(R.drawable.action_face_selector);
                } else {
                    mCurrentState = STATE_FACE_INPUT;
                    mDialogFaceImg.setImageResource(R.drawable.action_textinput_selector);
                    mDialogMoreLayout.setVisibility(View.VISIBLE);
                    showFaceViewGroup();
                }
            }
        });
    }


    private CommentDialog.Builder mCommentDialog;
    private CircleReportDialog.Builder mCircleReportDialog;
    private MyCarDeleteDialog.Builder mCircelOPerationDialog;
    /**
     * Parent reply id for the next overlay reply: 0 means reply to the top-level comment.
     */
    private Integer mPChildConment_id;
    /**
     * Top-level comment the overlay replies to; closing the overlay sets it to 0.
     */
    private Integer mChildComment_id;
    private String mDailogInputContent;
    /**
     * Row index a pending like refers to. Comment clicks, reply clicks and the overlay's header
     * like button all overwrite it.
     */
    private int mClickeLastPosition;
    private String mChildUser_nickname;

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void getLikeInterationListSuccess(List<InterationBean> interationBeans) {

    }

    /**
     * The content is always made visible again when loading ends, whatever showLoadingDialog hid.
     */
    @Override
    public void dismissLoadingDialog() {
        if (cricelDetailRootLayout != null) {
            cricelDetailRootLayout.setVisibility(View.VISIBLE);
        }
        super.dismissLoadingDialog();
    }

    /**
     * The content is hidden only during the first load. Later reloads, such as after posting a
     * comment, run with isFirstIn false and keep the content visible.
     */
    @Override
    public void showLoadingDialog() {
        if (cricelDetailRootLayout != null && isFirstIn) {
            cricelDetailRootLayout.setVisibility(View.GONE);
        }
        super.showLoadingDialog();
    }

    /**
     * A video view exists only for video posts; it resumes and pauses with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * The video view gets the back press first and returns true when it consumed it; otherwise the
     * activity handles it as usual.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView != null) {
            if (!mVideoView.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The player is released and the field cleared, so later calls that check mVideoView skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
    }

    @OnClick({2131296709, 2131296700, 2131296707, 2131296599, 2131296687, 2131296695, 2131296704})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_detal_player_container:
                if (AppUtil.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The player container opens the slide-up player with the post converted to a list
                // item bean and player_type "1".
                bundle.putSerializable("default_data", CircelItemBean.DynamicListBean.CircelToDynamicBean(mCricel));
                bundle.putString("player_type", "1");
                IntentUtils.startActivity(mContext, SlideUpActivity.class, bundle);
                break;
            case R.id.cricel_detail_face_btn://表情
                // Toggles the bottom bar's emoji panel the same way as the overlay's face button,
                // using the shared mCurrentState.
                if (mCurrentState == STATE_FACE_INPUT) {
                    mCurrentState = STATE_NONE_INPUT;
                    cricelDetailMoreGroups.setVisibility(View.GONE);
                    cricelDetailFaceBtn.setImageResource(R.drawable.action_face_selector);
                } else {
                    mCurrentState = STATE_FACE_INPUT;
                    cricelDetailFaceBtn.setImageResource(R.drawable.action_textinput_selector);
                    cricelDetailMoreGroups.setVisibility(View.VISIBLE);
                    showFaceViewGroup();
                }
                break;
            case R.id.cricel_detail_send_btn://发送
                if (AppUtil.isFastClick()) {
                    return;
                }
                // comment_id 0 makes this a top-level comment on the post, addressed to the author
                // through to_user_uuid. The text is trimmed, and the send button is hidden while
                // the input is blank.
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("to_user_uuid", mCricel.getUser_uuid());
                params.put("dynamic_id", mCricel.getId());
                params.put("comment_id", 0);
                params.put("comment_content", cricelDetailMessageEdit.getText().toString().trim());
                mPresenter.CommentCircel(params);
                break;
            case R.id.cricel_item_iv_photo:
                if (AppUtil.isFastClick()) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("circel_UserId", mCricel.getUser_uuid());
                bundle1.putString("add_friend_type", "7");
                bundle1.putInt("pagetype", 4);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle1);
                break;
            case R.id.cricel_item_like_layout:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // The like icon and count only change when setLikeSuccess reports the server's
                // answer.
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("user_uuid", mAccountInfo.getUuid());
                params2.put("dynamic_id", mCircelId);
                mPresenter.setLike(params2);
                break;
            case R.id.cricel_item_share_layout:
                if (AppUtil.isFastClick()) {
                    return;
                }
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Points at whichever of mFaceDetailFragment or mFaceDialogFriagment showFaceViewGroup last
     * chose.
     */
    private FaceFragment mFaceFragment;//表情菜单容器
    private FaceFragment mFaceDetailFragment;
    private FaceFragment mFaceDialogFriagment;
    private FaceFragment mDialogFaceFragment;
    private FragmentManager mFragmentManager;
    private FragmentManager mDialogFragmentManager;
    private static final int STATE_NONE_INPUT = -1;//底部什么都不显示（表情/语音/动作 三合一）状态
    private static final int STATE_SOFT_INPUT = 0;//显示软键盘状态
    private static final int STATE_VOICE_INPUT = 1;//显示语音输入状态
    private static final int STATE_FACE_INPUT = 2;//显示表情状态
    private static final int STATE_ACTION_INPUT = 3;//显示动作状态


    /**
     * Hides the emoji panel first so it and the keyboard are not open together, then focuses the
     * active input and asks the input method to show the keyboard for it.
     */
    private void showSoftInput() {
        hideInputMoreLayout();
        if (isDialogEdit) {
            mDialogReplyEdit.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mDialogReplyEdit, 0);
        } else {
            cricelDetailMessageEdit.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(cricelDetailMessageEdit, 0);
        }
    }

    private void hideInputMoreLayout() {
        if (isDialogEdit) {
            mDialogMoreLayout.setVisibility(View.GONE);
        } else {
            cricelDetailMoreGroups.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard through the active input's window token and clears that input's focus.
     */
    public void hideSoftInput() {
        if (isDialogEdit) {
            InputMethodManager imm =
                    (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mDialogReplyEdit.getWindowToken(), 0);
            mDialogReplyEdit.clearFocus();
        } else {
            InputMethodManager imm =
                    (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cricelDetailMessageEdit.getWindowToken(), 0);
            cricelDetailMessageEdit.clearFocus();
        }
    }

    protected void showSendTextButton(int visibility) {
        if (isDialogEdit) {
            mDialogSendBtn.setVisibility(visibility);
        } else {
            cricelDetailSendBtn.setVisibility(visibility);
        }
    }

    /**
     * Each input keeps its own FaceFragment, created on first use. The keyboard is hidden and the
     * input then refocused so the emoji panel takes the keyboard's place while the cursor stays
     * where inserts happen. The fragment goes into the active input's panel container.
     */
    private void showFaceViewGroup() {
        if (mFragmentManager == null) {
            mFragmentManager = mContext.getFragmentManager();
        }
        if (isDialogEdit) {
            if (mFaceDialogFriagment == null) {
                mFaceDialogFriagment = new FaceFragment();
            }
            mFaceFragment = mFaceDialogFriagment;
        } else {
            if (mFaceDetailFragment == null) {
                mFaceDetailFragment = new FaceFragment();
            }
            mFaceFragment = mFaceDetailFragment;
        }

        hideSoftInput();
        if (isDialogEdit) {
            mDialogReplyEdit.requestFocus();
        } else {
            cricelDetailMessageEdit.requestFocus();
        }
        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {

            @Override
            public void onEmojiDelete() {
                // Sends a simulated delete key down and up, so the EditText removes text exactly
                // as a backspace would, including a selected range.
                KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL);
                if (isDialogEdit) {
                    mDialogReplyEdit.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                    mDialogReplyEdit.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                } else {
                    cricelDetailMessageEdit.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                    cricelDetailMessageEdit.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                }
            }


            @Override
            public void onEmojiClick(Emoji emoji) {
                int index;
                Editable editable;
                if (isDialogEdit) {
                    index = mDialogReplyEdit.getSelectionStart();
                    editable = mDialogReplyEdit.getText();
                } else {
                    index = cricelDetailMessageEdit.getSelectionStart();
                    editable = cricelDetailMessageEdit.getText();
                }
                // Character.toChars turns the emoji's code point into one char or a surrogate
                // pair, which is inserted at the cursor.
                editable.insert(index, new String(Character.toChars(emoji.getCode())));
            }

            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {

            }
        });
        mFaceFragment.setSendCustomerEmoji(new FaceFragment.SendCustomerEmoji() {
            @Override
            public void onSelectSendEmoji(String custmerEmojiText) {

            }
        });
        // commitAllowingStateLoss lets the swap run even after the activity state was saved,
        // instead of throwing; the change may then be lost if the activity is recreated.
        mFragmentManager.beginTransaction().replace(isDialogEdit ? R.id.dailog_comment_more_groups : R.id.cricel_detail_more_groups,
                mFaceFragment)
                .commitAllowingStateLoss();
    }

    private void startPlay() {
        String proxyUrl = BaseApplication.getProxy().getProxyUrl(mCricel.getVideo());
        mVideoView.setUrl(proxyUrl);
        CustomerVodControlView controlView = DkVideoView.getCustomerVodControlView();
        if (controlView != null) {
            controlView.setSavetoNativePath(mCricel.getVideo());
        }
        StandardVideoController controller = DkVideoView.getVideoController();
        if (controller == null) {
            return;
        }
        //把mPrepareView添加到controller中
        controller.addControlComponent(circleDetalPrepareView, true);
        AppUtil.removeViewFormParent(mVideoView);
        circleDetalPlayerContainer.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        mVideoView.startFullScreen();
        controller.show();
    }


    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        Glide.with(context).asBitmap().load(uri.toString()).into(new GlideSimpleTarget(lc));
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
        mDialogPicture.setSaveOnclickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cricelDetailImageWatcher != null && cricelDetailImageWatcher.handleBackPressed()) {
                return true;
            }
            if (mVideoView != null && mVideoView.isFullScreen()) {
                mVideoView.stopFullScreen();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
