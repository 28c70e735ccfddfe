/*
 * Represents one contact row in an index-sorted list and fills itself from several sources. Each
 * covertTIMFriend overload copies fields from another FriendListBean, a group MemberBean or a
 * FriendListItemDBBean into this instance and returns this for chaining. getMyfriend instead fills
 * it from the logged-in account held by BaseApplication and marks it as top. The boolean isTop,
 * separate from the numeric is_top, decides through isNeedToPinyin and isShowSuspension whether
 * the entry skips pinyin conversion and its suspension header, and getTarget chooses the text to
 * sort on.
 */
package com.example.chemai.data.entity;

import android.text.TextUtils;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.indexbar.bean.BaseIndexPinyinBean;
import com.example.chemai.widget.im.rongim.IMManager;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FriendListBean extends BaseIndexPinyinBean implements Serializable{

    private String nickname;
    private String remark;
    private String head_url;
    private String sort;
    private int is_nodisturb;
    private int is_top;
    private String car_logo_url;
    private int rid;
    private String uuid;
    private boolean isGroup;
    private boolean isSelected;
    private String itemId;
    /**
     * Starts true, as isEnable does; none of the converters here change either flag.
     */
    private boolean isFriend = true;
    /**
     * Kept apart from the server's is_top int; of the methods here, only setTop and getMyfriend
     * change it.
     */
    private boolean isTop;
    private boolean isEnable = true;
    private int unReadNum;

    public FriendListBean() {
    }

    public FriendListBean(String itemId) {
        this.itemId = itemId;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Written by hand in place of the Lombok setter so it returns this and can be chained.
     */
    public FriendListBean setTop(boolean top) {
        isTop = top;
        return this;
    }


    /**
     * Entries marked top skip pinyin conversion and the suspension header; both overrides return
     * the inverse of isTop.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public static final String INDEX_STRING_TOP = "↑";
    @Override
    public String getTarget() {
        // Preference is sort, then remark, nickname and uuid; e.g. sort null and remark "Boss"
        // gives "Boss" even when nickname is set.
        if (!TextUtils.isEmpty(sort)) {
            return sort;
        }else if (!TextUtils.isEmpty(remark)){
            return remark;
        } else if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        } else {
            return uuid;
        }
    }
    /**
     * A null source leaves this bean unchanged; itemId takes the nickname, and isGroup,
     * isSelected, isFriend, isTop, isEnable and unReadNum are not touched.
     */
    public FriendListBean covertTIMFriend(FriendListBean friend) {
        if (friend == null) {
            return this;
        }
        setSort(friend.getSort());
        setItemId(friend.getNickname());
        setRemark(friend.getRemark());
        setNickname(friend.getNickname());
        setHead_url(friend.getHead_url());
        setUuid(friend.getUuid());
        setRid(friend.getRid());
        setIs_top(friend.getIs_top());
        setCar_logo_url(friend.getCar_logo_url());
        setIs_nodisturb(friend.getIs_nodisturb());
        return this;
    }
    /**
     * Sort and nickname both take the member's nickname, remark takes group_in_nickname, and car
     * logo and no-disturb keep their current values.
     */
    public FriendListBean covertTIMFriend(CreateGroupBean.MemberBean friend) {
        if (friend == null) {
            return this;
        }
        setSort(friend.getNickname());
        setItemId(friend.getNickname());
        setRemark(friend.getGroup_in_nickname());
        setNickname(friend.getNickname());
        setHead_url(friend.getHead_url());
        setUuid(friend.getUser_uuid());
        setRid(friend.getRid());
        setIs_top(friend.getIs_top());
        return this;
    }
    /**
     * Turns the row's booleans back into 1 or 0 and its string rid into an int, with itemId taking
     * the rid text.
     */
    public FriendListBean covertTIMFriend(FriendListItemDBBean friend) {
        if (friend == null) {
            return this;
        }
        setSort(friend.getSort());
        setItemId(friend.getRid());
        setRemark(friend.getRemark());
        setNickname(friend.getNickName());
        setHead_url(friend.getHeader_url());
        setUuid(friend.getUuid());
        setCar_logo_url(friend.getCar_logo_url());
        // parseInt throws NumberFormatException when the row's rid is null or not a decimal
        // number; "1024" becomes 1024.
        setRid(Integer.parseInt(friend.getRid()));
        setIs_top(friend.getIs_top()?1:0);
        setIs_nodisturb(friend.getNo_disturbing() ? 1 : 0);
        return this;
    }
    /**
     * Builds the current user's own entry from the account in BaseApplication; with no stored
     * account, this is returned unchanged.
     */
    public FriendListBean getMyfriend() {
        AccountInfo myinfo= BaseApplication.getInstance().getmAccountInfo();
        if (myinfo == null) {
            return this;
        }
        setSort(myinfo.getNickname());
        // itemId is set before the rid fill-in below, so it takes whatever rid the account held at
        // this point.
        setItemId(myinfo.getRid());
        setRemark(myinfo.getRealname());
        setNickname(myinfo.getNickname());
        setHead_url(myinfo.getHead_url());
        setUuid(myinfo.getUuid());
        setCar_logo_url(myinfo.getCar_logo());
        // 账号信息缺少 rid 时用 IM 当前登录 id 补上
        if(TextUtil.isEmpty(myinfo.getRid())){
            String rid= IMManager.getInstance().getCurrentId();
            AccountInfo accountInfo=BaseApplication.getInstance().getmAccountInfo();
            accountInfo.setRid(rid);
            BaseApplication.getInstance().setmAccountInfo(accountInfo);
        }
        setRid(Integer.parseInt(myinfo.getRid()));
        // The user's own entry is always forced to top, both as is_top 1 and as isTop true, with
        // no-disturb off.
        setIs_top(1);
        setTop(true);
        setIs_nodisturb(0);
        return this;
    }

}
