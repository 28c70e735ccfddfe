/*
 * A menu screen for finding new friends: it shows the current account's code and opens one of four
 * other screens when a row is tapped. initViews sets the layout and title, and loadData fills the
 * code label. Taps reach onViewClicked through the generated binding class, which finds the four
 * clickable views and forwards their clicks. No presenter is created, so initPresenter is empty.
 */
package com.example.chemai.ui.im.friend.addfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.ui.im.friend.search.FriendSeachActivity;
import com.example.chemai.ui.im.mobilecontact.MobileContactActivity;
import com.example.chemai.ui.main.mine.capture.CaptureActivity;
import com.example.chemai.ui.main.mine.card.MyCardActivity;
import com.example.chemai.utils.IntentUtils;

public class AddFriendActivity extends BaseMvpActivity {

    @BindView(R.id.add_friend_search_layout)
    LinearLayout addFriendSearchLayout;
    @BindView(R.id.add_friend_mycode_tv)
    TextView addFriendMycodeTv;
    @BindView(R.id.friend_add_scan_cl)
    ConstraintLayout friendAddScanCl;
    @BindView(R.id.add_friend_mycode_layout)
    LinearLayout addFriendMyCodeLayout;

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {
        // Prefixes the account's car code with a fixed label. addFriendMycodeTv is a bound field,
        // so it stays null until the binding has run.
        addFriendMycodeTv.setText("我的车脉号：" + mAccountInfo.getCar_code());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friend_layout);
        setTitle("添加朋友", true);

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String tag) {

    }

    @OnClick({R.id.add_friend_search_layout, R.id.add_friend_mycode_layout,R.id.friend_add_phone_linkman_cl,R.id.friend_add_scan_cl})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. Each case must also appear in the @OnClick list
        // above; an id in the list but not in the switch does nothing.
        switch (view.getId()) {
            case R.id.friend_add_scan_cl:
                IntentUtils.startActivity(mContext, CaptureActivity.class);
                break;
            case R.id.friend_add_phone_linkman_cl:
                IntentUtils.startActivity(mContext, MobileContactActivity.class);
                break;
            case R.id.add_friend_search_layout:
                IntentUtils.startActivity(mContext, FriendSeachActivity.class);

                break;
            case R.id.add_friend_mycode_layout:
                IntentUtils.startActivity(mContext, MyCardActivity.class);

                break;
        }
    }
}
