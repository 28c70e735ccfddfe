/*
 * Maps GraoupListItemDBBean objects to rows of a SQLite table through greenDAO's AbstractDao base
 * class, keyed by the entity's String id. The base class calls bindValues to fill insert and
 * update statements, and calls readEntity or readKey to turn query rows back into objects. The
 * column layout is fixed in several places that must agree: the Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind positions and the 0-based cursor offsets. Adding or
 * reordering a field means changing all of them together.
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
 * DAO for table "GRAOUP_LIST_ITEM_DBBEAN".
 */
public class GraoupListItemDBBeanDao extends AbstractDao<GraoupListItemDBBean, String> {

    /**
     * The name is spelled out again in the createTable and dropTable SQL strings, so changing it
     * here alone does not rename the table.
     */
    public static final String TABLENAME = "GRAOUP_LIST_ITEM_DBBEAN";

    /**
     * Properties of entity GraoupListItemDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the cursor offset used in readEntity
         * and is one less than the bind position used in bindValues. The fourth argument marks ID
         * as the primary key, and it is the only property with true there.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Rid = new Property(1, String.class, "rid", false, "RID");
        public final static Property Group_id = new Property(2, int.class, "group_id", false, "GROUP_ID");
        public final static Property Group_uuid = new Property(3, String.class, "group_uuid", false, "GROUP_UUID");
        public final static Property Group_name = new Property(4, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Group_logo = new Property(5, String.class, "group_logo", false, "GROUP_LOGO");
        public final static Property Group_notice = new Property(6, String.class, "group_notice", false, "GROUP_NOTICE");
        public final static Property Group_num = new Property(7, int.class, "group_num", false, "GROUP_NUM");
        public final static Property Group_type = new Property(8, String.class, "group_type", false, "GROUP_TYPE");
        public final static Property Is_verify = new Property(9, int.class, "is_verify", false, "IS_VERIFY");
        public final static Property Is_top = new Property(10, boolean.class, "is_top", false, "IS_TOP");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Create_time = new Property(12, String.class, "create_time", false, "CREATE_TIME");
    }

    public GraoupListItemDBBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class and is not kept here, because GraoupListItemDBBean
     * has no session field or lazy relations to receive it.
     */
    public GraoupListItemDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GRAOUP_LIST_ITEM_DBBEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RID\" TEXT," + // 1: rid
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: group_id
                "\"GROUP_UUID\" TEXT," + // 3: group_uuid
                "\"GROUP_NAME\" TEXT," + // 4: group_name
                "\"GROUP_LOGO\" TEXT," + // 5: group_logo
                "\"GROUP_NOTICE\" TEXT," + // 6: group_notice
                "\"GROUP_NUM\" INTEGER NOT NULL ," + // 7: group_num
                "\"GROUP_TYPE\" TEXT," + // 8: group_type
                "\"IS_VERIFY\" INTEGER NOT NULL ," + // 9: is_verify
                "\"IS_TOP\" INTEGER NOT NULL ," + // 10: is_top
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"CREATE_TIME\" TEXT);"); // 12: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true likewise turns a missing table into a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAOUP_LIST_ITEM_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GraoupListItemDBBean entity) {
        // Null String fields skip binding below, so a reused statement would otherwise keep the
        // previous entity's value. For example, if one entity bound rid "a" and the next has a
        // null rid, the second row would also get "a".
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, which is SQL NULL, and the TEXT PRIMARY KEY NOT
        // NULL column rejects that, so the id must be set before the entity is stored.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(2, rid);
        }
        // Primitive int fields always bind, widened to long, because their columns are NOT NULL.
        // The position is the ordinal plus one, so group_id at ordinal 2 goes to position 3.
        stmt.bindLong(3, entity.getGroup_id());
 
        String group_uuid = entity.getGroup_uuid();
        if (group_uuid != null) {
            stmt.bindString(4, group_uuid);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(5, group_name);
        }
 
        String group_logo = entity.getGroup_logo();
        if (group_logo != null) {
            stmt.bindString(6, group_logo);
        }
 
        String group_notice = entity.getGroup_notice();
        if (group_notice != null) {
            stmt.bindString(7, group_notice);
        }
        stmt.bindLong(8, entity.getGroup_num());
 
        String group_type = entity.getGroup_type();
        if (group_type != null) {
            stmt.bindString(9, group_type);
        }
        stmt.bindLong(10, entity.getIs_verify());
        // SQLite has no boolean type, so true is stored as 1 and false as 0 in the INTEGER column.
        stmt.bindLong(11, entity.getIs_top() ? 1L: 0L);
        stmt.bindLong(12, entity.getStatus());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(13, create_time);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
     * Both bodies must stay identical, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GraoupListItemDBBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(2, rid);
        }
        stmt.bindLong(3, entity.getGroup_id());
 
        String group_uuid = entity.getGroup_uuid();
        if (group_uuid != null) {
            stmt.bindString(4, group_uuid);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(5, group_name);
        }
 
        String group_logo = entity.getGroup_logo();
        if (group_logo != null) {
            stmt.bindString(6, group_logo);
        }
 
        String group_notice = entity.getGroup_notice();
        if (group_notice != null) {
            stmt.bindString(7, group_notice);
        }
        stmt.bindLong(8, entity.getGroup_num());
 
        String group_type = entity.getGroup_type();
        if (group_type != null) {
            stmt.bindString(9, group_type);
        }
        stmt.bindLong(10, entity.getIs_verify());
        stmt.bindLong(11, entity.getIs_top() ? 1L: 0L);
        stmt.bindLong(12, entity.getStatus());
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(13, create_time);
        }
    }

    /**
     * Reads only the primary key, from the first of this entity's columns. offset lets those
     * columns start later in a wider row; with offset 4, for example, the id comes from column 4.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a fresh entity from one row. Nullable TEXT columns are checked with isNull and become
     * null, while the NOT NULL integer columns are read directly.
     */
    @Override
    public GraoupListItemDBBean readEntity(Cursor cursor, int offset) {
        GraoupListItemDBBean entity = new GraoupListItemDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rid
            cursor.getInt(offset + 2), // group_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // group_uuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // group_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // group_logo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // group_notice
            cursor.getInt(offset + 7), // group_num
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // group_type
            cursor.getInt(offset + 9), // is_verify
            cursor.getShort(offset + 10) != 0, // is_top
            cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // create_time
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object from the row, using the same offsets as the
     * constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, GraoupListItemDBBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id(cursor.getInt(offset + 2));
        entity.setGroup_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroup_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroup_logo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroup_notice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroup_num(cursor.getInt(offset + 7));
        entity.setGroup_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_verify(cursor.getInt(offset + 9));
        // getShort(...) != 0 turns a stored 1 into true and 0 into false, and any other nonzero
        // value also into true.
        entity.setIs_top(cursor.getShort(offset + 10) != 0);
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setCreate_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /**
     * The key is a String that the entity supplies, so the SQLite rowId from the insert is ignored
     * and the existing id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(GraoupListItemDBBean entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(GraoupListItemDBBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method dereferences entity without a null check, so callers must pass a
     * non-null entity. A false result means no id has been assigned yet.
     */
    @Override
    public boolean hasKey(GraoupListItemDBBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that the in-place readEntity overload is available for
     * refreshing existing objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
