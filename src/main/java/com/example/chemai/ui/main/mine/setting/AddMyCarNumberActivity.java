/*
 * Lists the user's garage entries and lets the user change a row's selection through
 * setCarNumberAddStyle. loadData requests the list with the account uuid and status "1", and the
 * presenter hands it to getGrageLsitSuecces. A check change in the adapter records the garage id
 * and sends the request. On success, the matching row's is_select flag is flipped locally and the
 * list is redrawn, without fetching it again.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.adapter.AddMyCarnumberAdapter;

import java.util.HashMap;
import java.util.List;

public class AddMyCarNumberActivity extends BaseMvpActivity<SettingContract.presenter> implements SettingContract.View{

    private AddMyCarnumberAdapter addMyCarnumberAdapter;
    /**
     * Id of the garage whose change was last sent. The success callback carries no id, so this
     * field is what ties the reply to a row.
     */
    private int lastUpDataId;

    @Override
    public void initPresenter() {
        mPresenter = new SettingPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addmy_car_number_layout);
        setTitle("车牌号",true);

        RecyclerView addMyCarNumberRc = (RecyclerView) this.findViewById(R.id.add_my_car_number_rc);
        addMyCarNumberRc.setLayoutManager(new LinearLayoutManager(this));
        addMyCarNumberRc.setAdapter(addMyCarnumberAdapter = new AddMyCarnumberAdapter(mContext, new AddMyCarnumberAdapter.setOnCheckeChenListener() {
            @Override
            public void onCheckedChanged(GarageListBean data) {
                // The id is stored before the request goes out so it is ready when
                // setCarNumberAddStyleSucces runs.
                lastUpDataId = data.getId();
                // Starts from the presenter's base parameter map, then adds uuid and garage_id.
                HashMap<String,Object> params = mPresenter.getParams();
                // mAccountInfo comes from the base class and has to be non-null here, as it does
                // in loadData.
                params.put("uuid",mAccountInfo.getUuid());
                params.put("garage_id",data.getId());
                mPresenter.setCarNumberAddStyle(params);
            }
        }));
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid",mAccountInfo.getUuid());
        // status is sent as the string "1", not as an int.
        params.put("status","1");
        mPresenter.getGrageLsit(params);
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> garageListBeans) {
        // Replaces the adapter's whole list with the server's result.
        addMyCarnumberAdapter.setList(garageListBeans);
    }

    @Override
    public void setCarNumberAddStyleSucces() {

        // toggle the selection of the garage that was just updated
        List<GarageListBean> data = addMyCarnumberAdapter.getData();
        for (GarageListBean mData : data) {
            // A row with the matching id flips: is_select 1 becomes 0, and 0 or any other value
            // becomes 1. For example, lastUpDataId 7 with row 7 at 0 sets that row to 1 and leaves
            // the others as they were.
            if (mData.getId() == lastUpDataId){
                mData.setIs_select(mData.getIs_select() == 1 ? 0 : 1);
            }
        }
        // The edited list goes back to the adapter so the flipped flag is drawn.
        addMyCarnumberAdapter.setList(data);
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
    public void getAddMyMethod(AddMethoeListBean mData) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void sendCodeField() {

    }

    @Override
    public void changeBindPhoneSucces() {

    }

    @Override
    public void addMyMethod() {

    }

    @Override
    public void getUpdataSucces(AppUpdateBean data) {

    }

    @Override
    public void wxUnBindSucces(String type) {

    }

    @Override
    public void wxBindSucces() {

    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> data) {

    }
}
