/*
 * Loads the remark and phones it was given into an edit field and a list, with an add row kept
 * last. Saving runs two requests in sequence: the remark first, then, in settingRemarkSucces, the
 * cleaned phone list, whose answer refills the screen. Text typed into phone rows reaches the
 * adapter's data through onPhoneInputText, and that data is what the phone request reads.
 */
package com.example.chemai.ui.im.frienddetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.FriendDetailPhoneListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Edit screen for a friend's remark name and phones. It saves by sending its own request with the friend UUID
 * it was given, rather than returning the text.
 */
public class DataSettingRemarkActivity extends BaseMvpActivity<FriendDetailContract.presenter> implements FriendDetailContract.View, FriendDetailPhoneListAdapter.ItemEditText {

    @BindView(R.id.friend_data_setting_edit)
    EditText friendDataSettingEdit;
    @BindView(R.id.friend_data_setting_title_tv)
    TextView friendDataSettingTitleTv;
    @BindView(R.id.friend_data_setting_phone_rc)
    RecyclerView friendDataSettingPhoneRc;
    /**
     * Type extra. 1001 fills the fields, and the value is returned as the result code on back.
     */
    private int mType;
    /**
     * Phones followed by the add row; after onPhoneInputText it refers to the adapter's own data
     * list.
     */
    private List<String> mPhoneList = new ArrayList<>();
    private FriendDetailPhoneListAdapter mFriendDetailPhoneListAdapter;
    /**
     * Friend that both save requests target.
     */
    private String friendUUID;

    @Override
    public void initPresenter() {
        mPresenter = new FriendDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_data_edit_layout);
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView rightTitle = (TextView) view.findViewById(R.id.right_title);
        rightTitle.setText("保存");
        rightTitle.setTextColor(getResources().getColor(R.color.color_D12233));
        setTitle("设置备注", true, view);
        mFriendDetailPhoneListAdapter = new FriendDetailPhoneListAdapter(mContext, this);
        friendDataSettingPhoneRc.setLayoutManager(new LinearLayoutManager(mContext));
        friendDataSettingPhoneRc.setAdapter(mFriendDetailPhoneListAdapter);
        // The add row's plus puts an empty input row before it; a phone row's minus takes that row out.
        mFriendDetailPhoneListAdapter.addChildClickViewIds(R.id.item_phone_btn);
        mFriendDetailPhoneListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Rows are told apart by label: only the add row carries the add label, and every
                // other row is a phone or an input.
                if (mFriendDetailPhoneListAdapter.getData().get(position).equals("添加电话号码")) {
                    mFriendDetailPhoneListAdapter.addData(position, "请输入");
                } else {
                    mFriendDetailPhoneListAdapter.removeAt(position);
                }
            }
        });
        rightTitle.setOnClickListener(new View.OnClickListener() {
            String mEditText;

            @Override
            public void onClick(View v) {
                mEditText = friendDataSettingEdit.getText().toString().trim();
                // The trimmed input is sent, or an empty string when TextUtil reports it empty, so
                // a blank field sends an empty remark.
                settingRemark(TextUtil.isEmpty(mEditText) ? "" : mEditText);
            }
        });
    }

    /**
     * Expects the extras "type", "title", "text", "phone" and "friendUUID".
     */
    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            mType = bundle.getInt("type");
            String title = bundle.getString("title");
            String content = bundle.getString("text");
            String phone = bundle.getString("phone");
            friendUUID = bundle.getString("friendUUID");
            friendDataSettingTitleTv.setText(title);
            friendDataSettingTitleTv.setText(title);
            // 1001: editing the friend's remark name
            if (mType == 1001) {
                initPhoneView(content, phone);
            }
        }
    }

    private void initPhoneView(String content, String phones) {
        friendDataSettingEdit.setText(content);
        mPhoneList.clear();
        // Splits on commas and drops empty pieces: "a,,b" yields rows a and b, then the add row.
        String[] phoneArr = phones.split(",");
        for (String s : phoneArr) {
            if (!TextUtil.isEmpty(s)) {
                mPhoneList.add(s);
            }
        }
        mPhoneList.add("添加电话号码");
        mFriendDetailPhoneListAdapter.setList(mPhoneList);
    }


    public void settingRemark(String reMark) {
        // Only the remark is sent here; the phones follow once it succeeds.
        HashMap map = new HashMap();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("friend_uuid", friendUUID);
        map.put("remark", reMark);
        mPresenter.settingRemark(map);
    }


    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean bean) {
        // The returned bean refills both fields, rebuilding the list from its phone string.
        initPhoneView(bean.getRemark(), bean.getPhone());
    }

    @Override
    public void clearChatMsgSucces() {

    }

    @Override
    public void getFriendHomePageSucces(SearchFriendDetialBean bean) {

    }

    @Override
    public void getFriendHomePageFaild(String msg) {

    }



    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The type, 1001 for remark edits, becomes the result code DataSettingActivity matches.
        // The intent carries no extras.
        setResult(mType, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * After the remark, sends the listed phones comma-joined, the add row and empty rows left out; the answer
     * lists them again in setFriendPhoneSucces.
     */
    @Override
    public void settingRemarkSucces() {
        List<String> phones = new ArrayList<>(mFriendDetailPhoneListAdapter.getData());
        // removeAll drops every copy of the add label, the input placeholder and empty strings, so
        // rows [a, placeholder, add] send "a".
        phones.removeAll(Arrays.asList("添加电话号码", "请输入", ""));
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("friend_uuid", friendUUID);
        map.put("phone", TextUtils.join(",", phones));
        mPresenter.setFriendPhone(map);
    }

    @Override
    public void setApplyFriendRequestSucces() {

    }


    @Override
    public void getUserCricelSuccess(CircelItemBean bean) {


    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onBlackFriendSucces(SearchFriendDetialBean bean) {

    }

    @Override
    public void onDeleteFriend(String msg) {

    }

    @Override
    public void onPhoneInputText(String content, int pos) {
        // Writes the typed text into the adapter's data at that row so that settingRemarkSucces
        // sends it. pos must index an existing row.
        mPhoneList = mFriendDetailPhoneListAdapter.getData();
        mPhoneList.set(pos, content);
    }
}
