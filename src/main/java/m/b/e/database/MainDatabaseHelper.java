/*
 * Registers the excluded-apps and included-apps tables with the database helper. MainDatabase
 * keeps one instance in the static field and reuses it.
 */
package m.b.e.database;

import android.content.Context;

import e.o.a.p.DatabaseHelper;

public class MainDatabaseHelper extends DatabaseHelper {
    public static MainDatabaseHelper instance;

    public MainDatabaseHelper(Context context, String databaseName, int databaseVersionCode) {
        super(context, databaseName, databaseVersionCode);
        addTable(new ExcludedAppsTable());
        addTable(new IncludedAppsTable());
    }
}
