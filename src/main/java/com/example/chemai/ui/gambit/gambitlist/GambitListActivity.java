/*
 * Screen that lists topics and lets the user follow or unfollow one. Loading starts in loadData,
 * goes through GambitListPresenter, and returns through getGambitListSucces, which replaces the
 * adapter's list. Tapping a row opens the detail screen with the topic id. Tapping the count text
 * sends a follow request; on success the list is reloaded and a refresh event is posted on the
 * default EventBus. The activity is also subscribed to that bus, so it receives its own event.
 * Registration in initViews is paired with unregistration in onDestroy.
 */
package com.example.chemai.ui.gambit.gambitlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GambitFocusBean;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.data.event.EventRefreshDynamicBean;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.NoScrollViewPager;
import com.example.chemai.widget.adapter.GambitListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GambitListActivity extends BaseMvpActivity<GambitListPresenter> implements GambitListContract.View {

    /**
     * Declared but not assigned in this class.
     */
    private ArrayList<Fragment> fragmentList;
    private RecyclerView mRcView;
    private GambitListAdapter gambitListAdapter;
    private NoScrollViewPager viewPager;


    @Override
    public void initPresenter() {
        mPresenter = new GambitListPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gambit_list_layout);
        // Must stay paired with the unregister in onDestroy, or the default bus keeps a reference
        // to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        setTitle("话题广场", true);

        mRcView = findViewById(R.id.gambit_list_rc);
        mRcView.setLayoutManager(new LinearLayoutManager(this));
        gambitListAdapter = new GambitListAdapter(mContext);
        mRcView.setAdapter(gambitListAdapter);
        gambitListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GambitListBean.ListBean item = gambitListAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The numeric id is turned into a string, for example 12 becomes "12"; onEvent
                // compares against the same string form.
                bundle.putString("gambit_id", item.getId() + "");
                IntentUtils.startActivity(mContext, GambitDetailActivity.class, bundle);
            }
        });

        // BaseQuickAdapter only sends child clicks for view ids registered here, so the listener
        // below fires only for this text view.
        gambitListAdapter.addChildClickViewIds(R.id.item_gambit_item_num_text);
        gambitListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                GambitListBean.ListBean item = gambitListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_gambit_item_num_text:
                        HashMap<String, Object> params = mPresenter.getParams();
                        // The request carries both the current user and the topic; the presenter
                        // posts it as JSON to the follow endpoint.
                        params.put("user_uuid", mAccountInfo.getUuid());
                        params.put("topic_id", item.getId());
                        mPresenter.focusGambit(params);
                        break;
                }
            }
        });
    }


    @Override
    public void loadData() {
        // Used for the first load and again after every successful follow, so the list always
        // reflects server state.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.getGambitList(params);
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {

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
    public void focusGambitSucces(GambitFocusBean bean) {
        // Reloads the whole list instead of patching one row, then notifies other subscribers of
        // the change.
        loadData();
        EventBus.getDefault().post(new EventRefreshDynamicBean(true));
    }

    @Override
    public void getGambitListSucces(GambitListBean bean) {
        // Replaces the adapter's data rather than appending, so repeated loads never duplicate
        // rows.
        gambitListAdapter.setList(bean.getList());
    }

    /**
     * Runs on the main thread because it changes adapter data and redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshDynamicBean event) {
        if (event.isRefresh()) {
            // Stops at the first row whose id string matches the event's topic id. A true isFocus
            // sets is_concern to 0 and false sets it to 1; with no match, nothing changes except
            // the redraw.
            for (GambitListBean.ListBean item : gambitListAdapter.getData()) {
                if (event.getToppicId().equals(item.getId() + "")) {
                    item.setIs_concern(event.isFocus() ? 0 : 1);
                    break;
                }
            }
            gambitListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no event is delivered while the activity is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
