/*
 * Shows the group join applications for the current account and lets the user approve one.
 * loadData first uses the "rid" extra to find stored messages whose direction and read flags are
 * both false, and marks them as read. It then asks GroupNoticePresenter for the list using the
 * account uuid. The presenter returns the result through addGroupListSuccess, which replaces the
 * adapter's rows. Pressing a row's consent button sends that item's group uuid and approval id to
 * consentApply, and on success loadData runs again so the rows reflect the server's new state.
 */
package com.example.chemai.ui.im.groupchat.groupgzhinotice;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GroupApplyItemBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.data.event.EventRefreshNewCircelMessageBean;
import com.example.chemai.ui.im.groupchat.groupgzhinotice.adapter.GroupNoticeAdapter;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.dao.MessageDetailUItils;
import com.example.chemai.widget.ClearCircelMessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupNoticeListActivity extends BaseMvpActivity<GroupNoticePresenter> implements GroupNoticeContract.View {
    private RecyclerView messgeRc;
    /**
     * Holds the rows on screen; the positions passed to the click callbacks index into this
     * adapter's data.
     */
    private GroupNoticeAdapter mMessageAdapter;
    private ClearCircelMessageDialog.Builder mClearDialog;

    @Override
    public void showErrorView(String errorMsg) {

    }

    @Override
    public void initPresenter() {
        mPresenter = new GroupNoticePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_notice_layout);
        // This is posted each time the views are built, before any list request, so subscribers to
        // this event hear about the screen opening.
        EventBus.getDefault().post(new EventRefreshNewCircelMessageBean(true));
        setTitle("群通知", true);
        messgeRc = (RecyclerView) findViewById(R.id.system_notice_message_rc);
        messgeRc.setLayoutManager(new LinearLayoutManager(this));
        mMessageAdapter = new GroupNoticeAdapter(this);
        messgeRc.setAdapter(mMessageAdapter);
        // Tapping a row does nothing here; only the consent button registered below leads to an
        // action.
        mMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        // The adapter delivers child clicks only for ids registered this way, so without this line
        // the listener below would never fire for the consent button.
        mMessageAdapter.addChildClickViewIds(R.id.system_notice_item_consent_btn);
        mMessageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               // The position indexes the adapter's current data, which is the list from the last
               // successful addGroupListSuccess.
               GroupApplyItemBean bean = mMessageAdapter.getData().get(position);
                if (view.getId() == R.id.system_notice_item_consent_btn) {
                    // Three keys identify who approves which application: the signed-in user, the
                    // item's group and the item's approval record id.
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid", mAccountInfo.getUuid());
                    params.put("group_uuid", bean.getGroup_uuid());
                    params.put("approval_id", bean.getId());
                    mPresenter.consentApply(params);
                }
            }
        });
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        // Without extras no message is marked as read, but the list request further down is still
        // sent.
        if (extras != null) {
            //有传递消息过来的，查询消息未读状态，改为已读;
            String rid = extras.getString("rid");
            MessageDetailUItils messageDetailUItils = BaseApplication.getInstance().getMessageDetailUtil();
            List<MessageDetailDBBean> messages = messageDetailUItils.queryRidMessage(rid);
            List<MessageDetailDBBean> readUpateList = new ArrayList<>();//需要更新的数据
            if (messages.size() > 0) {
                for (MessageDetailDBBean bean : messages){
                    // Only messages with both flags false are changed and collected; read
                    // messages, and those whose direction flag is true, are left untouched.
                    if (!bean.getMessageDirection() && !bean.getReaderStatus()){
                        bean.setReaderStatus(true);
                        readUpateList.add(bean);
                    }
                }
            }
            // The database write and the conversation refresh are done only when something
            // changed; for example, if all 5 stored messages were already read, nothing is written
            // or posted.
            if (readUpateList.size() > 0 ){
                messageDetailUItils.updateMessageDetailReaderState(readUpateList);//更新消息为已读
                // 刷新会话消息
                EventBus.getDefault().post(new EventRefreshConversationMessage(true,false,null,null));
            }
        }
        // This runs whether or not extras were present, and the list is requested using only the
        // current account's uuid.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.addGroupList(params);
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void addGroupListSuccess(List<GroupApplyItemBean> mList) {
        // The rows are replaced rather than appended, so each reload shows exactly the server's
        // latest list.
        mMessageAdapter.setList(mList);
    }

    @Override
    public void consentApplySuccess() {
        // Reloading repeats the read-marking pass, which normally finds nothing new, and fetches
        // the list again so the approved row's button state comes from the server.
        loadData();
    }

}
