/*
 * Lets the user write and send a friend request to a person passed in by the previous screen.
 * loadData reads that person's details from the intent extras. initViews builds the layout with a
 * Done button in the title bar and prefills the message with the user's nickname. Tapping Done
 * hands the parameters to AddFriendPresenter. On success the screen shows a toast, posts a
 * friend-list refresh event and closes; failures are shown as toasts.
 */
package com.example.chemai.ui.im.friend.addfriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AddFriendBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.event.EventRefreshFriendListBean;
import com.example.chemai.utils.IToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AddFriendSendRequestActivity extends BaseMvpActivity<AddFriendPresenter> implements AddFriendContract.View {

    @BindView(R.id.add_friend_request_edit)
    EditText addFriendRequestEdit;
    private SearchFriendDetialBean mSearchFriendDetialBean;

    @Override
    public void initPresenter() {
        mPresenter = new AddFriendPresenter();
    }

    @Override
    public void loadData() {
        Intent intent = this.getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The extra key must match the one the opening screen uses. If the extra is
                // absent, the field stays null.
                mSearchFriendDetialBean = (SearchFriendDetialBean) bundle.getSerializable("frienddetial");
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friend_request_layout);

        // The title action is inflated with a null parent so it can be handed to setTitle as the
        // right-hand view.
        View sendRequestView = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        final TextView sendTextView = sendRequestView.findViewById(R.id.right_title);
        sendTextView.setText("完成");
        sendTextView.setTextColor(getResources().getColor(R.color.color_D12233));
        setTitle("添加朋友", true, sendRequestView);

        addFriendRequestEdit.setText("我是" + mAccountInfo.getNickname());
        //提交请求
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user_uuid", mAccountInfo.getUuid());
                // friend_uuid and type come from the person read in loadData. remark is always
                // sent empty, and content is whatever the user typed.
                hashMap.put("friend_uuid", mSearchFriendDetialBean.getUuid());
                hashMap.put("type", mSearchFriendDetialBean.getType());
                hashMap.put("remark", "");
                hashMap.put("content", addFriendRequestEdit.getText().toString());
                mPresenter.addFriend(hashMap);
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String tag) {

    }

    @Override
    public void addFriendSucces(AddFriendBean bean) {
        IToast.show("发送成功");
        // Posting true tells friend-list subscribers to reload before this screen closes.
        EventBus.getDefault().post(new EventRefreshFriendListBean(true));
        finish();
    }
}
