/*
 * Shows the user's garage entries in a vertical RecyclerView whose rows carry switches. loadData
 * asks MinePresenter for the garage list by uuid, and getGrageLsitSuecces hands the list to the
 * adapter. When a row switch changes, the adapter reports that row's garage id, and this screen
 * sends it with the uuid through setCarLogoShow.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.ui.main.mine.MineContract;
import com.example.chemai.ui.main.mine.MinePresenter;
import com.example.chemai.widget.adapter.AuthencationCarLogoAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Describe :认证车标页面
 */
public class AuthencationCarLogoActivity extends BaseMvpActivity<MineContract.presenter> implements MineContract.View {

    @BindView(R.id.authencation_carlogo_rc)
    RecyclerView authencationCarlogoRc;
    private AuthencationCarLogoAdapter mAuthencationCarLogoAdapter;
    @Override
    public void initPresenter() {
        mPresenter = new MinePresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authencation_carlogo_layout);
        setTitle("认证车标",true);
        // The RecyclerView needs a layout manager before it can lay out rows; LinearLayoutManager
        // defaults to vertical.
        authencationCarlogoRc.setLayoutManager(new LinearLayoutManager(this));
        mAuthencationCarLogoAdapter = new AuthencationCarLogoAdapter();
        authencationCarlogoRc.setAdapter(mAuthencationCarLogoAdapter);
        mAuthencationCarLogoAdapter.setSwitchChangeListener(new AuthencationCarLogoAdapter.onSwitchChangedListener() {
            @Override
            public void onCheckChanged(boolean b, String id) {
                HashMap<String,Object>map = new HashMap<>();
                // This class declares no mAccountInfo, so the field is inherited from
                // BaseMvpActivity.
                map.put("uuid",mAccountInfo.getUuid());
                map.put("garage_id",id);
                mPresenter.setCarLogoShow(map);
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String,Object>map = new HashMap<>();
        map.put("uuid",mAccountInfo.getUuid());
        mPresenter.getGrageLsit(map);
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void getUserDetailSucces() {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> list) {
        // Each successful load passes the full list to the adapter; setCarLogoShowSucces does
        // nothing, so the list is not reloaded after a switch change.
        mAuthencationCarLogoAdapter.setNewData(list);
    }

    @Override
    public void setCarLogoShowSucces() {

    }

    @Override
    public void setCommonCarSucces() {

    }

    @Override
    public void deleteCarDetailSucces() {

    }

    @Override
    public void changeCarPhotoSuccess() {

    }
}
