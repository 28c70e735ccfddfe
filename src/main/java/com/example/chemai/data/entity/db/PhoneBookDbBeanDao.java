/*
 * Maps PhoneBookDbBean to the PHONE_BOOK_DB_BEAN SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. Properties gives each field's column index and name. Both bindValues
 * overloads write an entity into a statement in that column order, and the readEntity pair reads a
 * cursor row back at the same indexes. The id column is INTEGER PRIMARY KEY, so an insert with a
 * null id lets SQLite choose the row id, which updateKeyAfterInsert copies back into the entity.
 * createTable has to run before any read or write against the table.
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
 * DAO for table "PHONE_BOOK_DB_BEAN".
 */
public class PhoneBookDbBeanDao extends AbstractDao<PhoneBookDbBean, Long> {

    public static final String TABLENAME = "PHONE_BOOK_DB_BEAN";

    /**
     * Properties of entity PhoneBookDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indexes 0 to 5 must match the column order in createTable, the bind positions and the
         * cursor offsets. Bind positions are 1-based, so property n binds at n+1. Id is the only
         * primary-key property and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Head_url = new Property(3, String.class, "head_url", false, "HEAD_URL");
        public final static Property Uuid = new Property(4, String.class, "uuid", false, "UUID");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
    }

    public PhoneBookDbBeanDao(DaoConfig config) {
        super(config);
    }

    public PhoneBookDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on a
        // table that already exists does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_BOOK_DB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"HEAD_URL\" TEXT," + // 3: head_url
                "\"UUID\" TEXT," + // 4: uuid
                "\"STATUS\" INTEGER NOT NULL );"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_BOOK_DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneBookDbBean entity) {
        // Null fields are skipped rather than bound, so clearing first matters. Without it, a
        // reused statement would keep the previous entity's value in that slot; after clearing, a
        // skipped slot is bound as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String head_url = entity.getHead_url();
        if (head_url != null) {
            stmt.bindString(4, head_url);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(5, uuid);
        }
        // status is a primitive int, so it is always bound, which fits its NOT NULL column.
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneBookDbBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; both
        // overloads must change together when a column is added or moved.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String head_url = entity.getHead_url();
        if (head_url != null) {
            stmt.bindString(4, head_url);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(5, uuid);
        }
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: 0 for a plain query on this
        // table, larger when another table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhoneBookDbBean readEntity(Cursor cursor, int offset) {
        // Each nullable column turns SQL NULL back into Java null; status is read with getInt
        // directly because its column cannot hold NULL.
        PhoneBookDbBean entity = new PhoneBookDbBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // head_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uuid
            cursor.getInt(offset + 5) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneBookDbBean entity, int offset) {
        // Refills an existing instance in place, using the same column offsets as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHead_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(PhoneBookDbBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, rowId is the key itself. For example, an entity
        // inserted with a null id that SQLite stores as row 7 leaves here with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhoneBookDbBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneBookDbBean entity) {
        // A null id means the entity has no key yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls for this entity type.
        return true;
    }

}
