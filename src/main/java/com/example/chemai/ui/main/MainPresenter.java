package com.example.chemai.ui.main;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.EnterGroupBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GroupListBean;
import com.example.chemai.data.entity.LocationMessageStateBean;
import com.example.chemai.data.entity.NewFriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.event.EventRefreshConversationMessage;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.data.net.HttpCallDBBack;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.DaoUItils;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.widget.im.rongim.IMManager;
import com.example.chemai.widget.im.rongim.common.ThreadManager;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends AbstractPresenter<MainContract.View>
        implements MainContract.presenter {
    private MutableLiveData<Integer> unReadNum = new MutableLiveData<>();//会话的未读消息个数
    private int unreadMessageNum;
    private Conversation.ConversationType[] conversationTypes;
    private String TAG = MainPresenter.class.getName();

    @Override
    public void initPresenter() {
        conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        IMManager.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    IUnReadMessageObserver observer = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            unreadMessageNum = i;
            unReadNum.postValue(unreadMessageNum);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        IMManager.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    @Override
    public LiveData<Integer> getUnReadNum() {
        return unReadNum;
    }

    @Override
    public void getFriendList(HashMap<String, Object> map) {
        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/relation/friend_list", map, new HttpCallDBBack<BaseBean<List<FriendListBean>>>() {
            @Override
            public void onResponse(BaseBean<List<FriendListBean>> listBaseBean) {
                if (view == null) return;
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        FriendDaoUItils daoUItils = BaseApplication.getInstance().getFriendDaoUtil();//获取数据库
                        view.dismissLoadingDialog();
                        //网络数据  保存到本地数据库
                        if (listBaseBean.getCode().equals("0")) {
                            daoUItils.deleteAll(FriendListItemDBBean.class);
                            List<FriendListBean> friendListBeans = listBaseBean.getData();
                            List<FriendListItemDBBean> dbBeans = new ArrayList<>();
                            for (FriendListBean friendListBean : friendListBeans) {
                                FriendListItemDBBean itemDBBean = new FriendListItemDBBean();
                                itemDBBean.setId(friendListBean.getRid() + "");
                                itemDBBean.setCar_logo_url(friendListBean.getCar_logo_url());
                                itemDBBean.setHeader_url(friendListBean.getHead_url());
                                itemDBBean.setIs_top(friendListBean.getIs_top() == 1);
                                itemDBBean.setNickName(friendListBean.getNickname());
                                itemDBBean.setRemark(friendListBean.getRemark());
                                itemDBBean.setUuid(friendListBean.getUuid());
                                itemDBBean.setNo_disturbing(friendListBean.getIs_nodisturb() == 1);
                                itemDBBean.setSort(friendListBean.getSort());
                                itemDBBean.setRid(friendListBean.getRid() + "");
                                dbBeans.add(itemDBBean);
                                //更新缓存
                                String nickname = itemDBBean.getNickName();
                                String remark = itemDBBean.getRemark();
                                String s = TextUtil.isEmpty(remark) ? nickname : remark;
                                IMManager.getInstance().updateUserInfoCache(itemDBBean.getRid(), s, Uri.parse(itemDBBean.getHeader_url()));
                            }
                            daoUItils.insertMultFriends(dbBeans);//插入到数据库中
                            LogUtils.i("Test_TAG",dbBeans.toString());
                            view.getFriendListSuccess(dbBeans);
                            EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));

                        } else {
                            view.showErrorMsg(listBaseBean.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
            }

            @Override
            public void onDBResponse() {
                if (view == null) return;
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        //本地数据
                        FriendDaoUItils daoUItils = BaseApplication.getInstance().getFriendDaoUtil();
                        if (daoUItils != null) {
                            List<FriendListItemDBBean> friendListItemBeans = daoUItils.queryAll();
                            if (friendListItemBeans != null) {
                                view.dismissLoadingDialog();
                                view.getFriendListSuccess(friendListItemBeans);
                            }
                        }
                    }
                });

            }

        });
    }


    @Override
    public void getGroupList(HashMap<String, Object> map) {
        AppNetManager.getInstance().handPostJson("/group/list", map, new HttpCallDBBack<BaseBean<List<GroupListBean>>>() {
            @Override
            public void onResponse(BaseBean<List<GroupListBean>> listBaseBean) {
                if (view == null) return;
                //网络数据  保存到本地数据库
                if (listBaseBean.getCode().equals("0")) {
                    List<GroupListBean> groupListBeans = listBaseBean.getData();

                    DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();//获取数据库
                    daoUItils.deleteAll(GraoupListItemDBBean.class);
                    List<GraoupListItemDBBean> dbBeans = new ArrayList<>();
                    for (GroupListBean groupListBean : groupListBeans) {

                        GraoupListItemDBBean itemDBBean = new GraoupListItemDBBean();
                        itemDBBean.setId(groupListBean.getGroup_id() + "");

                        itemDBBean.setRid(groupListBean.getGroup_id() + "");
                        itemDBBean.setGroup_uuid(groupListBean.getGroup_uuid());
                        itemDBBean.setGroup_id(groupListBean.getGroup_id());
                        itemDBBean.setGroup_logo(groupListBean.getGroup_logo());
                        itemDBBean.setGroup_notice(groupListBean.getGroup_notice());
                        itemDBBean.setGroup_name(groupListBean.getGroup_name());
                        itemDBBean.setIs_verify(0);
                        itemDBBean.setIs_top(groupListBean.getIs_top() == 1);
                        itemDBBean.setStatus(groupListBean.getStatus());
                        itemDBBean.setCreate_time("");
                        itemDBBean.setGroup_type("");

                        dbBeans.add(itemDBBean);
                        //更新群信息缓存
                        if (itemDBBean.getStatus() == 0) {
                            IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                                    itemDBBean.getGroup_id() + "", true);
                        }

                        IMManager.getInstance().updateGroupInfoCache(itemDBBean.getRid(),
                                itemDBBean.getGroup_name(), Uri.parse(itemDBBean.getGroup_logo()));

                    }
                    daoUItils.insertGroupLists(dbBeans);//插入到数据库中
                    view.getGroupListSuccess(dbBeans);
                    EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));

                } else {
                    view.showErrorMsg(listBaseBean.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
            }

            @Override
            public void onDBResponse() {
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;

                        //本地数据
                        DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();
                        List<GraoupListItemDBBean> groupListItemBeans = daoUItils.queryAllGroupList();
                        if (groupListItemBeans != null) {
                            view.dismissLoadingDialog();
                            view.getGroupListSuccess(groupListItemBeans);
                        }
                    }
                });


            }
        });
    }


    @Override
    public void getNewFriendList(HashMap<String, Object> map) {
        AppNetManager.getInstance().handPostJson("/relation/friend_apply_list", map, new HttpCallBack<BaseBean<NewFriendListBean>>() {
            @Override
            public void onResponse(BaseBean<NewFriendListBean> bean) {
                if (view == null) return;
                if (bean.getCode().equals("0")) {
                    view.getNewFriendSucces(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
            }
        });
    }

    @Override
    public void getMessageList(HashMap<String, Object> map) {
        AppNetManager.getInstance().handPostJson("/circle/get_noread_count", map, new HttpCallBack<BaseBean<CircelUnreaderMessageItemBean>>() {
            @Override
            public void onResponse(BaseBean<CircelUnreaderMessageItemBean> bean) {
                if (view == null) return;
                if (bean.getCode().equals("0")) {
                    view.getMessageListSuccess(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
            }
        });
    }

    @Override
    public void getGroupDetial(HashMap<String, Object> map) {
        AppNetManager.getInstance().handPostJson("/group/info", map, new HttpCallBack<BaseBean<CreateGroupBean>>() {
            @Override
            public void onResponse(BaseBean<CreateGroupBean> bean) {


                if (bean.getCode().equals("0")) {
                    //更新缓存
                    CreateGroupBean createGroupBean = bean.getData();
                    List<CreateGroupBean.MemberBean> memberBeans = createGroupBean.getMember();
                    IMManager.getInstance().updateGroupInfoCache(createGroupBean.getGroup_id() + "",
                            createGroupBean.getGroup_name(), Uri.parse(createGroupBean.getGroup_logo()));
                    //更新对应群的群成员缓存表
                    for (CreateGroupBean.MemberBean memberBean : memberBeans) {
                        String group_in_nickname = memberBean.getGroup_in_nickname();
                        String nickname = memberBean.getNickname();
                        String nName = nickname;
                        if (!TextUtil.isEmpty(group_in_nickname)) {
                            nName = group_in_nickname;
                        }
                        IMManager.getInstance().updateGroupMemberInfoCache(createGroupBean.getGroup_id() + "",
                                memberBean.getRid() + "", nName);
                    }

                    //本地数据
                    DaoUItils daoUItils = BaseApplication.getInstance().getDaoUtil();
                    GraoupListItemDBBean itemDBBean = new GraoupListItemDBBean();
                    itemDBBean.setId(createGroupBean.getGroup_id() + "");

                    itemDBBean.setRid(createGroupBean.getGroup_id() + "");
                    itemDBBean.setGroup_uuid(createGroupBean.getGroup_uuid());
                    itemDBBean.setGroup_id(createGroupBean.getGroup_id());
                    itemDBBean.setGroup_logo(createGroupBean.getGroup_logo());
                    itemDBBean.setGroup_notice(createGroupBean.getGroup_notice());
                    itemDBBean.setGroup_name(createGroupBean.getGroup_name());
                    itemDBBean.setIs_verify(0);
                    itemDBBean.setIs_top(createGroupBean.getIs_top() == 1);
                    itemDBBean.setStatus(createGroupBean.getStatus());
                    itemDBBean.setCreate_time("");
                    itemDBBean.setGroup_type("");
                    daoUItils.insertGroup(itemDBBean);
                    EventBus.getDefault().post(new EventRefreshConversationMessage(true, false, null, null));
                }

            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
            }
        });
    }

    @Override
    public void getLocationMessageState(HashMap<String, Object> map) {
        AppNetManager.getInstance().handPostJson("/punch_card/msg_is_read", map, new HttpCallBack<BaseBean<LocationMessageStateBean>>() {
            @Override
            public void onResponse(BaseBean<LocationMessageStateBean> locationMessageStateBeanBaseBean) {
                if (view == null) return;
                view.getLocationMessageStateSuccess(locationMessageStateBeanBaseBean.getData());
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }
        });

    }

    @Override
    public void addCarClub(HashMap<String, Object> map) {
        if (view == null) return;
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/enter_group", map, new HttpCallBack<BaseBean<EnterGroupBean>>() {
            @Override
            public void onResponse(BaseBean<EnterGroupBean> baseBean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.addCarClubSucces(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
            }
        });
    }
}
