/*
 * Shows another user's profile page, loads it through the presenter and lets the viewer act on
 * that user based on their friend status. loadData reads the launch extras and, depending on the
 * page type, asks for the profile by uuid or by rid. getFriendHomePageSucces stores the returned
 * SearchFriendDetialBean, renders it through initViews(bean), and syncs the local friend database
 * and the IM user cache. Every click and presenter callback then reads that stored bean. Profile
 * changes are broadcast over EventBus, and refresh events from elsewhere trigger a reload.
 */
package com.example.chemai.ui.im.frienddetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.data.event.EventRefreshFriendApplyBean;
import com.example.chemai.data.event.EventRefreshFriendBlackListBean;
import com.example.chemai.data.event.EventRefreshFriendListBean;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.chatdetail.PersonChatDetailActivity;
import com.example.chemai.ui.im.friend.addfriend.AddFriendSendRequestActivity;
import com.example.chemai.ui.im.frienddetail.adapter.FriendCircelListAdapter;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicActivity;
import com.example.chemai.ui.main.mine.userdetail.HeaderDetailActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.DialogUtil;
import com.example.chemai.widget.MyCarDeleteDialog;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendDetailActivity extends BaseMvpActivity<FriendDetailContract.presenter> implements FriendDetailContract.View {
    /**
     * Extras key whose int value selects the branch in loadData; it must be one of the page-type
     * constants below.
     */
    public static final String PAGETYPE = "pagetype";
    public static final int BLACK_LIST = 1;//从黑名单来的
    public static final int FRIEND_SEARCH = 2;//从搜索来的
    /**
     * FRIEND_DETAIL and CHAT_DETAIL both expect a FriendListBean under "frienddetial"; CHAT_DETAIL
     * queries by rid instead of by uuid.
     */
    public static final int FRIEND_DETAIL = 3;
    public static final int FRIEND_CIRCEL = 4;//从朋友圈来的
    public static final int CHAT_DETAIL = 5;
    /**
     * Request codes for the two settings screens; onActivityResult reloads the profile when either
     * returns.
     */
    public static final int FRIEND_SETTING_DATA_REMARK = 1001;//设置备注名
    public static final int FRIEND_SETTING_DATA_SETTING = 1002;

    @BindView(R.id.friend_detail_header_csd)
    CustomSimpleDraweeView friendDetialHeaderCsd;
    @BindView(R.id.friend_detail_bottom_btn_tv)
    TextView friendDetailBottomBtnTv;
    @BindView(R.id.friend_detial_user_logo_img_one)
    ImageView friendDetialUserLogoImgOne;
    @BindView(R.id.friend_detial_user_logo_img_tow)
    ImageView friendDetialUserLogoImgTow;
    @BindView(R.id.friend_detial_user_logo_img_three)
    ImageView friendDetialUserLogoImgThree;
    @BindView(R.id.friend_detial_sex_img)
    ImageView friendDetailSexImg;
    @BindView(R.id.friend_detial_user_name)
    TextView friendDetialUserName;
    @BindView(R.id.friend_detial_code_tv)
    TextView friendDetialCodeTv;
    @BindView(R.id.friend_detial_marker_tv)
    TextView friendDetialMakerTv;
    @BindView(R.id.cl_user_info_layout)
    ConstraintLayout clUserInfoLayout;//名片布局
    @BindView(R.id.friend_detial_co_address_tv)
    TextView friendDetialCoAddressTv;//名片布局
    @BindView(R.id.friend_detail_black_list_hint_ll)
    LinearLayout friendDetailBlackListHintLl;//黑名单提示布局
    @BindView(R.id.firend_detail_company_layout)
    LinearLayout friendDetailCompanyLayout;
    @BindView(R.id.firend_detail_company_tv)
    TextView firendDetailCompanyTv;
    @BindView(R.id.firend_detail_position_tv)
    TextView firendDetailPositionTv;
    @BindView(R.id.firend_detail_industry_tv)
    TextView firendDetailIndustryTv;
    @BindView(R.id.firend_detail_sign_tv)
    TextView firendDetailSignTv;
    @BindView(R.id.firend_detail_dynamic_view)
    View firendDetailDynamicView;
    @BindView(R.id.firend_detail_dynamic_rl)
    RecyclerView firendDetailDynamicRl;
    @BindView(R.id.friend_detail_dynamic_cl)
    ConstraintLayout friendDetailDynamicCl;

    @BindView(R.id.friend_detail_remark_tv)
    TextView friendDetailRemarkTv;
    @BindView(R.id.friend_detail_remark_cl)
    ConstraintLayout friendDetailRemarkCl;

    @BindView(R.id.friend_detail_phone_cl)
    ConstraintLayout friendDetailPhoneCl;
    @BindView(R.id.friend_detail_phone_tv)
    TextView friendDetailPhoneTv;

    @BindView(R.id.friend_detial_root_layout)
    LinearLayout friendDetialRootLayout;
    /**
     * Loaded profile and single source for rendering and every click action; it stays null until a
     * response arrives, except in the search case, where the passed bean is stored up front.
     */
    private SearchFriendDetialBean mSearchFriendDetialBean;
    /**
     * Used only inside loadData to pull the ids for the first request.
     */
    private FriendListBean mFriendDetailBean;
    /**
     * Builder kept so the menu tap can build a fresh dialog each time.
     */
    private MyCarDeleteDialog.Builder mDelFriendDialog;
    /**
     * Custom title-bar view holding the menu icon; initViews(bean) hides or shows the whole view
     * by friend status.
     */
    private View leftMenu;
    /**
     * Uuid of the viewed user; together with mToUserRid it builds the refresh query and decides
     * whether the avatar is the viewer's own.
     */
    private String mToUserId;
    /**
     * Pending remark, held between settingRemark and settingRemarkSucces so the UI can update
     * without a reload.
     */
    private String mSettingRemark;//设置备注名
    private FriendCircelListAdapter mCircelAdapter;
    private int mType;
    /**
     * Copied from the bean on every render and read by the bottom-button click, so the button's
     * action always matches the last render.
     */
    private int mFriend_status;//0：待申请|1：通过申请|2:黑名单|3:待审核
    /**
     * Set only in the circle case and reset to null on each loadData, so a rid from an earlier
     * intent never reaches a later query.
     */
    private String mToUserRid;
    /**
     * String from the circle extras, parsed with Integer.parseInt into the bean's type before
     * opening the add-friend or dynamic page; a non-numeric value would throw
     * NumberFormatException.
     */
    private String mAddFriendType;

    @Override
    public void initPresenter() {
        mPresenter = new FriendDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_detail_layout);
        // Registration paired with the unregister in onDestroy; this activity also receives the
        // EventRefreshFriendListBean events it posts itself.
        EventBus.getDefault().register(this);
        // Inflated with no parent and handed to setTitle as the right-hand action.
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightImg = leftMenu.findViewById(R.id.right_action);
        rightImg.setImageResource(R.mipmap.icon_menu);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds from the builder set up in initDelFriendDialog, which runs at the end of
                // this method, before any tap can happen.
                mDelFriendDialog.build().start();
            }
        });
        setTitle("", true, leftMenu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal strip of thumbnails; its measured width later caps how many are shown.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firendDetailDynamicRl.setLayoutManager(linearLayoutManager);
        mCircelAdapter = new FriendCircelListAdapter();
        firendDetailDynamicRl.setAdapter(mCircelAdapter);
        initDelFriendDialog();
    }

    /**
     * Two-button menu: button two opens the data settings screen for a result, and button one asks
     * for confirmation before requesting the delete.
     */
    private void initDelFriendDialog() {
        mDelFriendDialog = new MyCarDeleteDialog.Builder(mContext);
        mDelFriendDialog.setOneBtnText("删除好友");
        mDelFriendDialog.setTowBtnText("资料设置");
        mDelFriendDialog.setBtnTowClickLicener(v -> {
            Bundle bundle = new Bundle();
            // The lambda reads the field when tapped, so the latest loaded profile is passed, not
            // the one present when the dialog was set up.
            bundle.putSerializable("SearchFriendDetialBean", mSearchFriendDetialBean);
            bundle.putInt("type", FRIEND_SETTING_DATA_SETTING);
            IntentUtils.startActivityForResult(mContext, DataSettingActivity.class, bundle, FRIEND_SETTING_DATA_SETTING);
        });
        mDelFriendDialog.setBtnOneClickLicener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button's listener sends the delete; the outcome arrives in
                // onDeleteFriend.
                DialogUtil.confirm(mContext, "将删除该联系人\n同时删除与该联系人的聊天记录", "取消", "确认删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("friend_uuid", mSearchFriendDetialBean.getUuid());
                        mPresenter.onDeleteFriend(params);
                    }
                });
            }
        });
    }


    /**
     * When an existing instance gets a new intent, it replaces the stored intent so loadData reads
     * the new extras, then reloads in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadData();
    }

    /**
     * Builds the profile query from the page type: uuid pairs (user_uuid/friend_uuid) for the
     * blacklist, search and detail cases, rid pairs (user_id/friend_id) for chat detail, and
     * either or both pairs for the circle case. With no extras or an unmatched type, no request is
     * made.
     */
    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is absent, and no case matches 0.
                mType = bundle.getInt(PAGETYPE);
                // Clears leftovers from a previous intent before the new branch runs.
                friendDetailBlackListHintLl.setVisibility(View.GONE);
                mToUserRid = null;
                mAddFriendType = null;
                switch (mType) {
                    case BLACK_LIST://从黑名单中点击详情进入，
                        mFriendDetailBean = (FriendListBean) bundle.getSerializable("frienddetial");
                        mToUserId = mFriendDetailBean.getUuid();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("friend_uuid", (String) mFriendDetailBean.getUuid());
                        mPresenter.getFriendHomePage(params);
                        break;
                    case FRIEND_SEARCH://从搜索好友中进入查看好友详情
                        // The search bean is stored immediately, so the click handlers have data
                        // even before the response replaces it.
                        mSearchFriendDetialBean = (SearchFriendDetialBean) bundle.getSerializable("frienddetial");
                        mToUserId = mSearchFriendDetialBean.getUuid();
                        HashMap<String, Object> params2 = new HashMap<>();
                        params2.put("user_uuid", mAccountInfo.getUuid());
                        params2.put("friend_uuid", (String) mSearchFriendDetialBean.getUuid());
                        mPresenter.getFriendHomePage(params2);
                        break;
                    case FRIEND_DETAIL:
                        mFriendDetailBean = (FriendListBean) bundle.getSerializable("frienddetial");
                        mToUserId = mFriendDetailBean.getUuid();
                        HashMap<String, Object> params3 = new HashMap<>();
                        params3.put("user_uuid", mAccountInfo.getUuid());
                        params3.put("friend_uuid", (String) mFriendDetailBean.getUuid());
                        mPresenter.getFriendHomePage(params3);
                        break;
                    case FRIEND_CIRCEL://从朋友圈中进入查看好友详情
                        mToUserId = bundle.getString("circel_UserId");
                        mToUserRid = bundle.getString("circel_rid");
                        String type = bundle.getString("add_friend_type");
                        mAddFriendType = type;
                        HashMap<String, Object> params4 = new HashMap<>();
                        // Either pair may be present. For example, only circel_rid "r1" gives
                        // user_id/friend_id only; if both extras are empty, an empty map is sent.
                        if (!TextUtil.isEmpty(mToUserId)) {
                            params4.put("user_uuid", mAccountInfo.getUuid());
                            params4.put("friend_uuid", mToUserId);
                        }
                        if (!TextUtil.isEmpty(mToUserRid)) {
                            params4.put("user_id", mAccountInfo.getRid());
                            params4.put("friend_id", mToUserRid);
                        }
                        mPresenter.getFriendHomePage(params4);
                        break;
                    case CHAT_DETAIL:
                        mFriendDetailBean = (FriendListBean) bundle.getSerializable("frienddetial");
                        mToUserId = mFriendDetailBean.getUuid();
                        HashMap<String, Object> params5 = new HashMap<>();
                        params5.put("user_id", mAccountInfo.getRid());
                        // Chat detail queries by the friend's rid even though mToUserId holds the
                        // uuid.
                        params5.put("friend_id", mFriendDetailBean.getRid());
                        mPresenter.getFriendHomePage(params5);
                        break;
                }

            }
        }
    }

    /**
     * Renders from the mSearchFriendDetialBean field, so callers assign the field before calling;
     * it does nothing while the field is null.
     */
    private void initViews(SearchFriendDetialBean searchFriendDetialBean) {
        if (mSearchFriendDetialBean == null) {
            return;
        }
        mFriend_status = mSearchFriendDetialBean.getFriend_status();
        // Made visible again first, because an earlier render, such as an own-profile one, may
        // have hidden them.
        friendDetailBottomBtnTv.setVisibility(View.VISIBLE);
        friendDetailDynamicCl.setVisibility(View.VISIBLE);
        // Sets the bottom button and menu per status; a status outside 0–3 keeps the previous
        // render's text and visibility.
        switch (mFriend_status) {
            case 0://0：待申请
                friendDetailBottomBtnTv.setText("添加到通讯录");
                friendDetailRemarkCl.setVisibility(View.GONE);//隐藏备注名
                leftMenu.setVisibility(View.GONE);//隐藏右上角的菜单按钮
                break;
            case 1://1：通过申请
                friendDetailBottomBtnTv.setText("发消息");
                friendDetailBlackListHintLl.setVisibility(View.GONE);
                friendDetailRemarkCl.setVisibility(View.VISIBLE);
                leftMenu.setVisibility(View.VISIBLE);
                break;
            case 2://2:黑名单
                friendDetailBlackListHintLl.setVisibility(View.VISIBLE);
                friendDetailBottomBtnTv.setText("移出黑名单");
                leftMenu.setVisibility(View.VISIBLE);
                break;
            case 3://3:待审核
                friendDetailBottomBtnTv.setText("通过好友申请");
                friendDetailBlackListHintLl.setVisibility(View.GONE);
                friendDetailRemarkCl.setVisibility(View.GONE);
                leftMenu.setVisibility(View.GONE);
                break;
        }
        //是否是自己的主页
        if (mSearchFriendDetialBean.getUuid().equals(mAccountInfo.getUuid())) {
            // Own profile: runs after the status switch, so it overrides it and hides the bottom
            // button, blacklist hint and remark row.
            friendDetailBlackListHintLl.setVisibility(View.GONE);
            friendDetailBottomBtnTv.setVisibility(View.GONE);//底部按钮
            friendDetailRemarkCl.setVisibility(View.GONE);//隐藏备注名
        }
        // When friend_id is 1, the remark row, dynamic section and menu are hidden whatever the
        // status, since this check runs after the switch.
        if (mSearchFriendDetialBean.getFriend_id() == 1) {
            friendDetailRemarkCl.setVisibility(View.GONE);
            friendDetailDynamicCl.setVisibility(View.GONE);//隐藏动态
            leftMenu.setVisibility(View.GONE);//隐藏右上角的菜单按钮
        }
        friendDetialHeaderCsd.setImageURI(mSearchFriendDetialBean.getHead_url());
        // With a remark, the remark becomes the main name and the nickname moves to the secondary
        // line with a prefix; for example, remark "Li" and nickname "lee88" show "Li" and
        // "昵称：lee88". Without a remark, only the nickname shows.
        if (TextUtil.isEmpty(mSearchFriendDetialBean.getRemark())) {
            friendDetialMakerTv.setVisibility(View.GONE);
            friendDetialUserName.setText(mSearchFriendDetialBean.getNickname());
        } else {
            friendDetialMakerTv.setVisibility(View.VISIBLE);
            friendDetialMakerTv.setText("昵称：" + mSearchFriendDetialBean.getNickname());
            friendDetialUserName.setText(mSearchFriendDetialBean.getRemark());
        }
        friendDetialCodeTv.setText("车脉号：" + mSearchFriendDetialBean.getCar_code());
        // A sex value of 1 shows the male icon; any other value, including 0, shows the female
        // icon.
        if (mSearchFriendDetialBean.getSex() == 1) {
            friendDetailSexImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_man));
        } else {
            friendDetailSexImg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_woman));
        }
        String address = mSearchFriendDetialBean.getAddress();
        if (TextUtil.isEmpty(address)) {
            friendDetialCoAddressTv.setVisibility(View.GONE);
        } else {
            friendDetialCoAddressTv.setVisibility(View.VISIBLE);
            friendDetialCoAddressTv.setText(address);
        }
        if (TextUtil.isEmpty(mSearchFriendDetialBean.getIndustry())) {
            firendDetailIndustryTv.setVisibility(View.GONE);
        } else {
            firendDetailIndustryTv.setVisibility(View.VISIBLE);
            firendDetailIndustryTv.setText(mSearchFriendDetialBean.getIndustry());
        }
        String position = mSearchFriendDetialBean.getJob();
        if (TextUtil.isEmpty(position)) {
            firendDetailPositionTv.setVisibility(View.GONE);
        } else {
            firendDetailPositionTv.setVisibility(View.VISIBLE);
            firendDetailPositionTv.setText(mSearchFriendDetialBean.getJob());
        }
        String company = mSearchFriendDetialBean.getCompany();
        if (TextUtil.isEmpty(company)) {
            firendDetailCompanyTv.setVisibility(View.GONE);
        } else {
            firendDetailCompanyTv.setVisibility(View.VISIBLE);
            firendDetailCompanyTv.setText(mSearchFriendDetialBean.getCompany());
        }
        // The company row container is hidden only when both job and company are empty.
        if (TextUtil.isEmpty(position) && TextUtil.isEmpty(company)) {
            friendDetailCompanyLayout.setVisibility(View.GONE);
        } else {
            friendDetailCompanyLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtil.isEmpty(mSearchFriendDetialBean.getPerson_sign())) {
            firendDetailSignTv.setVisibility(View.GONE);
        } else {
            firendDetailSignTv.setVisibility(View.VISIBLE);
            firendDetailSignTv.setText(mSearchFriendDetialBean.getPerson_sign());
        }
        friendDetailRemarkTv.setText(mSearchFriendDetialBean.getRemark());
        friendDetailPhoneTv.setText(mSearchFriendDetialBean.getPhone());
        //只显示列表宽度能容纳的动态图片
        String myDynamic = mSearchFriendDetialBean.getMy_dynamic();
        // my_dynamic is a semicolon-separated list of images. The width is known only after
        // layout, so the list is filled in a pre-draw listener that removes itself first and runs
        // once per render; returning true lets the frame draw.
        if (!TextUtil.isEmpty(myDynamic)) {
            final String[] split = myDynamic.split(";");
            final List<String> dynamic = new ArrayList<>();
            ViewTreeObserver viewTreeObserver = firendDetailDynamicRl.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    viewTreeObserver
                            .removeOnPreDrawListener(this);
                    int recyclerViewWidth = firendDetailDynamicRl.getMeasuredWidth();
                    for (int i = 0; i < split.length; i++) {
                        // Each thumbnail takes 48dp, and the loop stops before an item would
                        // overflow. Example: width 300px at density 3, so 48dp is 144px; 144≤300
                        // adds, 288≤300 adds, 432>300 stops, giving 2 items. Empty segments are
                        // skipped and don't count.
                        if ((dynamic.size() + 1) * ScreenUtils.dip2px(mContext,48) > recyclerViewWidth) {
                            break;
                        }
                        if (!TextUtil.isEmpty(split[i]))
                            dynamic.add(split[i]);
                    }
                    mCircelAdapter.setList(dynamic);
                    return true;
                }
            });

        } else {
            // Clears thumbnails left from a previous render.
            mCircelAdapter.setList(new ArrayList<>());
        }
        // All three logo slots are hidden first, then shown for each entry of the comma-separated
        // logo URL; entries past the third are ignored.
        friendDetialUserLogoImgOne.setVisibility(View.GONE);
        friendDetialUserLogoImgTow.setVisibility(View.GONE);
        friendDetialUserLogoImgThree.setVisibility(View.GONE);
        String carUrl = mSearchFriendDetialBean.getCar_logo_url();
        if (!TextUtil.isEmpty(carUrl)) {
            String[] split = carUrl.split(",");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    friendDetialUserLogoImgOne.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(friendDetialUserLogoImgOne, split[i]);
                } else if (i == 1) {
                    friendDetialUserLogoImgTow.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(friendDetialUserLogoImgTow, split[i]);
                } else if (i == 2) {
                    friendDetialUserLogoImgThree.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(friendDetialUserLogoImgThree, split[i]);
                }
            }
        }
    }


    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Shows the presenter's error text as a toast without leaving the page.
        IToast.show(msg);
    }


    /**
     * Every branch except the sex icon reads mSearchFriendDetialBean and expects a profile to be
     * loaded.
     */
    @OnClick({R.id.friend_detail_bottom_btn_tv, R.id.friend_detail_header_csd, R.id.friend_detial_sex_img, R.id.firend_detail_dynamic_view, R.id.friend_detail_remark_cl,R.id.friend_detail_phone_cl})
    public void onViewClicked(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.friend_detail_bottom_btn_tv://底部按钮
                // The action follows the status of the last render, matching the label
                // initViews(bean) put on the button.
                switch (mFriend_status) {
                    case 0://0：待申请
                        //添加到通讯录
                        bundle = new Bundle();
                        if (!TextUtil.isEmpty(mAddFriendType))
                            mSearchFriendDetialBean.setType(Integer.parseInt(mAddFriendType));
                        bundle.putSerializable("frienddetial", mSearchFriendDetialBean);
                        bundle.putInt(PAGETYPE, FRIEND_SEARCH);
                        IntentUtils.startActivity(mContext, AddFriendSendRequestActivity.class, bundle);

                        break;
                    case 1://1：通过申请
                        // Closes any open chat screen before starting a new one, so only one
                        // conversation screen stays on the stack; ActivityCollector returns null
                        // when none is open.
                        Activity conversationActivity = ActivityCollector.getActivity(ConversationActivity.class);
                        if (conversationActivity != null) {
                            conversationActivity.finish();
                        }
                        String remarkName = mSearchFriendDetialBean.getRemark();
                        // The private conversation target is friend_id as a string, and the title
                        // is the remark, falling back to the nickname.
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, mSearchFriendDetialBean.getFriend_id() + "", TextUtil.isEmpty(remarkName) ? mSearchFriendDetialBean.getNickname() : remarkName, null);
                        break;
                    case 2://2:黑名单
                        HashMap<String, Object> params1 = new HashMap<>();
                        params1.put("user_uuid", mAccountInfo.getUuid());
                        params1.put("friend_uuid", mSearchFriendDetialBean.getUuid());
                        // Removes the user from the blacklist; onBlackFriendSucces re-renders with
                        // the returned status.
                        mPresenter.onBlackFriend(params1);
                        break;
                    case 3://3:待审核
                        String applyId = mSearchFriendDetialBean.getApply_id();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("id", applyId);
                        // Sends the apply id with status "1"; on success
                        // setApplyFriendRequestSucces reloads the page.
                        params.put("status", "1");
                        //通过好友申请
                        mPresenter.setApplyFriendRequest(params);
                        break;
                }
                break;
            case R.id.firend_detail_dynamic_view:
                bundle = new Bundle();
                // The dynamic page gets the same remark-else-nickname display name and the status
                // as a string.
                bundle.putString("uuid", mSearchFriendDetialBean.getUuid());
                bundle.putString("header_url", mSearchFriendDetialBean.getHead_url());
                String name = mSearchFriendDetialBean.getRemark();
                String nameOrigin = mSearchFriendDetialBean.getNickname();
                bundle.putString("nickname", TextUtil.isEmpty(name) ? nameOrigin : name);
                bundle.putString("sign", mSearchFriendDetialBean.getPerson_sign());
                bundle.putString("Friend_status", mSearchFriendDetialBean.getFriend_status() + "");
                if (!TextUtil.isEmpty(mAddFriendType))
                    mSearchFriendDetialBean.setType(Integer.parseInt(mAddFriendType));
                bundle.putSerializable("friendDetail", mSearchFriendDetialBean);
                IntentUtils.startActivity(mContext, MyDynamicActivity.class, bundle);
                break;
            case R.id.friend_detail_header_csd://点击头像
                bundle = new Bundle();
                //跳转到查看头像是要区分你自己的头像，和别人的头像
                if ((!TextUtil.isEmpty(mToUserId) && mToUserId.equals(mAccountInfo.getUuid())) || (!TextUtil.isEmpty(mToUserRid) && mToUserRid.equals(mAccountInfo.getRid()))) {
                    bundle.putInt("type", 10001);
                } else {
                    bundle.putInt("type", 10004);
                }
                //传递图片
                bundle.putString("header_url", mSearchFriendDetialBean.getHead_url());
                IntentUtils.startActivity(mContext, HeaderDetailActivity.class, bundle);
                break;
            case R.id.friend_detial_sex_img:
                break;
            case R.id.friend_detail_remark_cl:
                //进入备注页面
                bundle = new Bundle();
                String text = mSearchFriendDetialBean.getRemark();
                // The remark editor is prefilled with the current remark, or with the nickname
                // when there is none.
                bundle.putString("text",TextUtil.isEmpty(text)?mSearchFriendDetialBean.getNickname():text);
                bundle.putInt("type", FRIEND_SETTING_DATA_REMARK);
                bundle.putString("phone", mSearchFriendDetialBean.getPhone());
                bundle.putString("title", "备注名");
                bundle.putString("friendUUID", mSearchFriendDetialBean.getUuid());
                IntentUtils.startActivityForResult(mContext, DataSettingRemarkActivity.class, bundle, FRIEND_SETTING_DATA_REMARK);
                break;
            case R.id.friend_detail_phone_cl:
                bundle = new Bundle();
                // The phone row opens the same editor under the same request code, but prefills
                // only the remark, which may be empty.
                bundle.putString("text",mSearchFriendDetialBean.getRemark());
                bundle.putInt("type", FRIEND_SETTING_DATA_REMARK);
                bundle.putString("phone", mSearchFriendDetialBean.getPhone());
                bundle.putString("title", "备注名");
                bundle.putString("friendUUID", mSearchFriendDetialBean.getUuid());
                IntentUtils.startActivityForResult(mContext, DataSettingRemarkActivity.class, bundle, FRIEND_SETTING_DATA_REMARK);
                break;

        }
    }

    /**
     * Reloads after either settings request code or 10001, whatever the resultCode, so a cancelled
     * screen also refreshes. After the first load, mToUserId holds the returned uuid, so the uuid
     * pair is always present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FRIEND_SETTING_DATA_SETTING || requestCode == FRIEND_SETTING_DATA_REMARK || requestCode == 10001) {
            //刷新此界面
            HashMap<String, Object> params = new HashMap<>();
            if (!TextUtil.isEmpty(mToUserId)) {
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("friend_uuid", mToUserId);
            }
            if (!TextUtil.isEmpty(mToUserRid)) {
                params.put("user_id", mAccountInfo.getRid());
                params.put("friend_id", mToUserRid);
            }
            mPresenter.getFriendHomePage(params);
        }
    }

    /**
     * Keeps the new remark pending until the presenter confirms, then settingRemarkSucces applies
     * it.
     */
    public void settingRemark(String remarkName) {
        mSettingRemark = remarkName;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("friend_uuid", mSearchFriendDetialBean.getUuid());
        params.put("remark", remarkName);
        mPresenter.settingRemark(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshFriendListBean pEventAcountBean) {
        if (pEventAcountBean.isRefresh()) {
            //刷新好友主页
            if (mSearchFriendDetialBean != null) {
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("user_id", mAccountInfo.getRid());
                params2.put("friend_id", mSearchFriendDetialBean.getFriend_id());
                mPresenter.getFriendHomePage(params2);
            }
        }
    }

    /**
     * 备注名设置接口成功
     */
    @Override
    public void settingRemarkSucces() {
        // An empty pending remark leaves everything unchanged; a non-empty one updates the bean
        // and the remark row, while the header name keeps its earlier text.
        if (!TextUtil.isEmpty(mSettingRemark)) {
            mSearchFriendDetialBean.setRemark(mSettingRemark);
            friendDetailRemarkTv.setText(mSettingRemark);
        }
    }

    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean searchFriendDetialBean) {

    }

    @Override
    public void onBlackFriendSucces(SearchFriendDetialBean searchFriendDetialBean) {
        // The response replaces the bean. If the status is no longer 2, the page type becomes
        // FRIEND_DETAIL; then the page re-renders and the friend list, blacklist and conversation
        // list are told to refresh.
        mSearchFriendDetialBean = searchFriendDetialBean;
        if (mSearchFriendDetialBean.getFriend_status() != 2) {
            mType = FRIEND_DETAIL;
        }
        initViews(mSearchFriendDetialBean);
        EventBus.getDefault().post(new EventRefreshFriendListBean(true));
        EventBus.getDefault().post(new EventRefreshFriendBlackListBean(true));
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, true, null, null));
    }

    @Override
    public void clearChatMsgSucces() {
    }

    /**
     * 删除聊天记录
     *
     * @param type
     */
    private void deleteChatREcords(String type) {
        {
            if (mSearchFriendDetialBean == null) return;
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_id", mAccountInfo.getUuid());
            params.put("about_type", "1");
            params.put("about_id", mSearchFriendDetialBean.getFriend_id());
            params.put("type", type);
            params.put("timestamp", System.currentTimeMillis());
            //清空聊天记录
            mPresenter.clearChatMsg(params);
        }
    }

    @Override
    public void onDeleteFriend(String msg) {
        IToast.show(msg);
        // After the server delete: clears the IM history and conversation for friend_id, refreshes
        // the lists, closes any open chat detail and conversation screens found by
        // ActivityCollector, then closes this page.
        IMManager.getInstance().cleanHistoryMessage(Conversation.ConversationType.PRIVATE, mSearchFriendDetialBean.getFriend_id() + "");
        IMManager.getInstance().clearConversationAndMessage(mSearchFriendDetialBean.getFriend_id() + "", Conversation.ConversationType.PRIVATE);
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, true, null, null));
        EventBus.getDefault().post(new EventRefreshFriendListBean(true));//刷新好友列表
        //关闭聊天相关页面
        Activity conversationActivity = ActivityCollector.getActivity(PersonChatDetailActivity.class);
        if (conversationActivity != null) {
            conversationActivity.finish();
        }
        conversationActivity = ActivityCollector.getActivity(ConversationActivity.class);
        if (conversationActivity != null) {
            conversationActivity.finish();
        }
        finish();
    }

    @Override
    public void getFriendHomePageSucces(SearchFriendDetialBean searchFriendDetialBean) {
        // Stores the returned uuid, so later reloads by uuid work even when the page was opened by
        // rid.
        mSearchFriendDetialBean = searchFriendDetialBean;
        mToUserId = mSearchFriendDetialBean.getUuid();
        initViews(mSearchFriendDetialBean);
        String remarkName = mSearchFriendDetialBean.getRemark();
        String remarkNameOrigin = mSearchFriendDetialBean.getNickname();
        //更新本地数据库中的好友信息
        FriendDaoUItils friendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
        // Looks up the local row by friend_id as a string; if no row exists, nothing is written.
        FriendListItemDBBean dbBean = friendDaoUtil.queryUserInfo(mSearchFriendDetialBean.getFriend_id() + "");
        if (dbBean != null) {
            dbBean.setNickName(remarkNameOrigin);
            dbBean.setRemark(remarkName);
            friendDaoUtil.updateFriend(dbBean);
        }
        // Only accepted friends (status 1) get their IM display name and avatar cached, with the
        // name set to the remark or, without one, the nickname.
        if (mSearchFriendDetialBean.getFriend_status() == 1) {
            //更新融云用户信息缓存
            IMManager.getInstance().updateUserInfoCache(mSearchFriendDetialBean.getFriend_id() + "", TextUtil.isEmpty(remarkName) ? (remarkNameOrigin) : (remarkName), Uri.parse(mSearchFriendDetialBean.getHead_url()));
        }
    }

    @Override
    public void getFriendHomePageFaild(String msg) {
        // A failed load closes the page instead of showing an empty profile.
        IToast.show(msg);
        finish();
    }

    @Override
    public void getUserCricelSuccess(CircelItemBean circelItemBean) {
        List<CircelItemBean.DynamicListBean> dynamicList = circelItemBean.getDynamic_list();
        List<CircelItemBean.DynamicListBean> dynamic = new ArrayList<>();
        firendDetailDynamicRl.getLayoutParams();
        int width = firendDetailDynamicRl.getWidth();
        for (CircelItemBean.DynamicListBean dynamicBean : dynamicList) {
            String commentBeanList = dynamicBean.getResource();
            if ((dynamic.size() + 1) * ScreenUtils.dip2px(mContext,48) > width) {
                break;
            }
            if (!TextUtil.isEmpty(commentBeanList))
                dynamic.add(dynamicBean);
        }
    }

    /**
     * 通过好友申请
     */
    @Override
    public void setApplyFriendRequestSucces() {
        //重新刷新结果
        HashMap<String, Object> params2 = new HashMap<>();
        // Reloads by rid after accepting; the event carries the uuid so the contacts page can
        // update that request.
        params2.put("user_id", mAccountInfo.getRid());
        params2.put("friend_id", mSearchFriendDetialBean.getFriend_id());
        mPresenter.getFriendHomePage(params2);
        //触发通讯录中的好友请求回调消息
        EventBus.getDefault().post(new EventRefreshFriendApplyBean(true, mSearchFriendDetialBean.getUuid()));
    }

    @Override
    public void showLoadingDialog() {
        // Hides the content while loading so no half-filled profile shows; the null check skips
        // the toggle if the view field isn't set.
        if (friendDetialRootLayout != null) {
            friendDetialRootLayout.setVisibility(View.GONE);
        }
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        if (friendDetialRootLayout != null) {
            friendDetialRootLayout.setVisibility(View.VISIBLE);
        }
        super.dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, ending event delivery to this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
