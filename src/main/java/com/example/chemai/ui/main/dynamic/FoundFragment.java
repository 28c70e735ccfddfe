/*
 * Hosts three swipeable circle feeds in a pager and keeps a row of three navigation tabs in step
 * with the visible page. Each feed is a NearByFragment that differs only by its circle type. Tab
 * clicks only move the pager, and the page-change callback then moves the tab highlight, using
 * currIndex to know which tab to clear. Outside callers pass unread counts and back presses
 * through this fragment to all three pages.
 */
package com.example.chemai.ui.main.dynamic;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseFragmentPagerAdapter;
import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.dynamic.nearby.NearByFragment;
import com.example.chemai.ui.main.dynamic.publish.PublishActivity;
import com.example.chemai.ui.main.dynamic.view.NavigationView;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.NoScrollViewPager;
import com.github.ielse.imagewatcher.ImageWatcher;

import java.util.ArrayList;

public class FoundFragment extends LazyFragment {
    @BindView(R.id.dynamic_nacigation_recommend_view)
    NavigationView dynamicNacigationRecommendView;
    @BindView(R.id.dynamic_nacigation_club_view)
    NavigationView dynamicNacigationClubView;
    @BindView(R.id.dynamic_nacigation_friend_view)
    NavigationView dynamicNacigationFriendView;
    @BindView(R.id.found_ticket_layout)
    RelativeLayout foundTicketLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * Pages in pager order; list positions must match the PAGE_INDEX constants, because tab clicks
     * and onPageSelected both use them.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Page whose tab is currently highlighted. It starts at 0, which matches the tab that
     * viewPagerListener highlights first.
     */
    private int currIndex;

    private static final int PAGE_INDEX_NEARBY = 0; //附近车友
    private static final int PAGE_INDEX_CANFAN = 1; //车饭
    private static final int PAGE_INDEX_FRIEND = 2; //友情车孔

    private float tvFromY;
    private float tvFromX;
    private RelativeLayout lastVp;
    /**
     * Image viewer shared by every page. When the no-argument constructor is used it stays null
     * until initViewPagerData takes it from MainActivity.
     */
    private ImageWatcher imageWatcher;

    /**
     * Kept so unread counts and back presses can reach each page. They stay null until
     * initViewPagerData runs, and the methods below check for that.
     */
    private NearByFragment mNearByFragment;
    private NearByFragment mCanFanFragment;
    private NearByFragment mFriendFragment;

    public FoundFragment(){

    }
    public FoundFragment(ImageWatcher imageWatcher){
        this.imageWatcher = imageWatcher;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_found_layout;
    }

    @Override
    protected void initLazyViews() {
        viewPagerListener();
    }

    /**
     * Calls setTabSelection directly because currIndex already equals PAGE_INDEX_NEARBY, so
     * switchTabSelection would skip the update.
     */
    public void viewPagerListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs for swipes and for the setCurrentItem calls in onClick alike, so this is
                // the only path that changes the tab highlight.
                switchTabSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setTabSelection(PAGE_INDEX_NEARBY);
    }

    @OnClick({R.id.dynamic_nacigation_recommend_view, R.id.dynamic_nacigation_club_view, R.id.dynamic_nacigation_friend_view,R.id.found_ticket_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dynamic_nacigation_recommend_view:
                viewPager.setCurrentItem(PAGE_INDEX_NEARBY);
                break;
            case R.id.dynamic_nacigation_club_view:
                viewPager.setCurrentItem(PAGE_INDEX_CANFAN);
                break;
            case R.id.dynamic_nacigation_friend_view:
                viewPager.setCurrentItem(PAGE_INDEX_FRIEND);
                break;
            case R.id.found_ticket_layout:
                // Ignores rapid repeat taps so the publish screen is not opened twice.
                if (AppUtil.isFastClick()){
                    return;
                }
                IntentUtils.startActivity(mContext, PublishActivity.class);
                break;
        }
    }

    /**
     * Clears the old tab before recording the new index, because setLastBarNotSelect reads
     * currIndex. Example: going from page 0 to page 2 clears tab 0, highlights tab 2 and sets
     * currIndex to 2. Selecting the current page again does nothing.
     */
    private void switchTabSelection(int intValue) {
        if (currIndex != intValue) {
            setLastBarNotSelect();
            setTabSelection(intValue);
            currIndex = intValue;
        }
    }

    /**
     * Highlights a tab with setTabViewGone(false). Any index outside 0 to 2 changes nothing.
     */
    public void setTabSelection(int index) {
        switch (index) {
            case PAGE_INDEX_NEARBY:
                dynamicNacigationRecommendView.setTabViewGone(false);
                break;
            case PAGE_INDEX_CANFAN:
                dynamicNacigationClubView.setTabViewGone(false);
                break;
            case PAGE_INDEX_FRIEND:
                dynamicNacigationFriendView.setTabViewGone(false);
                break;
        }
    }

    /**
     * Undoes setTabSelection for the tab at currIndex.
     */
    private void setLastBarNotSelect() {
        switch (currIndex) {
            case PAGE_INDEX_NEARBY:
                dynamicNacigationRecommendView.setTabViewGone(true);
                break;
            case PAGE_INDEX_CANFAN:
                dynamicNacigationClubView.setTabViewGone(true);
                break;
            case PAGE_INDEX_FRIEND:
                dynamicNacigationFriendView.setTabViewGone(true);
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initLazyData() {
        initViewPagerData();
    }
    /**
     * Creates the pages with circle types 1, 2 and 3 in PAGE_INDEX order and attaches them through
     * the child fragment manager.
     */
    public void initViewPagerData(){
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentList = new ArrayList<>();
        if (imageWatcher == null){
            // This cast requires the fragment to be hosted in MainActivity.
            imageWatcher = ((MainActivity)mContext).getImageWatcher();
        }
        mNearByFragment = new NearByFragment(imageWatcher);
        mNearByFragment.setCircelType(1);    //附近车友
        mCanFanFragment = new NearByFragment(imageWatcher);
        mCanFanFragment.setCircelType(2);   //车饭
        mFriendFragment = new NearByFragment(imageWatcher);
        mFriendFragment.setCircelType(3);   //友情车孔
        fragmentList.add(mNearByFragment);
        fragmentList.add(mCanFanFragment);
        fragmentList.add(mFriendFragment);
        // With three pages the limit is 2, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setNoScroll(false);

        // 加载适配器
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(fragmentManager, fragmentList);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    /**
     * Sends the same bean to each built page, and only when its count is positive. A count that
     * arrives before initViewPagerData is not delivered.
     */
    public void setCircelUnReaderCount(CircelUnreaderMessageItemBean bean){
        if (bean.getNum() > 0 && mNearByFragment != null){
            mNearByFragment.addUnReaderHeaderView(bean);
        }
        if (bean.getNum() > 0 && mCanFanFragment != null){
            mCanFanFragment.addUnReaderHeaderView(bean);
        }
        if (bean.getNum() > 0 && mFriendFragment != null){
            mFriendFragment.addUnReaderHeaderView(bean);
        }


    }


    /**
     * Returns false only if all three pages exist and each returns true. A page returning false,
     * or any page not yet built, gives true. The && chain stops at the first false, so later pages
     * are not asked.
     */
    public boolean handleVideoBackPressed(){
        if (mNearByFragment != null && mCanFanFragment != null && mFriendFragment != null){
            if (mNearByFragment.handleVideoBackPressed() && mCanFanFragment.handleVideoBackPressed() && mFriendFragment.handleVideoBackPressed()){
                return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }
}
