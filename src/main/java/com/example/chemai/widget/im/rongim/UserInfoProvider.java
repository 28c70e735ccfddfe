/*
 * Supplies user display info to the chat SDK. When not connected it returns nothing. The current
 * account is checked first and uses its nickname, falling back to its real name. A friend found in
 * the local friend table uses its remark, falling back to its nickname. Any other id returns null
 * after a log line.
 */
package com.example.chemai.widget.im.rongim;

import android.net.Uri;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class UserInfoProvider implements RongIM.UserInfoProvider {
    @Override
    public UserInfo getUserInfo(String userId) {
        // While the IM connection is not CONNECTED, every lookup returns null without touching
        // local data.
        if(IMManager.getInstance().getConnectStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            //未连接
            return null;
        }

        AccountInfo info = BaseApplication.getInstance().getmAccountInfo();
        // The friend row is queried even when the id turns out to be the current user; in that
        // case it is ignored.
        FriendListItemDBBean dbBean = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(userId);
        // A match on the account's own rid takes priority over any friend record.
        if (info.getRid().equals(userId)) {
            String name = info.getRealname();
            String nickName = info.getNickname();
            return new UserInfo(userId, TextUtil.isEmpty(nickName) ? name : nickName, Uri.parse(info.getHead_url()));
        } else if (dbBean != null) {
            String remark = dbBean.getRemark();
            String nickname = dbBean.getNickName();
            // A non-empty remark takes priority, so a friend with remark "Boss" shows as "Boss"
            // whatever their nickname is.
            return new UserInfo(userId, TextUtil.isEmpty(remark) ? nickname : remark, Uri.parse(dbBean.getHeader_url()));
        } else {
            LogUtils.i("找不到用户数据");
        }
        return null;
    }
}
