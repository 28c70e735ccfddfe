/*
 * Declares the two sides of the chat-detail screen: a presenter that starts each request from a
 * map of String keys to Object values, and a view that receives a matching success callback.
 * Requests and callbacks pair by name, for example setGroupTop leads to setGroupTopSuccess with a
 * SetTopBean, and clearChatMsg leads to clearChatMsgSucces. Five callbacks carry a result bean and
 * six carry none.
 */
package com.example.chemai.ui.im.chatdetail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CreatGroupQrCodeBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.DisTurbingBean;
import com.example.chemai.data.entity.SetTopBean;
import com.example.chemai.data.entity.UpdataGroupNameBean;

import java.util.HashMap;

public interface ChatDetailContract {

    /**
     * Callbacks the screen implements; success results with no bean mean only that the request
     * completed.
     */
    interface View extends BaseView {

        void getChatDetailSuccess(CreateGroupBean createGroupSuccessBean);

        void setGroupTopSuccess(SetTopBean setTopBean);

        void setGroupDisTurbingSuccess(DisTurbingBean disTurbingBean);

        void setFriendDisTurbingSuccess();

        void setFriendTopSuccess();

        void clearChatMsgSucces();

        void outGroupSuccess();

        void updataGroupNameSuccess(UpdataGroupNameBean updataGroupNameBean);

        void updataGroupSelfNameSuccess();

        void createGroupQrcodeSuccess(CreatGroupQrCodeBean creatGroupQrCodeBean);

        void updatagroupNoticSuccess();
    }

    /**
     * BasePresenter is parameterized with the nested View interface above, not android.view.View.
     */
    interface presenter extends BasePresenter<View> {

        /**
         * The parameter map's keys are not fixed by this interface; each implementation decides
         * which entries it reads.
         */
        void getChatDetail(HashMap<String, Object> params);

        void setGroupTop(HashMap<String, Object> params);

        void setGroupDisTurbing(HashMap<String, Object> params);

        void setFriendDisTurbing(HashMap<String, Object> params);

        void setFriendTop(HashMap<String, Object> params);

        void clearChatMsg(HashMap<String, Object> params);

        void outGroup(HashMap<String, Object> params);

        void updataGroupName(HashMap<String, Object> params);

        void updataGroupSelfName(HashMap<String, Object> params);

        void createGroupQrcode(HashMap<String, Object> params);

        /**
         * Pairs with updatagroupNoticSuccess, which reports completion without a result bean.
         */
        void updataGroupNotic(HashMap<String, Object> params);
    }
}
