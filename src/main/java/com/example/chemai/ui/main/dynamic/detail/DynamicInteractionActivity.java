/*
 * Shows the users who liked one dynamic and lets the user open each one's profile or send a friend
 * request. loadData reads the dynamic id from the launching intent and asks DynamicDetailPresenter
 * for the like list. getLikeInterationListSuccess then puts the returned users into the adapter,
 * and every other contract callback has an empty body here. That success callback relies on the
 * adapter created in initViews.
 */
package com.example.chemai.ui.main.dynamic.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.data.entity.InterationBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.ui.im.friend.addfriend.AddFriendSendRequestActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.InterationAdapter;

import java.util.HashMap;
import java.util.List;

public class DynamicInteractionActivity extends BaseMvpActivity<DynamicDetailPresenter> implements DynamicDetailContract.View {
    @BindView(R.id.interation_rc)
    RecyclerView interationRc;
    /**
     * Both click listeners look up rows in its data by position, so they read the same list the
     * adapter shows.
     */
    private InterationAdapter mInterationAdapter;


    @Override
    public void initPresenter() {
        // Builds the presenter that loadData uses for the like request.
        mPresenter = new DynamicDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets the layout that holds interation_rc, the RecyclerView configured below.
        setContentView(R.layout.activity_interation_layout);
        setTitle("互动", true);
        mInterationAdapter = new InterationAdapter();
        interationRc.setLayoutManager(new LinearLayoutManager(this));
        interationRc.setAdapter(mInterationAdapter);

        // A tap on a row opens that user's detail page, keyed by the user uuid, and passes
        // add_friend_type "7" and pagetype 4 as they are.
        mInterationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InterationBean bean = mInterationAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("circel_UserId", bean.getUser_uuid());
                bundle.putString("add_friend_type", "7");
                bundle.putInt("pagetype", 4);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
            }
        });
        // The button id must be registered for onItemChildClick to fire for it; without this call
        // the listener below never runs for that view.
        mInterationAdapter.addChildClickViewIds(R.id.interation_add_text_btn);
        mInterationAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InterationBean bean = mInterationAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.interation_add_text_btn:
                        Bundle bundle = new Bundle();
                        // The friend-request screen gets a SearchFriendDetialBean with only the
                        // uuid and type 9 set, stored in the bundle under frienddetial.
                        SearchFriendDetialBean bean1 = new SearchFriendDetialBean();
                        bean1.setUuid(bean.getUser_uuid());
                        bean1.setType(9);
                        bundle.putSerializable("frienddetial", bean1);
                        IntentUtils.startActivity(mContext, AddFriendSendRequestActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        // A launch with no extras does nothing and leaves the list empty. Extras with a missing or
        // empty dynamicsId close the screen.
        if (bundle != null) {
            String dynamicId = bundle.getString("dynamicsId");
            if (!TextUtil.isEmpty(dynamicId)) {
                // Example: dynamicsId "42" adds user_uuid set to the current account's uuid and
                // dynamic_id set to "42" to the map getParams returns.
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("dynamic_id", dynamicId);
                mPresenter.getLikeInterationList(params);
            } else {
                finish();
            }

        }
    }


    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void getLikeInterationListSuccess(List<InterationBean> beans) {
        // setList replaces the adapter's rows with this reply, so each load shows only the latest
        // list.
        mInterationAdapter.setList(beans);

    }

    @Override
    public void commentCircelSuccess() {

    }

    @Override
    public void deleteCircelSuccess() {

    }

    @Override
    public void deleteOrReptyCommentSuccess() {

    }

    @Override
    public void getCircelDetailSuccess(CircelDetailBean bean) {

    }

    @Override
    public void getCommentChildSuccess(List<CommentChildItemBean> lists) {

    }

    @Override
    public void getCommentListSuccess(List<CommentItemBean> bean) {

    }

    @Override
    public void likeCommentSuccess() {

    }

    @Override
    public void rePortCircleSucces() {

    }

    @Override
    public void setLikeSuccess() {

    }

    @Override
    public void shieldCircleSucces() {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
