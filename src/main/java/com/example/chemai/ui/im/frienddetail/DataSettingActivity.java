/*
 * Friend settings screen where the user can edit a friend's remark, toggle blacklisting, file a
 * complaint or delete the friend. The friend bean arrives as an extra in loadData. It is the
 * shared state that every request reads its UUID from. Presenter callbacks replace or update it,
 * and onBackPressed hands it back under the result code the launcher gave. Remark edits go through
 * DataSettingRemarkActivity, whose result code is matched on return. Deletion clears the IM
 * conversation, broadcasts refresh events and closes related screens before finishing.
 */
package com.example.chemai.ui.im.frienddetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.data.event.EventRefreshFriendBlackListBean;
import com.example.chemai.data.event.EventRefreshFriendListBean;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.ui.im.chatdetail.PersonChatDetailActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.AutoEditTextIconSelcetView;
import com.example.chemai.widget.im.rongim.IMManager;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DataSettingActivity extends BaseMvpActivity<FriendDetailContract.presenter> implements FriendDetailContract.View {

    @BindView(R.id.data_setting_remark_layout)
    AutoEditTextIconSelcetView dataSettingRemarkLayout;
    @BindView(R.id.data_setting_on_back_switch)
    Switch dataSettingOnBackSwitch;
    @BindView(R.id.data_setting_on_back_layout)
    LinearLayout dataSettingOnBackLayout;
    @BindView(R.id.data_setting_complaint_layout)
    AutoEditTextIconSelcetView dataSettingComplaintLayout;
    @BindView(R.id.data_setting_delete_tv)
    TextView dataSettingDeleteTv;


    /**
     * Serves as the bundle "type", as the request code for the remark screen and as the result
     * code matched in onActivityResult, because that screen returns its type as its result.
     */
    private final int FRIEND_SETTING_DATA_REMARK = 1001;
    /**
     * Friend being edited, null until loadData runs. onBlackFriendSucces replaces it, and
     * settingRemarkSucces updates its remark.
     */
    private SearchFriendDetialBean mSearchFriendDetialBean;
    /**
     * Remark of the pending request, held so settingRemarkSucces copies it into the bean only
     * after the server accepts it.
     */
    private String mRemark;
    /**
     * Value of the "type" extra, echoed back as the result code in onBackPressed.
     */
    private int mType;

    @Override
    public void initPresenter() {
        mPresenter = new FriendDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_setting_layout);
        setTitle("资料设置", true);
        dataSettingOnBackSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to changes made by the user, not to setChecked() calls
                if (buttonView.isPressed() || dataSettingOnBackSwitch.isPressed()) {
                    // Sends the blacklist request. The switch is then re-synced from the returned
                    // bean on success, or from the unchanged bean on error.
                    HashMap map = new HashMap();
                    map.put("user_uuid", mAccountInfo.getUuid());
                    map.put("friend_uuid", mSearchFriendDetialBean.getUuid());
                    mPresenter.onBlackFriend(map);
                }
            }
        });
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent != null) {
            mSearchFriendDetialBean = (SearchFriendDetialBean) bundle.getSerializable("SearchFriendDetialBean");
            mType = bundle.getInt("type");
            initViews();
        }
    }

    private void initViews() {
        // Friend status 2 checks the switch and any other value unchecks it. This runs again after
        // success and error, so the switch shows the bean's state rather than the last tap.
        dataSettingOnBackSwitch.setChecked(mSearchFriendDetialBean.getFriend_status() == 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the result code, not the request code: the remark screen sets its type, 1001, as
        // its result.
        switch (resultCode) {
            case FRIEND_SETTING_DATA_REMARK:
                String reMark = data.getStringExtra("edittext");
                settingRemark(reMark);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("SearchFriendDetialBean", mSearchFriendDetialBean);
        // The bean, with any remark or blacklist change applied, goes back under the result code
        // the launcher passed as "type".
        setResult(mType, intent);
        super.onBackPressed();
    }

    public void settingRemark(String reMark) {
        if (reMark != null) {
            // An unchanged remark sends nothing. A null remark skips this check and is still sent.
            if (reMark.equals(mSearchFriendDetialBean.getRemark())) {
                return;
            }
        }
        mRemark = reMark;
        HashMap map = new HashMap();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("friend_uuid", mSearchFriendDetialBean.getUuid());
        map.put("remark", mRemark);
        mPresenter.settingRemark(map);
    }


    @Override
    public void setApplyFriendRequestSucces() {

    }


    @Override
    public void getUserCricelSuccess(CircelItemBean bean) {

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        // Resets the switch to the stored status, undoing a toggle whose request failed.
        initViews();
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void getFriendHomePageSucces(SearchFriendDetialBean bean) {

    }

    @Override
    public void getFriendHomePageFaild(String msg) {

    }

    @Override
    public void onBlackFriendSucces(SearchFriendDetialBean bean) {
        mSearchFriendDetialBean = bean;
        // Takes the server's bean as the new state; both the friend list and the blacklist are
        // then told to refresh.
        initViews();
        EventBus.getDefault().post(new EventRefreshFriendListBean(true));
        EventBus.getDefault().post(new EventRefreshFriendBlackListBean(true));
    }

    @Override
    public void onDeleteFriend(String msg) {
        IToast.show(msg);
        // The IM conversation is keyed by the numeric friend id as a string, not by the UUID used
        // for requests.
        IMManager.getInstance().clearConversationAndMessage(mSearchFriendDetialBean.getFriend_id() + "", Conversation.ConversationType.PRIVATE);
        EventBus.getDefault().post(new EventRefreshConversationMessage(true, true, null, null));
        EventBus.getDefault().post(new EventRefreshFriendListBean(true));
        // Closes the open detail, chat-detail and conversation screens, if any, found by class
        // through ActivityCollector, before finishing this one.
        Activity ac = ActivityCollector.getActivity(FriendDetailActivity.class);
        if (ac != null) {
            ac.finish();
        }
        Activity ac2 = ActivityCollector.getActivity(PersonChatDetailActivity.class);
        if (ac2 != null) {
            ac2.finish();
        }
        Activity ac3 = ActivityCollector.getActivity(ConversationActivity.class);
        if (ac3 != null) {
            ac3.finish();
        }
        finish();

    }

    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean bean) {

    }

    @Override
    public void clearChatMsgSucces() {

    }

    @OnClick({R.id.data_setting_remark_layout, R.id.data_setting_complaint_layout, R.id.data_setting_delete_tv, R.id.data_setting_on_back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.data_setting_remark_layout:
                Bundle bundle = new Bundle();
                // The remark screen gets the current remark, the comma-joined phones and the UUID
                // it saves to, with 1001 as both its type and the request code.
                bundle.putString("text", mSearchFriendDetialBean.getRemark());
                bundle.putInt("type", FRIEND_SETTING_DATA_REMARK);
                bundle.putString("phone", mSearchFriendDetialBean.getPhone());
                bundle.putString("title", "备注名");
                bundle.putString("friendUUID", mSearchFriendDetialBean.getUuid());
                IntentUtils.startActivityForResult(mContext, DataSettingRemarkActivity.class, bundle, FRIEND_SETTING_DATA_REMARK);
                break;
            case R.id.data_setting_complaint_layout:
                bundle = new Bundle();
                // The complaint screen receives its type as a string and the friend's UUID as the
                // target.
                bundle.putString("type", "2");
                bundle.putString("to_uuid", mSearchFriendDetialBean.getUuid());
                IntentUtils.startActivity(mContext, FeedBackActivity.class, bundle);
                break;
            case R.id.data_setting_delete_tv:
                // Only the request is sent here; cleanup and closing happen in onDeleteFriend once
                // it succeeds.
                HashMap map = new HashMap();
                map.put("user_uuid", mAccountInfo.getUuid());
                map.put("friend_uuid", mSearchFriendDetialBean.getUuid());
                mPresenter.onDeleteFriend(map);
                break;
        }
    }

    @Override
    public void settingRemarkSucces() {
        // Commits the remark to the bean so that onBackPressed returns it.
        mSearchFriendDetialBean.setRemark(mRemark);
    }
}
