/*
 * Shows a group's members in a five-column grid. The list comes from the open ChatDetailActivity,
 * not from the intent, and gets extra marker items for delete (type 1001) and add (type 1002).
 * Tapping a marker opens CreateGrouopActivity with a deep copy of the members that leaves out the
 * markers and the current user. Tapping a real member opens FriendDetailActivity. The search bar
 * opens GroupAllSearchStartActivity, which reads its members back through getSelfMember, so this
 * screen has to stay open under it.
 */
package com.example.chemai.ui.im.groupchat.groupsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.ui.im.chatdetail.ChatDetailActivity;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.adapter.GroupMemberAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupAllSearchActivity extends BaseMvpActivity  {

    @BindView(R.id.creat_group_all_search_rc)
    RecyclerView creatGroupAllSearchRc;

    private GroupMemberAdapter mGroupMemberAdapter;
    private List<CreateGroupBean.MemberBean> memberBeans;
    private String mGroupId;
    /**
     * Only when true is the delete marker appended.
     */
    private boolean group_admin;
    private LinearLayout searchLayout;
    /**
     * The intent value defaults to 2. Types 1 and 2 both append the add marker, and any other
     * value adds none.
     */
    private int group_type;

    /**
     * Grid span count; each row holds five member cells.
     */
    private final int mColum = 5;
    private final int mRow = 3;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_all_search_layout);
        setTitle("群成员",true);
        searchLayout = findViewById(R.id.item_newfriend_selecable_search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,GroupAllSearchStartActivity.class);
                intent.putExtra("groupId",mGroupId);
                intent.putExtra("type",10001);
                // Only the group id travels in the intent; the search screen pulls the member list
                // from this activity itself.
                mContext.startActivityForResult(intent,10003);
            }
        });
        creatGroupAllSearchRc.setLayoutManager(new GridLayoutManager(mContext, mColum));
        mGroupMemberAdapter = new GroupMemberAdapter(GroupAllSearchActivity.this);
        creatGroupAllSearchRc.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<CreateGroupBean.MemberBean> data = mGroupMemberAdapter.getData();
                CreateGroupBean.MemberBean member = data.get(position);
                // A marker must match both its type and its nickname. Any other item falls through
                // to the profile branch.
                if (data.get(position).getType()==1001&&data.get(position).getNickname().equals("delete_icon")){
                    //群成员删除
                    Intent intent = new Intent();
                    intent.setClass(mContext,CreateGrouopActivity.class);
                    // getMember drops the markers and the current user, so the picker only
                    // receives other real members.
                    intent.putExtra("groupMember", (Serializable) getMember());
                    intent.putExtra("groupId",mGroupId);
                    intent.putExtra("type",10001);
                    mContext.startActivityForResult(intent,10003);
                }else if (data.get(position).getType()==1002&&data.get(position).getNickname().equals("add_icon")){
                    //群成员增加
                    Intent intent = new Intent();
                    intent.setClass(mContext,CreateGrouopActivity.class);

                    intent.putExtra("groupMember", (Serializable) getMember());
                    intent.putExtra("groupId",mGroupId);
                    // Type 10002 and request code 10004 separate the add flow from the delete flow
                    // (10001 / 10003).
                    intent.putExtra("type",10002);
                    mContext.startActivityForResult(intent,10004); //增加成员界面id
                }else{
                    // The profile screen gets only the uuid and rid of the tapped member.
                    FriendListBean friendListBean = new FriendListBean();
                    friendListBean.setUuid(member.getUser_uuid());
                    friendListBean.setRid(member.getRid());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("frienddetial", friendListBean);
                    bundle.putString("add_friend_type", "4");
                    bundle.putInt("pagetype",3);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // Looks up the live ChatDetailActivity through ActivityCollector. If it is missing or
        // returns no list, the user gets a toast and the screen finishes. finish() does not return
        // early, so the rest of loadData still runs with memberBeans null, and the null checks
        // below skip the markers.
        ChatDetailActivity activity = (ChatDetailActivity) ActivityCollector.getActivity(ChatDetailActivity.class);
        if (activity != null){
            memberBeans = activity.getSelfMember();
            if (memberBeans == null){
                IToast.show("获取群成员失败");
                finish();
            }
        }else {
            IToast.show("获取群成员失败");
            finish();
        }

        mGroupId = intent.getStringExtra("groupId");
        group_type = intent.getIntExtra("group_type", 2);
        group_admin = intent.getBooleanExtra("group_admin",false);
        // The delete marker goes in before the add marker. Example: three members, admin,
        // group_type 2 gives five cells: m1, m2, m3, delete, add.
        if ( memberBeans!= null && group_admin){
            CreateGroupBean.MemberBean deleteMember = new CreateGroupBean.MemberBean();
            deleteMember.setNickname("delete_icon");
            deleteMember.setType(1001);  //删除的成员
            memberBeans.add(deleteMember);
        }

        if (memberBeans != null && group_type == 1){
            CreateGroupBean.MemberBean addMember = new CreateGroupBean.MemberBean();
            addMember.setNickname("add_icon");
            addMember.setType(1002);  //添加的成员
            memberBeans.add(addMember);
        }else if (memberBeans != null && group_type == 2){
            CreateGroupBean.MemberBean addMember = new CreateGroupBean.MemberBean();
            addMember.setNickname("add_icon");
            addMember.setType(1002);  //添加的成员
            memberBeans.add(addMember);

        }
        mGroupMemberAdapter.setNewInstance(memberBeans);
    }



    /**
     * Gives a deep copy without the two marker types, keeping the current user. The search screen
     * can then use the list without touching this grid's items.
     */
    public List<CreateGroupBean.MemberBean> getSelfMember(){
        List<CreateGroupBean.MemberBean> memberBeansCopy = (List<CreateGroupBean.MemberBean>) IOUtils.deepCopyList(memberBeans);
        Iterator<CreateGroupBean.MemberBean> it = memberBeansCopy.iterator();
        while (it.hasNext()){
            CreateGroupBean.MemberBean next = it.next();
            if (next.getType() ==1001 || next.getType() ==1002){
                it.remove();
            }
        }
        return memberBeansCopy;
    }

    /**
     * Also drops the current user by uuid. The type tests come first, so the markers, which get no
     * uuid here, are removed before getUser_uuid() is called on them. A null list yields an empty
     * list.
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
     * No presenter is created; this screen makes no server calls.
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
