/*
 * Builds, per session, one DAO for each of the six entity types from the configs DaoMaster
 * registered, and keeps each config so clear() can empty its identity scope. The constructor
 * clones every config, sets up its identity scope, creates the DAO and then registers it under its
 * entity class; getters hand out the DAOs, and each DAO is given this session through its
 * constructor.
 */
package com.example.chemai.data.entity.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept after construction only for clear(), which needs each clone's identity scope.
     */
    private final DaoConfig messageDetailDBBeanDaoConfig;
    private final DaoConfig friendListItemDBBeanDaoConfig;
    private final DaoConfig graoupListItemDBBeanDaoConfig;
    private final DaoConfig messageListDBBeanDaoConfig;
    private final DaoConfig phoneBookDbBeanDaoConfig;
    private final DaoConfig graoupListFriendDBBeanDaoConfig;

    private final MessageDetailDBBeanDao messageDetailDBBeanDao;
    private final FriendListItemDBBeanDao friendListItemDBBeanDao;
    private final GraoupListItemDBBeanDao graoupListItemDBBeanDao;
    private final MessageListDBBeanDao messageListDBBeanDao;
    private final PhoneBookDbBeanDao phoneBookDbBeanDao;
    private final GraoupListFriendDBBeanDao graoupListFriendDBBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so this session's identity scope stays separate from the master
        // map and from other sessions; get returns null, and clone then throws, for a DAO class
        // that was never registered.
        messageDetailDBBeanDaoConfig = daoConfigMap.get(MessageDetailDBBeanDao.class).clone();
        // type decides caching, e.g. IdentityScopeType.Session from DaoMaster.newSession() keeps
        // one object per key.
        messageDetailDBBeanDaoConfig.initIdentityScope(type);

        friendListItemDBBeanDaoConfig = daoConfigMap.get(FriendListItemDBBeanDao.class).clone();
        friendListItemDBBeanDaoConfig.initIdentityScope(type);

        graoupListItemDBBeanDaoConfig = daoConfigMap.get(GraoupListItemDBBeanDao.class).clone();
        graoupListItemDBBeanDaoConfig.initIdentityScope(type);

        messageListDBBeanDaoConfig = daoConfigMap.get(MessageListDBBeanDao.class).clone();
        messageListDBBeanDaoConfig.initIdentityScope(type);

        phoneBookDbBeanDaoConfig = daoConfigMap.get(PhoneBookDbBeanDao.class).clone();
        phoneBookDbBeanDaoConfig.initIdentityScope(type);

        graoupListFriendDBBeanDaoConfig = daoConfigMap.get(GraoupListFriendDBBeanDao.class).clone();
        graoupListFriendDBBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after their configs hold an identity scope, because each DAO takes
        // its cache from the config it is given.
        messageDetailDBBeanDao = new MessageDetailDBBeanDao(messageDetailDBBeanDaoConfig, this);
        friendListItemDBBeanDao = new FriendListItemDBBeanDao(friendListItemDBBeanDaoConfig, this);
        graoupListItemDBBeanDao = new GraoupListItemDBBeanDao(graoupListItemDBBeanDaoConfig, this);
        messageListDBBeanDao = new MessageListDBBeanDao(messageListDBBeanDaoConfig, this);
        phoneBookDbBeanDao = new PhoneBookDbBeanDao(phoneBookDbBeanDaoConfig, this);
        graoupListFriendDBBeanDao = new GraoupListFriendDBBeanDao(graoupListFriendDBBeanDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic calls, such as insert
        // with an entity, can find the right DAO.
        registerDao(MessageDetailDBBean.class, messageDetailDBBeanDao);
        registerDao(FriendListItemDBBean.class, friendListItemDBBeanDao);
        registerDao(GraoupListItemDBBean.class, graoupListItemDBBeanDao);
        registerDao(MessageListDBBean.class, messageListDBBeanDao);
        registerDao(PhoneBookDbBean.class, phoneBookDbBeanDao);
        registerDao(GraoupListFriendDBBean.class, graoupListFriendDBBeanDao);
    }

    /**
     * Empties every identity scope, so later loads build fresh objects from the database instead
     * of returning cached ones; rows themselves are untouched.
     */
    public void clear() {
        messageDetailDBBeanDaoConfig.clearIdentityScope();
        friendListItemDBBeanDaoConfig.clearIdentityScope();
        graoupListItemDBBeanDaoConfig.clearIdentityScope();
        messageListDBBeanDaoConfig.clearIdentityScope();
        phoneBookDbBeanDaoConfig.clearIdentityScope();
        graoupListFriendDBBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor; the same instance comes back on every
     * call for this session.
     */
    public MessageDetailDBBeanDao getMessageDetailDBBeanDao() {
        return messageDetailDBBeanDao;
    }

    public FriendListItemDBBeanDao getFriendListItemDBBeanDao() {
        return friendListItemDBBeanDao;
    }

    public GraoupListItemDBBeanDao getGraoupListItemDBBeanDao() {
        return graoupListItemDBBeanDao;
    }

    public MessageListDBBeanDao getMessageListDBBeanDao() {
        return messageListDBBeanDao;
    }

    public PhoneBookDbBeanDao getPhoneBookDbBeanDao() {
        return phoneBookDbBeanDao;
    }

    public GraoupListFriendDBBeanDao getGraoupListFriendDBBeanDao() {
        return graoupListFriendDBBeanDao;
    }

}
