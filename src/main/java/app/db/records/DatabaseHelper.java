package app.db.records;

import android.content.Context;

import com.belrivex.db.manager.DaoMaster;
import com.belrivex.db.manager.DaoSession;

/**
 * Holds the one greenDAO session of the app. init opens the database on its first call only, so
 * every repository may call it again with its own context.
 */
public class DatabaseHelper {
    private static final String DB_NAME = "tami.db";
    private static DatabaseHelper instance;
    private DaoSession daoSession;

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
