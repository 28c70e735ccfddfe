/*
 * Wraps the greenDAO DaoSession passed to the constructor to store and look up group rows
 * (GraoupListItemDBBean), group member rows and phone book rows. Every method calls that one
 * session directly, so it must be set before any call. Writes use insertOrReplace, so a bean whose
 * primary key already exists overwrites the old row instead of adding a second one. Batch inserts
 * run their loop inside runInTx, so a whole list is written in a single transaction.
 */
package com.example.chemai.utils.dao;

import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.DaoSession;
import com.example.chemai.data.entity.db.GraoupListFriendDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBeanDao;
import com.example.chemai.data.entity.db.PhoneBookDbBean;
import com.example.chemai.data.entity.db.PhoneBookDbBeanDao;

import java.util.List;

public class DaoUItils {
    private DaoManager manager;
    private DaoSession daoSession;
    private PhoneBookDbBeanDao phoneBookDbBeanDao;
    private static final boolean DUBUG = true;
    public DaoUItils(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    private void isdaoSessionNull() {
    }

    /**
     * Removes every row of the table mapped to the given class, which must be an entity class
     * known to the session.
     */
    public void deleteAll(Class c){
        daoSession.deleteAll(c);
    }

    public void insertGroup(GraoupListItemDBBean  graoupListItemDBBean){
       daoSession.insertOrReplace(graoupListItemDBBean);
    }

    public void insetGroupMembers(GraoupListFriendDBBean graoupListFriendDBBeans){
        daoSession.insertOrReplace(graoupListFriendDBBeans);
    }

    /**
     * Running the loop in runInTx means an exception on any member rolls back the whole list
     * instead of leaving it half written, and the rows share one commit instead of one each.
     */
    public void insertGroupMembersLists(final List<GraoupListFriendDBBean> graoupListFriendDBBeanlist){
       daoSession.runInTx(new Runnable() {
           @Override
           public void run() {
               for (GraoupListFriendDBBean graoupListFriendDBBean:graoupListFriendDBBeanlist){
                   daoSession.insertOrReplace(graoupListFriendDBBean);
               }
           }
       });
    }

    /**
     * update writes by the bean's primary key; use insertGroup for a group that may not be stored
     * yet.
     */
    public void updateGroup(GraoupListItemDBBean graoupListItemDBBean){
        daoSession.update(graoupListItemDBBean);
    }

    /**
     * 批量插入通讯录
     * @param phoneBookDbBeans
     */
    public void insertMultPhoneBook(final List<PhoneBookDbBean> phoneBookDbBeans){
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (PhoneBookDbBean phoneBookDbBean : phoneBookDbBeans) {
                    daoSession.insertOrReplace(phoneBookDbBean);
                }
            }
        });
    }

    /**
     * 群组
     * @param graoupListItemDBBeanList
     */
    public void insertGroupLists(final List<GraoupListItemDBBean> graoupListItemDBBeanList){
       daoSession.runInTx(new Runnable() {
           @Override
           public void run() {
               for (GraoupListItemDBBean graoupListItemDBBean:graoupListItemDBBeanList){
                   daoSession.insertOrReplace(graoupListItemDBBean);
               }
           }
       });
    }

    /**
     * content goes to LIKE exactly as given, so the caller adds any % wildcards; without them only
     * names equal to content match.
     */
    public List<PhoneBookDbBean> queryStudent(String content){
       return daoSession
                .queryBuilder(PhoneBookDbBean.class)
               .where(PhoneBookDbBeanDao.Properties.Name.like(content)).list();
    }

    /**
     * limit(1) keeps unique() from throwing when several rows share a rid; the result is null when
     * no group has this rid.
     */
    public GraoupListItemDBBean queryGroupRid(String rid){
        return daoSession.queryBuilder(GraoupListItemDBBean.class)
                .where(GraoupListItemDBBeanDao.Properties.Rid.eq(rid)).limit(1).unique();
    }

    public List<GraoupListItemDBBean> queryGrouopAll(){
        return daoSession.loadAll(GraoupListItemDBBean.class);
    }

    /**
     * 模糊搜索
     * @param content 关键词，查询时两侧加 "%"
     * @return
     */
    public List<GraoupListItemDBBean> queryGroupByName(String content){
        // Unlike the other methods this one checks the session first and returns null, not an
        // empty list, when it is missing, so callers must handle both.
        List<GraoupListItemDBBean> result = null;
        if (daoSession != null){
           // Newest groups come first by Create_time; a search for "ab" becomes LIKE "%ab%" and
           // matches names containing ab anywhere, while % or _ in content act as wildcards.
           result = daoSession.getGraoupListItemDBBeanDao()
                    .queryBuilder()
                    .orderDesc(GraoupListItemDBBeanDao.Properties.Create_time)
                    .where(GraoupListItemDBBeanDao.Properties.Group_name.like("%" + content +"%"))
                    .list();
        }
        return result;
    }
    /**
     * Same result as queryGrouopAll: every group row, in no set order.
     */
    public List<GraoupListItemDBBean> queryAllGroupList(){
        return daoSession.loadAll(GraoupListItemDBBean.class);
    }
}
