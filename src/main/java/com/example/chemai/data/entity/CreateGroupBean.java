/*
 * Holds a group's details and its member list, and converts them into database beans.
 * CreatGroupBeanToDBBean maps the group fields onto one GraoupListItemDBBean.
 * CreatGroupFriendBeanToGroupFriendDBBean builds one GraoupListFriendDBBean per member, stamping
 * each with the group's uuid and id. Both converters read only the argument passed in, not this
 * instance's own fields. MemberBean extends BaseIndexPinyinBean and supplies its getTarget string.
 */
package com.example.chemai.data.entity;

import android.text.TextUtils;

import com.example.chemai.data.entity.db.GraoupListFriendDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.widget.im.indexbar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateGroupBean implements Serializable{

    private String share_url; // 群分享链接
    private int is_exist;
    private int status;
    private int is_top; // 是否会话置顶
    private int group_id;
    private String group_uuid;
    private String group_name;
    private int is_default_name;
    private String group_logo;
    private int group_type;
    private int group_num;
    private String group_notice;
    private int is_verify;
    private String create_time;
    /**
     * Must be non-null before converting to member rows, since that loop reads it without a check.
     */
    private List<MemberBean> member;

    @Getter
    @Setter
    public static class MemberBean extends BaseIndexPinyinBean implements Serializable{

        private int rid;
        private boolean isSelect;
        private String user_uuid;
        private String name;
        private int type;
        private String nickname;
        private String head_url;
        private String car_logo_url;
        private String group_in_nickname;
        private String group_qrcode;
        private int is_top;
        private String create_time;
        @Override
        public String getTarget() {

            // Takes the first of name, nickname and group_in_nickname that is neither null nor
            // empty, else user_uuid even if that is empty; e.g. name null and nickname "Tom" gives
            // "Tom".
            if (!TextUtils.isEmpty(name)) {
                return name;
            } else if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            } else if (!TextUtils.isEmpty(group_in_nickname)) {
                return group_in_nickname;
            } else {
                return user_uuid;
            }
        }
    }


    /**
     * Returns null for null input; share_url, is_exist, is_default_name and member are not copied
     * into the row.
     */
    public GraoupListItemDBBean CreatGroupBeanToDBBean(CreateGroupBean createGroupBean) {
        if (createGroupBean == null) return null;
        GraoupListItemDBBean groupListItemDBBean = new GraoupListItemDBBean();
        // Both id and rid get group_id as text, so group_id 42 gives "42" for each, while group_id
        // itself stays an int.
        groupListItemDBBean.setId(createGroupBean.getGroup_id() + "");
        groupListItemDBBean.setCreate_time(createGroupBean.getCreate_time());
        groupListItemDBBean.setRid(createGroupBean.getGroup_id() + "");
        groupListItemDBBean.setGroup_id(createGroupBean.getGroup_id());
        groupListItemDBBean.setGroup_logo(createGroupBean.getGroup_logo());
        groupListItemDBBean.setGroup_name(createGroupBean.getGroup_name());
        groupListItemDBBean.setGroup_notice(createGroupBean.getGroup_notice());
        groupListItemDBBean.setGroup_num(createGroupBean.getGroup_num());
        // group_type is stored as text, e.g. 3 becomes "3".
        groupListItemDBBean.setGroup_type(createGroupBean.getGroup_type() + "");
        groupListItemDBBean.setGroup_uuid(createGroupBean.getGroup_uuid());
        groupListItemDBBean.setIs_verify(createGroupBean.getIs_verify());
        // Only is_top equal to 1 gives true; 0 or any other value gives false.
        groupListItemDBBean.setIs_top(createGroupBean.getIs_top() == 1 ? true : false);
        groupListItemDBBean.setStatus(createGroupBean.getStatus());
        return groupListItemDBBean;
    }
    /**
     * Returns null for null input, otherwise one row per member in list order, and an empty member
     * list gives an empty list; rid, name, head_url and car_logo_url are not copied.
     */
    public List<GraoupListFriendDBBean> CreatGroupFriendBeanToGroupFriendDBBean(CreateGroupBean createGroupBean){
        if (createGroupBean==null)return null;
        List<GraoupListFriendDBBean> groupListFriendDBBeanList=new ArrayList<>();
        for(CreateGroupBean.MemberBean memberBean: createGroupBean.getMember()){
            GraoupListFriendDBBean groupListFriendDBBean=new GraoupListFriendDBBean();
            // Group uuid and id come from the group, not the member, so every row points to the
            // same group.
            groupListFriendDBBean.setGroup_uuid(createGroupBean.getGroup_uuid());
            groupListFriendDBBean.setGroup_id(createGroupBean.getGroup_id());
            groupListFriendDBBean.setGroup_in_nickname(memberBean.getGroup_in_nickname());
            groupListFriendDBBean.setCreate_time(memberBean.getCreate_time());
            groupListFriendDBBean.setGroup_qrcode(memberBean.getGroup_qrcode());
            // The member's is_top int is passed through unchanged, unlike the group converter,
            // which turns it into a boolean.
            groupListFriendDBBean.setIs_top(memberBean.getIs_top());
            // This stores the member's nickname in the nickname column.
            groupListFriendDBBean.setNickname(memberBean.getNickname());
            groupListFriendDBBean.setType(memberBean.getType());
            groupListFriendDBBean.setUser_uuid(memberBean.getUser_uuid());
            groupListFriendDBBeanList.add(groupListFriendDBBean);
        }

        return groupListFriendDBBeanList;
    }
}
