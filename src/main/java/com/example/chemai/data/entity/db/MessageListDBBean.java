package com.example.chemai.data.entity.db;

import java.util.List;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinProperty;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class MessageListDBBean {

    @Id
    private String id;
    private String rid;
    private int type;
    private String content;
    private int contentType;
    private String message_type;
    private int not_read_num;
    private long creat_time;
    private long last_message_timer;
    private long updata_time;
    @ToOne(joinProperty = "rid")
    private FriendListItemDBBean friendListItemDBBean;
    @Generated
    private transient String friendListItemDBBean__resolvedKey;
    @ToOne(joinProperty = "rid")
    private GraoupListItemDBBean graoupListItemDBBean;
    @Generated
    private transient String graoupListItemDBBean__resolvedKey;
    @ToMany(joinProperties = {
            @JoinProperty(name = "rid", referencedName = "rid")
    })
    private List<MessageDetailDBBean> messageList;
    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    public MessageListDBBean(String id, String rid, int type, String content, int contentType, String message_type, int not_read_num, long creat_time, long last_message_timer, long updata_time) {
        this.id = id;
        this.rid = rid;
        this.type = type;
        this.content = content;
        this.contentType = contentType;
        this.message_type = message_type;
        this.not_read_num = not_read_num;
        this.creat_time = creat_time;
        this.last_message_timer = last_message_timer;
        this.updata_time = updata_time;
    }

    @Generated
    public MessageListDBBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return this.rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return this.contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getMessage_type() {
        return this.message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public int getNot_read_num() {
        return this.not_read_num;
    }

    public void setNot_read_num(int not_read_num) {
        this.not_read_num = not_read_num;
    }

    public long getCreat_time() {
        return this.creat_time;
    }

    public void setCreat_time(long creat_time) {
        this.creat_time = creat_time;
    }

    public long getLast_message_timer() {
        return this.last_message_timer;
    }

    public void setLast_message_timer(long last_message_timer) {
        this.last_message_timer = last_message_timer;
    }

    public long getUpdata_time() {
        return this.updata_time;
    }

    public void setUpdata_time(long updata_time) {
        this.updata_time = updata_time;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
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

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setFriendListItemDBBean(FriendListItemDBBean friendListItemDBBean) {
        synchronized (this) {
            this.friendListItemDBBean = friendListItemDBBean;
            rid = friendListItemDBBean == null ? null : friendListItemDBBean.getId();
            friendListItemDBBean__resolvedKey = rid;
        }
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public GraoupListItemDBBean getGraoupListItemDBBean() {
        String __key = this.rid;
        if (graoupListItemDBBean__resolvedKey == null || graoupListItemDBBean__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GraoupListItemDBBeanDao targetDao = daoSession.getGraoupListItemDBBeanDao();
            GraoupListItemDBBean graoupListItemDBBeanNew = targetDao.load(__key);
            synchronized (this) {
                graoupListItemDBBean = graoupListItemDBBeanNew;
                graoupListItemDBBean__resolvedKey = __key;
            }
        }
        return graoupListItemDBBean;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setGraoupListItemDBBean(GraoupListItemDBBean graoupListItemDBBean) {
        synchronized (this) {
            this.graoupListItemDBBean = graoupListItemDBBean;
            rid = graoupListItemDBBean == null ? null : graoupListItemDBBean.getId();
            graoupListItemDBBean__resolvedKey = rid;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<MessageDetailDBBean> getMessageList() {
        if (messageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDetailDBBeanDao targetDao = daoSession.getMessageDetailDBBeanDao();
            List<MessageDetailDBBean> messageListNew = targetDao._queryMessageListDBBean_MessageList(rid);
            synchronized (this) {
                if (messageList == null) {
                    messageList = messageListNew;
                }
            }
        }
        return messageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetMessageList() {
        messageList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
