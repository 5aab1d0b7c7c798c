/*
 * Defines the excluded_apps table, with one row per package name and the time it was added.
 * Upgrades between versions change nothing.
 */
package m.b.e.database;

import android.database.sqlite.SQLiteDatabase;

import e.o.a.p.DatabaseHelper.Table;

public class ExcludedAppsTable extends Table {

    @Override
    public void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS excluded_apps (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "package_name TEXT NOT NULL UNIQUE, " +
                "added_time_utc INTEGER NOT NULL" + ");");
        // IF NOT EXISTS on both statements lets create run again on an existing database without
        // error.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS excludedAppsIndex ON excluded_apps (package_name);");
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /* Do nothing */
    }
}
