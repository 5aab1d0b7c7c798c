package m.b.e.database;

import android.content.Context;

import e.o.a.g_2;
import e.o.a.p.b_2;

/**
 * 主数据库
 */
public class MainDatabase extends b_2 {
    private static final g_2 LOG = g_2.h(MainDatabase.class);

    /**
     * Every instance shares one helper, so all access goes to the same "main.db" file at schema
     * version 1.
     */
    public MainDatabase(Context context) {
        super(context, helper(context));
    }

    private static MainDatabaseHelper helper(Context context) {
        //noinspection DoubleCheckedLocking
        if (MainDatabaseHelper.instance == null) {
            // The second null check inside the lock stops two racing threads from each creating a
            // helper.
            synchronized (MainDatabaseHelper.class) {
                if (MainDatabaseHelper.instance == null) {
                    MainDatabaseHelper.instance = new MainDatabaseHelper(context, "main.db", 1);
                }
            }
        }
        return MainDatabaseHelper.instance;
    }
}
