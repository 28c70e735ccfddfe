/*
 * Resolves group display info for the chat SDK from the local database by group id. It returns a
 * Group built from the stored name and logo, or null when no row matches.
 */
package com.example.chemai.widget.im.rongim;

import android.net.Uri;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

public class GroupInfoProvider implements RongIM.GroupInfoProvider {
    @Override
    public Group getGroupInfo(String groupId) {
        BaseApplication.getInstance().getmAccountInfo();
        // The lookup is a synchronous local query on the group id passed in by the SDK.
        GraoupListItemDBBean dbBean = BaseApplication.getInstance().getDaoUtil().queryGroupRid(groupId);
        if (dbBean != null) {
            String groupName = dbBean.getGroup_name();
            return new Group(groupId, groupName, Uri.parse(dbBean.getGroup_logo()));
        } else {
            LogUtils.i("未找到该群组数据");
        }
        // Returning null means the SDK gets no group info for this id.
        return null;
    }
}
