/*
 * Lets the user type a search term, look up another user and open that user's detail page. Typed
 * text is trimmed into mSearchText and echoed on a clickable row, which stays hidden while the box
 * is empty. Tapping the row sends the term to the presenter, and searchFriendSucces starts
 * FriendDetailActivity with the result. The soft keyboard is brought up shortly after the screen
 * opens.
 */
package com.example.chemai.ui.im.friend.search;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseActivity;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.ui.im.frienddetail.FriendDetailActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.EditTextWithGreyDelete;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加车友
 */

public class FriendSeachActivity extends BaseMvpActivity<FriendSearchContract.presenter> implements FriendSearchContract.View{

    @BindView(R.id.search_friend_edit)
    EditTextWithGreyDelete searchFriendEdit;
    @BindView(R.id.search_friend_cancel_btn)
    TextView searchFriendCancelBtn;
    @BindView(R.id.search_friend_str_tv)
    TextView searchFriendStrTv;
    @BindView(R.id.search_friend_search_layout)
    LinearLayout searchFriendSearchLayout;
    /**
     * Holds the last non-empty input, trimmed. It keeps that value when the box is cleared, but
     * the search row is hidden then, so it cannot be tapped.
     */
    private String mSearchText;

    @Override
    public void loadData() {

    }

    @Override
    public void initPresenter() {
        mPresenter=new FriendSearchPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_search_friend_layout);
        searchFriendSearchLayout.setVisibility(View.GONE);
        searchFriendEdit.setHind("搜索");
        searchFriendEdit.setTextColor(getResources().getColor(R.color.color_E2E2E2));
        searchFriendEdit.setEditText(new EditTextWithGreyDelete.EditInputText() {
            @Override
            public void InputText(String s) {
                if(TextUtil.isEmpty(s)){
                    searchFriendSearchLayout.setVisibility(View.GONE);
                }else {
                    searchFriendSearchLayout.setVisibility(View.VISIBLE);
                    mSearchText=s.trim();
                    searchFriendStrTv.setText(mSearchText);
                }
            }
        });
        EditText editText=searchFriendEdit.getEditTextView();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is taken before the timer fires, so the keyboard toggled below targets this field.
        editText.requestFocus();
        // One-shot timer: after 200 ms the task toggles the soft keyboard on the Timer's own
        // thread, then cancels the timer so that thread ends.
        final Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        mContext.getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
                    }
        },200);
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }
    @OnClick({R.id.search_friend_cancel_btn, R.id.search_friend_search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_friend_cancel_btn:
                onBackPressed();
                break;
            case R.id.search_friend_search_layout:
                // Covers a term that was never set or trimmed down to nothing.
                if (TextUtil.isEmpty(mSearchText)){
                    IToast.show("");
                    return;
                }
                HashMap <String,Object> map=new HashMap<>();
                // The request carries the current user's uuid and the search term as "condition".
                map.put("uuid",mAccountInfo.getUuid());
                map.put("condition",mSearchText);
                mPresenter.searchFriend(map);
                break;

        }
    }

    @Override
    public void searchFriendSucces(SearchFriendDetialBean bean) {
        // A null result opens nothing. Otherwise the detail page gets the whole result as a
        // serializable extra, with page type 2.
        if (bean!=null){
            Bundle bundle=new Bundle();
            bundle.putSerializable("frienddetial",bean);
            bundle.putInt("pagetype",2);
            IntentUtils.startActivity(mContext, FriendDetailActivity.class,bundle);
        }
    }

    @Override
    public void showErrorView(String msg) {

    }
}
