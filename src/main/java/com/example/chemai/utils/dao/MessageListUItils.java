/*
 * Keeps the conversation list rows (MessageListDBBean) through the greenDAO session passed in, and
 * reads them by id, by rid, all at once, or newest first by Updata_time. Writes use
 * insertOrReplace, with the batch insert run in one transaction, and deleting by rid is a bulk
 * delete that logs errors instead of throwing them.
 */
package com.example.chemai.utils.dao;

import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.DaoSession;
import com.example.chemai.data.entity.db.MessageListDBBean;
import com.example.chemai.data.entity.db.MessageListDBBeanDao;

import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageListUItils {
    private DaoManager manager;
    private DaoSession daoSession;
    private static final boolean DUBUG = true;
    private MessageListDBBeanDao MessageListDBBeanDao_2;

    public MessageListUItils(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public void insertMessageBean(MessageListDBBean messageListDBBean){
       daoSession.insertOrReplace(messageListDBBean);
    }
    /**
     * Desc:添加多条消息列表数据
     */
    public void insertMultFriends(final List<MessageListDBBean> messageListDBBeanList) {
        // Writes the whole list in one transaction; an exception rolls back every row of it.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (MessageListDBBean messageListDBBean : messageListDBBeanList) {
                    daoSession.insertOrReplace(messageListDBBean);
                }
            }
        });
    }

    public void deleteAll(Class c){
        daoSession.deleteAll(c);
    }

    /**
     * 根据rid来删除消息
     * @param rid
     */
    public void deleteRid(String rid){
        try {
            // Bulk SQL delete that leaves cached entities attached to the session; errors are
            // logged and swallowed.
            daoSession.queryBuilder(MessageListDBBean.class).where(MessageListDBBeanDao.Properties.Rid.eq(rid)).buildDelete().executeDeleteWithoutDetachingEntities();
        }catch (Exception e){
            Log.e("MessageListUItils", "deleteRid failed for rid " + rid, e);
        }

    }

    public void updateMessageList(MessageListDBBean messageListDBBean){
        daoSession.update(messageListDBBean);
    }
    public MessageListDBBean listOneStudent(long id){
      // Loads by primary key; null when no row has this id.
      return   daoSession.load(MessageListDBBean.class,id);
    }

    /**
     * 根据RID 查询消息列表数据
     */
    public MessageListDBBean queryRid(String  rid){
        // limit(1) makes unique() return one row when several share a rid, and null when none
        // match.
        return daoSession.queryBuilder(MessageListDBBean.class).where(MessageListDBBeanDao.Properties.Rid.eq(rid)).limit(1).unique();
    }

    /**
     *  消息列表查询RID 查询除本好友外的好友消息
     */
    public List<MessageListDBBean> queryBesideRid(String  rid,boolean isgroup){
       // whereOr keeps a row if its rid differs or its type differs, so only the entry with this
       // rid and Type 2 (when isgroup) or Type 1 (otherwise) is left out; a row with the same rid
       // but the other type stays in the result.
       QueryBuilder queryBuilder = daoSession.queryBuilder(MessageListDBBean.class);
       if (isgroup){
           return queryBuilder.whereOr(MessageListDBBeanDao.Properties.Rid.notEq(rid),
                   MessageListDBBeanDao.Properties.Type.notEq(2)).build().list();
       }else {
           return queryBuilder.whereOr(MessageListDBBeanDao.Properties.Rid.notEq(rid),
                   MessageListDBBeanDao.Properties.Type.notEq(1)).build().list();
       }
    }

    public List<MessageListDBBean> queryAll(){
        return daoSession.loadAll(MessageListDBBean.class);
    }

    public  List<MessageListDBBean> aueryAllSortTimer(){
     // Lists every conversation, most recently updated first by Updata_time.
     return daoSession.getMessageListDBBeanDao().queryBuilder().orderDesc(MessageListDBBeanDao.Properties.Updata_time).list();
    }

}
