/*
 * Runs one contact picker screen in several modes, chosen by the "type" intent extra. The modes
 * are creating a group, adding or removing group members, picking a group admin, picking someone
 * to @ mention, and picking a friend's card. loadData fills one shared contact list from intent
 * extras or the local friend store, and feeds it to the adapter, index bar and section decoration.
 * Single-pick modes return the tapped contact to the caller at once. Multi-pick modes gather
 * selections in mSelectFriend and enable the "完成" button once enough are chosen. That button sends
 * a comma-joined uuid list through CreateGroupPresenter, whose callbacks open the new group chat
 * or return a result code.
 */
package com.example.chemai.ui.im.groupchat.creat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.PhoneBookDbBean;
import com.example.chemai.utils.IOUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.adapter.CreatGroupContactAdapter;
import com.example.chemai.widget.im.indexbar.CustomLinearLayoutManager;
import com.example.chemai.widget.im.indexbar.IndexBar;
import com.example.chemai.widget.im.indexlib.suspension.SuspensionDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 创建群聊页面
 * 增加成员页面
 * 删除成员页面
 */
public class CreateGrouopActivity extends BaseMvpActivity<CreateGroupPresenter>
        implements CreateGroupContract.View {

    /**
     * Mode values read from the "type" extra, and result codes sent back to the caller. Any type
     * not matched in loadData, including the default of 0, falls through to group creation.
     */
    public static final int INTENT_TYPE_DELETE_MEMBER = 10001;//删除群成员
    public static final int INTENT_TYPE_ADD_MEMBER = 10002;//增加群成员
    public static final int INTENT_TYPE_DELETE_SUCCESS = 10003;//删除成员成功
    public static final int INTENT_TYPE_ADD_SUCCESS = 10004;//添加成员成功
    public static final int INTENT_TYPE_PERSON_CARD = 10005;//选择名片
    public static final int INTENT_TYPE_LOCATION = 10006;//位置标记

    public static final int INTENT_TYPE_ADD_ADMIN_MEMBER = 20002;//添加群管理员

    public static final int INTENT_TYPE_SELECT_AT_FRIEND = 30002;//@好友

    @BindView(R.id.creat_group_contact_rc)
    RecyclerView creatGroupContactRc;
    @BindView(R.id.creat_group_indexbar)
    IndexBar creatGroupIndexbar;
    /**
     * Looked up by hand in initViews, not through the view binding, so it is only usable after
     * setContentView.
     */
    private EditTextWithGreyDelete mSearEdittext;

    /**
     * Current mode. Both loadData and the click handlers branch on it.
     */
    private int mType;
    private CreateGroupBean mGroupBean;//团队实体类
    private String mGroupId;//群id
    private boolean isAdmin;//是否是管理员
    private boolean isGroupWner;//是否是群主
    private int mGroupMemberSize;//群成员数量
    private int is_verify;


    private CustomLinearLayoutManager mManager;
    private CreatGroupContactAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    /**
     * Full contact list shared by the adapter, the section decoration and the index bar. Search
     * builds deep copies of it and never filters it in place.
     */
    ArrayList<FriendListBean> mFriendList = new ArrayList<>();//联系人集合
    /**
     * Contacts ticked in multi-pick modes. Its size is compared with configIndex to enable the
     * done button, and it supplies the uuids sent to the server.
     */
    private List<FriendListBean> mSelectFriend = new ArrayList<>();//选择集合

    /**
     * Minimum number of selections before the done button becomes clickable. It is 2 when creating
     * a group and 1 in every other mode.
     */
    private int configIndex =1;

    /**
     * True while the search box holds text, so the adapter is showing copied rows instead of
     * mFriendList.
     */
    private boolean isSearchClick = false;


    /**
     * Title bar view holding the done button. It is hidden in the single-pick modes, where tapping
     * a row finishes the screen.
     */
    private View leftMenu;
    @Override
    public void initPresenter() {
        mPresenter = new CreateGroupPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_creat_group_layout);
        mSearEdittext = findViewById(R.id.creat_all_edit);
        //完成按钮
         leftMenu = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView ivLeftTitle = leftMenu.findViewById(R.id.right_title);

        // The red color set here is replaced below, after setTitle, by the dimmed color used for
        // the disabled state.
        ivLeftTitle.setText("完成");
        ivLeftTitle.setTextColor(getResources().getColor(R.color.color_D12233));

        // loadData sets its own title for each mode, so this is only the creation-mode default.
        setTitle("创建群聊",true,leftMenu);

        ivLeftTitle.setTextColor(mContext.getResources().getColor(R.color.color_581823));
        // Sends the selection according to mode. Delete and add are skipped when no group id
        // arrived in the intent; every other mode creates a group.
        ivLeftTitle.setOnClickListener(view -> {
            if(mType == INTENT_TYPE_DELETE_MEMBER){
                if(!TextUtil.isEmpty(mGroupId)){
                    deleteMember();
                }
            }else if(mType == INTENT_TYPE_ADD_MEMBER){
                if(!TextUtil.isEmpty(mGroupId)){
                    addMember();
                }
            }else {
                creatGroup();
            }
        });
        // Starts disabled. Only the item click handler turns it on, once mSelectFriend reaches
        // configIndex.
        ivLeftTitle.setClickable(false);

        mManager = new CustomLinearLayoutManager(mContext);
        creatGroupContactRc.setLayoutManager(mManager);
        // The adapter and the decoration both take the same mFriendList instance, so rows added to
        // it later in loadData reach both of them.
        mAdapter = new CreatGroupContactAdapter(mFriendList);
        mDecoration = new SuspensionDecoration(mContext, mFriendList);
        creatGroupContactRc.addItemDecoration(mDecoration);
        creatGroupContactRc.setAdapter(mAdapter);
        // The index bar scrolls the list through the shared layout manager when a letter is
        // touched.
        creatGroupIndexbar
                .setPressedShowTextView(null)
                .setNeedRealIndex(false)
                .setLayoutManager(mManager);//设置RecyclerView的LayoutManager

        mAdapter.setOnItemClickListener(new CreatGroupContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FriendListBean bean) {
                // The admin, @ and card modes are single-pick: the tapped bean goes straight back
                // in the result intent and the screen closes.
                if(mType == INTENT_TYPE_ADD_ADMIN_MEMBER){
                    Intent intent = new Intent();
                    intent.putExtra("conmonMember", bean);
                    // Result code 20002, the same value as INTENT_TYPE_ADD_ADMIN_MEMBER, under the
                    // extra key "conmonMember" that the @ mode also uses.
                    mContext.setResult(20002, intent);
                    finish();
                }else if(mType == INTENT_TYPE_SELECT_AT_FRIEND){
                    Intent intent = new Intent();
                    intent.putExtra("conmonMember", bean);
                    mContext.setResult(INTENT_TYPE_SELECT_AT_FRIEND, intent);
                    finish();
                }else if(mType == INTENT_TYPE_PERSON_CARD){
                    Intent intent = new Intent();
                    intent.putExtra("friend", bean);
                    mContext.setResult(INTENT_TYPE_PERSON_CARD, intent);
                    finish();
                }else {
                    // Multi-pick modes add or remove the bean according to its current selected
                    // flag.
                    if(bean.isSelected()){
                        mSelectFriend.add(bean);
                    }else {
                        mSelectFriend.remove(bean);
                    }


                    // Rows shown during search are deep copies, so the selected flag is copied
                    // back to every full-list entry with the same rid. Without this, clearing the
                    // search would show the old unticked state.
                    if(isSearchClick){
                        for(FriendListBean friendListBean: mFriendList){
                            if(friendListBean.getRid() == bean.getRid()){
                                friendListBean.setSelected(bean.isSelected());
                            }
                        }
                    }


                    // Example in creation mode, where configIndex is 2: the first pick leaves the
                    // button dimmed and unclickable, and the second pick enables it. Deselecting
                    // back to one disables it again.
                    if(mSelectFriend.size() >= configIndex){
                        ivLeftTitle.setTextColor(mContext.getResources().getColor(R.color.color_D12233));
                        ivLeftTitle.setClickable(true);

                    }else {
                        ivLeftTitle.setTextColor(mContext.getResources().getColor(R.color.color_581823));
                        ivLeftTitle.setClickable(false);
                    }
                }

            }
        });

        mSearEdittext.setTextColor(getResources().getColor(R.color.color_E2E2E2));
        mSearEdittext.setHind("搜索");


        //搜索框
        mSearEdittext.setEditText(new EditTextWithGreyDelete.EditInputText() {
            @Override
            public void InputText(String s) {
                // Clearing the text restores the full list, which already carries the flags synced
                // during search.
                if(TextUtil.isEmpty(s)){
                    isSearchClick = false;
                    mAdapter.setDataSource(mFriendList);
                    return;
                }




                // Works on a deep copy so that filtering never changes the backing list or its
                // selected flags.
                List<FriendListBean> mSearchList  = IOUtils.deepCopyList(mFriendList);
                List<FriendListBean> mSearchFriendList = new ArrayList<>();
                for (FriendListBean bean : mSearchList){
                    // Case-sensitive substring match on either nickname or remark. For example,
                    // "an" matches the nickname "Jiang".
                    if(bean.getNickname().contains(s) || bean.getRemark().contains(s)){
                        mSearchFriendList.add(bean);
                    }
                }

                isSearchClick = true;
                mAdapter.setDataSource(mSearchFriendList);
            }
        });
    }

    @Override
    public void loadData() {

        // Each branch sets the title and configIndex, fills mFriendList, then hands that list to
        // the adapter, the index bar and the decoration.
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which no constant matches, so the screen opens in group
            // creation mode.
            mType = intent.getIntExtra("type", 0);

            // Delete mode lists the current members passed in "groupMember". Nothing is shown if
            // that extra is absent.
            if(mType == INTENT_TYPE_DELETE_MEMBER){
                setTitle("删除群成员",true);

                configIndex =1;
                List<CreateGroupBean.MemberBean> member = (List<CreateGroupBean.MemberBean>) intent.getSerializableExtra("groupMember");

                //删除群成员，群id
                mGroupId = intent.getStringExtra("groupId");

                if(member != null){
                    for (CreateGroupBean.MemberBean bean: member) {
                        FriendListBean friendListBean = new FriendListBean();
                        friendListBean.setSelected(false);
                        mFriendList.add(friendListBean.covertTIMFriend(bean));
                    }

                    mAdapter.setDataSource(mFriendList);
                    creatGroupIndexbar.setSourceDatas(mFriendList).invalidate();
                    mDecoration.setDatas(mFriendList);
                }


            }else if(mType == INTENT_TYPE_ADD_MEMBER){

                setTitle("添加群成员",true);

                //添加成员
                //除去已有的成员，填充再集合中
                configIndex =1;
                // Add mode also reads the admin, owner, member-count, group bean and verify extras
                // into fields.
                List<CreateGroupBean.MemberBean> member = (List<CreateGroupBean.MemberBean>) intent.getSerializableExtra("groupMember");

                //添加群成员，群id
                mGroupId = intent.getStringExtra("groupId");
                isAdmin = intent.getBooleanExtra("isAdmin", false);
                isGroupWner = intent.getBooleanExtra("isGroupWner", false);
                mGroupMemberSize = intent.getIntExtra("mGroupMemberSize", 0);
                //群的实体类
                mGroupBean = (CreateGroupBean) intent.getSerializableExtra("GroupBean");
                is_verify = intent.getIntExtra("Is_verify", 0);


                if(member != null){

                    List<FriendListItemDBBean> mInviteFriendList = new ArrayList<>();
                    ArrayList<String> uuidList = new ArrayList<>();
                    // Collects the uuids of the existing members, skipping empty ones.
                    for (CreateGroupBean.MemberBean bean: member) {
                        if(!TextUtil.isEmpty(bean.getUser_uuid())){
                            uuidList.add(bean.getUser_uuid());
                        }
                       }

                    //数据库中查询不包含
                    List<FriendListItemDBBean> dbListBeans = BaseApplication.getInstance().getFriendDaoUtil().queryNotin(uuidList);

                    if(dbListBeans != null){
                        for (FriendListItemDBBean bean: dbListBeans) {
                            FriendListBean friendListBean = new FriendListBean();
                            friendListBean.setSelected(false);
                            mFriendList.add(friendListBean.covertTIMFriend(bean));
                        }

                        mAdapter.setDataSource(mFriendList);
                        creatGroupIndexbar.setSourceDatas(mFriendList).invalidate();
                        mDecoration.setDatas(mFriendList);
                    }

                }




            }else if(mType == INTENT_TYPE_ADD_ADMIN_MEMBER){
                setTitle("选择群管理",true);
                // Hides the done button and switches the adapter to single-select, since a tap
                // finishes the screen.
                leftMenu.setVisibility(View.GONE);
                //选中只能单个点击
                configIndex =1;
                List<CreateGroupBean.MemberBean> member = (List<CreateGroupBean.MemberBean>) intent.getSerializableExtra("groupMember");
                mGroupId = intent.getStringExtra("groupId");

                if(member != null){
                    for (CreateGroupBean.MemberBean bean: member) {
                        FriendListBean friendListBean = new FriendListBean();
                        friendListBean.setSelected(false);
                        mFriendList.add(friendListBean.covertTIMFriend(bean));
                    }

                    mAdapter.setSingleSelectMode(true);
                    mAdapter.setDataSource(mFriendList);
                    creatGroupIndexbar.setSourceDatas(mFriendList).invalidate();
                    mDecoration.setDatas(mFriendList);
                }

            }else if(mType == INTENT_TYPE_SELECT_AT_FRIEND){
                setTitle("选择要提醒的人",true);
                leftMenu.setVisibility(View.GONE);
                //选中只能单个点击
                configIndex =1;
                // Unlike admin mode, this mode reads no group id, because a tap only returns the
                // chosen member.
                List<CreateGroupBean.MemberBean> member = (List<CreateGroupBean.MemberBean>) intent.getSerializableExtra("groupMember");

                if(member != null){
                    for (CreateGroupBean.MemberBean bean: member) {
                        FriendListBean friendListBean = new FriendListBean();
                        friendListBean.setSelected(false);
                        mFriendList.add(friendListBean.covertTIMFriend(bean));
                    }

                    mAdapter.setSingleSelectMode(true);
                    mAdapter.setDataSource(mFriendList);
                    creatGroupIndexbar.setSourceDatas(mFriendList).invalidate();
                    mDecoration.setDatas(mFriendList);
                }

            }else if(mType == INTENT_TYPE_PERSON_CARD){
                setTitle("选择朋友",true);
                leftMenu.setVisibility(View.GONE);
                //单个点击
                configIndex =1;

                List<FriendListItemDBBean> dbListBeans = BaseApplication.getInstance().getFriendDaoUtil().queryAll();

                // The user's own card comes first, with item id "我的名片" and index tag "↑". Its
                // selected flag is left untouched.
                FriendListBean my = new FriendListBean().getMyfriend();
                my.setItemId("我的名片");
                my.setBaseIndexTag("↑");
                mFriendList.add(my);

                // When the friend query returns null, nothing is handed to the adapter, so even
                // the own card stays hidden.
                if(dbListBeans != null){
                    for (FriendListItemDBBean bean: dbListBeans) {
                        FriendListBean friendListBean = new FriendListBean();
                        mFriendList.add(friendListBean.covertTIMFriend(bean));
                    }

                    mAdapter.setSingleSelectMode(true);
                    mAdapter.setDataSource(mFriendList);
                    creatGroupIndexbar.setSourceDatas(mFriendList).invalidate();
                    mDecoration.setDatas(mFriendList);
                }

            }else {
                setTitle("创建群聊",true);
                // Optional uuid of a friend to pre-tick, for example when opening group creation
                // from a single chat.
                String defult_userId = intent.getStringExtra("defult_userId");

                //两个人以上
                configIndex =2;

                List<FriendListItemDBBean> dbListBeans = BaseApplication.getInstance().getFriendDaoUtil().queryAll();
                if(dbListBeans != null){
                    for (FriendListItemDBBean bean: dbListBeans) {
                        FriendListBean friendListBean = new FriendListBean();

                        // The matching friend starts selected and is already counted in
                        // mSelectFriend. The button still stays disabled until a second pick
                        // reaches configIndex.
                        if(!TextUtil.isEmpty(defult_userId)){
                            if(defult_userId.equals(bean.getUuid())){
                                friendListBean.setSelected(true);
                                mSelectFriend.add(friendListBean.covertTIMFriend(bean));
                            }else {
                                friendListBean.setSelected(false);
                            }
                        }else {
                            friendListBean.setSelected(false);
                        }

                        mFriendList.add(friendListBean.covertTIMFriend(bean));

                    }

                    mAdapter.setDataSource(mFriendList);
                    creatGroupIndexbar.setSourceDatas(mFriendList).invalidate();
                    mDecoration.setDatas(mFriendList);
                }

            }
        }

    }

    /**
     * Posts a creation request of group_type "2" on behalf of the current account.
     */
    private void creatGroup() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_type", "2");


        StringBuilder sb = new StringBuilder();
        // The own uuid is written first, so when it is non-empty every friend uuid after it gets a
        // comma. Example: own U with picks A and B gives "U,A,B".
        sb.append(mAccountInfo.getUuid());
        for (FriendListBean bean: mSelectFriend) {
            sb.append(TextUtil.isEmpty(sb.toString())?bean.getUuid():","+bean.getUuid());
        }

        params.put("group_member_uuids", sb.toString());


        mPresenter.createGroup(params);

    }

    /**
     * Sends only the picked uuids, so the first one has no leading comma. Picks A and B give
     * "A,B".
     */
    private void deleteMember() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_uuid", mGroupId);

        StringBuilder sb = new StringBuilder();

        for (FriendListBean bean: mSelectFriend) {
            sb.append(TextUtil.isEmpty(sb.toString())?bean.getUuid():","+bean.getUuid());
        }

        params.put("group_member_uuids", sb.toString());

        mPresenter.deleteMember(params);
    }

    /**
     * Builds the same comma-joined list as deleteMember and posts it to the invite call.
     */
    private void addMember() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("group_uuid", mGroupId);

        StringBuilder sb = new StringBuilder();

        for (FriendListBean bean: mSelectFriend) {
            sb.append(TextUtil.isEmpty(sb.toString())?bean.getUuid():","+bean.getUuid());
        }

        params.put("group_member_uuids", sb.toString());

        mPresenter.addMember(params);
    }






    /**
     * Marks the group with status 1 and stores it in the local group table. It then opens a group
     * conversation keyed by the group id as a string, and closes this screen.
     */
    @Override
    public void createGroupSucces(CreateGroupBean createGroupBean) {
        //进入聊天页面
        createGroupBean.setStatus(1);
        GraoupListItemDBBean dBbean = createGroupBean.CreatGroupBeanToDBBean(createGroupBean);
        BaseApplication.getInstance().getDaoUtil().insertGroup(dBbean);

        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, createGroupBean.getGroup_id()+"",createGroupBean.getGroup_name(), null);
        finish();
    }

    /**
     * Hands INTENT_TYPE_DELETE_SUCCESS to the caller, which can refresh its member list.
     */
    @Override
    public void deleteMemberSucces() {

        mContext.setResult(INTENT_TYPE_DELETE_SUCCESS);
        mContext.finish();
    }

    /**
     * Hands INTENT_TYPE_ADD_SUCCESS to the caller.
     */
    @Override
    public void addMemberSucces() {

        mContext.setResult(INTENT_TYPE_ADD_SUCCESS);
        mContext.finish();
    }

    /**
     * Shows server or network error text as a toast.
     */
    @Override
    public void showErrorMsg(String message) {
        IToast.show(message);
    }



    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * No-op. This screen never requests the phone book.
     */
    @Override
    public void getPhoneBookSucces(List<PhoneBookDbBean> data) {

    }

    /**
     * No-op. Errors reach the user only through showErrorMsg.
     */
    @Override
    public void showErrorView(String message) {

    }
}
