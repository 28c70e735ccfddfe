/*
 * Shows a group's owner and administrators, and lets the owner add or remove administrators up to
 * a cap of five. loadData reads the member list, group id and owner flag from the launching
 * intent. initLoadData then splits the members into the owner header and the admin list. Adding
 * goes through CreateGrouopActivity and onActivityResult; removing goes through a row's child
 * view. Both call GroupManegerPresenter, whose success callbacks refetch the group info and
 * rebuild the list via getChatDetailSuccess. After any refetch, leaving the screen returns result
 * code 30001.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger.groupadmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.ui.im.groupchat.creat.CreateGrouopActivity;
import com.example.chemai.ui.im.groupchat.groupmaneger.GroupManegerContract;
import com.example.chemai.ui.im.groupchat.groupmaneger.GroupManegerPresenter;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.adapter.GroupAdminListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SeetingGroupAdminActivity extends BaseMvpActivity<GroupManegerPresenter> implements GroupManegerContract.View {

    @BindView(R.id.setting_group_admin_header)
    CustomSimpleDraweeView settingGroupAdminHeader;
    @BindView(R.id.setting_group_admin_name_text)
    TextView settingGroupAdminNameText;
    @BindView(R.id.setting_group_admin_layout)
    LinearLayout settingGroupAdminLayout;
    @BindView(R.id.setting_group_admin_list_title_text)
    TextView settingGroupAdminListTitleText;
    @BindView(R.id.setting_group_admin_list_rc)
    RecyclerView settingGroupAdminListRc;
    private GroupAdminListAdapter mGroupAdminAdapter;
    /**
     * The full member list comes first from the intent extra and is replaced by getMember() after
     * each refetch; initLoadData and getCommonMember both read it.
     */
    private List<CreateGroupBean.MemberBean> mGroupMember;

    /**
     * Set from the member of type 3; if several match, the last one wins.
     */
    private CreateGroupBean.MemberBean mGroupWner;
    private String mGroupId;
    /**
     * Decides whether the title-bar edit action is visible.
     */
    private boolean isGroupOwner;
    /**
     * Becomes true once a refetch is requested, which makes onBackPressed set result 30001.
     */
    private boolean isRefresh;
    private View leftMenu;
    /**
     * Toggled by the title action; while true, the admin list carries one placeholder row.
     */
    private boolean isEdit;
    private CreateGroupBean mGroupBean;
    /**
     * Holds the rows given to the adapter: the type 2 members plus, in edit mode, a placeholder of
     * type 10001. The list is created here and always cleared and refilled in place.
     */
    private ArrayList<CreateGroupBean.MemberBean> mGroupAdminMember = new ArrayList<>();

    @Override
    public void initPresenter() {
        mPresenter = new GroupManegerPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_group_admin_layout);
        // The title-bar action view is inflated without a parent and handed to setTitle; loadData
        // hides it unless the user is the owner.
        leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView ivLeftTitle = leftMenu.findViewById(R.id.right_title);
        ivLeftTitle.setText("编辑");
        ivLeftTitle.setTextColor(getResources().getColor(R.color.color_E2E2E2));
        setTitle("群管理员", true, leftMenu);
        ivLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode appends the placeholder only while fewer than five rows
                // exist: four admins become four plus the placeholder, while five admins get none.
                // Leaving edit mode removes rows matching both the placeholder type and its
                // nickname.
                isEdit = !isEdit;
                ivLeftTitle.setText(isEdit ? "保存" : "编辑");
                if (isEdit) {
                    if (mGroupAdminMember.size() < 5) {
                        CreateGroupBean.MemberBean temp = new CreateGroupBean.MemberBean();
                        temp.setType(10001);
                        temp.setNickname("添加管理员");
                        mGroupAdminMember.add(temp);
                    }

                } else {
                    for (Iterator<CreateGroupBean.MemberBean> iterator = mGroupAdminMember.iterator(); iterator.hasNext(); ) {
                        CreateGroupBean.MemberBean item = iterator.next();
                        if (item.getType() == 10001 && item.getNickname().equals("添加管理员")) {
                            iterator.remove();
                        }
                    }
                }
                // The same list instance is diffed each time; the edit flag is then passed to the
                // adapter.
                mGroupAdminAdapter.setDiffNewData(mGroupAdminMember);
                mGroupAdminAdapter.setIsEdit(isEdit);
            }
        });

        initAdminRecycler();
    }

    private void initAdminRecycler() {
        mGroupAdminAdapter = new GroupAdminListAdapter(this);
        // This layout manager never scrolls vertically, so the RecyclerView itself does not
        // scroll.
        settingGroupAdminListRc.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        settingGroupAdminListRc.setAdapter(mGroupAdminAdapter);
        mGroupAdminAdapter.setAnimationEnable(true);
        // Both checks compare only user_uuid, so a row whose other fields change is not redrawn by
        // the diff alone; initLoadData follows up with notifyDataSetChanged.
        mGroupAdminAdapter.setDiffCallback(new DiffUtil.ItemCallback<CreateGroupBean.MemberBean>() {

            @Override
            public boolean areItemsTheSame(@NonNull CreateGroupBean.MemberBean oldItem, @NonNull CreateGroupBean.MemberBean newItem) {
                return oldItem.getUser_uuid().equals(newItem.getUser_uuid());
            }

            @Override
            public boolean areContentsTheSame(@NonNull CreateGroupBean.MemberBean oldItem, @NonNull CreateGroupBean.MemberBean newItem) {
                return oldItem.getUser_uuid().equals(newItem.getUser_uuid());
            }
        });
        mGroupAdminAdapter.addChildClickViewIds(R.id.item_group_admin_add_img);
        mGroupAdminAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row at this position in the adapter's data supplies the uuid sent for
                // removal. The list changes only after success triggers a refetch.
                if (view.getId() == R.id.item_group_admin_add_img) {//删除管理员
                    List<CreateGroupBean.MemberBean> data = mGroupAdminAdapter.getData();
                    CreateGroupBean.MemberBean memberBean = data.get(position);
                    deleteGroupAdmin(memberBean.getUser_uuid());
                }

            }
        });

        mGroupAdminAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CreateGroupBean.MemberBean memberBean = mGroupAdminMember.get(position);
                int type = memberBean.getType();
                String nickname = memberBean.getNickname();
                // Only the placeholder row reacts to taps. It opens CreateGrouopActivity with the
                // type 1 members as candidates and passes 20002 as both the "type" extra and the
                // request code. The chosen member comes back in onActivityResult.
                if (type == 10001 && nickname.equals("添加管理员")) {//添加管理员
                    Intent intent = new Intent();
                    intent.setClass(mContext, CreateGrouopActivity.class);
                    intent.putExtra("groupMember", (Serializable) getCommonMember());
                    intent.putExtra("groupId", mGroupId);
                    intent.putExtra("type", 20002);
                    mContext.startActivityForResult(intent, 20002);
                }
            }
        });
    }

    @Override
    public void loadData() {
        Intent intent = this.getIntent();
        // The extra must hold a serialized ArrayList of MemberBean, or the cast throws. A missing
        // extra leaves mGroupMember null, so initLoadData draws nothing.
        mGroupMember = (ArrayList<CreateGroupBean.MemberBean>) intent.getSerializableExtra("groupSelfmember");
        mGroupId = intent.getStringExtra("mGroupId");
        isGroupOwner = intent.getBooleanExtra("isGroupOwner", false);
        // Only the owner sees the edit action, so only the owner can reach the placeholder row and
        // the remove buttons' edit state.
        if (isGroupOwner) {
            leftMenu.setVisibility(View.VISIBLE);
        } else {
            leftMenu.setVisibility(View.GONE);
        }
        initLoadData();
    }

    private void initLoadData() {
        // The list is cleared first so that a rebuild after a refetch does not duplicate admins.
        if (mGroupAdminMember != null && mGroupAdminMember.size() > 0) {
            mGroupAdminMember.clear();
        }
        if (mGroupMember != null) {
            for (CreateGroupBean.MemberBean member : mGroupMember) {
                if (member.getType() == 3) {//群主
                    mGroupWner = member;

                    settingGroupAdminHeader.setImageURI(mGroupWner.getHead_url());
                    settingGroupAdminNameText.setText(mGroupWner.getName());
                }
                if (member.getType() == 2) { //群管理员
                    mGroupAdminMember.add(member);
                }
            }

            // Re-adds the placeholder when a refetch happens during edit mode, using the same
            // under-five rule as the edit toggle.
            if (isEdit && mGroupAdminMember.size() < 5) {
                CreateGroupBean.MemberBean temp = new CreateGroupBean.MemberBean();
                temp.setType(10001);
                temp.setNickname("添加管理员");
                mGroupAdminMember.add(temp);
            }
            mGroupAdminAdapter.setDiffNewData(mGroupAdminMember);
            mGroupAdminAdapter.notifyDataSetChanged();
            // Shows the admin count against the cap. For example, three admins plus the
            // placeholder give "（3/5)", because getAdminCount skips the placeholder.
            settingGroupAdminListTitleText.setText("管理员" + "（" + getAdminCount() + "/5)");
        }
    }

    /**
     * Counts only rows whose type is not 10001, so the placeholder never adds to the shown total.
     */
    private int getAdminCount() {
        int count = 0;
        for (CreateGroupBean.MemberBean i : mGroupAdminMember) {
            if (i.getType() != 10001 && !i.equals("添加管理员")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the type 1 members of mGroupMember in their original order. Types 3 and 2, the owner
     * and the admins, are left out of the candidates.
     */
    private List<CreateGroupBean.MemberBean> getCommonMember() {
        Iterator<CreateGroupBean.MemberBean> iterator = mGroupMember.iterator();
        List<CreateGroupBean.MemberBean> mCommonMember = new ArrayList<>();
        while (iterator.hasNext()) {
            CreateGroupBean.MemberBean mMember = iterator.next();
            if (mMember.getType() == 1) {
                mCommonMember.add(mMember);
            }
        }
        return mCommonMember;
    }

    @Override
    public void onBackPressed() {
        // Result 30001 is set only after this screen requested a refetch; otherwise the default
        // result stays.
        if (isRefresh) {
            mContext.setResult(30001);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check uses resultCode 20002, not requestCode. The returned FriendListBean's uuid
        // becomes the new admin, and a missing bean is ignored.
        if (resultCode == 20002) {
            FriendListBean conmonMember = (FriendListBean) data.getSerializableExtra("conmonMember");
            if (conmonMember != null) setGroupAdmin(conmonMember.getUuid());
        }
    }

    /**
     * Sends the current account as user_uuid, the group id, and the target as other_user_uuid.
     * deleteGroupAdmin builds the same map and differs only in the presenter call.
     */
    private void setGroupAdmin(String uuid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("group_uuid", mGroupId);
        map.put("other_user_uuid", uuid);
        mPresenter.setGroupAdmin(map);
    }

    private void deleteGroupAdmin(String uuid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("group_uuid", mGroupId);
        map.put("other_user_uuid", uuid);
        mPresenter.deleteGroupAdmin(map);
    }

    /**
     * isRefresh is set when the request is sent, not when it succeeds, so even a failed refetch
     * makes onBackPressed return 30001.
     */
    private void getGroupDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("group_uuid", mGroupId);
        mPresenter.getChatDetail(map);
        isRefresh = true;
    }


    /**
     * Starts from the list returned by IOUtils.deepCopyList. It drops members of type 1001 or 1002
     * and the entry whose user_uuid equals the current account's uuid.
     */
    private List<CreateGroupBean.MemberBean> getMember() {
        List<CreateGroupBean.MemberBean> mMember = IOUtils.deepCopyList(mGroupBean.getMember());
        for (Iterator<CreateGroupBean.MemberBean> iterator = mMember.iterator(); iterator.hasNext(); ) {
            CreateGroupBean.MemberBean member = iterator.next();
            if (member.getType() == 1001 || member.getType() == 1002 || member.getUser_uuid().equals(mAccountInfo.getUuid())) {
                iterator.remove();
            }
        }
        return mMember;
    }

    /**
     * Applies the same filtering as getMember, except that the current account is kept.
     */
    private List<CreateGroupBean.MemberBean> getSelfMember() {
        List<CreateGroupBean.MemberBean> mMember = IOUtils.deepCopyList(mGroupBean.getMember());
        for (Iterator<CreateGroupBean.MemberBean> iterator = mMember.iterator(); iterator.hasNext(); ) {
            CreateGroupBean.MemberBean member = iterator.next();
            if (member.getType() == 1001 || member.getType() == 1002) {
                iterator.remove();
            }
        }
        return mMember;
    }

    @Override
    public void showErrorMsg(String msg) {
        // Errors from every presenter request show up as a toast.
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
    public void setGroupAdminSucces() {
        // Both adding and removing an admin refetch the group info instead of editing the list
        // locally, so the list shows what the server returns.
        getGroupDetail();
    }

    @Override
    public void deleteGroupAdminSucces() {
        getGroupDetail();
    }

    @Override
    public void addMemberSucces() {

    }

    @Override
    public void getChatDetailSuccess(CreateGroupBean mGroupBean) {
        // Stores the fetched group, replaces mGroupMember with getMember()'s filtered list, and
        // rebuilds the screen through initLoadData.
        this.mGroupBean = mGroupBean;
        mGroupBean.getMember();
        mGroupMember = getMember();
        initLoadData();
    }

    @Override
    public void setGroupInviteSucces() {

    }

    @Override
    public void setGroupTransferSucces() {

    }
}
