package com.example.chemai.data.entity.db;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class MessageDetailDBBean implements Comparable<MessageDetailDBBean> {
    // Orders messages by creation time
    @Override
    public int compareTo(MessageDetailDBBean chatMessageTable) {
        return Long.compare(this.getCreate_time(), chatMessageTable.getCreate_time());
    }

    public MessageDetailDBBean() {

    }

    @Id
    private Long id;

    //消息分页
    private int pid;

    //消息类型
    private int type;

    //消息标志
    private String message_Uid;

    //用户Id
    private String from_user_id;

    //好友ID
    private String to_user_id;

    //消息内容
    private String content;

    //创建时间
    private long create_time;

    //消息是否在队列中
    private int is_wait;

    //消息发送接收方向
    private boolean messageDirection;

    //消息已读或未读
    private boolean readerStatus;

    //好友ID
    private String rid;

    //此条消息所对应的对象是群聊或是单聊
    private boolean isGroup;

    private String group_Id;

    private int send_message_type;
    //发送消息失败原因
    private int send_message_error_code;
    //消息路径hash
    private String messagePath;

    //是否已经撤回过
    private boolean isRecall;

    private int exchangeTelpgoneStatus;

    private String sendUserName_str;

    private String sendUserHeader_url;

    private int message_id;

    @Generated(hash = 2109960936)
    private transient DaoSession daoSession;
    @Generated(hash = 396474432)
    private transient MessageDetailDBBeanDao myDao;
    @ToOne(joinProperty = "rid")
    FriendListItemDBBean friendListItemDBBean;
    @Generated(hash = 1230143570)
    private transient String friendListItemDBBean__resolvedKey;
    @ToOne(joinProperty = "group_Id")
    GraoupListItemDBBean graoupListItemDBBean;
    @Generated(hash = 980115287)
    private transient String graoupListItemDBBean__resolvedKey;

    private boolean messageSelect;

    private int imageHeight;
    private int imageWidth;
    @Generated(hash = 1481659887)
    public MessageDetailDBBean(Long id, int pid, int type, String message_Uid,
            String from_user_id, String to_user_id, String content,
            long create_time, int is_wait, boolean messageDirection,
            boolean readerStatus, String rid, String group_Id,
            int send_message_type, int send_message_error_code, boolean isGroup,
            String messagePath, String sendUserHeader_url, String sendUserName_str,
            boolean isRecall, boolean isReallText, boolean messageSelect, int imageHeight,
            int imageWidth, int exchangeTelpgoneStatus, int message_id) {
        this.id = id;
        this.pid = pid;
        this.type = type;
        this.message_Uid = message_Uid;
        this.from_user_id = from_user_id;
        this.to_user_id = to_user_id;
        this.content = content;
        this.create_time = create_time;
        this.is_wait = is_wait;
        this.messageDirection = messageDirection;
        this.readerStatus = readerStatus;
        this.rid = rid;
        this.group_Id = group_Id;
        this.send_message_type = send_message_type;
        this.send_message_error_code = send_message_error_code;
        this.isGroup = isGroup;
        this.messagePath = messagePath;
        this.sendUserHeader_url = sendUserHeader_url;
        this.sendUserName_str = sendUserName_str;
        this.isRecall = isRecall;
        this.isReallText = isReallText;
        this.messageSelect = messageSelect;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.exchangeTelpgoneStatus = exchangeTelpgoneStatus;
        this.message_id = message_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIs_wait() {
        return is_wait;
    }

    public void setIs_wait(int is_wait) {
        this.is_wait = is_wait;
    }

    public boolean getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(boolean messageDirection) {
        this.messageDirection = messageDirection;
    }

    public boolean getReaderStatus() {
        return readerStatus;
    }

    public void setReaderStatus(boolean readerStatus) {
        this.readerStatus = readerStatus;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getSend_message_type() {
        return send_message_type;
    }

    public void setSend_message_type(int send_message_type) {
        this.send_message_type = send_message_type;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public String getMessagePath() {
        return messagePath;
    }

    public void setMessagePath(String messagePath) {
        this.messagePath = messagePath;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getExchangeTelpgoneStatus() {
        return exchangeTelpgoneStatus;
    }

    public void setExchangeTelpgoneStatus(int exchangeTelpgoneStatus) {
        this.exchangeTelpgoneStatus = exchangeTelpgoneStatus;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 947334250)
    public FriendListItemDBBean getFriendListItemDBBean() {
        String __key = this.rid;
        if (friendListItemDBBean__resolvedKey == null || friendListItemDBBean__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FriendListItemDBBeanDao targetDao = daoSession.getFriendListItemDBBeanDao();
            FriendListItemDBBean friendListItemDBBeanNew = targetDao.load(__key);
            synchronized (this) {
                friendListItemDBBean = friendListItemDBBeanNew;
                friendListItemDBBean__resolvedKey = __key;
            }
        }
        return friendListItemDBBean;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 990598874)
    public void setFriendListItemDBBean(FriendListItemDBBean friendListItemDBBean) {
        synchronized (this) {
            this.friendListItemDBBean = friendListItemDBBean;
            rid = friendListItemDBBean == null ? null : friendListItemDBBean.getId();
            friendListItemDBBean__resolvedKey = rid;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getGroup_Id() {
        return group_Id;
    }

    public void setGroup_Id(String group_Id) {
        this.group_Id = group_Id;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 1775689463)
    public GraoupListItemDBBean getGraoupListItemDBBean() {
        String __key = this.group_Id;
        if (graoupListItemDBBean__resolvedKey == null
                || graoupListItemDBBean__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GraoupListItemDBBeanDao targetDao = daoSession
                    .getGraoupListItemDBBeanDao();
            GraoupListItemDBBean graoupListItemDBBeanNew = targetDao.load(__key);
            synchronized (this) {
                graoupListItemDBBean = graoupListItemDBBeanNew;
                graoupListItemDBBean__resolvedKey = __key;
            }
        }
        return graoupListItemDBBean;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 526917385)
    public void setGraoupListItemDBBean(GraoupListItemDBBean graoupListItemDBBean) {
        synchronized (this) {
            this.graoupListItemDBBean = graoupListItemDBBean;
            group_Id = graoupListItemDBBean == null ? null
                    : graoupListItemDBBean.getId();
            graoupListItemDBBean__resolvedKey = group_Id;
        }
    }

    public String getSendUserHeader_url() {
        return sendUserHeader_url;
    }

    public void setSendUserHeader_url(String sendUserHeader_url) {
        this.sendUserHeader_url = sendUserHeader_url;
    }

    public String getSendUserName_str() {
        return sendUserName_str;
    }

    public void setSendUserName_str(String sendUserName_str) {
        this.sendUserName_str = sendUserName_str;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public boolean getIsRecall() {
        return isRecall;
    }

    public void setIsRecall(boolean isRecall) {
        this.isRecall = isRecall;
    }

    public boolean getIsReallText() {
        return isReallText;
    }

    public void setIsReallText(boolean isReallText) {
        this.isReallText = isReallText;
    }

    public int getSend_message_error_code() {
        return send_message_error_code;
    }

    public void setSend_message_error_code(int send_message_error_code) {
        this.send_message_error_code = send_message_error_code;
    }

    private boolean isReallText;

    public boolean getMessageSelect() {
        return messageSelect;
    }

    public void setMessageSelect(boolean messageSelect) {
        this.messageSelect = messageSelect;
    }

    public String getMessage_Uid() {
        return message_Uid;
    }

    public void setMessage_Uid(String message_Uid) {
        this.message_Uid = message_Uid;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 179933719)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMessageDetailDBBeanDao()
                : null;
    }
}
