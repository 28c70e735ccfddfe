/*
 * Maps MessageListDBBean objects to the MESSAGE_LIST_DBBEAN table through greenDAO's AbstractDao,
 * keyed by the entity's String id. Besides writing and reading ten stored columns, it keeps the
 * DaoSession it was built with and hands it to each entity the base class attaches. That session
 * is what lets the entity's friend, group and message-list getters load related rows by rid on
 * demand. The relations have no columns of their own; only rid is persisted.
 */
package com.example.chemai.data.entity.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_LIST_DBBEAN".
 */
public class MessageListDBBeanDao extends AbstractDao<MessageListDBBean, String> {

    public static final String TABLENAME = "MESSAGE_LIST_DBBEAN";

    /**
     * Only the two-argument constructor sets this field. With the one-argument constructor it
     * stays null, and the relation getters of attached entities throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity MessageListDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Rid = new Property(1, String.class, "rid", false, "RID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentType = new Property(4, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Message_type = new Property(5, String.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property Not_read_num = new Property(6, int.class, "not_read_num", false, "NOT_READ_NUM");
        /**
         * The three time fields are long properties in INTEGER columns, written with bindLong and
         * read with getLong, so their full 64-bit range is kept.
         */
        public final static Property Creat_time = new Property(7, long.class, "creat_time", false, "CREAT_TIME");
        public final static Property Last_message_timer = new Property(8, long.class, "last_message_timer", false, "LAST_MESSAGE_TIMER");
        public final static Property Updata_time = new Property(9, long.class, "updata_time", false, "UPDATA_TIME");
    }

    public MessageListDBBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageListDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can pass the session on to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Four TEXT columns accept NULL. The other six are INTEGER NOT NULL because they back
        // primitive int and long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_LIST_DBBEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RID\" TEXT," + // 1: rid
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CONTENT\" TEXT," + // 3: content
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 4: contentType
                "\"MESSAGE_TYPE\" TEXT," + // 5: message_type
                "\"NOT_READ_NUM\" INTEGER NOT NULL ," + // 6: not_read_num
                "\"CREAT_TIME\" INTEGER NOT NULL ," + // 7: creat_time
                "\"LAST_MESSAGE_TIMER\" INTEGER NOT NULL ," + // 8: last_message_timer
                "\"UPDATA_TIME\" INTEGER NOT NULL );"); // 9: updata_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_LIST_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageListDBBean entity) {
        // Cleared first because null String fields are skipped below. Without this, a reused
        // statement would keep the last entity's value at that position, for example its content.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // rid is the value that every relation getter on the entity joins on.
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(2, rid);
        }
        stmt.bindLong(3, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentType());
 
        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(6, message_type);
        }
        stmt.bindLong(7, entity.getNot_read_num());
        // The long timestamps always bind, at positions 8 to 10, which match ordinals 7 to 9.
        stmt.bindLong(8, entity.getCreat_time());
        stmt.bindLong(9, entity.getLast_message_timer());
        stmt.bindLong(10, entity.getUpdata_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageListDBBean entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; keep the two
        // in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(2, rid);
        }
        stmt.bindLong(3, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentType());
 
        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(6, message_type);
        }
        stmt.bindLong(7, entity.getNot_read_num());
        stmt.bindLong(8, entity.getCreat_time());
        stmt.bindLong(9, entity.getLast_message_timer());
        stmt.bindLong(10, entity.getUpdata_time());
    }

    @Override
    protected final void attachEntity(MessageListDBBean entity) {
        // Base-class bookkeeping runs first, then the stored session is injected. Without it,
        // getFriendListItemDBBean, getGraoupListItemDBBean and getMessageList cannot resolve.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the String key from the first of this entity's columns. offset shifts every read
        // when those columns start later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MessageListDBBean readEntity(Cursor cursor, int offset) {
        // TEXT columns are null-checked, while the int and long columns are read directly, since
        // the table declares them NOT NULL.
        MessageListDBBean entity = new MessageListDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rid
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // contentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message_type
            cursor.getInt(offset + 6), // not_read_num
            cursor.getLong(offset + 7), // creat_time
            cursor.getLong(offset + 8), // last_message_timer
            cursor.getLong(offset + 9) // updata_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageListDBBean entity, int offset) {
        // Refreshes each stored field of an existing entity in place, using the same offsets as
        // the constructor-based overload. The cached messageList is not touched here.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentType(cursor.getInt(offset + 4));
        entity.setMessage_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNot_read_num(cursor.getInt(offset + 6));
        entity.setCreat_time(cursor.getLong(offset + 7));
        entity.setLast_message_timer(cursor.getLong(offset + 8));
        entity.setUpdata_time(cursor.getLong(offset + 9));
     }

    @Override
    protected final String updateKeyAfterInsert(MessageListDBBean entity, long rowId) {
        // The String id is the key, so the SQLite rowId is ignored. The id must already be set
        // before insert, because the ID column is NOT NULL.
        return entity.getId();
    }

    @Override
    public String getKey(MessageListDBBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageListDBBean entity) {
        // Dereferences entity without a null check, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class refresh existing MessageListDBBean objects through the in-place
        // readEntity overload.
        return true;
    }

}
