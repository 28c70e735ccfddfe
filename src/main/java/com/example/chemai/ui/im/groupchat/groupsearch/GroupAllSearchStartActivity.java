/*
 * Search screen for group members. It copies the member list from the open GroupAllSearchActivity
 * and shows it in the same five-column grid. While the search box holds non-blank text, it swaps
 * in a one-column list of name matches. Both the grid and the search list open
 * FriendDetailActivity for the tapped member; the search list does so only for entries of content
 * type 2. Each text change switches layout manager and adapter, a blank query brings back the grid
 * with the full list, and cancel simply finishes.
 */
package com.example.chemai.ui.im.groupchat.groupsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.addressbook.search.adpter.SearchAllAdapter;
import com.example.chemai.ui.main.addressbook.search.entity.SearchAllBean;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.adapter.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupAllSearchStartActivity extends BaseMvpActivity  {

    @BindView(R.id.creat_group_all_search_rc)
    RecyclerView creatGroupAllSearchRc;

    private GroupMemberAdapter mGroupMemberAdapter;
    /**
     * Created once and reused; it is attached to the RecyclerView only while the query is
     * non-blank.
     */
    private SearchAllAdapter mSearchAdapter;
    /**
     * Comes from getSelfMember, which strips the add and delete markers. Every cell here is
     * therefore a real member.
     */
    private List<CreateGroupBean.MemberBean> memberBeans;
    private String mGroupId;

    private final int mColum = 5;
    private final int mRow = 3;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_all_search_start_layout);
        creatGroupAllSearchRc.setLayoutManager(new GridLayoutManager(mContext, mColum));
        mGroupMemberAdapter = new GroupMemberAdapter(GroupAllSearchStartActivity.this);
        creatGroupAllSearchRc.setAdapter(mGroupMemberAdapter);

        mSearchAdapter = new SearchAllAdapter();
        mSearchAdapter.setRemark(true);

        mGroupMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<CreateGroupBean.MemberBean> data = mGroupMemberAdapter.getData();
                // Since the list has no markers, each tap leads straight to the member's profile.
                CreateGroupBean.MemberBean member = data.get(position);

                FriendListBean friendListBean = new FriendListBean();
                friendListBean.setUuid(member.getUser_uuid());
                friendListBean.setRid(member.getRid());
                Bundle bundle = new Bundle();
                bundle.putSerializable("frienddetial", friendListBean);
                bundle.putString("add_friend_type", "4");
                bundle.putInt("pagetype",3);
                IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);


            }
        });

        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<SearchAllBean> data = mSearchAdapter.getData();
                SearchAllBean searchAllBean = data.get(position);
                // Only entries with content type 2 open a profile; taps on other entries are
                // ignored.
                if (searchAllBean.getContentType() == 2){
                    FriendListBean friendListBean = new FriendListBean();
                    friendListBean.setUuid(searchAllBean.getUuid());
                    // The search entry keeps rid as a String. A value that is not numeric makes
                    // parseInt throw NumberFormatException.
                    friendListBean.setRid(Integer.parseInt(searchAllBean.getRid()));

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("frienddetial", friendListBean);
                    bundle.putString("add_friend_type", "4");
                    bundle.putInt("pagetype",3);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                }
            }
        });

        EditTextWithGreyDelete group_search_all_edit = findViewById(R.id.group_search_all_edit);
        group_search_all_edit.setHind("搜索");
        group_search_all_edit.setTextColor(getResources().getColor(R.color.color_E2E2E2));
        TextView group_search_all_cancel_btn = findViewById(R.id.group_search_all_cancel_btn);
        group_search_all_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        group_search_all_edit.setEditText(new EditTextWithGreyDelete.EditInputText() {
            @Override
            public void InputText(String s) {
                // Trimming makes whitespace-only input count as empty, which shows the grid again.
                String trim = s.toString().trim();
                if (!TextUtil.isEmpty(trim)){
                    // Grid and list need different layout managers, so a fresh one is set on each
                    // change. Example: typing "Li" shows the match list, and clearing the box
                    // restores the grid.
                    creatGroupAllSearchRc.setLayoutManager(new LinearLayoutManager(mContext));
                    creatGroupAllSearchRc.setAdapter(mSearchAdapter);
                    List<SearchAllBean> searchAllBeans = searchText(trim);
                    // The search key is handed to the adapter before the new rows are set.
                    mSearchAdapter.setSearText(trim);
                    mSearchAdapter.setList(searchAllBeans);
                }else {
                    creatGroupAllSearchRc.setLayoutManager(new GridLayoutManager(mContext, mColum));
                    creatGroupAllSearchRc.setAdapter(mGroupMemberAdapter);
                    // Restores the full member list, not the last filtered result.
                    mGroupMemberAdapter.setList(memberBeans);
                }
            }
        });
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // Depends on GroupAllSearchActivity still being alive, since it launched this screen.
        // finish() does not stop the rest of loadData, hence the null check below.
        GroupAllSearchActivity activity = (GroupAllSearchActivity) ActivityCollector.getActivity(GroupAllSearchActivity.class);
        if (activity!= null){
            memberBeans = activity.getSelfMember();
            if (memberBeans == null){
                IToast.show("获取群成员数据错误");
                finish();
            }
        }else {
            IToast.show("获取群成员数据错误");
            finish();
        }
        mGroupId = intent.getStringExtra("groupId");
        if (memberBeans!=null)
        mGroupMemberAdapter.setList(memberBeans);
    }

    /**
     * Returns a deep copy without marker items and without the current user. A null member list
     * yields an empty list.
     */
    private List<CreateGroupBean.MemberBean> getMember(){
        if (memberBeans == null){
            return new ArrayList<>();
        }
        List<CreateGroupBean.MemberBean> memberBeansCopy = (List<CreateGroupBean.MemberBean>) IOUtils.deepCopyList(memberBeans);
        Iterator<CreateGroupBean.MemberBean> it = memberBeansCopy.iterator();
        while (it.hasNext()){
            CreateGroupBean.MemberBean next = it.next();
            if (next.getType() ==1001 || next.getType() == 1002 || next.getUser_uuid().equals(mAccountInfo.getUuid())){
                it.remove();
            }
        }
        return memberBeansCopy;
    }



    /**
     * Linear scan in member order using case-sensitive contains on nickname or group nickname.
     * Example: key "an" matches nickname "Dan" but not "Anna". A null member list or no hits gives
     * an empty list.
     */
    public List<SearchAllBean> searchText(String key){
        List<SearchAllBean> searchAllBeans = new ArrayList<>();
        if (memberBeans != null){
            for(int i = 0;i<memberBeans.size();i++){
                CreateGroupBean.MemberBean memberBean = memberBeans.get(i);
                // The group nickname is only checked when the nickname does not already match, so
                // each member is added at most once.
                if (memberBean.getNickname().contains(key) ||memberBean.getGroup_in_nickname().contains(key) ){
                    SearchAllBean searchAllBean = SearchAllBean.groupMemberBeanToSearch(memberBean);
                    searchAllBeans.add(searchAllBean);
                }
            }
        }
        return searchAllBeans;
    }



    /**
     * No presenter is created; the search runs locally on the copied list.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
