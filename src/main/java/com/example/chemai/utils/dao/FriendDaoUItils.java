/*
 * Reads and writes friend rows (FriendListItemDBBean) through the greenDAO session given to the
 * constructor. Lookups go by rid, by uuid, by a substring of nickname or remark, or by exclusion
 * of a uuid list. Writes use insertOrReplace, so an existing primary key is overwritten, and the
 * multi-friend insert runs in one transaction.
 */
package com.example.chemai.utils.dao;

import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.DaoSession;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.FriendListItemDBBeanDao;

import java.util.List;

public class FriendDaoUItils {
    private DaoManager manager;
    private DaoSession daoSession;
    private static final boolean DUBUG = true;
    private FriendListItemDBBeanDao FriendListDBBeanDao;

    public FriendDaoUItils(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    private void isdaoSessionNull() {
    }

    /**
     * Desc:添加多个好友
     */
    public void insertMultFriends(final List<FriendListItemDBBean> friendListItemDBBeans) {
        isdaoSessionNull();
        // All friends go in one transaction, so an exception part way through leaves none of the
        // list written.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (FriendListItemDBBean listItemDBBean : friendListItemDBBeans) {
                    daoSession.insertOrReplace(listItemDBBean);
                }
            }
        });
    }

    public void insertFriend(FriendListItemDBBean friendListItemDBBean){
        daoSession.insertOrReplace(friendListItemDBBean);
    }

    public void deleteAll(Class c){
        daoSession.deleteAll(c);
    }

    public void updateFriend(FriendListItemDBBean friendListItemDBBean){
        isdaoSessionNull();
        daoSession.update(friendListItemDBBean);
    }
    /**
     * limit(1) makes unique() return one of the matches instead of throwing when several rows
     * share a rid; null when none match.
     */
    public FriendListItemDBBean queryUserInfo(String rid){
        isdaoSessionNull();
        return daoSession.queryBuilder(FriendListItemDBBean.class)
                .where(FriendListItemDBBeanDao.Properties.Rid.eq(rid)).limit(1).unique();
    }

    /**
     * 根据UUID 查询好友
     * @param uuid
     * @return
     */
    public FriendListItemDBBean queryUserInfoByUUID(String uuid) {
        isdaoSessionNull();
        // Same single-row pattern as queryUserInfo, matched on the Uuid column.
        return daoSession.queryBuilder(FriendListItemDBBean.class)
                .where(FriendListItemDBBeanDao.Properties.Uuid.eq(uuid)).limit(1).unique();
    }

    /**
     * 模糊搜索，匹配昵称或备注
     * @param remark 关键词，查询时两侧加 "%"
     * @return
     */
    public List<FriendListItemDBBean> queryFriendByName(String remark){
        isdaoSessionNull();
        // whereOr matches a friend whose nickname or remark contains remark; for example "li"
        // finds nickname "Lily" or remark "old li". Results come back in no set order.
        return daoSession.getFriendListItemDBBeanDao()
                .queryBuilder()
                .whereOr(FriendListItemDBBeanDao.Properties.NickName.like("%" + remark + "%"),
                        FriendListItemDBBeanDao.Properties.Remark.like("%" + remark +"%"))
                .list();
    }

    public List<FriendListItemDBBean>  queryAll(){
        return daoSession.loadAll(FriendListItemDBBean.class);
    }

    public List<FriendListItemDBBean>  queryNotin(List<String> uuids){
        // Returns every friend whose uuid is not in the given list.
        return daoSession.queryBuilder(FriendListItemDBBean.class).where(FriendListItemDBBeanDao.Properties.Uuid.notIn(uuids)).list();
    }
}
