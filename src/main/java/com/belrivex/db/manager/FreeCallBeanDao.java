/*
 * Maps FreeCallBean to the FREE_CALL_BEAN table. Properties gives the column positions and names
 * used in queries. createTable and dropTable handle the schema. bindValues writes an entity into a
 * statement, and readEntity and readKey read one back from a cursor. greenDAO's AbstractDao calls
 * these on insert, update and load, so the column order id, from, to, timestamp must agree across
 * all of them.
 */
package com.belrivex.db.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FREE_CALL_BEAN".
 */
public class FreeCallBeanDao extends AbstractDao<FreeCallBean, Long> {

    public static final String TABLENAME = "FREE_CALL_BEAN";

    public static class Properties {
        /**
         * Each ordinal is the cursor offset in readEntity and, plus one, the bind index in
         * bindValues; for example, TimeStamp ordinal 3 binds at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromUserId = new Property(1, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property ToUserId = new Property(2, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property TimeStamp = new Property(3, long.class, "timeStamp", false, "TIME_STAMP");
    }

    public FreeCallBeanDao(DaoConfig config) {
        super(config);
    }

    public FreeCallBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out increasing ids without reusing deleted ones; NOT
        // NULL on TIME_STAMP matches the primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"FREE_CALL_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FROM_USER_ID\" TEXT," +
                "\"TO_USER_ID\" TEXT," +
                "\"TIME_STAMP\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREE_CALL_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FreeCallBean entity) {
        // Statements are reused, so clearing first stops a null field here from keeping the
        // previous entity's bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves index 1 unbound, which is SQL NULL, so SQLite assigns the key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(2, fromUserId);
        }
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(3, toUserId);
        }
        stmt.bindLong(4, entity.getTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FreeCallBean entity) {
        // Same binding for the platform SQLiteStatement overload; the two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(2, fromUserId);
        }
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(3, toUserId);
        }
        stmt.bindLong(4, entity.getTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start past column 0 in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FreeCallBean readEntity(Cursor cursor, int offset) {
        // Text columns map SQL NULL back to null; TIME_STAMP is read directly because the column
        // is NOT NULL.
        return new FreeCallBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, FreeCallBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeStamp(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(FreeCallBean entity, long rowId) {
        // Copies SQLite's row id into the entity, so hasKey then holds true and later updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FreeCallBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FreeCallBean entity) {
        // Unlike getKey, this does not check for a null entity and throws NullPointerException
        // when given one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
