/*
 * Maps PayUpiResultBean objects to rows of the PAY_UPI_RESULT_BEAN SQLite table for greenDAO,
 * which calls these overrides from its AbstractDao insert, load and query paths. Writing goes
 * through bindValues, which fills statement slots 1 to 5 from the entity. Reading goes through
 * readKey and the two readEntity methods, which read columns offset to offset+4. After an insert,
 * updateKeyAfterInsert stores the new row id on the entity. The Properties ordinals, the column
 * order in createTable, the bind slots and the cursor offsets must all keep the same order.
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
 * DAO for table "PAY_UPI_RESULT_BEAN".
 */
public class PayUpiResultBeanDao extends AbstractDao<PayUpiResultBean, Long> {

    public static final String TABLENAME = "PAY_UPI_RESULT_BEAN";

    /**
     * Column metadata for queries. Ordinal n is bind slot n+1 and cursor column offset+n; for
     * example, Status is ordinal 4, bind slot 5 and cursor column offset+4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property ResultMsg = new Property(2, String.class, "resultMsg", false, "RESULT_MSG");
        public final static Property AppName = new Property(3, String.class, "appName", false, "APP_NAME");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
    }

    public PayUpiResultBeanDao(DaoConfig config) {
        super(config);
    }

    public PayUpiResultBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gains IF NOT EXISTS, so running it on a database that
     * already has the table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_UPI_RESULT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ORDER_ID\" TEXT," +
                "\"RESULT_MSG\" TEXT," +
                "\"APP_NAME\" TEXT," +
                "\"STATUS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_UPI_RESULT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayUpiResultBean entity) {
        // A null field is skipped below, so without this clear a reused statement would keep the
        // previous entity's value in that slot instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite's AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        String resultMsg = entity.getResultMsg();
        if (resultMsg != null) {
            stmt.bindString(3, resultMsg);
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayUpiResultBean entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; a
        // new column must be added to both overloads.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
        String resultMsg = entity.getResultMsg();
        if (resultMsg != null) {
            stmt.bindString(3, resultMsg);
        }
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Cursor.getLong returns 0 for a NULL column, so the isNull check is what makes a missing
        // key come back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PayUpiResultBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from the five columns starting at offset. Each isNull check keeps a
        // NULL column as null rather than a default value.
        return new PayUpiResultBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, PayUpiResultBean entity, int offset) {
        // Refills an existing instance in place from the same columns, overwriting every field,
        // including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResultMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PayUpiResultBean entity, long rowId) {
        // Example: a bean with a null id is inserted into a table whose highest key so far is 41.
        // rowId is then 42, and it is written back so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PayUpiResultBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PayUpiResultBean entity) {
        // Unlike getKey, this reads getId without a null check, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
