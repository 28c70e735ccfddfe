/*
 * Fetches a group's member list from the server and copies each member's display name into the IM
 * manager's group-member cache. A flag drops new calls while a request is in flight, whatever
 * group they ask for.
 */
package com.example.chemai.task;

import android.content.Context;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.rongim.IMManager;

import java.util.HashMap;
import java.util.List;

public class GroupTask {
    private Context context;

    public GroupTask(Context context) {
        // Keeps the application context, so the task does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    private boolean groupMemberIsRequest = false;

    public void getGroupMemberInfoList(String groupId) {
        if (groupMemberIsRequest)
            return;
        groupMemberIsRequest = true;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
        hashMap.put("group_uuid", groupId);
        AppNetManager.getInstance().handPostJson("/group/info", hashMap, new HttpCallBack<BaseBean<CreateGroupBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                groupMemberIsRequest = false;
            }

            @Override
            public void onResponse(BaseBean<CreateGroupBean> result) {
                // The flag is cleared before the result is processed, so a later call can still
                // run even if handling this result throws.
                groupMemberIsRequest = false;
                CreateGroupBean data = result.getData();
                List<CreateGroupBean.MemberBean> members = data.getMember();
                for (CreateGroupBean.MemberBean member : members) {
                    // The member's in-group nickname is used first, and an empty one falls back to
                    // the account name; the cache key is the rid turned into a string.
                    String groupName = member.getGroup_in_nickname();
                    if (TextUtil.isEmpty(groupName))
                        groupName = member.getName();

                    IMManager.getInstance().updateGroupMemberInfoCache(groupId, member.getRid() + "", groupName);
                }
            }
        });
    }
}
