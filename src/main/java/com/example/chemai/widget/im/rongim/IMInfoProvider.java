/*
 * Registers the app's user, group, group-user and group-member providers with the chat SDK.
 * Group-user lookups trigger a member refresh through GroupTask. Group-member lookups post a
 * "/group/info" request and convert the returned members into UserInfo objects for the SDK
 * callback. init must be called first, because groupTask is created there and the providers rely
 * on it.
 */
package com.example.chemai.widget.im.rongim;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.task.GroupTask;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.rongim.common.ThreadManager;
import com.example.chemai.widget.im.rongim.model.Resource;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class IMInfoProvider {
    private final MediatorLiveData<Resource> triggerLiveData = new MediatorLiveData<>();
    private volatile Observer<Resource> emptyObserver;
    private GroupTask groupTask;

    public void init(Context context) {
        // The task is created before the providers are registered, so any provider callback finds
        // groupTask already set.
        initTask(context);
        initInfoProvider(context);
    }

    private void initTask(Context context) {
        groupTask = new GroupTask(context.getApplicationContext());
    }

    private void initInfoProvider(Context context) {
        // The true argument asks the SDK to cache the info these providers return.
        RongIM.setUserInfoProvider(new UserInfoProvider(), true);
        RongIM.setGroupInfoProvider(new GroupInfoProvider(), true);
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String groupMemberId) {
                LogUtils.i("IMInfoProvider", "群组ID:" + groupId + "群成员ID:" + groupMemberId);
                // Lookups for the "__system__" member skip the refresh.
                if (!Objects.equals(groupMemberId, "__system__")) {
                    updateGroupMember(groupId);
                }
                // This always returns null. The call only starts a member refresh as a side
                // effect.
                return null;
            }
        }, true);

        //绑定群成员信息提供者
        RongIM.getInstance().setGroupMembersProvider((groupId, result) -> {
            updateIMGroupMember(groupId, result);
        });
    }

    public void updateGroupInfo(String groupId) {
        // The body only logs the id on the UI thread; no group info is fetched here.
        ThreadManager.getInstance().runOnUIThread(() -> {
            LogUtils.i("IMInfoProvider", "群聊Id:" + groupId);
        });
    }

    public void updateGroupMember(String groupId) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            // 刷新群成员信息
            groupTask.getGroupMemberInfoList(groupId);
        });
    }

    /**
     * This flag is set when a member request starts and cleared in both callbacks, so only one
     * request is outstanding at a time.
     */
    volatile boolean groupMemberIsRequest;

    private void updateIMGroupMember(String groupId, RongIM.IGroupMemberCallback result) {
        ThreadManager.getInstance().runOnUIThread(() -> {
            // A call made while a request is in flight returns without ever invoking its result
            // callback.
            if (groupMemberIsRequest) {
                return;
            }
            groupMemberIsRequest = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
            map.put("group_uuid", groupId);
            // The request body carries the current account's uuid and the target group uuid.
            AppNetManager.getInstance().handPostJson("/group/info", map, new HttpCallBack<BaseBean<CreateGroupBean>>() {
                @Override
                public void onResponse(BaseBean<CreateGroupBean> createGroupBean) {
                    groupMemberIsRequest = false;
                    // This assumes the response has data and a member list; the loop walks every
                    // member.
                    Iterator<CreateGroupBean.MemberBean> iterator = createGroupBean.getData().getMember().iterator();
                    List <UserInfo> userInfoList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        CreateGroupBean.MemberBean bean = iterator.next();
                        String groupInNickname = bean.getGroup_in_nickname();
                        String nickname = bean.getNickname();
                        // The in-group nickname wins when it is present. For example, an empty
                        // in-group name with nickname "Li" yields "Li".
                        groupInNickname = TextUtil.isEmpty(groupInNickname) ? nickname : groupInNickname;
                        // The member's rid is turned into a string with + "" to serve as the SDK
                        // user id.
                        userInfoList.add(new UserInfo(bean.getRid() + "", groupInNickname, Uri.parse(bean.getHead_url())));
                    }
                    result.onGetGroupMembersResult(userInfoList);
                }

                @Override
                public void onFailed(com.example.framwork2.net.Throwable e) {
                    // On failure the flag resets and result gets an empty member list.
                    groupMemberIsRequest = false;
                    result.onGetGroupMembersResult(new ArrayList<>());
                }
            });
        });
    }
    private void updateCallGroupMember(String groupId, RongCallKit.OnGroupMembersResult result) {

    }

    public void refreshGroupExitedInfo(String groupId) {


    }

    public void refreshGroupNotideInfo() {

    }
}
