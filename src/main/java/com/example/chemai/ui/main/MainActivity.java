/*
 * initViews builds the image viewer, the five tab fragments, their tab views and the unread-count
 * observer, then shows the chat tab. loadData fetches friends and groups and starts
 * CheckVersionService. Each onResume, for a signed-in account, refreshes new-friend requests,
 * circle messages and check-in state, and joins any group uuid left in shared preferences.
 * Presenter callbacks set the tab badges and mostly pass data to a fragment only when it is added.
 * mFragments, mTabs and mBadges share tab numbers as indices, and the casts throughout depend on
 * that order.
 */
package com.example.chemai.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.entity.EnterGroupBean;
import com.example.chemai.data.entity.LocationMessageStateBean;
import com.example.chemai.data.entity.NewFriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.service.updataapp.CheckVersionService;
import com.example.chemai.ui.main.addressbook.AddressBookFragment;
import com.example.chemai.ui.main.chemai.ChemaiFragment;
import com.example.chemai.ui.main.clock.ClockFragment;
import com.example.chemai.ui.main.dynamic.FoundFragment;
import com.example.chemai.ui.main.mine.MineFragment;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.PermissionUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.glide.GlideSimpleTarget;
import com.example.chemai.widget.location.entity.MapNearbyInfo;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;

/**
 * Main screen: five tabs over one container, with unread badges. The fragments reach it through
 * getImageWatcher(); results of screens they start with getActivity() come back here and are handed
 * to the clock tab.
 */
public class MainActivity extends BaseMvpActivity<MainContract.presenter> implements MainContract.View, ImageWatcher.Loader {
    /**
     * Indices into the arrays below; the mine tab is index 4 and has no constant.
     */
    private static final int TAB_CHAT = 0, TAB_CONTACT = 1, TAB_CLOCK = 2, TAB_FOUND = 3;
    private static final int[] TAB_IDS = {R.id.main_tab_chat, R.id.main_tab_contact, R.id.main_tab_clock,
            R.id.main_tab_found, R.id.main_tab_mine};
    private static final int[] TAB_TEXTS = {R.string.main_tab_chat, R.string.main_tab_contact,
            R.string.main_tab_clock, R.string.main_tab_found, R.string.main_tab_mine};

    private ImageWatcher mImageWatcher;
    /**
     * The order must match TAB_IDS, TAB_TEXTS and the created array in initViews.
     */
    private final Fragment[] mFragments = new Fragment[5];
    private final View[] mTabs = new View[5];
    private final TextView[] mBadges = new TextView[5];
    /**
     * Starts at -1 so the first selectTab(TAB_CHAT) passes the same-tab check and adds the chat
     * fragment.
     */
    private int mCurrentTab = -1;
    /** Group uuid of the deep-linked group being joined. */
    private String mJoinGroupUuid;

    @Override
    public void initPresenter() {
        mPresenter = new MainPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_layout);
        mImageWatcher = findViewById(R.id.main_image_watcher);
        // Offsets the full-screen viewer by the status bar height.
        mImageWatcher.setTranslucentStatus(ScreenUtils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        // ImageWatcher fetches its images through load below.
        mImageWatcher.setLoader(this);

        FragmentManager fm = getSupportFragmentManager();
        Fragment[] created = {new ChemaiFragment(), new AddressBookFragment(), new ClockFragment(mImageWatcher),
                new FoundFragment(mImageWatcher), new MineFragment()};
        for (int i = 0; i < 5; i++) {
            // After the activity is recreated, the fragment manager holds the tabs under their
            // tags. Reusing them keeps a second copy from being added, and the fresh instance in
            // created is dropped.
            Fragment restored = fm.findFragmentByTag("main_tab_" + i);
            mFragments[i] = restored != null ? restored : created[i];
            mTabs[i] = findViewById(TAB_IDS[i]);
            ((TextView) mTabs[i].findViewById(R.id.main_tab_text)).setText(TAB_TEXTS[i]);
            mBadges[i] = mTabs[i].findViewById(R.id.main_tab_badge);
            final int index = i;
            mTabs[i].setOnClickListener(v -> selectTab(index));
        }
        // LazyFragment loads on a visibility callback; a newly added tab gets it once its view exists.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // selectTab sets mCurrentTab before it commits, so a fragment whose view is made
                // during that commit already matches the current tab here.
                if (mCurrentTab >= 0 && f == mFragments[mCurrentTab]) {
                    f.setUserVisibleHint(true);
                }
                // The check-in messages' state may have come before the map tab was made.
                if (f == mFragments[TAB_CLOCK]) {
                    ((ClockFragment) f).setLocationState(mBadges[TAB_CLOCK].getVisibility() == View.VISIBLE);
                }
            }
        }, false);
        selectTab(TAB_CHAT);

        mPresenter.initPresenter();
        // A null count is shown as 0, which hides the chat badge.
        mPresenter.getUnReadNum().observe(this, count -> {
            setBadge(TAB_CHAT, count == null ? 0 : count);
            ((ChemaiFragment) mFragments[TAB_CHAT]).setTitleCount(count == null ? 0 : count);
        });
    }

    @Override
    public void loadData() {
        // Friends, groups and the version check run once per creation, while the counts are
        // refreshed in onResume.
        HashMap<String, Object> map = userParams();
        mPresenter.getFriendList(map);
        mPresenter.getGroupList(userParams());
        startService(new Intent(this, CheckVersionService.class));
    }

    private HashMap<String, Object> userParams() {
        HashMap<String, Object> map = mPresenter.getParams();
        map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
        return map;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the current intent so later getIntent calls see the newest launch.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountInfo account = BaseApplication.getInstance().getmAccountInfo();
        // With no uuid nothing is refreshed, and a stored group link waits for a later resume.
        if (TextUtil.isEmpty(account.getUuid())) {
            return;
        }
        HashMap<String, Object> apply = userParams();
        apply.put("status", "4");
        mPresenter.getNewFriendList(apply);
        mPresenter.getMessageList(userParams());
        mPresenter.getLocationMessageState(userParams());
        // A group link opened while signed in (WelcomeActivity) or scanned (CaptureActivity) is joined here.
        String groupUuid = (String) SPUtils.get(this, SpConstants.WEB_INTENT_ADD_GROUP, "");
        if (!TextUtil.isEmpty(groupUuid)) {
            // Removed before the request so a failed join is not retried on the next resume; the
            // uuid is kept for addCarClubSucces.
            SPUtils.remove(this, SpConstants.WEB_INTENT_ADD_GROUP);
            mJoinGroupUuid = groupUuid;
            HashMap<String, Object> join = mPresenter.getParams();
            join.put("group_uuid", groupUuid);
            join.put("group_member_uuids", account.getUuid());
            mPresenter.addCarClub(join);
        }
    }

    private void selectTab(int index) {
        // Tapping the open tab does nothing.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 5; i++) {
            mTabs[i].setSelected(i == index);
            // Only added, visible tabs are hidden; a tab never added needs nothing.
            if (i != index && mFragments[i].isAdded() && !mFragments[i].isHidden()) {
                ft.hide(mFragments[i]);
            }
        }
        Fragment f = mFragments[index];
        if (f.isAdded()) {
            ft.show(f);
        } else {
            // findFragmentByTag in initViews matches this tag after recreation.
            ft.add(R.id.main_container, f, "main_tab_" + index);
        }
        mCurrentTab = index;
        // Committed at once, so isAdded is true right after a switch. State loss is allowed so a
        // commit after the state is saved does not throw.
        ft.commitNowAllowingStateLoss();
    }

    private void setBadge(int tab, int count) {
        TextView badge = mBadges[tab];
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // A count of 0 hides the badge, 5 shows "5", and 150 shows "99+".
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback lc) {
        // Loaded as a bitmap from the URI's string form, and the result is passed to the viewer
        // through lc.
        Glide.with(context).asBitmap().load(uri.toString()).into(new GlideSimpleTarget(lc));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ClockFragment clock = (ClockFragment) mFragments[TAB_CLOCK];
        // The POI search result is matched by result code alone, whatever the request code, and
        // reaches the clock tab only if that tab is added.
        if (resultCode == Constants.CLOCK_POI_SEARCH_RESULT && data != null) {
            MapNearbyInfo info = (MapNearbyInfo) data.getSerializableExtra("poi_data");
            if (info != null && clock.isAdded()) {
                clock.setPoiSearchBack(info);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && clock.isAdded()) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && !list.isEmpty()) {
                // Only the first chosen picture is handed on.
                clock.setPublishPicture(list.get(0));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled, and an empty result means the request was cancelled.
        if (requestCode != PermissionUtils.PERMISS_CONTACT || grantResults.length == 0) {
            return;
        }
        // Any denied entry shows the toast and skips location; only when all are granted does the
        // clock tab start locating.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                IToast.show("请打开定位权限");
                return;
            }
        }
        if (mFragments[TAB_CLOCK].isAdded()) {
            ((ClockFragment) mFragments[TAB_CLOCK]).startLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes first to an open image viewer, then to the found tab's video, and only then to
        // the default handling.
        if (mImageWatcher.handleBackPressed()) {
            return;
        }
        if (mCurrentTab == TAB_FOUND && ((FoundFragment) mFragments[TAB_FOUND]).handleVideoBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void getFriendListSuccess(List<FriendListItemDBBean> list) {
        AddressBookFragment contacts = (AddressBookFragment) mFragments[TAB_CONTACT];
        if (contacts.isAdded()) {
            contacts.getFriendListSuccess(list);
        }
    }

    @Override
    public void getGroupListSuccess(List<GraoupListItemDBBean> list) {
    }

    @Override
    public void getNewFriendSucces(NewFriendListBean bean) {
        // A null bean counts as 0 and clears the badge; two pending requests in now and one in ago
        // give 3.
        int count = bean == null ? 0 : countPending(bean.getNow()) + countPending(bean.getAgo());
        SPUtils.put(this, SpConstants.NEW_FRIEND_UNREADER, count);
        setBadge(TAB_CONTACT, count);
        AddressBookFragment contacts = (AddressBookFragment) mFragments[TAB_CONTACT];
        // The view check skips a tab that is added but has no view yet.
        if (contacts.isAdded() && contacts.getView() != null) {
            contacts.setNewFriendUnReader(count);
        }
    }

    /** Requests still waiting for an answer (status 2). */
    private static int countPending(List<NewFriendListBean.newFriendItembean> list) {
        int count = 0;
        if (list != null) {
            for (NewFriendListBean.newFriendItembean item : list) {
                if (item.getStatus() == 2) count++;
            }
        }
        return count;
    }

    @Override
    public void getMessageListSuccess(CircelUnreaderMessageItemBean bean) {
        if (bean == null) {
            return;
        }
        // Keyed by account uuid, so each account keeps its own count.
        SPUtils.put(this, SpConstants.NEW_CIRCEL_UNREADER + BaseApplication.getInstance().getmAccountInfo().getUuid(), bean.getNum());
        setBadge(TAB_FOUND, bean.getNum());
        if (mFragments[TAB_FOUND].isAdded()) {
            ((FoundFragment) mFragments[TAB_FOUND]).setCircelUnReaderCount(bean);
        }
    }

    @Override
    public void getLocationMessageStateSuccess(LocationMessageStateBean bean) {
        // A null bean counts as read and hides the badge.
        boolean unread = bean != null && bean.getIs_read() == 0;
        // The cleared text leaves the badge with no number.
        mBadges[TAB_CLOCK].setText("");
        mBadges[TAB_CLOCK].setVisibility(unread ? View.VISIBLE : View.GONE);
        ((ClockFragment) mFragments[TAB_CLOCK]).setLocationState(unread);
    }

    @Override
    public void addCarClubSucces(EnterGroupBean bean) {
        HashMap<String, Object> map = userParams();
        // The detail request uses the uuid saved in onResume. The chat opens only when the server
        // returned a group, with its numeric id as the target string.
        map.put("group_uuid", mJoinGroupUuid);
        mPresenter.getGroupDetial(map);
        if (bean != null) {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP,
                    "" + bean.getGroup_id(), bean.getGroup_name(), null);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Empty messages are dropped rather than toasted.
        if (!TextUtil.isEmpty(msg)) {
            IToast.show(msg);
        }
    }

    @Override
    public void showErrorView(String msg) {
    }
}
