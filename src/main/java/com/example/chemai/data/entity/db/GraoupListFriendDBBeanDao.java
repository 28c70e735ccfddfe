/*
 * Maps GraoupListFriendDBBean objects to and from the GRAOUP_LIST_FRIEND_DBBEAN table for
 * greenDAO. The key is a Long in an _id INTEGER PRIMARY KEY AUTOINCREMENT column: an entity
 * inserted with a null id gets its key from SQLite, and updateKeyAfterInsert copies that row id
 * back into the entity. Properties ordinals, createTable column order, bind indexes and cursor
 * offsets share one order and must change together.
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
 * DAO for table "GRAOUP_LIST_FRIEND_DBBEAN".
 */
public class GraoupListFriendDBBeanDao extends AbstractDao<GraoupListFriendDBBean, Long> {

    /**
     * Name of the table created and dropped below.
     */
    public static final String TABLENAME = "GRAOUP_LIST_FRIEND_DBBEAN";

    /**
     * Properties of entity GraoupListFriendDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property: a Long mapped to the _id column, flagged as primary key by the true
         * argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Group_uuid = new Property(1, String.class, "group_uuid", false, "GROUP_UUID");
        /**
         * int properties map to INTEGER NOT NULL columns, since a primitive can never be null.
         */
        public final static Property Group_id = new Property(2, int.class, "group_id", false, "GROUP_ID");
        public final static Property User_uuid = new Property(3, String.class, "user_uuid", false, "USER_UUID");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Group_in_nickname = new Property(5, String.class, "group_in_nickname", false, "GROUP_IN_NICKNAME");
        public final static Property Group_qrcode = new Property(6, String.class, "group_qrcode", false, "GROUP_QRCODE");
        public final static Property Is_top = new Property(7, int.class, "is_top", false, "IS_TOP");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Create_time = new Property(9, String.class, "create_time", false, "CREATE_TIME");
    }

    public GraoupListFriendDBBeanDao(DaoConfig config) {
        super(config);
    }

    public GraoupListFriendDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, CREATE TABLE IF NOT EXISTS makes repeated calls harmless; with false a second
        // call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted; GROUP_ID, IS_TOP and TYPE are NOT NULL to match their int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAOUP_LIST_FRIEND_DBBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_UUID\" TEXT," + // 1: group_uuid
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: group_id
                "\"USER_UUID\" TEXT," + // 3: user_uuid
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"GROUP_IN_NICKNAME\" TEXT," + // 5: group_in_nickname
                "\"GROUP_QRCODE\" TEXT," + // 6: group_qrcode
                "\"IS_TOP\" INTEGER NOT NULL ," + // 7: is_top
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"CREATE_TIME\" TEXT);"); // 9: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with all its rows; ifExists false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAOUP_LIST_FRIEND_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GraoupListFriendDBBean entity) {
        // Clearing first matters because null fields are skipped: without it, a null nickname
        // would reuse the prior entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite sees NULL for _id and assigns the next key; a set
        // id is inserted as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String group_uuid = entity.getGroup_uuid();
        if (group_uuid != null) {
            stmt.bindString(2, group_uuid);
        }
        // int fields are always bound, so an unset group_id stores 0.
        stmt.bindLong(3, entity.getGroup_id());
 
        String user_uuid = entity.getUser_uuid();
        if (user_uuid != null) {
            stmt.bindString(4, user_uuid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String group_in_nickname = entity.getGroup_in_nickname();
        if (group_in_nickname != null) {
            stmt.bindString(6, group_in_nickname);
        }
 
        String group_qrcode = entity.getGroup_qrcode();
        if (group_qrcode != null) {
            stmt.bindString(7, group_qrcode);
        }
        stmt.bindLong(8, entity.getIs_top());
        stmt.bindLong(9, entity.getType());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep the two in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GraoupListFriendDBBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String group_uuid = entity.getGroup_uuid();
        if (group_uuid != null) {
            stmt.bindString(2, group_uuid);
        }
        stmt.bindLong(3, entity.getGroup_id());
 
        String user_uuid = entity.getUser_uuid();
        if (user_uuid != null) {
            stmt.bindString(4, user_uuid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String group_in_nickname = entity.getGroup_in_nickname();
        if (group_in_nickname != null) {
            stmt.bindString(6, group_in_nickname);
        }
 
        String group_qrcode = entity.getGroup_qrcode();
        if (group_qrcode != null) {
            stmt.bindString(7, group_qrcode);
        }
        stmt.bindLong(8, entity.getIs_top());
        stmt.bindLong(9, entity.getType());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Long key at offset, returning null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GraoupListFriendDBBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + k in Properties order; int columns use getInt directly,
        // since they are NOT NULL.
        GraoupListFriendDBBean entity = new GraoupListFriendDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // group_uuid
            cursor.getInt(offset + 2), // group_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_uuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // group_in_nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // group_qrcode
            cursor.getInt(offset + 7), // is_top
            cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // create_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GraoupListFriendDBBean entity, int offset) {
        // Overwrites every field of an existing entity, used when the base class refreshes an
        // object it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id(cursor.getInt(offset + 2));
        entity.setUser_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroup_in_nickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroup_qrcode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_top(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setCreate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(GraoupListFriendDBBean entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find it; e.g.
        // inserting with a null id into a table whose ids so far ran up to 6 gives rowId 7, and
        // getId() then returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GraoupListFriendDBBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GraoupListFriendDBBean entity) {
        // True once an id is set, by the caller or by updateKeyAfterInsert; the base class save()
        // then updates instead of inserting.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates and in-place refreshes of loaded entities.
        return true;
    }

}
