/*
 * Shows the groups the current user has joined and opens a group chat when a row is tapped.
 * loadData sends the user uuid to the presenter, which answers through getGroupListSuccess; that
 * call replaces the adapter's whole list. An EventBus subscription is registered in initViews and
 * unregistered in onDestroy. While it is registered, it removes a single row whose group uuid
 * matches a refresh event. The adapter is created in initViews, so that method must run before any
 * list result or event reaches this screen.
 */
package com.example.chemai.ui.im.groupchat.grouplist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.event.EventRefreshGroupListBean;
import com.example.chemai.ui.im.groupchat.grouplist.adapter.GroupListAdapter;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.DaoUItils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListActivity extends BaseMvpActivity<GroupListPresenter> implements GroupListContract.View{

    private TextView mTitleText;
    private RecyclerView mRc;
    private GroupListAdapter mGroupListAdapter;
    private DaoUItils mGroupUtil;

    @Override
    public void initPresenter() {
        mPresenter = new GroupListPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_list_layout);
        setTitle("我加入的群聊", true);
        EventBus.getDefault().register(this);

        mRc = (RecyclerView) findViewById(R.id.group_list_rc);
        mGroupListAdapter = new GroupListAdapter();
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mRc.setAdapter(mGroupListAdapter);
        mGroupListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position is an index into the adapter's own data list, so the row tapped is the
                // bean shown there; null entries are skipped.
                GraoupListItemDBBean dbBean = mGroupListAdapter.getData().get(position);
                if (dbBean != null) {
                    // The numeric group id is turned into the conversation target id by string
                    // concatenation, e.g. 42 becomes "42", and the group name is passed as the
                    // title.
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP,
                            dbBean.getGroup_id() + "", dbBean.getGroup_name(), null);
                }
            }
        });
    }

    /**
     * Runs on the main thread because it changes the adapter's list and calls
     * notifyDataSetChanged, which must happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshGroupListBean event) {
        // Events without the refresh flag, or with an empty group id, leave the list as it is.
        if (!event.isRefresh() || TextUtil.isEmpty(event.getGroupId())) return;
        // Removing through the iterator is what allows deletion in the middle of the loop without
        // a ConcurrentModificationException. The break stops after the first match, so at most one
        // row is removed.
        Iterator<GraoupListItemDBBean> iterator = mGroupListAdapter.getData().iterator();
        while (iterator.hasNext()) {
            GraoupListItemDBBean key = iterator.next();
            if(key.getGroup_uuid().equals(event.getGroupId())) {
                iterator.remove();
                break;
            }
        }
        // The adapter is redrawn even when no row matched.
        mGroupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.getGroupList(params);
        mGroupUtil = BaseApplication.getInstance().getDaoUtil();
    }

    @Override
    public void getGroupListSuccess(List<GraoupListItemDBBean> data) {
        mGroupListAdapter.setList(data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in initViews, so no events reach the
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showErrorView(String msg) {

    }
    @Override
    public void showErrorMsg(String msg) {
    }
}
