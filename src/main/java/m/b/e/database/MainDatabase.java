/*
 * Opens the app's main.db database through a BaseDao. The BaseDao is backed by one process-wide
 * MainDatabaseHelper, which is created at version 1 the first time any MainDatabase is
 * constructed.
 */
package m.b.e.database;

import android.content.Context;

import lib.common.core.Logger;
import shared.toolkit.base.db.BaseDao;

/**
 * 主数据库
 */
public class MainDatabase extends BaseDao {
    private static final Logger LOG = Logger.create(MainDatabase.class);

    public MainDatabase(Context context) {
        super(context, helper(context));
    }

    /**
     * Double-checked locking on the helper class creates the shared helper once. It is built with
     * the first caller's context; later calls return that helper and do not use their own context
     * for it.
     */
    private static MainDatabaseHelper helper(Context context) {
        //noinspection DoubleCheckedLocking
        if (MainDatabaseHelper.instance == null) {
            synchronized (MainDatabaseHelper.class) {
                if (MainDatabaseHelper.instance == null) {
                    MainDatabaseHelper.instance = new MainDatabaseHelper(context, "main.db", 1);
                }
            }
        }
        return MainDatabaseHelper.instance;
    }
}
