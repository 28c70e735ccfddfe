/*
 * Lists help topics and opens the detail and feedback screens from them. initViews builds a title
 * bar with a right-hand "反馈" link to FeedBackActivity and sets up the RecyclerView and its
 * adapter. loadData asks the presenter for the list, which comes back through getHelpListSucces
 * into that adapter. Tapping a row sends the chosen HelpListBean as a Serializable extra under
 * "problemDetail", the key ProblemDetailActivity reads.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.HelpListBean;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.adapter.HelpListAdapter;

import java.util.List;

public class HelpFeedbackActivity extends BaseMvpActivity<HelpFeedBackContract.presenter> implements HelpFeedBackContract.View {
    @BindView(R.id.help_rc)
    RecyclerView helpRc;

    /**
     * Created in initViews; getHelpListSucces and the click listener both depend on it being set
     * first.
     */
    private HelpListAdapter mHelListAdapter;

    @Override
    public void initPresenter() {
        mPresenter = new HelpFeedBackPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_layout);
        // Inflated with no parent so the whole view can be handed to setTitle as the title bar's
        // right-hand part.
        View rightTitleView = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView rightTitle = rightTitleView.findViewById(R.id.right_title);
        rightTitle.setText("反馈");
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext, FeedBackActivity.class);
            }
        });
        setTitle("问题反馈", true, rightTitleView);

        helpRc.setLayoutManager(new LinearLayoutManager(mContext));
        mHelListAdapter = new HelpListAdapter(mContext);
        helpRc.setAdapter(mHelListAdapter);
        mHelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data, so it always matches the list
                // last passed to setNewData.
                HelpListBean helpListBean = mHelListAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("problemDetail", helpListBean);
                IntentUtils.startActivity(mContext, ProblemDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadData() {
        // The presenter takes a parameter map; this screen passes none.
        mPresenter.getHelpList(null);
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void getHelpListSucces(List<HelpListBean> helpListBeanList) {
        // setNewData replaces the whole adapter list rather than appending to it.
        mHelListAdapter.setNewData(helpListBeanList);
    }

    @Override
    public void pictureSucces(String url) {

    }

    @Override
    public void sendFeedBackSucces(String message) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }
}
