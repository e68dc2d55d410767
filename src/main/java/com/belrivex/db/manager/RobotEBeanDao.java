/*
 * Maps RobotEBean objects to the ROBOT_EBEAN table, which has an autoincrement _id and a MSG_ID
 * text column, for greenDAO. Writes go through bindValues into slots 1 and 2, and reads take
 * columns offset and offset+1 through readKey and readEntity. After an insert,
 * updateKeyAfterInsert gives the entity the row id SQLite chose. Property ordinals, table columns,
 * bind slots and cursor offsets share one order.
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
 * DAO for table "ROBOT_EBEAN".
 */
public class RobotEBeanDao extends AbstractDao<RobotEBean, Long> {

    public static final String TABLENAME = "ROBOT_EBEAN";

    /**
     * Ordinal n means bind slot n+1 and cursor column offset+n; for example, msgId is slot 2 and
     * cursor column offset+1.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property msgId = new Property(1, String.class, "msgId", false, "MSG_ID");
    }

    public RobotEBeanDao(DaoConfig config) {
        super(config);
    }

    public RobotEBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Without ifNotExists the CREATE TABLE statement fails if the table already exists; with it,
     * the call does nothing in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROBOT_EBEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MSG_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROBOT_EBEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RobotEBean entity) {
        // A null msgId is not bound below, so clearing is what turns it into NULL when a statement
        // is reused.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving slot 1 unbound for a null id lets AUTOINCREMENT supply the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RobotEBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id maps to null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RobotEBean readEntity(Cursor cursor, int offset) {
        // The offset lets the bean be read from a cursor whose two columns start after other
        // columns.
        return new RobotEBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, RobotEBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(RobotEBean entity, long rowId) {
        // Stores SQLite's row id on the bean, so getKey and hasKey see it after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RobotEBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RobotEBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
