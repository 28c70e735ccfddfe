/*
 * Sends car-club requests as JSON POSTs through AppNetManager and reports the results back to the
 * attached view. Each request method shows a loading dialog and checks that a view is attached,
 * both before sending and in each callback. A response code of "0" counts as success; any other
 * code passes the server message to showErrorMsg. getNewCarClubList also reshapes the response
 * into one flat list of rows with header rows, and stores the user's addresses, which
 * getOfenAddress later hands back to the activity.
 */
package com.example.chemai.ui.main.mine.carclub;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CarClubItemBean;
import com.example.chemai.data.entity.CarClubItemNewBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CarclubPresenter extends AbstractPresenter<CarclubContract.View> implements CarclubContract.presenter {

    @Override
    public void getCarClubList(HashMap<String, Object> hashMap) {
        // With no view attached the call is dropped and no request is sent.
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/exclusive_car_club", hashMap, new HttpCallBack<BaseBean<List<CarClubItemBean>>>() {

            // A failure here only closes the dialog; no message is shown.
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();

            }

            @Override
            public void onResponse(BaseBean<List<CarClubItemBean>> ret) {
                // The view can detach while the request is in flight, so every callback repeats
                // the null check.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (ret.getCode().equals("0")) {
                    view.getCarClubListSucces(ret.getData());
                } else {
                    view.showErrorMsg(ret.getMessage());
                }
            }
        });
    }
   @Override
    public void addCarClub(HashMap<String, Object> hashMap) {
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        // On success the view reloads the whole list instead of changing it locally.
        AppNetManager.getInstance().handPostJson("/group/enter_group", hashMap, new HttpCallBack<BaseBean>() {

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // Unlike the list requests, a failed join reports the error, and this also makes
                // the activity clear its pending-chat flag.
                view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean ret) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (ret.getCode().equals("0")) {
                    view.addCarClubSucces();
                } else {
                    view.showErrorMsg(ret.getMessage());
                }
            }
        });
    }

    @Override
    public void getNewCarClubList(HashMap<String, Object> hashMap) {
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/exclusive_group/list", hashMap, new HttpCallBack<BaseBean<CarClubItemNewBean>>() {

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                // A failed list load leaves the previous rows and stored addresses as they were.
                view.dismissLoadingDialog();

            }

            @Override
            public void onResponse(BaseBean<CarClubItemNewBean> ret) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // A non-zero code returns early, so the stored addresses keep their previous
                // value.
                if (!ret.getCode().equals("0")) {
                    view.showErrorMsg(ret.getMessage());
                    return;
                }
                // Flattens the response into rows: a header of item type 0, the total groups, a
                // second type-0 header, an address row of item type 2, then the branch groups.
                // With two total groups and three branch groups the list has 1+2+1+1+3 = 8 rows.
                CarClubItemNewBean item = ret.getData();
                List<CarClubItemNewBean.TotalGroupBean> total_group = item.getTotal_group();
                List<CarClubItemNewBean.TotalGroupBean> children = item.getChildren();

                List<CarClubItemNewBean.TotalGroupBean> mCarClubList = new ArrayList<>();
                CarClubItemNewBean.TotalGroupBean mTotalGroupBeanoneHead = new CarClubItemNewBean.TotalGroupBean();
                mTotalGroupBeanoneHead.setGroup_name("专属总群");
                mTotalGroupBeanoneHead.setItemType(0);
                mCarClubList.add(mTotalGroupBeanoneHead);
                mCarClubList.addAll(total_group);

                CarClubItemNewBean.TotalGroupBean mTotalGroupBeanTowHead = new CarClubItemNewBean.TotalGroupBean();
                mTotalGroupBeanTowHead.setGroup_name("专属分群");
                mTotalGroupBeanTowHead.setItemType(0);
                mCarClubList.add(mTotalGroupBeanTowHead);

                CarClubItemNewBean.TotalGroupBean mTotalGroupStrHead = new CarClubItemNewBean.TotalGroupBean();
                // Kept in a field so that getOfenAddress can return it after the view receives the
                // list.
                mOften_addresses = item.getOften_address();
                if (mOften_addresses.size() == 0){
                    mTotalGroupStrHead.setGroup_name("请设置归属地，为您推荐专属车友群");
                }else {
                    // Joins the province names with "、", so two addresses A and B give "A、B"
                    // inside the residence label.
                    Iterator iterator = mOften_addresses.iterator();
                    StringBuffer addres = new StringBuffer();
                    while (iterator.hasNext()){
                        CarClubItemNewBean.Often_address often_address = (CarClubItemNewBean.Often_address) iterator.next();
                        if (addres.length() > 0){
                            addres.append("、"+often_address.getProvince_name());
                        }else{
                            addres.append(often_address.getProvince_name());
                        }
                    }
                    mTotalGroupStrHead.setGroup_name("您的常住地为（"+addres.toString()+"）");
                }
                mTotalGroupStrHead.setItemType(2);
                // The address row carries is_set_address as its status.
                mTotalGroupStrHead.setStatus(item.getIs_set_address());

                mCarClubList.add(mTotalGroupStrHead);
                mCarClubList.addAll(children);
                view.getNewCarClubSuccess(mCarClubList);
            }
        });
    }
    /**
     * Null until the first successful list response; getOfenAddress replaces null with an empty
     * list.
     */
    private List<CarClubItemNewBean.Often_address> mOften_addresses;

    @Override
    public void addMy(HashMap<String, Object> hashMap) {
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        // Success reloads the list through addMySuccess. Whether a chat opens afterwards is
        // decided by the activity.
        AppNetManager.getInstance().handPostJson("/exclusive_group/apply_arrange_group", hashMap, new HttpCallBack<BaseBean>() {

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean ret) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (ret.getCode().equals("0")) {
                    view.addMySuccess();
                } else {
                    view.showErrorMsg(ret.getMessage());
                }
            }
        });
    }

    @Override
    public List<CarClubItemNewBean.Often_address> getOfenAddress() {
        // Never returns null, so callers can call size() without a check. The empty list created
        // here is replaced by the next successful list response.
        if (mOften_addresses == null){
            mOften_addresses = new ArrayList<>();
        }
        return mOften_addresses;
    }

    @Override
    public void setAddress(HashMap<String, Object> hashMap) {
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        // province_id may be one id, a comma-separated pair of ids, or null, as built by the
        // activity's confirm button.
        AppNetManager.getInstance().handPostJson("/often_address/set_address", hashMap, new HttpCallBack<BaseBean>() {

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // On this error the activity resets its address labels from the stored addresses.
                view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean ret) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (ret.getCode().equals("0")) {
                    view.setAddressSuccess();
                } else {
                    view.showErrorMsg(ret.getMessage());
                }
            }
        });
    }
}
