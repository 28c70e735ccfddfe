/*
 * Runs a search screen for places. Confirming a non-empty query asks the presenter for page 1, and
 * each load-more request asks for the next page of the same query. The pageNum, isMore and
 * mSearchText fields link these requests to the success and error callbacks: the first page
 * replaces the list, later pages are appended, and a failed later page rolls the page number back.
 * Tapping a result returns it to the calling screen and closes this one. A city passed in the
 * intent extras is handed to the presenter before any search.
 */
package com.example.chemai.ui.main.clock.poisearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.ClockDetailBean;
import com.example.chemai.data.entity.LocationMessageBean;
import com.example.chemai.data.entity.PublishClockBean;
import com.example.chemai.ui.main.clock.ClockContract;
import com.example.chemai.ui.main.clock.ClockPresenter;
import com.example.chemai.ui.main.clock.poisearch.adapter.ClockSearchPoiAdapter;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.location.entity.MapNearbyInfo;
import com.example.chemai.widget.location.marker.cluster.ClusterItem;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PoiSearchActivity extends BaseMvpActivity<ClockContract.presenter> implements ClockContract.View, View.OnClickListener {

    private RelativeLayout mBackLayout;
    private EditText mSearchEdit;
    private TextView mSearchConfirmText;
    private RecyclerView mSearchRc;
    private ClockSearchPoiAdapter mClockSearchPoiAdapter;

    /**
     * Holds the last page requested, counting from 1. A confirmed search resets it to 1, load more
     * adds one, and a failed load more takes that one back.
     */
    private int pageNum;
    /**
     * This is true only while a load-more request is pending. It decides whether a success appends
     * or replaces, and whether an error rolls back the page.
     */
    private boolean isMore;
    /**
     * Holds the query from the last confirm tap. Load more reuses it, so later pages follow that
     * query even if the edit text has since changed.
     */
    private String mSearchText;
    private ProgressBar mPrograssBar;

    @Override
    public void initPresenter() {
        mPresenter = new ClockPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_poi_search_list_layout);
        findViews();
        mSearchEdit.setFocusable(true);
        mSearchEdit.setFocusableInTouchMode(true);
        mSearchEdit.requestFocus();
        // After 200 ms the task toggles the soft keyboard once and cancels its own timer, so the
        // timer thread does not linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's thread, not the UI thread.
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, 2);
                timer.cancel();
            }
        }, 200);
        initPoiAdapter();
    }

    private void findViews() {

        mBackLayout = findViewById(R.id.clock_poi_search_back_layout);
        mBackLayout.setOnClickListener(this);
        mSearchEdit = findViewById(R.id.clock_poi_search_edit);
        mSearchConfirmText = findViewById(R.id.clock_poi_search_confirm_text);
        mSearchConfirmText.setOnClickListener(this);
        mSearchRc = findViewById(R.id.clock_poi_search_rc);
        mPrograssBar = findViewById(R.id.clock_poi_search_loading);

    }

    private void initPoiAdapter() {

        mClockSearchPoiAdapter = new ClockSearchPoiAdapter(mContext);
        mSearchRc.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchRc.setAdapter(mClockSearchPoiAdapter);

        mClockSearchPoiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The click position indexes straight into the adapter's current data list.
                MapNearbyInfo info = mClockSearchPoiAdapter.getData().get(position);
                // The chosen place goes back under the extra key "poi_data" with the result code
                // Constants.CLOCK_POI_SEARCH_RESULT. The caller must read it with the same key and
                // code.
                setResult(Constants.CLOCK_POI_SEARCH_RESULT, new Intent().putExtra("poi_data", info));
                PoiSearchActivity.this.finish();
            }
        });

        mClockSearchPoiAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a search, pageNum is 1, so the first load more asks for page 2. If that
                // fails, showErrorMsg sets it back to 1, and the next load more asks for page 2
                // again.
                pageNum++;
                isMore = true;
                mPresenter.searPoi(mContext, mSearchText, pageNum);
            }
        });
    }

    @Override
    public void loadData() {
        //获取传递过来的城市
        Bundle mBundle = getIntent().getExtras();
        // Without extras, no city is passed, and the presenter keeps whatever city it had.
        if (mBundle != null) {
            String city = mBundle.getString("city");
            mPresenter.setLocationCity(city);
        }

    }

    @Override
    public void showErrorView(String error) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showErrorMsg(String msg) {
        // This hides the progress bar shown by a confirm tap, whichever request failed.
        if(mPrograssBar != null && mPrograssBar.getVisibility() == View.VISIBLE)
            mPrograssBar.setVisibility(View.GONE);
        // Only a failed load more changes paging state. A failed fresh search leaves the list and
        // the page number as they were.
        if (isMore) {
            mClockSearchPoiAdapter.getLoadMoreModule().loadMoreFail();
            pageNum--;
            isMore = false;
        }
        IToast.show(msg);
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.clock_poi_search_back_layout:
                PoiSearchActivity.this.finish();
                break;

            case R.id.clock_poi_search_confirm_text:

                // Taps that AppUtil.isFastClick flags are dropped, so rapid repeats do not start
                // several searches.
                if (AppUtil.isFastClick())
                    return;

                String searchText = mSearchEdit.getText().toString().trim();
                // Input that is empty after trimming only shows a toast. No request is sent and no
                // progress bar appears.
                if (!TextUtil.isEmpty(searchText)) {
                    // A new search restarts at page 1 and clears isMore, so its result replaces
                    // the list rather than being appended.
                    pageNum = 1;
                    mSearchText = searchText;
                    isMore = false;
                    mPresenter.searPoi(mContext, mSearchText, pageNum);
                    mPrograssBar.setVisibility(View.VISIBLE);
                } else {
                    IToast.show("请输入要搜索地址");
                }
                break;

        }
    }

    @Override
    public void poiSearchSucsses(List<MapNearbyInfo> infos) {
        mPrograssBar.setVisibility(View.GONE);
        // The isMore flag set by the load-more listener selects the append path. It is cleared
        // afterwards, so the next result is treated as fresh unless another load more starts.
        if (isMore) {
            mClockSearchPoiAdapter.getLoadMoreModule().loadMoreComplete();
            // A page with fewer than 20 places counts as the last one. For example, 13 results end
            // load more after they are appended. The first page, which takes the else branch, is
            // never checked this way.
            if(infos.size() < 20)
                mClockSearchPoiAdapter.getLoadMoreModule().loadMoreEnd();
            mClockSearchPoiAdapter.addData(infos);
            isMore = false;
        } else
            mClockSearchPoiAdapter.setList(infos);
    }

    /**
     * This callback and the ones after it are empty. This screen uses only the place search result
     * from ClockContract.View.
     */
    @Override
    public void getrandListSucsses(List<ClusterItem> infos) {

    }

    @Override
    public void getSameCarClockSuccess(List<ClusterItem> infos) {

    }

    @Override
    public void getHotMaxClockSuccess(List<ClockDetailBean> rows) {

    }

    @Override
    public void getLikeMaxClockSuccess(List<ClockDetailBean> rows) {

    }

    @Override
    public void getLocationMessageSuccess(List<LocationMessageBean> rows) {

    }

    @Override
    public void publishClockSuccess(PublishClockBean bean) {

    }

    @Override
    public void getRandomClockSuccess(List<ClockDetailBean> rows) {

    }

    @Override
    public void getClockDetailSuccess(List<ClockDetailBean> rows) {

    }

    @Override
    public void getMyClockSuccess(List<ClockDetailBean> rows) {

    }

    @Override
    public void getMyClockEmpty() {

    }

    @Override
    public void likeClockSuccess() {

    }

    @Override
    public void deleteMyClockSuccess() {

    }
}
