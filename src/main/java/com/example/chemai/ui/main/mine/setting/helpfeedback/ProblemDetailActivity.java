/*
 * Shows one help entry passed in from the list screen. loadData reads the HelpListBean stored
 * under "problemDetail" and writes it into two text views. The title line is the id and the issue
 * joined by a colon, and the body is the content.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.HelpListBean;

public class ProblemDetailActivity extends BaseMvpActivity {
    @BindView(R.id.problem_detail_title_tv)
    TextView problemDetailTitleTv;
    @BindView(R.id.problem_detail_detail_tv)
    TextView problemDetailDetailTv;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_problem_detail_layout);
        setTitle("问题详情", true);
    }

    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, both text views are left as the layout defines them.
        if (bundle != null) {
            HelpListBean helpListBean = (HelpListBean) bundle.getSerializable("problemDetail");
            // For example, an id of 3 and an issue of "Login" give the title "3:Login".
            problemDetailTitleTv.setText(helpListBean.getId() + ":" + helpListBean.getIssue());
            problemDetailDetailTv.setText(helpListBean.getContent());
        }
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }
}
