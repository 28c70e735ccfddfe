/*
 * Sends Tesla vehicle requests as JSON POSTs through the AppNetManager singleton and reports the
 * outcome to the attached TeslaDetailContract.View. Each method posts the caller's HashMap to one
 * fixed endpoint path. Its callback then returns early if view is null, and otherwise branches on
 * the response code: "0" means success, and any other code shows the server's message. HTTP-layer
 * failures show the throwable's message instead. Only the basic-info fetch passes response data to
 * the view; the command methods report success through settingSuccess or settingAirSuccess with no
 * payload.
 */
package com.example.chemai.ui.main.mine.tesla.detail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.TeslaDetailBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class TeslaDetailPresenter extends AbstractPresenter<TeslaDetailContract.View> implements TeslaDetailContract.presenter {

    /**
     * Fetches basic vehicle info from /tesla/get_basic_info. On code "0" the response's data
     * object goes to getTeslaSucces, the only place in this class where response data reaches the
     * view.
     */
    @Override
    public void getTeslaDetail(HashMap<String, Object> hashMap, boolean isLoading) {
        // When isLoading is false no dialog is shown here, but both callbacks below still call
        // dismissLoadingDialog unconditionally.
        if (isLoading){
            view.showLoadingDialog();
        }

        // The caller's map is posted as the JSON body unchanged. This presenter adds no fields, so
        // whatever the endpoint needs has to be supplied by the caller.
        AppNetManager.getInstance().handPostJson("/tesla/get_basic_info", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                // Responses arrive asynchronously, and view can be null by then. Returning early
                // skips every UI call, including the dialog dismiss.
                if (view == null) return;
                view.dismissLoadingDialog();
                // A code of "0" is treated as success. Any other code, for example "1", sends the
                // server's message to showErrorMsg and discards the data.
                if (entity.getCode().equals("0")) {
                    view.getTeslaSucces(entity.getData());
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            // Failures reported by the HTTP layer land here rather than in onResponse. Their
            // message goes through the same showErrorMsg used for non-zero codes, so the view
            // cannot tell the two apart.
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    /**
     * From here on, command methods show the loading dialog unconditionally. On code "0" they call
     * settingSuccess with no payload, so the view learns only that the command was accepted, not
     * the resulting vehicle state.
     */
    @Override
    public void closeSentry(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        // This callback uses raw BaseBean. Only code and message are read, just as in the commands
        // typed BaseBean<TeslaDetailBean>, none of which call getData.
        AppNetManager.getInstance().handPostJson("/tesla/close_sentry", hashMap, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();

                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    /**
     * Same flow as closeSentry, against /tesla/open_sentry. The two differ only in endpoint and
     * callback type.
     */
    @Override
    public void openSentry(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/open_sentry", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();

                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    /**
     * The trunk, ventilation, lock, flash and whistle commands below repeat this structure and
     * differ only in endpoint path. A change to success or error handling has to be made in each
     * copy.
     */
    @Override
    public void closeTrunk(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/close_trunk", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void openTrunk(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/open_trunk", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void closeVentilate(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/close_ventilate", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void openVentilate(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/open_ventilate", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }


    /**
     * The air commands report through settingAirSuccess instead of settingSuccess, passing a flag
     * that tells the view which of the two endpoints succeeded.
     */
    @Override
    public void closeAir(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/close_havc", hashMap, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    // Passes true after /tesla/close_havc succeeds. openAir passes false for
                    // /tesla/open_havc.
                    view.settingAirSuccess(true);
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void openAir(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/open_havc", hashMap, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    // Passes false here, mirroring the true sent by closeAir. Swapping the two
                    // values would flip which endpoint the view believes succeeded.
                    view.settingAirSuccess(false);
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }


    /**
     * Lock and unlock post to /tesla/lock and /tesla/unlock. Like the other commands, they report
     * success without returning vehicle data.
     */
    @Override
    public void lockCar(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/lock", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    @Override
    public void unLock(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/unlock", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    /**
     * Unlike the other commands, setTemp shows no loading dialog, and its callbacks never dismiss
     * one.
     */
    @Override
    public void setTemp(HashMap<String, Object> hashMap) {
        AppNetManager.getInstance().handPostJson("/tesla/set_temperature", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {

            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                // Only the null-view guard precedes the code check here, since no dialog was
                // opened.
                if (view == null) return;
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            // Failures still go to showErrorMsg, but with no dismiss call, matching the absence of
            // a dialog in this method.
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });
    }


    /**
     * Flashing the lights follows the same show, post, dismiss, code-check sequence as lock and
     * unlock.
     */
    @Override
    public void flashing(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/flashing_light", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    /**
     * The dialog is dismissed before the code check in both callbacks. It therefore closes whether
     * the command succeeds, is rejected with a non-zero code, or fails in transit.
     */
    @Override
    public void whistle(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/whistle", hashMap, new HttpCallBack<BaseBean<TeslaDetailBean>>() {
            @Override
            public void onResponse(BaseBean<TeslaDetailBean> entity) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (entity.getCode().equals("0")) {
                    view.settingSuccess();
                } else {
                    view.showErrorMsg(entity.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

}
