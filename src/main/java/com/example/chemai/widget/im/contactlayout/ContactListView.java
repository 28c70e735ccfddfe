/*
 * Inflates a contact list and wires a RecyclerView, adapter, floating section-header decoration
 * and letter index bar around one list of FriendListBean rows. loadDataSource empties that list
 * and, for the contact-list source, seeds three pinned top rows. loadFriendListDataAsync then
 * appends converted friends and pushes the list to adapter, index bar and decoration through
 * setDataSource. Because friends are appended after whatever rows remain, loadDataSource should
 * run first. unInit drops references and empties both lists.
 */
package com.example.chemai.widget.im.contactlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.utils.BackgroundTasks;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.widget.im.indexbar.CustomLinearLayoutManager;
import com.example.chemai.widget.im.indexbar.IndexBar;
import com.example.chemai.widget.im.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends LinearLayout {
    private static final String TAG = ContactListView.class.getSimpleName();
    /**
     * Index tag given to each pinned top row built in loadDataSource.
     */
    private static final String INDEX_STRING_TOP = "↑";

    private RecyclerView mRv;
    private ContactAdapter mAdapter;

    /**
     * Changed in place by loadDataSource and assembleFriendListData, and replaced only when
     * setDataSource receives a different list object.
     */
    private List<FriendListBean> mData = new ArrayList<>();

    private ProgressBar mContactLoadingBar;
    private IndexBar mIndexBar; // 字母索引
    private TextView mTvSideBarHint; // 首字母提示
    private CustomLinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private Context mContext;
    /**
     * The raw, unconverted list last given to assembleFriendListData, kept so
     * setNewFriednUnReaderCount can rebuild rows when mData is empty.
     */
    private List<FriendListBean> mFriends;
    public void setmFriends(List<FriendListBean> list){mFriends = list;}

    public ContactListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ContactListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The layout manager is created before the index bar receives it, and the adapter and
     * decoration start over the initial empty mData.
     */
    private void init() {
        inflate(getContext(), R.layout.contact_list, this);

        mRv = findViewById(R.id.contact_member_list);
        mManager = new CustomLinearLayoutManager(getContext());
        mRv.setLayoutManager(mManager);
        mAdapter = new ContactAdapter(mData);
        mRv.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(getContext(), mData);
        mRv.addItemDecoration(mDecoration); // 添加分类浮动title
        mTvSideBarHint = findViewById(R.id.contact_tvSideBarHint);
        mIndexBar = findViewById(R.id.contact_indexBar);
        // The index bar shares the RecyclerView's layout manager and shows its pressed letter in
        // the hint TextView.
        mIndexBar.setPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(false)
                .setLayoutManager(mManager);
    }

    public ContactAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Replaces the mData reference, so later in-place edits by loadDataSource or
     * assembleFriendListData act on the list passed here.
     */
    public void setDataSource(List<FriendListBean> data) {
        mData = data;
        mAdapter.setDataSource(mData);
        mIndexBar.setSourceDatas(mData).invalidate(); // 刷新数据源，重新显示字母索引
        mDecoration.setDatas(mData);
    }

    public void setSingleSelectMode(boolean singleSelectMode) {
        mAdapter.setSingleSelectMode(singleSelectMode);
    }

    public void setOnSelectChangeListener(OnSelectChangedListener listener) {
        mAdapter.setOnSelectChangedListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Values other than CONTACT_LIST leave the list empty. Only the adapter is notified, and the
     * index bar and decoration refresh on the next setDataSource.
     */
    public void loadDataSource(int dataSource) {
        mData.clear();
        if (dataSource == DataSource.CONTACT_LIST) {
            // 顶部固定项：搜索、新的车友、群聊
            mData.add((FriendListBean) new FriendListBean("搜索").setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
            // Reads the unread count from shared preferences, defaulting to 0 when nothing is
            // stored.
            int newFriendUnReader = (Integer) SPUtils.get(mContext, SpConstants.NEW_FRIEND_UNREADER, 0);
            FriendListBean friend = new FriendListBean();
            // setNewFriednUnReaderCount finds this row by comparing its item id with a fixed text.
            friend.setItemId(getResources().getString(R.string.conersation_frien));
            friend.setUnReadNum(newFriendUnReader);
            friend.setTop(true);
            friend.setBaseIndexTag(INDEX_STRING_TOP);
            mData.add(friend);
            mData.add((FriendListBean) new FriendListBean(getResources().getString(R.string.conersation_group)).setTop(true).setBaseIndexTag(INDEX_STRING_TOP));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs assembleFriendListData directly on the calling thread.
     */
    public void loadFriendListDataAsync(List<FriendListBean> data){
        LogUtils.i(TAG, "loadFriendListDataAsync");
        assembleFriendListData(data);
    }

    /**
     * With rows present, only the first row whose item id matches gets the count, then the list is
     * pushed again. With mData empty, the count is set in the saved raw list and rows are rebuilt
     * from it. If that list was emptied by unInit, nothing is added and an empty source is pushed.
     */
    public void setNewFriednUnReaderCount(int count){
        if(mData!=null && mData.size() > 0){
            for(FriendListBean bean: mData){
                if(bean.getItemId().equals("新的车友")){
                    bean.setUnReadNum(count);
                    break;
                }
            }
            setDataSource(mData);
            return;
        }
        if(mFriends!=null){
            for(FriendListBean bean: mFriends){
                if(bean.getItemId().equals("新的车友")){
                    bean.setUnReadNum(count);
                    break;
                }
            }
            assembleFriendListData(mFriends);
        }
    }

    /**
     * Each source bean is copied into a new bean through covertTIMFriend and appended after
     * existing rows. For example, 3 pinned rows plus 5 friends give 8 rows. Calling this twice
     * without loadDataSource in between appends the friends a second time.
     */
    private void assembleFriendListData(List<FriendListBean> data){
        for (FriendListBean bean : data) {
            FriendListBean friendListBean = new FriendListBean();
            friendListBean.covertTIMFriend(bean);
            mData.add(friendListBean);
        }
        setmFriends(data);
        setDataSource(mData);
    }

    /**
     * Returns the live list, so changes made by the caller show in the view on the next refresh.
     */
    public List<FriendListBean> getFriendData(){
        return mData;
    }

    private void fillFriendListData(List<BackgroundTasks> taskList){}

    private void updateStatus(List<FriendListBean> friendList){}

    /**
     * The adapter's source is set to null before the adapter reference is dropped. Both lists are
     * cleared in place, which also empties the list returned by getFriendData and the caller's
     * list passed to assembleFriendListData. Methods that use mAdapter cannot be called
     * afterwards.
     */
    public void unInit(){
        if(mAdapter != null){
            mAdapter.setDataSource(null);
        }
        mContext = null;
        if(mRv != null){
            mRv = null;
        }
        if(mData != null){
            mData.clear();
        }
        if(mFriends!=null){
            mFriends.clear();
        }
        if(mAdapter != null){
            mAdapter = null;
        }
    }

    /**
     * Codes accepted by loadDataSource. Only CONTACT_LIST changes what it builds here.
     */
    public static class DataSource {
        public static final int UNKNOWN = -1;
        public static final int FRIEND_LIST = 1;
        public static final int BLACK_LIST = 2;
        public static final int GROUP_LIST = 3;
        public static final int CONTACT_LIST = 4;
        public static final int SEARCH_LIST = 5;
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(FriendListBean bean, boolean isSelected);
    }

    /**
     * Passed through to the adapter, which reports the clicked position and its bean.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, FriendListBean contactLetterBean);
    }

    public interface onSearchEditChangeClick{
        void onSearchEditeChangeTextClick(String txt);
    }
}
