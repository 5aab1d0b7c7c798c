/*
 * Holds the context and the shared SQLiteOpenHelper for subclasses; it opens nothing itself, so
 * subclasses reach their database through the helper.
 */
package shared.toolkit.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the data access objects: the database is reached through {@link #dbHelper}.
 */
public class BaseDao {
    public final Context context;
    public final SQLiteOpenHelper dbHelper;

    public BaseDao(Context context, SQLiteOpenHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
    }
}
