/*
 * Stores chat message rows (MessageDetailDBBean) for friends and groups, keyed by rid, and serves
 * queries over them through the greenDAO session given to the constructor. Message queries return
 * newest first by Create_time, and text searches keep only Type 1 rows whose Content contains the
 * keyword. Deletes run as bulk SQL deletes that log and swallow errors, and multi-row read-state
 * updates run in one transaction.
 */
package com.example.chemai.utils.dao;

import android.util.Log;

import com.example.chemai.data.dbmanager.DaoManager;
import com.example.chemai.data.entity.db.DaoSession;
import com.example.chemai.data.entity.db.MessageDetailDBBean;
import com.example.chemai.data.entity.db.MessageDetailDBBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageDetailUItils {
    private DaoManager manager;
    private DaoSession daoSession;
    private static final boolean DUBUG = true;

    public MessageDetailUItils(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    private void isdaoSessionNull() {
    }

    /**
     * 插入好友聊天记录
     */
    public long insertMessageDetail(MessageDetailDBBean messageDetailDBBean){
        isdaoSessionNull();
        // Returns the row id from insertOrReplace; a bean whose key already exists replaces the
        // old row.
        return daoSession.insertOrReplace(messageDetailDBBean);
    }

    /**
     * 根据rid(uuid/群id) 批量删除消息
     * @param rid
     */
    public void deleteRid(String rid){
        try {
            isdaoSessionNull();
            // Deletes in SQL without loading rows; entities already held in the session's identity
            // scope are not detached, so a later load may still hand back a cached copy. Failures
            // are logged, not thrown, so callers cannot tell a failed delete from success.
            daoSession.queryBuilder(MessageDetailDBBean.class).where(MessageDetailDBBeanDao.Properties.Rid.eq(rid)).buildDelete().executeDeleteWithoutDetachingEntities();
        }catch (Exception e){
            Log.e("MessageDetailUItils", "deleteRid failed for rid " + rid, e);
        }
    }

    /**
     * 根据id 批量删除消息
     * @param id
     */
    public void deleteId(String  id){
        try {
            isdaoSessionNull();
            // Same bulk delete as deleteRid, matched on the Id column instead.
            daoSession.queryBuilder(MessageDetailDBBean.class).where(MessageDetailDBBeanDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        }catch (Exception e){
            Log.e("MessageDetailUItils", "deleteId failed for id " + id, e);
        }
    }

    /**
     * Three overloads share this name, taking one bean, a list, or a rid; this one writes a single
     * bean by primary key outside any transaction.
     */
    public void updateMessageDetailReaderState(MessageDetailDBBean messageDetailDBBean){
        daoSession.update(messageDetailDBBean);
    }

    /**
     * 更新多项阅读状态
     */
    public void updateMessageDetailReaderState(final List<MessageDetailDBBean> messageDetail){
        isdaoSessionNull();
        // The list is updated in one transaction, so on an exception none of the read states
        // change.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (MessageDetailDBBean messageDetailDBBean:messageDetail){
                    daoSession.update(messageDetailDBBean);
                }
            }
        });
    }

    /**
     * 更具RID 更新和该好友所有聊天记录为已读
     */
    public void updateMessageDetailReaderState(final  String rid){
        isdaoSessionNull();
       // Only unread rows of this rid are loaded; for example 5 messages with 2 unread loads 2,
       // flips both to read in memory, then writes them back.
       final  List<MessageDetailDBBean> list   = daoSession.getMessageDetailDBBeanDao().queryBuilder()
                .orderDesc(MessageDetailDBBeanDao.Properties.Create_time)
                .where(MessageDetailDBBeanDao.Properties.Rid.eq(rid))
                   .where(MessageDetailDBBeanDao.Properties.ReaderStatus.eq(false))
                .list();
        for (MessageDetailDBBean messageDetailDBBean : list){
            messageDetailDBBean.setReaderStatus(true);
        }
        // Skips opening a transaction when nothing was unread.
        if (list.size() >0){
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (MessageDetailDBBean detailDBBean:list){
                        daoSession.update(detailDBBean);
                    }
                }
            });
        }
    }
    

    public List<MessageDetailDBBean> queryAll(){
        isdaoSessionNull();
        return daoSession.loadAll(MessageDetailDBBean.class);
    }

    public List<MessageDetailDBBean> queryMessage(String rid ,String message){
        isdaoSessionNull();
        // The where calls are ANDed, so only Type 1 rows of this rid whose Content contains
        // message come back.
        return daoSession.getMessageDetailDBBeanDao().queryBuilder()
                .orderDesc(MessageDetailDBBeanDao.Properties.Create_time)
                .where(MessageDetailDBBeanDao.Properties.Rid.eq(rid))
                .where(MessageDetailDBBeanDao.Properties.Type.eq(1))
                .where(MessageDetailDBBeanDao.Properties.Content.like("%"+ message +"%"))
                .list();
    }

    public List<MessageDetailDBBean> queryRidMessage(String rid){
        isdaoSessionNull();
        return daoSession.getMessageDetailDBBeanDao().queryBuilder()
                .orderDesc(MessageDetailDBBeanDao.Properties.Create_time)
                .where(MessageDetailDBBeanDao.Properties.Rid.eq(rid))
                .list();
    }

    public MessageDetailDBBean queryMsgIdMessage(int msgid){
        isdaoSessionNull();
       // limit(1) lets unique() return one row when several share a Message_id, and null when none
       // do.
       return daoSession.getMessageDetailDBBeanDao().queryBuilder()
               .where(MessageDetailDBBeanDao.Properties.Message_id.eq(msgid)).limit(1).unique();
    }

    /**
     * 根据分页取出数据
     * @param rid 好友rid
     * @param page
     * @return
     */
    public List<MessageDetailDBBean> queryLimitSortTimer (String rid,int page){
        isdaoSessionNull();
       QueryBuilder<MessageDetailDBBean>  messageDetailDBBeanQueryBuilder = daoSession.getMessageDetailDBBeanDao().queryBuilder();
        long count = messageDetailDBBeanQueryBuilder.where(MessageDetailDBBeanDao.Properties.Rid.eq(rid)).count();
        int  pagesize = 20;
        int sumpage  = (int) Math.ceil(count / pagesize);
        //超出返回空
        if (page > sumpage){
            // A page past the end yields null rather than an empty list.
            return  null;
        }
        // With fewer than 20 messages the page size shrinks to the count, so 7 messages give a
        // limit of 7.
        if (count < pagesize){
            pagesize = (int) (count % pagesize);
        }
            // Pages are numbered from 0 and run newest first; with 45 messages and a page size of
            // 20, page 1 skips the 20 newest and returns the next 20.
            return  messageDetailDBBeanQueryBuilder.where(MessageDetailDBBeanDao.Properties.Rid.eq(rid))
                    .orderDesc(MessageDetailDBBeanDao.Properties.Create_time)
                    .offset(page * pagesize)
                    .limit(pagesize)
                    .list();
    }

    public  List<MessageDetailDBBean> queryMessageByName(String content){
        isdaoSessionNull();
       // Same text search as queryMessage but across all conversations, friend and group alike.
       return daoSession.getMessageDetailDBBeanDao().queryBuilder()
                .orderDesc(MessageDetailDBBeanDao.Properties.Create_time)
                .where(MessageDetailDBBeanDao.Properties.Type.eq(1))
                .where(MessageDetailDBBeanDao.Properties.Content.like("%"+content+"%"))
                .list();
    }

    /**
     * 群的聊天内容
     * @param content
     * @return
     */
    public List<MessageDetailDBBean> queryGroupMessageByName(String content){
        isdaoSessionNull();
        // Adds IsGroup true to the text search, so only group chat messages match.
        return daoSession.getMessageDetailDBBeanDao().queryBuilder()
                .orderDesc(MessageDetailDBBeanDao.Properties.Create_time)
                .where(MessageDetailDBBeanDao.Properties.IsGroup.eq( true))
                .where(MessageDetailDBBeanDao.Properties.Type.eq(1))
                .where(MessageDetailDBBeanDao.Properties.Content.like("%"+content+"%"))
                .list();
    }
}
