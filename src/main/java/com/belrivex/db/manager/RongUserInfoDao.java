/*
 * Maps RongUserInfo objects to the RONG_USER_INFO table for greenDAO. bindValues writes the id and
 * the three text fields into slots 1 to 4. readKey and both readEntity methods read columns offset
 * to offset+3. After an insert, updateKeyAfterInsert writes SQLite's row id onto the bean.
 * Property ordinals, createTable column order, bind slots and cursor offsets are kept in one
 * order, and a change to one must be made in all of them.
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
 * DAO for table "RONG_USER_INFO".
 */
public class RongUserInfoDao extends AbstractDao<RongUserInfo, Long> {

    public static final String TABLENAME = "RONG_USER_INFO";

    /**
     * Ordinal n is bind slot n+1 and cursor column offset+n; for example, NickName is ordinal 3,
     * bind slot 4 and cursor column offset+3.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VsId = new Property(1, String.class, "vsId", false, "VS_ID");
        public final static Property HeadImg = new Property(2, String.class, "headImg", false, "HEAD_IMG");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
    }

    public RongUserInfoDao(DaoConfig config) {
        super(config);
    }

    public RongUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing table makes the
     * statement fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RONG_USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"VS_ID\" TEXT," +
                "\"HEAD_IMG\" TEXT," +
                "\"NICK_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RONG_USER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RongUserInfo entity) {
        // Required because null fields are skipped below; without the clear they would carry the
        // values of the last entity bound to this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String vsId = entity.getVsId();
        if (vsId != null) {
            stmt.bindString(2, vsId);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RongUserInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the slot numbers
        // must match that overload.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String vsId = entity.getVsId();
        if (vsId != null) {
            stmt.bindString(2, vsId);
        }
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(3, headImg);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong would turn a NULL key into 0, so isNull is checked first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RongUserInfo readEntity(Cursor cursor, int offset) {
        // Builds a bean from the four columns starting at offset. A NULL column becomes null
        // rather than a default.
        return new RongUserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, RongUserInfo entity, int offset) {
        // Refills an existing bean in place, overwriting the id and all three text fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(RongUserInfo entity, long rowId) {
        // Copies the new row id onto the bean so that getKey returns it and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RongUserInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RongUserInfo entity) {
        // Reads getId directly, so unlike getKey it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
