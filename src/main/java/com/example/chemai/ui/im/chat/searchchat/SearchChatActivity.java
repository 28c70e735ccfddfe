/*
 * Lets the user search the text of one group or private chat and jump to a matching message.
 * loadData reads the conversation ids, name and type from the launching intent's extras. The input
 * listener stores the keyword and switches the right-hand button between search and cancel labels.
 * Clicking that button either closes the screen or builds request params and asks SearchPresenter
 * for group or private records, depending on mType. Results return through searchChatRecordsSucces
 * into the adapter, and tapping a row closes any open ConversationActivity and reopens the Rong
 * conversation at that message's timestamp.
 */
package com.example.chemai.ui.im.chat.searchchat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.SearchRecordsBean;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.adapter.SearchChatAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchChatActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View {


    @BindView(R.id.search_cha_edit)
    EditTextWithGreyDelete searchChaEdit;
    @BindView(R.id.search_cha_cancel_btn)
    TextView searchChaCancelBtn;
    @BindView(R.id.search_chat_rc)
    RecyclerView searchChatRc;
    /**
     * Rong target id and display name, used only to reopen the conversation when a result is
     * tapped; both come from the intent extras in loadData.
     */
    private String mGroup_R_id,mGroup_name;
    /**
     * mSearKey holds the latest input text, written by the input listener and read when the search
     * button is clicked.
     */
    private String mGroup_id, mType,mSearKey;//mGroup_id群组uuid   private:userUID  group:groupUid  mType:group/private

    @Override
    public void initPresenter() {
        mPresenter = new SearchPresenter();
    }

    @BindView(R.id.search_chat_line_view)
    View searchChatLineView;

    private SearchChatAdapter mSearchChatAdapter;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_chat_layout);
        searchChaEdit.setHind("搜索聊天内容");
        // The button label is the only state onClick checks: non-empty input shows 搜索 (search) and
        // empty input shows 取消 (cancel).
        searchChaEdit.setEditText(new EditTextWithGreyDelete.EditInputText() {
            @Override
            public void InputText(String s) {
                mSearKey=s;
                if(!TextUtil.isEmpty(s)){
                    searchChaCancelBtn.setText("搜索");
                }else {
                    searchChaCancelBtn.setText("取消");
                }
            }
        });
        EditText editText = searchChaEdit.getEditTextView();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();//获取焦点 光标出现
        // The keyboard is shown after a 200 ms delay on a Timer thread, and the task cancels its
        // own timer, so it runs exactly once.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  //显示软键盘
                timer.cancel();
            }
        }, 200);
        searchChatLineView.setVisibility(View.GONE);//隐藏下划线

        searchChaEdit.setTextColor(getResources().getColor(R.color.color_E2E2E2));
        searchChatRc.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchChatAdapter = new SearchChatAdapter(this);
        searchChatRc.setAdapter(mSearchChatAdapter);
        mSearchChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rapid repeated taps are ignored so one result opens only one conversation.
                if(AppUtil.isFastClick()){
                    return;
                }
                SearchRecordsBean searchRecordsBean = (SearchRecordsBean) adapter.getData().get(position);
                // An existing ConversationActivity is finished first, so the conversation opened
                // below replaces it instead of stacking a second copy.
                Activity activity = ActivityCollector.getActivity(ConversationActivity.class);
                if(activity!=null){
                    activity.finish();
                }

                // mType picks the Rong conversation type, with anything other than group treated
                // as private; the parsed message timestamp tells Rong where to position the
                // conversation, and a non-numeric timestamp makes Long.parseLong throw
                // NumberFormatException.
                RongIM.getInstance().startConversation(mContext, mType.equals("group")?
                                Conversation.ConversationType.GROUP: Conversation.ConversationType.PRIVATE,
                        mGroup_R_id, mGroup_name, Long.parseLong(searchRecordsBean.getMsgTimestamp()));

            }
        });

    }

    @Override
    public void loadData() {
        // Extras are optional; without them all four fields stay null.
        Bundle bundle = getIntent().getExtras();
        if( bundle!=null){
            mGroup_R_id = bundle.getString("mGroup_R_id");
            mGroup_id=bundle.getString("mGroup_id");
            mGroup_name= bundle.getString("mGroup_name");
            mType=bundle.getString("mType");
        }

    }



    @OnClick(R.id.search_cha_cancel_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cha_cancel_btn://判断是搜索还是取消  如果输入框有内容就是搜索   否则  是取消   点击搜索  调用搜索方法
                // The label text set by the input listener decides the action, so it must match
                // these literals exactly; any other label does nothing.
                String text = searchChaCancelBtn.getText().toString();
                if(text.equals("搜索")){
                    // The adapter gets the keyword before the empty check, so it is updated even
                    // when no request is sent.
                    mSearchChatAdapter.setSearchText(mSearKey);
                    if(TextUtil.isEmpty(mSearKey)){
                        IToast.show("请输入搜索文字");
                    }else {
                      // Group search sends group_uuid and private search sends friend_uuid, both
                      // taken from mGroup_id; any other mType sends no request.
                      if(mType.equals("group")){
                          HashMap<String, Object> params = mPresenter.getParams();
                          params.put("user_uuid", mAccountInfo.getUuid());
                          params.put("group_uuid",mGroup_id);
                          params.put("search_key",mSearKey);
                          mPresenter.searchGroupChatRecords(params);
                      }else if(mType.equals("private")){
                          HashMap<String, Object> params = mPresenter.getParams();
                          params.put("user_uuid", mAccountInfo.getUuid());
                          params.put("friend_uuid",mGroup_id);
                          params.put("search_key",mSearKey);
                          mPresenter.searchPrivateChatRecords(params);
                      }

                    }
                }else if(text.equals("取消")){
                    finish();
                }
                break;

        }
    }

    /**
     * Presenter errors are not shown here, so a failed search leaves the previous results on
     * screen.
     */
    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void searchChatRecordsSucces(List<SearchRecordsBean> data) {
        // The whole list is replaced with the latest results rather than appended to.
        mSearchChatAdapter.setList(data);
    }

    @Override
    public void showErrorView(String msg) {

    }
}
