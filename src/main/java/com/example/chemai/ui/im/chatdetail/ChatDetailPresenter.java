/*
 * Turns actions on the chat detail screen into JSON POST requests and reports their results back
 * to the view. Every public method follows one sequence: show the loading dialog, pass the
 * caller's map to the AppNetManager singleton with a fixed endpoint path, then close the dialog
 * and route the result inside the asynchronous callback. A response whose code equals the string
 * "0" counts as success and reaches the matching view success method, carrying the typed data
 * payload where one is declared. Any other code, or a transport failure, ends in showErrorMsg. The
 * only shared state is the inherited view reference, which is read before the request and again
 * inside each callback.
 */
package com.example.chemai.ui.im.chatdetail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.framwork2.net.Throwable;

import java.util.HashMap;

/**
 * Holds no state of its own; each callback reads the inherited view field when it runs, not when
 * the request was made, so it acts on whatever view is attached at that moment.
 */
public class ChatDetailPresenter extends AbstractPresenter<ChatDetailContract.View> implements ChatDetailContract.presenter {
    /**
     * Loads group details; on code "0" the CreateGroupBean from the response data is handed to
     * getChatDetailSuccess.
     */
    @Override
    public void getChatDetail(HashMap<String, Object> map) {
        // The dialog is shown before the request is issued, and both callback paths dismiss it, so
        // it stays up while the request is outstanding.
        view.showLoadingDialog();
        // The map is passed through untouched as the request content, so the caller decides which
        // keys the endpoint receives.
        AppNetManager.getInstance().handPostJson("/group/info", map, new HttpCallBack<BaseBean<CreateGroupBean>>() {
            @Override
            public void onFailed(Throwable e) {
                // Callbacks arrive after the request completes, when view may already be null;
                // returning here skips every UI call, including dismissing the dialog.
                if (view == null) return;
                // Dismissal comes first so the dialog closes whether an error or a success
                // follows.
                view.dismissLoadingDialog();
                // The failure's message is shown as it is, so its wording comes from the network
                // layer rather than from this class.
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<CreateGroupBean> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // The server code is a string, so it is compared with equals; a code of "0" calls
                // getChatDetailSuccess, while a code of "1" shows the server's message instead.
                if (bean.getCode().equals("0")) {
                    view.getChatDetailSuccess(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Updates the group notice; the response is read as a raw BaseBean, so success carries no data
     * and only calls updatagroupNoticSuccess.
     */
    @Override
    public void updataGroupNotic(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/update_notice", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.updatagroupNoticSuccess();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Requests a group QR code; on code "0" the CreatGroupQrCodeBean payload goes to
     * createGroupQrcodeSuccess.
     */
    @Override
    public void createGroupQrcode(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/generate_qrcode", map, new HttpCallBack<BaseBean<CreatGroupQrCodeBean>>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<CreatGroupQrCodeBean> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.createGroupQrcodeSuccess(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Renames the group and passes the UpdataGroupNameBean returned by the server to
     * updataGroupNameSuccess.
     */
    @Override
    public void updataGroupName(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/update_name", map, new HttpCallBack<BaseBean<UpdataGroupNameBean>>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<UpdataGroupNameBean> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.updataGroupNameSuccess(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Sets the caller's own nickname within a group; the response is read as a raw BaseBean, so
     * updataGroupSelfNameSuccess receives no payload.
     */
    @Override
    public void updataGroupSelfName(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("group/set_group_nickname", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.updataGroupSelfNameSuccess();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Calls the group set_no_disturb endpoint; on success the DisTurbingBean from the response
     * data is forwarded to setGroupDisTurbingSuccess.
     */
    @Override
    public void setGroupDisTurbing(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/set_no_disturb", map, new HttpCallBack<BaseBean<DisTurbingBean>>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<DisTurbingBean> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.setGroupDisTurbingSuccess(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Calls the group set_top endpoint; on success the SetTopBean payload is forwarded to
     * setGroupTopSuccess.
     */
    @Override
    public void setGroupTop(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/set_top", map, new HttpCallBack<BaseBean<SetTopBean>>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<SetTopBean> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.setGroupTopSuccess(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Calls quit_group; success calls outGroupSuccess with no data, and failures take the same
     * error path as every other method here.
     */
    @Override
    public void outGroup(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/quit_group", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Only code "0" counts as success; any other value, numeric or not, is shown to
                // the user through showErrorMsg with the server's message.
                if (bean.getCode().equals("0")) {
                    view.outGroupSuccess();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Targets the relation endpoint rather than the group one, and unlike setGroupDisTurbing it
     * reads a raw BaseBean, so no payload reaches setFriendDisTurbingSuccess.
     */
    @Override
    public void setFriendDisTurbing(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/set_nodisturb", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.setFriendDisTurbingSuccess();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Relation counterpart of setGroupTop; it also reads a raw BaseBean, so setFriendTopSuccess is
     * called without data.
     */
    @Override
    public void setFriendTop(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/set_top", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.setFriendTopSuccess();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Clears messages through the chat clear_msg endpoint; on code "0" it calls
     * clearChatMsgSucces, and the response payload is not read.
     */
    @Override
    public void clearChatMsg(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/chat/clear_msg", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // As in every method here, the dialog is already dismissed at this point, so the
                // view's success handler runs with no loading dialog showing.
                if (bean.getCode().equals("0")) {
                    view.clearChatMsgSucces();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }
}
