/*
 * Shows the topics fetched for the current user and returns the one tapped to the calling screen.
 * initPresenter creates the presenter, and initViews builds the list and its adapter. loadData
 * asks the presenter for topics, and the success callback fills the adapter.
 */
package com.example.chemai.ui.main.dynamic.publish.gambit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.widget.adapter.GambitSelectListAdapter;

import java.util.HashMap;

public class GambitSelectListActivity extends BaseMvpActivity<GambitSelectPresenter> implements GambitSelectContract.View {

    private GambitSelectListAdapter mAdapter;
    private RecyclerView mGambitRc;

    @Override
    public void initPresenter() {

        mPresenter = new GambitSelectPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_gambit_select_list_layout);
        setTitle("选择话题", true);
        findViews();
    }

    private void findViews() {

        mGambitRc = findViewById(R.id.gambit_select_rc);
        mGambitRc.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GambitSelectListAdapter(mContext);
        mGambitRc.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The listener receives a generic adapter, so the item is cast back to the topic
                // bean. The whole bean goes into the intent, which this putExtra overload accepts
                // only for a Serializable or Parcelable type.
                GambitListBean.ListBean listBean = (GambitListBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("mSelectGambit", listBean);
                // Result code 10003 with the extra "mSelectGambit" carries the chosen topic back
                // before the screen closes.
                setResult(10003, intent);
                GambitSelectListActivity.this.onBackPressed();
            }
        });
    }


    @Override
    public void loadData() {

        // Starts from the presenter's base parameters and adds the logged-in user's uuid under
        // "user_uuid".
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.getGambitList(params);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void getGambitListSucces(GambitListBean response) {

        // Replaces whatever the adapter held with the returned list.
        mAdapter.setList(response.getList());
    }
}
