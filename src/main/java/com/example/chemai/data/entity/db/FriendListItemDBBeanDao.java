/*
 * Maps FriendListItemDBBean objects to and from the FRIEND_LIST_ITEM_DBBEAN table for greenDAO.
 * The Properties ordinals, the column order in createTable, the 1-based bind indexes and the
 * cursor offsets in readEntity all follow one column order, so changing a column means changing
 * all four together. The key is the entity's own String id: the database does not generate it, so
 * insert relies on the caller having set it. The base AbstractDao drives these hooks when it
 * inserts, updates, loads or refreshes rows.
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
 * DAO for table "FRIEND_LIST_ITEM_DBBEAN".
 */
public class FriendListItemDBBeanDao extends AbstractDao<FriendListItemDBBean, String> {

    /**
     * Table name used in the SQL below; must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "FRIEND_LIST_ITEM_DBBEAN";

    /**
     * Properties of entity FriendListItemDBBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; the fourth argument true flags it, and ID is the column
         * name used in queries.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Rid = new Property(1, String.class, "rid", false, "RID");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Header_url = new Property(5, String.class, "header_url", false, "HEADER_URL");
        public final static Property Car_logo_url = new Property(6, String.class, "car_logo_url", false, "CAR_LOGO_URL");
        public final static Property Sort = new Property(7, String.class, "sort", false, "SORT");
        /**
         * Booleans are held in INTEGER columns as 1 or 0, as bindValues writes them.
         */
        public final static Property Is_top = new Property(8, boolean.class, "is_top", false, "IS_TOP");
        public final static Property No_disturbing = new Property(9, boolean.class, "no_disturbing", false, "NO_DISTURBING");
        public final static Property ExchangeTelPhone = new Property(10, String.class, "exchangeTelPhone", false, "EXCHANGE_TEL_PHONE");
    }

    /**
     * Constructor taking only a config; DaoSession uses the two-argument one below.
     */
    public FriendListItemDBBeanDao(DaoConfig config) {
        super(config);
    }

    public FriendListItemDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true turns the statement into CREATE TABLE IF NOT EXISTS, so a second call does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an insert with a null id is rejected; IS_TOP and
        // NO_DISTURBING are NOT NULL because bindValues always binds them from primitive booleans.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_LIST_ITEM_DBBEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RID\" TEXT," + // 1: rid
                "\"UUID\" TEXT," + // 2: uuid
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"REMARK\" TEXT," + // 4: remark
                "\"HEADER_URL\" TEXT," + // 5: header_url
                "\"CAR_LOGO_URL\" TEXT," + // 6: car_logo_url
                "\"SORT\" TEXT," + // 7: sort
                "\"IS_TOP\" INTEGER NOT NULL ," + // 8: is_top
                "\"NO_DISTURBING\" INTEGER NOT NULL ," + // 9: no_disturbing
                "\"EXCHANGE_TEL_PHONE\" TEXT);"); // 10: exchangeTelPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and every row in it; with ifExists false a missing table raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_LIST_ITEM_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendListItemDBBean entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, a null remark would keep the previous entity's remark; cleared parameters bind
        // as SQL NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Property ordinal: id is ordinal 0, index
            // 1.
            stmt.bindString(1, id);
        }
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(2, rid);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String header_url = entity.getHeader_url();
        if (header_url != null) {
            stmt.bindString(6, header_url);
        }
 
        String car_logo_url = entity.getCar_logo_url();
        if (car_logo_url != null) {
            stmt.bindString(7, car_logo_url);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(8, sort);
        }
        // true becomes 1 and false 0, e.g. is_top true and no_disturbing false bind 1 and 0 at
        // indexes 9 and 10.
        stmt.bindLong(9, entity.getIs_top() ? 1L: 0L);
        stmt.bindLong(10, entity.getNo_disturbing() ? 1L: 0L);
 
        String exchangeTelPhone = entity.getExchangeTelPhone();
        if (exchangeTelPhone != null) {
            stmt.bindString(11, exchangeTelPhone);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement; both must
     * change together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendListItemDBBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(2, rid);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String header_url = entity.getHeader_url();
        if (header_url != null) {
            stmt.bindString(6, header_url);
        }
 
        String car_logo_url = entity.getCar_logo_url();
        if (car_logo_url != null) {
            stmt.bindString(7, car_logo_url);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(8, sort);
        }
        stmt.bindLong(9, entity.getIs_top() ? 1L: 0L);
        stmt.bindLong(10, entity.getNo_disturbing() ? 1L: 0L);
 
        String exchangeTelPhone = entity.getExchangeTelPhone();
        if (exchangeTelPhone != null) {
            stmt.bindString(11, exchangeTelPhone);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of this entity's span; a NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FriendListItemDBBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so column k is read at
        // offset + k; e.g. with offset 3, nickName comes from cursor column 6.
        FriendListItemDBBean entity = new FriendListItemDBBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // header_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // car_logo_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sort
            cursor.getShort(offset + 8) != 0, // is_top
            cursor.getShort(offset + 9) != 0, // no_disturbing
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // exchangeTelPhone
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendListItemDBBean entity, int offset) {
        // Fills an existing object instead of creating one, which lets the base class refresh an
        // entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeader_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCar_logo_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSort(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored number reads back as true, so a stored 2 also gives true.
        entity.setIs_top(cursor.getShort(offset + 8) != 0);
        entity.setNo_disturbing(cursor.getShort(offset + 9) != 0);
        entity.setExchangeTelPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final String updateKeyAfterInsert(FriendListItemDBBean entity, long rowId) {
        // The key is the caller-supplied String id, so the SQLite rowId is ignored and the entity
        // is left unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(FriendListItemDBBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendListItemDBBean entity) {
        // The base class save() calls update when this returns true and insert when it returns
        // false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows and refresh existing entities through
        // readEntity into an object.
        return true;
    }

}
