/*
 * Maps MessageDetailDBBean objects to rows of the MESSAGE_DETAIL_DBBEAN SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. Both bindValues methods
 * write fields into statement parameters 1 to 26, and both readEntity methods read cursor columns
 * offset+0 to offset+25, all in Properties ordinal order, so these four methods and the CREATE
 * TABLE column list must change together. Two lazily cached queries fetch rows by RID for
 * relationships owned by other entities. The deep-load methods add friend and group columns
 * through LEFT JOINs and rely on daoSession, which only the two-argument constructor sets.
 */
package com.example.chemai.data.entity.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 聊天详情数据库
 */
public class MessageDetailDBBeanDao extends AbstractDao<MessageDetailDBBean, Long> {

    /**
     * The same table name is also written out as a literal in createTable, dropTable and
     * getSelectDeep, so a rename has to touch all four places.
     */
    public static final String TABLENAME = "MESSAGE_DETAIL_DBBEAN";

    /**
     * This stays null when the one-argument constructor is used, and then attachEntity passes null
     * on. getSelectDeep and loadCurrentDeep dereference it, so deep loading needs the two-argument
     * constructor.
     */
    private DaoSession daoSession;


    /**
     * Properties of entity MessageDetailDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset that readEntity reads and is one less than the
         * parameter index that bindValues binds. For example, Content has ordinal 6, is read at
         * offset+6 and is bound at index 7. Id is the only primary key and maps to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, int.class, "pid", false, "PID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Message_Uid = new Property(3, String.class, "message_Uid", false, "MESSAGE__UID");
        public final static Property From_user_id = new Property(4, String.class, "from_user_id", false, "FROM_USER_ID");
        public final static Property To_user_id = new Property(5, String.class, "to_user_id", false, "TO_USER_ID");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Create_time = new Property(7, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Is_wait = new Property(8, int.class, "is_wait", false, "IS_WAIT");
        public final static Property MessageDirection = new Property(9, boolean.class, "messageDirection", false, "MESSAGE_DIRECTION");
        public final static Property ReaderStatus = new Property(10, boolean.class, "readerStatus", false, "READER_STATUS");
        /**
         * RID is the column both relationship queries filter on, and getSelectDeep joins it to the
         * friend table's ID.
         */
        public final static Property Rid = new Property(11, String.class, "rid", false, "RID");
        /**
         * The column name GROUP__ID has a double underscore, and getSelectDeep's join to the group
         * table must spell it exactly this way.
         */
        public final static Property Group_Id = new Property(12, String.class, "group_Id", false, "GROUP__ID");
        public final static Property Send_message_type = new Property(13, int.class, "send_message_type", false, "SEND_MESSAGE_TYPE");
        public final static Property Send_message_error_code = new Property(14, int.class, "send_message_error_code", false, "SEND_MESSAGE_ERROR_CODE");
        public final static Property IsGroup = new Property(15, boolean.class, "isGroup", false, "IS_GROUP");
        public final static Property MessagePath = new Property(16, String.class, "messagePath", false, "MESSAGE_PATH");
        public final static Property SendUserHeader_url = new Property(17, String.class, "sendUserHeader_url", false, "SEND_USER_HEADER_URL");
        public final static Property SendUserName_str = new Property(18, String.class, "sendUserName_str", false, "SEND_USER_NAME_STR");
        public final static Property IsRecall = new Property(19, boolean.class, "isRecall", false, "IS_RECALL");
        public final static Property IsReallText = new Property(20, boolean.class, "isReallText", false, "IS_REALL_TEXT");
        public final static Property MessageSelect = new Property(21, boolean.class, "messageSelect", false, "MESSAGE_SELECT");
        public final static Property ImageHeight = new Property(22, int.class, "imageHeight", false, "IMAGE_HEIGHT");
        public final static Property ImageWidth = new Property(23, int.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ExchangeTelpgoneStatus = new Property(24, int.class, "exchangeTelpgoneStatus", false, "EXCHANGE_TELPGONE_STATUS");
        public final static Property Message_id = new Property(25, int.class, "message_id", false, "MESSAGE_ID");
    }

    /**
     * These queries are built at most once each, on first use, under the DAO's monitor. After that
     * they serve as templates that each thread copies with forCurrentThread.
     */
    private Query<MessageDetailDBBean> friendListItemDBBean_MessageListQuery;
    private Query<MessageDetailDBBean> messageListDBBean_MessageListQuery;

    /**
     * Without a session, attachEntity hands the entity a null session and the deep-load methods
     * cannot run.
     */
    public MessageDetailDBBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDetailDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS, so calling it on
        // every startup does not fail once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive Java fields map to INTEGER NOT NULL columns, while String fields and the Long
        // id may be NULL. Booleans are stored as INTEGER. AUTOINCREMENT on _id keeps SQLite from
        // reusing row ids.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_DETAIL_DBBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PID\" INTEGER NOT NULL ," + // 1: pid
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"MESSAGE__UID\" TEXT," + // 3: message_Uid
                "\"FROM_USER_ID\" TEXT," + // 4: from_user_id
                "\"TO_USER_ID\" TEXT," + // 5: to_user_id
                "\"CONTENT\" TEXT," + // 6: content
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: create_time
                "\"IS_WAIT\" INTEGER NOT NULL ," + // 8: is_wait
                "\"MESSAGE_DIRECTION\" INTEGER NOT NULL ," + // 9: messageDirection
                "\"READER_STATUS\" INTEGER NOT NULL ," + // 10: readerStatus
                "\"RID\" TEXT," + // 11: rid
                "\"GROUP__ID\" TEXT," + // 12: group_Id
                "\"SEND_MESSAGE_TYPE\" INTEGER NOT NULL ," + // 13: send_message_type
                "\"SEND_MESSAGE_ERROR_CODE\" INTEGER NOT NULL ," + // 14: send_message_error_code
                "\"IS_GROUP\" INTEGER NOT NULL ," + // 15: isGroup
                "\"MESSAGE_PATH\" TEXT," + // 16: messagePath
                "\"SEND_USER_HEADER_URL\" TEXT," + // 17: sendUserHeader_url
                "\"SEND_USER_NAME_STR\" TEXT," + // 18: sendUserName_str
                "\"IS_RECALL\" INTEGER NOT NULL ," + // 19: isRecall
                "\"IS_REALL_TEXT\" INTEGER NOT NULL ," + // 20: isReallText
                "\"MESSAGE_SELECT\" INTEGER NOT NULL ," + // 21: messageSelect
                "\"IMAGE_HEIGHT\" INTEGER NOT NULL ," + // 22: imageHeight
                "\"IMAGE_WIDTH\" INTEGER NOT NULL ," + // 23: imageWidth
                "\"EXCHANGE_TELPGONE_STATUS\" INTEGER NOT NULL ," + // 24: exchangeTelpgoneStatus
                "\"MESSAGE_ID\" INTEGER NOT NULL );"); // 25: message_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DETAIL_DBBEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity, with parameter index equal to
     * Properties ordinal plus one. Nullable fields are bound only when they are non-null.
     * Primitives and booleans are always bound, with booleans as 1 or 0.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageDetailDBBean entity) {
        // The bindings must be cleared first because the statement is reused. Otherwise a null
        // field skipped below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPid());
        stmt.bindLong(3, entity.getType());
 
        String message_Uid = entity.getMessage_Uid();
        if (message_Uid != null) {
            stmt.bindString(4, message_Uid);
        }
 
        String from_user_id = entity.getFrom_user_id();
        if (from_user_id != null) {
            stmt.bindString(5, from_user_id);
        }
 
        String to_user_id = entity.getTo_user_id();
        if (to_user_id != null) {
            stmt.bindString(6, to_user_id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getCreate_time());
        stmt.bindLong(9, entity.getIs_wait());
        // true is stored as 1 and false as 0. The readers turn any nonzero value back into true.
        stmt.bindLong(10, entity.getMessageDirection() ? 1L: 0L);
        stmt.bindLong(11, entity.getReaderStatus() ? 1L: 0L);
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(12, rid);
        }
 
        String group_Id = entity.getGroup_Id();
        if (group_Id != null) {
            stmt.bindString(13, group_Id);
        }
        stmt.bindLong(14, entity.getSend_message_type());
        stmt.bindLong(15, entity.getSend_message_error_code());
        stmt.bindLong(16, entity.getIsGroup() ? 1L: 0L);
 
        String messagePath = entity.getMessagePath();
        if (messagePath != null) {
            stmt.bindString(17, messagePath);
        }
 
        String sendUserHeader_url = entity.getSendUserHeader_url();
        if (sendUserHeader_url != null) {
            stmt.bindString(18, sendUserHeader_url);
        }
 
        String sendUserName_str = entity.getSendUserName_str();
        if (sendUserName_str != null) {
            stmt.bindString(19, sendUserName_str);
        }
        stmt.bindLong(20, entity.getIsRecall() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsReallText() ? 1L: 0L);
        stmt.bindLong(22, entity.getMessageSelect() ? 1L: 0L);
        stmt.bindLong(23, entity.getImageHeight());
        stmt.bindLong(24, entity.getImageWidth());
        stmt.bindLong(25, entity.getExchangeTelpgoneStatus());
        stmt.bindLong(26, entity.getMessage_id());
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the plain Android SQLiteStatement. Both
     * overloads must use identical indices, or inserts would differ depending on which path
     * greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageDetailDBBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPid());
        stmt.bindLong(3, entity.getType());
 
        String message_Uid = entity.getMessage_Uid();
        if (message_Uid != null) {
            stmt.bindString(4, message_Uid);
        }
 
        String from_user_id = entity.getFrom_user_id();
        if (from_user_id != null) {
            stmt.bindString(5, from_user_id);
        }
 
        String to_user_id = entity.getTo_user_id();
        if (to_user_id != null) {
            stmt.bindString(6, to_user_id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.getCreate_time());
        stmt.bindLong(9, entity.getIs_wait());
        stmt.bindLong(10, entity.getMessageDirection() ? 1L: 0L);
        stmt.bindLong(11, entity.getReaderStatus() ? 1L: 0L);
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(12, rid);
        }
 
        String group_Id = entity.getGroup_Id();
        if (group_Id != null) {
            stmt.bindString(13, group_Id);
        }
        stmt.bindLong(14, entity.getSend_message_type());
        stmt.bindLong(15, entity.getSend_message_error_code());
        stmt.bindLong(16, entity.getIsGroup() ? 1L: 0L);
 
        String messagePath = entity.getMessagePath();
        if (messagePath != null) {
            stmt.bindString(17, messagePath);
        }
 
        String sendUserHeader_url = entity.getSendUserHeader_url();
        if (sendUserHeader_url != null) {
            stmt.bindString(18, sendUserHeader_url);
        }
 
        String sendUserName_str = entity.getSendUserName_str();
        if (sendUserName_str != null) {
            stmt.bindString(19, sendUserName_str);
        }
        stmt.bindLong(20, entity.getIsRecall() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsReallText() ? 1L: 0L);
        stmt.bindLong(22, entity.getMessageSelect() ? 1L: 0L);
        stmt.bindLong(23, entity.getImageHeight());
        stmt.bindLong(24, entity.getImageWidth());
        stmt.bindLong(25, entity.getExchangeTelpgoneStatus());
        stmt.bindLong(26, entity.getMessage_id());
    }

    @Override
    protected final void attachEntity(MessageDetailDBBean entity) {
        // The base class attaches the entity first, and then this DAO's session is handed to the
        // entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0 because Id has ordinal 0. A NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageDetailDBBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+25. Nullable text and the id are
        // checked with isNull so they come back as null. NOT NULL columns are read directly.
        // Boolean columns use getShort(...) != 0, so a stored 1 becomes true. The offset allows
        // this table's columns to start anywhere in a wider row.
        MessageDetailDBBean entity = new MessageDetailDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pid
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message_Uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // from_user_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // to_user_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.getLong(offset + 7), // create_time
            cursor.getInt(offset + 8), // is_wait
            cursor.getShort(offset + 9) != 0, // messageDirection
            cursor.getShort(offset + 10) != 0, // readerStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // group_Id
            cursor.getInt(offset + 13), // send_message_type
            cursor.getInt(offset + 14), // send_message_error_code
            cursor.getShort(offset + 15) != 0, // isGroup
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // messagePath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sendUserHeader_url
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sendUserName_str
            cursor.getShort(offset + 19) != 0, // isRecall
            cursor.getShort(offset + 20) != 0, // isReallText
            cursor.getShort(offset + 21) != 0, // messageSelect
            cursor.getInt(offset + 22), // imageHeight
            cursor.getInt(offset + 23), // imageWidth
            cursor.getInt(offset + 24), // exchangeTelpgoneStatus
            cursor.getInt(offset + 25) // message_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageDetailDBBean entity, int offset) {
        // Overwrites every field of an existing instance with the same offset mapping as the
        // constructor path, so a cached object can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setMessage_Uid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFrom_user_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTo_user_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_time(cursor.getLong(offset + 7));
        entity.setIs_wait(cursor.getInt(offset + 8));
        entity.setMessageDirection(cursor.getShort(offset + 9) != 0);
        entity.setReaderStatus(cursor.getShort(offset + 10) != 0);
        entity.setRid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroup_Id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSend_message_type(cursor.getInt(offset + 13));
        entity.setSend_message_error_code(cursor.getInt(offset + 14));
        entity.setIsGroup(cursor.getShort(offset + 15) != 0);
        entity.setMessagePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSendUserHeader_url(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSendUserName_str(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsRecall(cursor.getShort(offset + 19) != 0);
        entity.setIsReallText(cursor.getShort(offset + 20) != 0);
        entity.setMessageSelect(cursor.getShort(offset + 21) != 0);
        entity.setImageHeight(cursor.getInt(offset + 22));
        entity.setImageWidth(cursor.getInt(offset + 23));
        entity.setExchangeTelpgoneStatus(cursor.getInt(offset + 24));
        entity.setMessage_id(cursor.getInt(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MessageDetailDBBean entity, long rowId) {
        // Copies the row id SQLite returned for the insert into the entity. For example, rowId 42
        // sets getId() to 42, and later updates then target _id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageDetailDBBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageDetailDBBean entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null argument.
        // It returns false before the first insert, while id is still null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for this entity.
        return true;
    }
    
    /** Internal query to resolve the "messageList" to-many relationship of FriendListItemDBBean. */
    public List<MessageDetailDBBean> _queryFriendListItemDBBean_MessageList(String rid) {
        // The null check and the build both happen under the lock, so two threads arriving
        // together still build only one query.
        synchronized (this) {
            if (friendListItemDBBean_MessageListQuery == null) {
                QueryBuilder<MessageDetailDBBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the compiled WHERE clause. The real RID
                // value is supplied per call through setParameter.
                queryBuilder.where(Properties.Rid.eq(null));
                friendListItemDBBean_MessageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter here does not
        // disturb concurrent callers using the shared template.
        Query<MessageDetailDBBean> query = friendListItemDBBean_MessageListQuery.forCurrentThread();
        query.setParameter(0, rid);
        return query.list();
    }

    /** Internal query to resolve the "messageList" to-many relationship of MessageListDBBean. */
    public List<MessageDetailDBBean> _queryMessageListDBBean_MessageList(String rid) {
        // Built the same way as the friend-list query and filtered on the same RID column. The two
        // relationships therefore return identical rows for the same rid.
        synchronized (this) {
            if (messageListDBBean_MessageListQuery == null) {
                QueryBuilder<MessageDetailDBBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Rid.eq(null));
                messageListDBBean_MessageListQuery = queryBuilder.build();
            }
        }
        Query<MessageDetailDBBean> query = messageListDBBean_MessageListQuery.forCurrentThread();
        query.setParameter(0, rid);
        return query.list();
    }

    /**
     * Caches the joined SELECT prefix after the first getSelectDeep call. It is never rebuilt, so
     * the column sets of all three DAOs must stay fixed for the DAO's lifetime.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The column order here sets the offsets used in loadCurrentDeep: this table's columns
            // come first as T, then the friend columns as T0, then the group columns as T1.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFriendListItemDBBeanDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getGraoupListItemDBBeanDao().getAllColumns());
            builder.append(" FROM MESSAGE_DETAIL_DBBEAN T");
            // The LEFT JOINs keep a message row even when no friend or group row matches. The
            // joined columns are then NULL.
            builder.append(" LEFT JOIN FRIEND_LIST_ITEM_DBBEAN T0 ON T.\"RID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN GRAOUP_LIST_ITEM_DBBEAN T1 ON T.\"GROUP__ID\"=T1.\"ID\"");
            // The trailing space lets callers append "WHERE ..." straight after the last join
            // condition.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row in three slices. The message occupies columns 0 to 25. The friend
     * entity starts at 26, and the group entity starts at 26 plus the friend DAO's column count.
     * Each related object is set on the message.
     */
    protected MessageDetailDBBean loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is passed through to the base class's loadCurrent. loadAllDeepFromCursor
        // passes false because it already holds the identity-scope lock for the whole loop.
        MessageDetailDBBean entity = loadCurrent(cursor, 0, lock);
        // This equals 26, the number of MESSAGE_DETAIL_DBBEAN columns in the SELECT list.
        int offset = getAllColumns().length;

        FriendListItemDBBean friendListItemDBBean = loadCurrentOther(daoSession.getFriendListItemDBBeanDao(), cursor, offset);
        entity.setFriendListItemDBBean(friendListItemDBBean);
        offset += daoSession.getFriendListItemDBBeanDao().getAllColumns().length;

        GraoupListItemDBBean graoupListItemDBBean = loadCurrentOther(daoSession.getGraoupListItemDBBeanDao(), cursor, offset);
        entity.setGraoupListItemDBBean(graoupListItemDBBean);

        return entity;    
    }

    public MessageDetailDBBean loadDeep(Long key) {
        // A null key returns null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality on T's primary-key column with a placeholder, which is filled by
        // keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument, as rawQuery requires.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. If the joins produce more than one row for the key, an
            // IllegalStateException reports the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including an empty result and the exception
            // above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new MessageDetailDBBean objects. */
    public List<MessageDetailDBBean> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<MessageDetailDBBean> list = new ArrayList<MessageDetailDBBean>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so the scope is released even if reading a row
                // throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this takes ownership of the cursor and closes it after
     * reading, even on failure.
     */
    protected List<MessageDetailDBBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MessageDetailDBBean> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the joins, so it must include the WHERE
        // keyword itself, for example "WHERE T.\"RID\"=?" with one argument. Columns must be
        // qualified with T, T0 or T1 because all three tables are in scope.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
