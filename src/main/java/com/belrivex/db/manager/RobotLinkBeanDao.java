/*
 * Maps RobotLinkBean objects to the ROBOT_LINK_BEAN table for greenDAO. bindValues writes the id,
 * uid and num into slots 1 to 3. readKey and readEntity read columns offset to offset+2.
 * updateKeyAfterInsert puts the assigned row id on the entity. num differs from the other fields:
 * it is an int and its column is NOT NULL, so both writes and reads handle it without null checks.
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
 * DAO for table "ROBOT_LINK_BEAN".
 */
public class RobotLinkBeanDao extends AbstractDao<RobotLinkBean, Long> {

    public static final String TABLENAME = "ROBOT_LINK_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * Declared with int.class because the bean field is primitive; ordinal 2 is bind slot 3
         * and cursor column offset+2.
         */
        public final static Property num = new Property(2, int.class, "num", false, "NUM");
    }

    public RobotLinkBeanDao(DaoConfig config) {
        super(config);
    }

    public RobotLinkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NUM is NOT NULL, which holds because bindValues binds num on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"ROBOT_LINK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"UID\" TEXT," +
                "\"NUM\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROBOT_LINK_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RobotLinkBean entity) {
        // Clearing stops a null uid from keeping the previous entity's value in slot 2.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // Bound unconditionally: an int cannot be null, so a bean that never set num stores 0.
        stmt.bindLong(3, entity.getNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RobotLinkBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RobotLinkBean readEntity(Cursor cursor, int offset) {
        // Reads num with getInt and no isNull check; the NOT NULL column always holds a value.
        return new RobotLinkBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, RobotLinkBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Overwrites all three fields of an existing bean, including num and the id.
        entity.setNum(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(RobotLinkBean entity, long rowId) {
        // Example: after inserting a bean with a null id, rowId is the key AUTOINCREMENT picked,
        // and the bean now carries it for later updates.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RobotLinkBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RobotLinkBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
