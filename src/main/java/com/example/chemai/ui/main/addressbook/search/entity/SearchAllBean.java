/*
 * Serves as the single row model of the search screens. contentType is returned as the list item
 * type: 0 is a section title, 1 a "more" row, 2 a contact, 3 a group, 4 a message or conversation
 * and 5 the header of a conversation's message list. Static converters turn server results and
 * local database records into rows of these types. The message converters give each conversation
 * one row whose mGroupMessageList begins with a type 5 header, followed by one row per matching
 * message. SearchListToSearchMore then wraps one section's rows with a title row and, past three
 * rows, a "more" row.
 */
package com.example.chemai.ui.main.addressbook.search.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.TimerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchAllBean implements Serializable, MultiItemEntity {
    int  contentType;//类型 0标题 1更多 2联系人 3群聊 4消息
    /**
     * True on conversation rows, which the adapter shows as a count of matching records. Rows left
     * false show their contentText as a highlighted snippet.
     */
    boolean  messageType;//是否是可以更多的消息
    String  contentText;//内容文字
    /**
     * Key used by messageBeanToSearchAll to merge the messages of one conversation. The server
     * converters fill it from the numeric id turned into a string.
     */
    String rid;//关联id
    String header_url;
    String name;//名字
    String  remarkName;//备注
    String car_log;//车脉图标
    String uuid;//uuid
    /**
     * Besides holding the member count of a group row, this field is reused on type 5 header rows
     * for the number of matching messages, which the adapter shows in parentheses.
     */
    int  groupMenbNum;//群聊人数
    private  boolean isGroup;//是否是群聊
    /**
     * Number of matching messages in a conversation. The database converter raises it by one for
     * each further match in the same group.
     */
    private  int messageCount;//消息数量
    /**
     * Message rows of a conversation. The converters put the type 5 header at index 0 and the
     * messages after it, and the database converter updates that header in place.
     */
    private List<SearchAllBean> mGroupMessageList;//群聊消息集合
    String GroupUUId;//群聊uuid
    String  groupName;//群聊名字
    String  messageId;//消息id
    String  messageSendTime;//消息发送时间

    public String getMessageSendTime() {
        return messageSendTime;
    }

    public void setMessageSendTime(String messageSendTime) {
        this.messageSendTime = messageSendTime;
    }

    public boolean isMessageType() {
        return messageType;
    }

    public void setMessageType(boolean messageType) {
        this.messageType = messageType;
    }

    public int getGroupMenbNum() {
        return groupMenbNum;
    }

    public void setGroupMenbNum(int groupMenbNum) {
        this.groupMenbNum = groupMenbNum;
    }

    public String getGroupUUId() {
        return GroupUUId;
    }

    public void setGroupUUId(String groupUUId) {
        GroupUUId = groupUUId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public List<SearchAllBean> getmGroupMessageList() {
        return mGroupMessageList;
    }

    public void setmGroupMessageList(List<SearchAllBean> mGroupMessageList) {
        this.mGroupMessageList = mGroupMessageList;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getCar_log() {
        return car_log;
    }

    public void setCar_log(String car_log) {
        this.car_log = car_log;
    }

    /**
     * 服务器联系人转所有类型
     */
    public static List<SearchAllBean> responsefriendBeanToSearchAll(List<SearchAllResponseBean.UserBean> list) {
        // A null list gives null, not an empty list. Each server user becomes a contact row (type
        // 2) whose numeric id is turned into the string rid.
        if (list != null) {
            List<SearchAllBean> searchAllBeanList = new ArrayList<>();
            for (SearchAllResponseBean.UserBean bean : list) {
                SearchAllBean searchAllBean = new SearchAllBean();
                searchAllBean.setName(bean.getName());
                searchAllBean.setContentType(2);
                searchAllBean.setHeader_url(bean.getLogo());
                searchAllBean.setRid(bean.getId() + "");
                searchAllBean.setUuid(bean.getUuid());
                searchAllBeanList.add(searchAllBean);
            }
            return searchAllBeanList;
        }
        return null;
    }

    /**
     * 联系人转联系人结构
     */
    public static List<SearchAllBean> friendBeanToSearchAll(List<FriendListItemDBBean> list) {
        // Maps local friends the same way as server users, but names the row by nickname and also
        // keeps the remark and car logo. A null list gives null.
        if (list != null) {
            List<SearchAllBean> searchAllBeanList = new ArrayList<>();
            for (FriendListItemDBBean bean : list) {
                SearchAllBean searchAllBean = new SearchAllBean();
                searchAllBean.setCar_log(bean.getCar_logo_url());
                searchAllBean.setRemarkName(bean.getRemark());
                searchAllBean.setName(bean.getNickName());
                searchAllBean.setContentType(2);
                searchAllBean.setHeader_url(bean.getHeader_url());
                searchAllBean.setRid(bean.getRid());
                searchAllBean.setUuid(bean.getUuid());
                searchAllBeanList.add(searchAllBean);
            }
            return searchAllBeanList;
        }
        return null;
    }

    /**
     * 服务器群聊转所有类型
     */
    public static List<SearchAllBean> responseGroupBeanToSearchAll(List<SearchAllResponseBean.GroupBean> list) {
        // Each server group becomes a group row (type 3). Its member count from getNum is shown by
        // the adapter in parentheses after the name.
        List<SearchAllBean> searchAllBeanList = new ArrayList<>();
        for (SearchAllResponseBean.GroupBean bean : list) {
            SearchAllBean searchAllBean = new SearchAllBean();
            searchAllBean.setName(bean.getName());
            searchAllBean.setContentType(3);
            searchAllBean.setHeader_url(bean.getLogo());
            searchAllBean.setRid(bean.getId() + "");
            searchAllBean.setUuid(bean.getUuid());
            searchAllBean.setGroupMenbNum(bean.getNum());
            searchAllBeanList.add(searchAllBean);
        }
        return searchAllBeanList;
    }

    /**
     * 群聊转群聊结构
     */
    public static List<SearchAllBean> groupBeanToSearchAll(List<GraoupListItemDBBean> list) {
        // Local groups become group rows without a member count, so groupMenbNum keeps its default
        // 0. A null list gives null.
        if (list != null) {
            List<SearchAllBean> searchAllBeanList = new ArrayList<>();
            for (GraoupListItemDBBean bean : list) {
                SearchAllBean searchAllBean = new SearchAllBean();
                searchAllBean.setName(bean.getGroup_name());
                searchAllBean.setContentType(3);
                searchAllBean.setHeader_url(bean.getGroup_logo());
                searchAllBean.setRid(bean.getRid());
                searchAllBean.setUuid(bean.getGroup_uuid());
                searchAllBeanList.add(searchAllBean);
            }
            return searchAllBeanList;
        }
        return null;
    }

    /**
     * 群成员转联系人
     */
    public static SearchAllBean groupMemberBeanToSearch(CreateGroupBean.MemberBean bean) {
        // Turns one group member into a contact row, keeping the member's in-group nickname as
        // remarkName. A null member gives null.
        if (bean != null) {
            SearchAllBean searchAllBean = new SearchAllBean();
            searchAllBean.setName(bean.getNickname());
            searchAllBean.setContentType(2);
            searchAllBean.setHeader_url(bean.getHead_url());
            searchAllBean.setRid(bean.getRid() + "");
            searchAllBean.setUuid(bean.getUser_uuid());
            searchAllBean.setRemarkName(bean.getGroup_in_nickname());
            searchAllBean.setCar_log(bean.getCar_logo_url());
            return searchAllBean;
        }
        return null;
    }

    /**
     * 服务器消息转所有类型
     */
    public static List<SearchAllBean> responseMessageBeanToSearchAll(List<SearchAllResponseBean.ChatBean> list) {
        // Builds one conversation row per server chat, whose count is chat_num. Its sublist holds
        // a header plus one row for each message in chat_message.
        List<SearchAllBean> searchAllBeanList = new ArrayList<>();
        for (SearchAllResponseBean.ChatBean bean : list) {
            SearchAllBean searchAllBean = new SearchAllBean();
            searchAllBean.setName(bean.getName());
            searchAllBean.setContentType(4);
            searchAllBean.setMessageType(true);
            // Server chat type 2 marks a group; any other value makes a one-to-one row.
            searchAllBean.setGroup(bean.getType() == 2);
            searchAllBean.setHeader_url(bean.getLogo());
            searchAllBean.setRid(bean.getId() + "");
            searchAllBean.setGroupName(bean.getName());
            searchAllBean.setUuid(bean.getUuid());
            searchAllBean.setMessageCount(bean.getChat_num());
            List<SearchAllResponseBean.ChatBean.ChatMessageBean> roomBeans = bean.getChat_message();
            List<SearchAllBean> searchAllBeanList1 = new ArrayList<>();
            // The header is titled with the chat name in quotes followed by 的记录. It carries
            // chat_num in groupMenbNum so the adapter can show it for groups.
            SearchAllBean searchAllBean1 = new SearchAllBean();
            searchAllBean1.setName("“" + bean.getName() + "”的记录");
            searchAllBean1.setContentText(bean.getName());
            searchAllBean1.setContentType(5);
            searchAllBean1.setGroup(bean.getType() == 2);
            searchAllBean1.setHeader_url(bean.getLogo());
            searchAllBean1.setRid(bean.getId() + "");
            searchAllBean1.setUuid(bean.getUuid());
            searchAllBean1.setGroupMenbNum(bean.getChat_num());
            searchAllBeanList1.add(searchAllBean1);
            // Each message row has messageType false, so the adapter shows its text as a snippet.
            // remarkName holds the chat name, and the timestamp doubles as messageId.
            for (SearchAllResponseBean.ChatBean.ChatMessageBean bean1 : roomBeans) {
                SearchAllBean searchAllBean2 = new SearchAllBean();
                searchAllBean2.setContentText(bean1.getMessage());
                searchAllBean2.setMessageType(false);
                searchAllBean2.setGroup(bean.getType() == 2);
                searchAllBean2.setContentType(4);
                // The timestamp string is read as milliseconds. Long.parseLong throws
                // NumberFormatException when it is not a plain integer, which ends the whole
                // conversion.
                searchAllBean2.setMessageSendTime(TimerUtils.getMinuteShowFromMillis(Long.parseLong(bean1.getMsgTimestamp())));
                searchAllBean2.setName(bean1.getFrom_user_nickname());
                searchAllBean2.setRemarkName(bean.getName());
                searchAllBean2.setMessageId(bean1.getMsgTimestamp());
                searchAllBean2.setRid(bean.getId() + "");
                searchAllBean2.setHeader_url(bean1.getFrom_user_logo());
                searchAllBean2.setUuid(bean1.getFrom_user_uuid());
                searchAllBeanList1.add(searchAllBean2);
            }
            searchAllBean.setmGroupMessageList(searchAllBeanList1);
            searchAllBeanList.add(searchAllBean);
        }
        return searchAllBeanList;
    }


    /**
     * 数据库消息转所有类型
     */
    public static List<SearchAllBean> messageBeanToSearchAll(List<MessageDetailDBBean> list, String s) {
        // Groups locally stored messages whose JSON content contains s into rows keyed by rid; a
        // null list gives null. A first match for a rid creates a row, and later matches are
        // merged into it. For a group with three matches, the row ends with messageCount 3 and a
        // sublist of the header plus three messages.
        if (list != null) {
            List<SearchAllBean> searchAllBeanList = new ArrayList<>();
            for (MessageDetailDBBean bean : list) {
                boolean isGroupMsg = false;
                String content =bean.getContent();
                // Non-empty content is kept only when its JSON has a content field that contains
                // s. Messages with empty content are skipped.
                if (!TextUtil.isEmpty(content)){
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    if (jsonObject.containsKey("content")){
                        // The test is a plain substring check on the message text, so matching is
                        // case-sensitive.
                        if (!jsonObject.getString("content").contains(s)){
                            continue;
                        }
                    }else {
                        continue;
                    }
                }else {
                    continue;
                }
                // Merges into every existing row with the same rid. isGroupMsg marks that the
                // message was merged into a group or one-to-one row, which stops a new row from
                // being made below.
                for (SearchAllBean searchAllBean : searchAllBeanList) {
                    if (searchAllBean.isGroup) {
                        if (searchAllBean.getRid().equals(bean.getRid())) {
                            searchAllBean.setMessageCount(searchAllBean.getMessageCount() + 1);
                            List<SearchAllBean> searchAllBeanList1 = searchAllBean.getmGroupMessageList();
                            // Keeps the header's count equal to the row's messageCount; for
                            // example, a second match turns both from 1 into 2.
                            searchAllBeanList1.get(0).setGroupMenbNum(searchAllBean.getMessageCount());
                            SearchAllBean searchAllBean1 = new SearchAllBean();
                            searchAllBean1.setContentType(4);
                            // Messages under a group are stored as non-group rows; groupName and
                            // GroupUUId tie them to their group.
                            searchAllBean1.setGroup(false);
                            searchAllBean1.setName(bean.getSendUserName_str());
                            searchAllBean1.setHeader_url(bean.getSendUserHeader_url());
                            searchAllBean1.setMessageId(bean.getId()+"");
                            searchAllBean1.setGroupUUId(bean.getGroup_Id());
                            searchAllBean1.setRid(bean.getRid());
                            searchAllBean1.setGroupName(searchAllBean.getGroupName());
                            // The text is parsed from JSON again here; it is the same content
                            // value tested above.
                            searchAllBean1.setContentText((String) JSON.parseObject(bean.getContent()).get("content"));
                            searchAllBeanList1.add(searchAllBean1);
                            searchAllBean.setmGroupMessageList(searchAllBeanList1);
                            isGroupMsg = true;
                        }
                    } else {
                        if (searchAllBean.getRid().equals(bean.getRid())) {
                            // A one-to-one row keeps only one snippet. Each later match with the
                            // same rid replaces it, so the last matching message in list order is
                            // shown.
                            searchAllBean.setContentText((String) JSON.parseObject(bean.getContent()).get("content"));
                            isGroupMsg = true;
                        }
                    }
                }
                if (!isGroupMsg) {
                    SearchAllBean searchAllBean = new SearchAllBean();
                    // A new group row starts with messageCount 1 and a sublist holding a header
                    // row and this message. That header uses type 5, as in
                    // responseMessageBeanToSearchAll.
                    if (bean.getIsGroup()) {
                        GraoupListItemDBBean itemDBBean = bean.getGraoupListItemDBBean();
                        // A group message without its group record makes no row and is dropped.
                        if (itemDBBean != null) {
                            searchAllBean.setName(itemDBBean.getGroup_name());
                            searchAllBean.setContentType(4);
                            searchAllBean.setMessageType(true);
                            searchAllBean.setGroup(true);
                            searchAllBean.setHeader_url(itemDBBean.getGroup_logo());
                            searchAllBean.setRid(itemDBBean.getRid());
                            searchAllBean.setGroupName(itemDBBean.getGroup_name());
                            searchAllBean.setUuid(itemDBBean.getGroup_uuid());
                            searchAllBean.setMessageCount(1);
                            List<SearchAllBean> searchAllBeanList1 = new ArrayList<>();
                            SearchAllBean searchAllBean3 = new SearchAllBean();
                            searchAllBean3.setName("“" + itemDBBean.getGroup_name() + "”的记录");
                            searchAllBean3.setContentText(itemDBBean.getGroup_name());
                            searchAllBean3.setContentType(5);
                            searchAllBean3.setGroup(true);
                            // The header count starts at 1 to match messageCount and is raised in
                            // the merge loop above.
                            searchAllBean3.setGroupMenbNum(1);
                            searchAllBean3.setHeader_url(itemDBBean.getGroup_logo());
                            searchAllBean3.setRid(itemDBBean.getRid());
                            searchAllBean3.setUuid(itemDBBean.getGroup_uuid());
                            searchAllBeanList1.add(searchAllBean3);
                            SearchAllBean searchAllBean1 = new SearchAllBean();
                            searchAllBean1.setName(bean.getSendUserName_str());
                            searchAllBean1.setContentType(4);
                            searchAllBean1.setGroup(false);
                            searchAllBean1.setMessageId(bean.getId() + "");
                            searchAllBean1.setGroupName(itemDBBean.getGroup_name());
                            searchAllBean1.setGroupUUId(itemDBBean.getGroup_uuid());
                            searchAllBean1.setRid(itemDBBean.getRid());
                            searchAllBean1.setHeader_url(bean.getSendUserHeader_url());
                            searchAllBean1.setContentText((String) JSON.parseObject(bean.getContent()).get("content"));
                            searchAllBeanList1.add(searchAllBean1);
                            searchAllBean.setmGroupMessageList(searchAllBeanList1);
                            searchAllBeanList.add(searchAllBean);
                        }
                    } else {
                        FriendListItemDBBean itemDBBean = bean.getFriendListItemDBBean();
                        // When the message holds no friend record, the friend is looked up by rid.
                        // If that also finds nothing, the message is dropped.
                        if (itemDBBean == null)
                            itemDBBean = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(bean.getRid());
                        if (itemDBBean != null) {
                            searchAllBean.setName(itemDBBean.getNickName());
                            // messageType stays false, so the adapter shows this row's content as
                            // a highlighted snippet rather than a count.
                            searchAllBean.setContentType(4);
                            searchAllBean.setGroup(false);
                            searchAllBean.setMessageId(bean.getId() + "");
                            searchAllBean.setHeader_url(itemDBBean.getHeader_url());
                            searchAllBean.setRid(itemDBBean.getRid());
                            searchAllBean.setUuid(itemDBBean.getUuid());
                            searchAllBean.setContentText((String) JSON.parseObject(bean.getContent()).get("content"));
                            searchAllBeanList.add(searchAllBean);
                        }
                    }
                }
            }
            return searchAllBeanList;
        }
        return null;
    }

    /**
     * 所有联系人，所有群聊，所有消息转更多
     *
     * @param type 1联系人 2群 3消息记录
     */
    public static List<SearchAllBean> SearchListToSearchMore(List<SearchAllBean> searchList, int type) {
        // Shapes one section for the combined result list. A null list gives null, and an empty
        // list gives an empty list without a title. With five contacts and type 1, the result is
        // the title 联系人, the first three contacts and a 更多联系人 row; with two contacts it is the
        // title and both contacts. A type other than 1, 2 or 3 leaves the title and more texts
        // null.
        if (searchList != null) {
            List<SearchAllBean> searchAllBeanList = new ArrayList<>();
            if (searchList.size() > 0) {
                SearchAllBean searchAllBean = new SearchAllBean();
                if (type == 1) {
                    searchAllBean.setContentText("联系人");
                } else if (type == 2) {
                    searchAllBean.setContentText("车脉群");
                } else if (type == 3) {
                    searchAllBean.setContentText("聊天记录");
                }
                searchAllBean.setContentType(0);
                searchAllBeanList.add(searchAllBean);
            }
            // Exactly three rows take the else branch, so the more row appears only when a fourth
            // row exists.
            if (searchList.size() > 3) {
                for (int i = 0; i < searchList.size(); i++) {
                    if (i < 3) {
                        searchAllBeanList.add(searchList.get(i));
                    }
                }
                SearchAllBean searchAllBean = new SearchAllBean();
                searchAllBean.setContentType(1);
                if (type == 1) {
                    searchAllBean.setContentText("更多联系人");
                } else if (type == 2) {
                    searchAllBean.setContentText("更多群聊");
                } else if (type == 3) {
                    searchAllBean.setContentText("更多聊天记录");
                }
                searchAllBeanList.add(searchAllBean);
            } else {
                for (SearchAllBean bean : searchList) {
                    searchAllBeanList.add(bean);
                }
            }
            return searchAllBeanList;
        }
        return null;
    }

    @Override
    public int getItemType() {
        return contentType;
    }
}
