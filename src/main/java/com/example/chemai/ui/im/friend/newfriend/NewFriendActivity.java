/*
 * Shows the current user's incoming friend applications in a list under a search header, and lets
 * the user accept an application or open an applicant's detail page. initViews builds the list,
 * registers with EventBus and asks the presenter for applications with status "4". The presenter
 * answers through getNewFriendSucces, which rebuilds mNewFriendList and hands it to the adapter.
 * Accepting an application goes through setApplyFriendRequest; when it succeeds, the list reloads
 * and a friend-list refresh event is posted. EventBus registration in initViews is paired with
 * unregistration in onDestroy.
 */
package com.example.chemai.ui.im.friend.newfriend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.NewFriendListBean;
import com.example.chemai.data.event.EventRefreshFriendApplyBean;
import com.example.chemai.data.event.EventRefreshFriendListBean;
import com.example.chemai.ui.im.friend.search.FriendSeachActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.widget.adapter.NewFriendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**新的车友
 */

public class NewFriendActivity extends BaseMvpActivity<NewFriendContract.presenter> implements NewFriendContract.View{
    /**
     * Backs newFriendRc, holds the header view and receives mNewFriendList through setList.
     */
    private NewFriendAdapter mNewFriendAdapter;

    @BindView(R.id.new_friend_rc)
    RecyclerView newFriendRc;

    /**
     * Flattened rows for the adapter: a marker item with id -1 goes before the "now" applications
     * and one with id -2 before the "ago" applications.
     */
    private List<NewFriendListBean.newFriendItembean> mNewFriendList=new ArrayList<>();

    @Override
    public void initPresenter() {
        mPresenter=new NewFriendPresenter();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_friend_layout);

        setTitle("新的车友",true);

        // Lets onEvent receive EventRefreshFriendApplyBean posts while the screen exists;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        newFriendRc.setLayoutManager(new LinearLayoutManager(this));
        mNewFriendAdapter=new NewFriendAdapter(this);

        // Added to the adapter as a header view, so it sits above every data row.
        View headView= LayoutInflater.from(this).inflate(R.layout.item_new_friend_header_layout,null,false);

        LinearLayout searchLayout= (LinearLayout) headView.findViewById(R.id.item_newfriend_selecable_search_layout);
        TextView mtSearch=(TextView) headView.findViewById(R.id.gsm_seach_edit);
        mtSearch.setHint("车脉号/手机号");
        mNewFriendAdapter.addHeaderView(headView);
        newFriendRc.setAdapter(mNewFriendAdapter);
        // Only taps on this child view reach the OnItemChildClickListener set in viewClick.
        mNewFriendAdapter.addChildClickViewIds(R.id.item_newfriend_right_btn);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext,FriendSeachActivity.class);
            }
        });
        // Status "4" is the value this screen sends for the application list, both here and after
        // an accept.
        HashMap <String,Object> map=new HashMap<>();
        map.put("user_uuid",mAccountInfo.getUuid());
        map.put("status","4");
        mPresenter.getNewFriendList(map);

        // Must run after the adapter is created, because it attaches listeners to
        // mNewFriendAdapter.
        viewClick();
    }
    private void viewClick(){

        mNewFriendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                                         int position) {
                if (view.getId()==R.id.item_newfriend_right_btn){
                    IToast.show("接受");
                    // Despite its name, friendStatus holds the row's id; it is sent with status
                    // "1", and the reply returns through setApplyFriendRequestSucces.
                    int friendStatus=  mNewFriendList.get(position).getId();
                    HashMap <String,Object> map=new HashMap<>();
                    map.put("user_uuid",mAccountInfo.getUuid());
                    map.put("id", friendStatus);
                    map.put("status","1");
                    mPresenter.setApplyFriendRequest(map);
                }

            }
        });

        mNewFriendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the adapter's own data, and ignores rows without a friend uuid so
                // nothing opens for them.
                NewFriendListBean.newFriendItembean   bean=mNewFriendAdapter.getData().get(position);
                if (bean.getFriend_uuid()==null){
                    return;
                }
                Bundle bundle=new Bundle();
                bundle.putString("circel_UserId",bean.getFriend_uuid());
                bundle.putString("add_friend_type","0");
                bundle.putInt("pagetype",4);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    /**
     * Clears first so reloads do not duplicate rows; for example, 2 now and 3 ago items give 7
     * rows: -1, two now, -2, three ago. An empty group gets no marker row.
     */
    @Override
    public void getNewFriendSucces(NewFriendListBean bean) {
        mNewFriendList.clear();
        List<NewFriendListBean.newFriendItembean>nowList=bean.getNow();
        List<NewFriendListBean.newFriendItembean>agoList=bean.getAgo();
        if (nowList.size()>0){
            mNewFriendList.add(new NewFriendListBean.newFriendItembean(-1));
            mNewFriendList.addAll(nowList);
        }

        if (agoList.size()>0){
            mNewFriendList.add(new NewFriendListBean.newFriendItembean(-2));
            mNewFriendList.addAll(agoList);
        }

        mNewFriendAdapter.setList(mNewFriendList);
    }
    /**
     * On the main thread, marks the first row whose friend uuid equals the event's friend id as
     * status 1, then redraws the whole list even if no row matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshFriendApplyBean bean){
        if (bean.isRefresh()){
            String id=bean.getFriend_id();
            for (NewFriendListBean.newFriendItembean oldBen:mNewFriendAdapter.getData()){
                if (oldBen.getFriend_uuid()!=null && oldBen.getFriend_uuid().equals(id)){
                    LogUtils.i("------------改变状态---------------");
                    oldBen.setStatus(1);
                    break;
                }
            }
            mNewFriendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads with the same parameters as the first load, then tells other screens to refresh
     * their friend list.
     */
    @Override
    public void setApplyFriendRequestSucces() {
        HashMap <String,Object> map=new HashMap<>();
        map.put("user_uuid",mAccountInfo.getUuid());
        map.put("status","4");
        mPresenter.getNewFriendList(map);
        EventBus.getDefault().post(new EventRefreshFriendListBean(true));

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showErrorView(String msg) {

    }
}
