/*
 * Defines the greenDAO schema of six entity tables at version 1. The static helpers create or drop
 * them all. The constructor registers each DAO class, building the config map that newSession
 * hands to DaoSession. DevOpenHelper ties table creation and upgrade to opening the database. The
 * create, drop and register lists must name the same DAOs, since DaoSession looks up a config for
 * each one.
 */
package com.belrivex.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: creates and drops the tables of every DAO and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper and to AbstractDaoMaster; raising it makes DevOpenHelper.onUpgrade
     * drop every table, losing all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        RobotABBeanDao.createTable(db, ifNotExists);
        RobotEBeanDao.createTable(db, ifNotExists);
        RobotLinkBeanDao.createTable(db, ifNotExists);
        RongUserInfoDao.createTable(db, ifNotExists);
        PayUpiResultBeanDao.createTable(db, ifNotExists);
        FreeCallBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        RobotABBeanDao.dropTable(db, ifExists);
        RobotEBeanDao.dropTable(db, ifExists);
        RobotLinkBeanDao.dropTable(db, ifExists);
        RongUserInfoDao.dropTable(db, ifExists);
        PayUpiResultBeanDao.dropTable(db, ifExists);
        FreeCallBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a platform SQLiteDatabase in greenDAO's Database interface and delegates to the
        // other constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RobotABBeanDao.class);
        registerDaoClass(RobotEBeanDao.class);
        registerDaoClass(RobotLinkBeanDao.class);
        registerDaoClass(RongUserInfoDao.class);
        registerDaoClass(PayUpiResultBeanDao.class);
        registerDaoClass(FreeCallBeanDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, repeated loads of the same key within one session
        // return the same object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an upgrade drops and recreates them.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false, so CREATE TABLE runs without IF NOT EXISTS and fails on an existing
            // table; on first open none exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Passes true, so the upgrade works even if a table was never created before
            // recreating all of them.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
