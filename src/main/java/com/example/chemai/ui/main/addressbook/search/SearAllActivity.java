/*
 * Provides a global search screen over contacts, groups and chat records. Typing alone does
 * nothing; tapping the cancel button sends the trimmed text to the presenter. Its success callback
 * builds a condensed list of the three sections and keeps each full section in a field. Tapping a
 * "more" row swaps the adapter to that full section, and the back layout then restores the
 * condensed list instead of closing the screen; isReBack tracks which of the two the back layout
 * does. Other rows open a friend's detail screen or a conversation.
 */
package com.example.chemai.ui.main.addressbook.search;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.ui.main.addressbook.search.adpter.SearchAllAdapter;
import com.example.chemai.ui.main.addressbook.search.entity.SearchAllBean;
import com.example.chemai.ui.main.addressbook.search.entity.SearchAllResponseBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.DaoUItils;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.utils.dao.MessageDetailUItils;
import com.example.chemai.widget.EditTextWithGreyDelete;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearAllActivity extends BaseMvpActivity<SearchAllPresenter> implements SearchAllContract.View {

    private EditTextWithGreyDelete mSearchEdit;
    private TextView mCancelBtn;
    private RecyclerView mSearchRc;
    private SearchAllAdapter mSearchAdapter;
    /**
     * Condensed result shown after a search; it is cleared before each new search because
     * searchAllSuccess appends to it.
     */
    private List<SearchAllBean> mSearchList = new ArrayList<>();
    /**
     * Full contact results, shown when the contacts' "more" row is tapped; a heading row may be
     * inserted at index 0.
     */
    private List<SearchAllBean> searchAllBeans;
    private List<SearchAllBean> mGroupAllList;
    private List<SearchAllBean> mMessageAllList;
    private FriendDaoUItils mFriendDaoUtil;
    private MessageDetailUItils mMessageDetailUtil;
    private DaoUItils mGroupUtil;
    private RelativeLayout mBackLayout;
    /**
     * True while the condensed list or nothing is shown, so back closes the screen; false after a
     * drill-down, so back returns to mSearchList.
     */
    private boolean isReBack = true;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_all_layout);
        findViews();
        //强制输入法显示
        EditText view = mSearchEdit.getEditTextView();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Toggles the keyboard once, 200 ms after focus is requested, from the timer's background
        // thread; the task cancels its own Timer so the thread does not linger.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }

        }, 200);

        // The callback is empty, so edits never start a search; only the cancel button does.
        mSearchEdit.setEditText(new EditTextWithGreyDelete.EditInputText() {
            @Override
            public void InputText(String s) {

            }
        });
        mSearchRc.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new SearchAllAdapter();
        mSearchRc.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the adapter's current list, which may be the condensed list or an
                // expanded section, so position matches the rows on screen.
                SearchAllBean bean = mSearchAdapter.getData().get(position);
                //分类标题
                if (bean.getContentType() == 0) {

                }
                //查看更多
                else if (bean.getContentType() == 1) {
                    String contentText = bean.getContentText();

                    // The section label decides which stored full list replaces the adapter
                    // contents.
                    if (contentText.equals("更多联系人")) {
                        // Adds the heading only when the first row is not already that heading, so
                        // tapping "more" again does not stack headings; the heading goes into the
                        // stored list itself.
                        if (searchAllBeans != null && searchAllBeans.size() > 0 && (TextUtil.isEmpty(searchAllBeans.get(0).getContentText()) || !searchAllBeans.get(0).getContentText().equals("联系人"))) {
                            SearchAllBean groupTypeBean = new SearchAllBean();
                            groupTypeBean.setContentText("联系人");
                            groupTypeBean.setContentType(0);
                            searchAllBeans.add(0, groupTypeBean);
                        }
                        isReBack = false;
                        mSearchAdapter.setList(searchAllBeans);
                    } else if (contentText.equals("更多群聊")) {
                        if (mGroupAllList != null && mGroupAllList.size() > 0 && (TextUtil.isEmpty(mGroupAllList.get(0).getContentText()) || !mGroupAllList.get(0).getContentText().equals("车脉群"))) {
                            SearchAllBean groupTypeBean = new SearchAllBean();
                            groupTypeBean.setContentText("车脉群");
                            groupTypeBean.setContentType(0);
                            mGroupAllList.add(0, groupTypeBean);
                        }
                        isReBack = false;
                        mSearchAdapter.setList(mGroupAllList);
                    } else if (contentText.equals("更多聊天记录")) {
                        if (mMessageAllList != null && mMessageAllList.size() > 0 && (TextUtil.isEmpty(mMessageAllList.get(0).getContentText()) || !mMessageAllList.get(0).getContentText().equals("聊天记录"))) {
                            SearchAllBean groupTypeBean = new SearchAllBean();
                            groupTypeBean.setContentText("聊天记录");
                            groupTypeBean.setContentType(0);
                            mMessageAllList.add(0, groupTypeBean);
                        }
                        isReBack = false;
                        mSearchAdapter.setList(mMessageAllList);
                    }

                }
                //联系人条目
                else if (bean.getContentType() == 2) {
                    FriendListBean friendListBean = new FriendListBean();
                    friendListBean.setUuid(bean.getUuid());
                    // rid must parse as an int; a non-numeric rid throws NumberFormatException
                    // here.
                    friendListBean.setRid(Integer.parseInt(bean.getRid()));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("frienddetial", friendListBean);
                    bundle.putInt("pagetype",3);
                    IntentUtils.startActivity(mContext, FriendDetailActivity.class,bundle);
                }
                //群聊条目
                else if (bean.getContentType() == 3) {
                    // Prefers the group name stored locally and falls back to the name carried in
                    // the search result when the group is missing from the local database.
                    GraoupListItemDBBean graoupListItemDBBean = BaseApplication.getInstance().getDaoUtil().queryGroupRid(bean.getRid());
                    if (graoupListItemDBBean != null) {//本地数据库数据
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, bean.getRid(), graoupListItemDBBean.getGroup_name(), null);

                    } else {//网络数据
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, bean.getRid(), bean.getGroupName(), null);
                    }

                }
                //聊天记录条目
                else if (bean.getContentType() == 4) {
                    // A row that groups several matched messages of one conversation expands into
                    // its nested list instead of opening a chat.
                    if (bean.isMessageType()) {
                        List<SearchAllBean> mGroupMessageList = bean.getmGroupMessageList();
                        // The heading goes at index 1, after the nested list's first row. The size
                        // check avoids get(1) on a one-row list, and the text check stops repeated
                        // taps from adding the heading twice.
                        if (mGroupMessageList != null && mGroupMessageList.size() > 0 && (mGroupMessageList.size() == 1 || TextUtil.isEmpty(mGroupMessageList.get(1).getContentText()) || !mGroupMessageList.get(1).getContentText().equals("聊天记录"))) {
                            SearchAllBean groupTypeBean = new SearchAllBean();
                            groupTypeBean.setContentText("聊天记录");
                            groupTypeBean.setContentType(0);
                            mGroupMessageList.add(1, groupTypeBean);
                        }
                        isReBack = false;
                        mSearchAdapter.setList(mGroupMessageList);
                        // Returns so that the expanded row does not also open a conversation
                        // below.
                        return;

                    }
                    // messageId must parse as a long and is passed as the last argument; groups
                    // are titled by name, private chats by remark name.
                    if (bean.isGroup()) {

                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, bean.getRid(), bean.getName(), Long.parseLong(bean.getMessageId()));
                    } else {
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, bean.getRid(), bean.getRemarkName(), Long.parseLong(bean.getMessageId()));
                    }
                }
                //聊天记录类型
                else if (bean.getContentType() == 5) {
                    // Unlike type 4, no message value is passed, and the row's content text serves
                    // as the title.
                    if (bean.isGroup()) {
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, bean.getRid(), bean.getContentText(), null);
                    } else {
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, bean.getRid(), bean.getContentText(), null);
                    }

                }


            }
        });


    }

    private void findViews() {
        mCancelBtn = findViewById(R.id.search_all_cancel_btn);
        mSearchEdit = findViewById(R.id.search_all_edit);
        mSearchRc = findViewById(R.id.search_all_rc);
        mBackLayout = findViewById(R.id.search_all_back_layout);
        mSearchEdit.setHind("搜索");
        mSearchEdit.setTextColor(mContext.getResources().getColor(R.color.color_E2E2E2));
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isReBack is reset even for blank input. A blank or whitespace-only query sends
                // no request; otherwise earlier results are cleared first, because the success
                // callback appends.
                String trim = mSearchEdit.getEditText().trim();
                isReBack = true;
                if (!TextUtil.isEmpty(trim)) {
                    if (mSearchList != null && mSearchList.size() > 0) {
                        mSearchList.clear();
                    }
                    //发送请求
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("search_key", trim);
                    params.put("user_uuid", mAccountInfo.getUuid());
                    mPresenter.searchAll(params);
                }

            }
        });
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving a drill-down restores the condensed list. If that list is empty, the
                // adapter keeps its rows, but the next back press closes the screen.
                if (isReBack) {
                    finish();
                } else {
                    isReBack = true;
                    if (mSearchList != null && mSearchList.size() > 0) {
                        mSearchAdapter.setList(mSearchList);
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new SearchAllPresenter();
    }

    @Override
    public void showErrorMsg(String string) {

    }

    @Override
    public void showErrorView(String string) {

    }

    @Override
    public void loadData() {
        // Caches the application's friend, message-detail and group DAO helpers.
        mFriendDaoUtil = BaseApplication.getInstance().getFriendDaoUtil();
        mMessageDetailUtil = BaseApplication.getInstance().getMessageDetailUtil();
        mGroupUtil = BaseApplication.getInstance().getDaoUtil();

    }

    @Override
    public void searchAllSuccess(SearchAllResponseBean searchAllResponseBean) {
        // Each section's full list is kept in a field for its "more" row. SearchListToSearchMore
        // builds the condensed section that is appended to mSearchList; it is called with 1, 2 and
        // 3 for contacts, groups and chat records respectively.
        searchAllBeans = SearchAllBean.responsefriendBeanToSearchAll(searchAllResponseBean.getUser());
        //添加全部联系人标题
        List<SearchAllBean> searchAllBeans = SearchAllBean.SearchListToSearchMore(this.searchAllBeans, 1);
        mSearchList.addAll(searchAllBeans);

        mGroupAllList = SearchAllBean.responseGroupBeanToSearchAll(searchAllResponseBean.getGroup());
        List<SearchAllBean> groupAllBeans = SearchAllBean.SearchListToSearchMore(mGroupAllList, 2);
        mSearchList.addAll(groupAllBeans);

        mMessageAllList = SearchAllBean.responseMessageBeanToSearchAll(searchAllResponseBean.getChat());
        List<SearchAllBean> messageAllBean = SearchAllBean.SearchListToSearchMore(mMessageAllList, 3);
        mSearchList.addAll(messageAllBean);
        // Hands the trimmed query to the adapter before the list is set.
        mSearchAdapter.setSearText(mSearchEdit.getEditText().trim());
        mSearchAdapter.setList(mSearchList);
        // A toast appears when the combined list ends up empty.
        if (mSearchList.size() == 0) {
            IToast.show("暂无聊天数据");
        }
    }
}
