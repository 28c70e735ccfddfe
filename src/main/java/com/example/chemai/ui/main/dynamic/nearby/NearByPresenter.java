/*
 * Sends the circle-feed requests and forwards each outcome to the inherited view. Most methods
 * follow one pattern: optionally open a loading dialog and post the parameter map as JSON to a
 * fixed path. The callback then returns early if view is null and closes the dialog. It calls the
 * matching success method when the code is "0", or otherwise showErrorMsg with the server or
 * exception message. The type given at construction only chooses which list endpoint
 * getNearBynamics uses.
 */
package com.example.chemai.ui.main.dynamic.nearby;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.entity.DynamicBannerDataBean;
import com.example.chemai.data.impl.DynamicBanerResponse;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.framwork2.net.Throwable;

import java.util.HashMap;

public class NearByPresenter extends AbstractPresenter<NearByContract.View> implements NearByContract.presenter {

    /**
     * Selects the feed endpoint; the field's initial 1 is always replaced by the constructor's
     * argument.
     */
    private int type = 1;


    public NearByPresenter(int type) {
        this.type = type;
    }

    @Override
    public void getNearBynamics(HashMap<String, Object> params, boolean isReload) {
        if (isReload)
            view.showLoadingDialog();
        // Values other than 1, 2 and 3 keep this default, so type 2 posts to the car-friend list
        // while type 7 falls back to the nearby list.
        String urlPath = "/circle/near_dynamics_list";
        switch (type) {
            case 1:
                urlPath = "/circle/near_dynamics_list";
                break;
            case 2:
                urlPath = "/circle/car_friend_dynamics_list";
                break;
            case 3:
                urlPath = "/circle/friend_dynamics_list";
                break;
        }


        // The anonymous callback reads the presenter's view field when the response arrives, not
        // when the request was sent.
        AppNetManager.getInstance().handPostJson(urlPath, params, new HttpCallBack<BaseBean<CircelItemBean>>() {
            @Override
            public void onFailed(Throwable e) {
                // The callback may run after the view is gone, so a null view ends it before any
                // UI call.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<CircelItemBean> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // Server code "0" marks success; any other code shows the server's own message
                // instead of the data.
                if (result.getCode().equals("0")) {
                    view.getNearBynamicsSuccess(result.getData());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });

    }

    @Override
    public void setLike(HashMap<String, Object> params) {
        // Liking opens no loading dialog, so neither callback dismisses one.
        AppNetManager.getInstance().handPostJson("/circle/like_dynamic", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view != null)
                    view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean result) {
                if (view == null) {
                    return;
                }
                // A like has no payload to deliver, so success just calls setLikeSuccess.
                if (result.getCode().equals("0")) {
                    view.setLikeSuccess();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });

    }


    @Override
    public void getMessageList(HashMap<String, Object> params) {

        AppNetManager.getInstance().handPostJson("/circle/get_noread_count", params, new HttpCallBack<BaseBean<CircelUnreaderMessageItemBean>>() {
            // A transport failure here produces no view call at all; only a server response
            // reaches the view.
            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            public void onResponse(BaseBean<CircelUnreaderMessageItemBean> result) {
                if (view == null) {
                    return;
                }
                if (result.getCode().equals("0")) {
                    view.getMessageListSuccess(result.getData());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });

    }

    @Override
    public void deleteCircel(HashMap<String, Object> params) {
        // Unlike the callbacks, this call uses view without a null check, so it must run while a
        // view is attached.
        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/circle/delete_dynamic", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean result) {
                if (view == null) {
                    return;
                }
                // The dialog is closed on both outcomes before the success or error call.
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.deleteCircelSuccess();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });

    }

    @Override
    public void reportCircle(HashMap<String, Object> params) {

        // Same pattern as deleteCircel: the dialog opens now and both callbacks close it.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/dynamic_report", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.rePortCircleSucces();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });


    }

    @Override
    public void shieldCircle(HashMap<String, Object> params) {
        // Shielding mirrors reporting: the dialog goes up first and is closed on failure and on
        // any response.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/dynamic_shield", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {

                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());


            }

            @Override
            public void onResponse(BaseBean result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.shieldCircleSucces();
                } else {
                    view.showErrorMsg(result.getMessage());
                }

            }
        });

    }

    @Override
    public void getBaner() {
        // Banner data comes through its own response helper rather than AppNetManager, with no
        // loading dialog.
        DynamicBanerResponse.getInstance().getBanerData(new HttpCallBack<BaseBean<DynamicBannerDataBean>>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) {
                    return;
                }
                // Failures show the exception message the same way as the other requests.
                view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean<DynamicBannerDataBean> result) {
                if (view == null) {
                    return;
                }
                // A non-success code shows the server's message. On success, only the count decides
                // delivery. With a count of zero or less, nothing reaches the view, not even an error.
                if (!result.getCode().equals("0")) {
                    view.showErrorMsg(result.getMessage());
                    return;
                }
                // The bean is read without a null check, so a success response must carry data.
                DynamicBannerDataBean bean = result.getData();
                if (bean.getCount() > 0) {
                    view.getBannerSuccess(bean);
                }

            }
        });
    }
}
