/*
 * Lets each table own its schema. SQLiteOpenHelper calls onCreate when the database file is new
 * and onUpgrade when the stored version is below the version given to the constructor. Both walk
 * the registered tables in the order they were added. A table must be added before the database is
 * first opened, or it misses those calls.
 */
package e.o.a.p;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Database helper: creates and upgrades every table added with {@link #addTable}.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public final List<Table> tables = new ArrayList<>();

    /** One table: {@code create} creates it, {@code upgrade} upgrades it. */
    public abstract static class Table {
        public abstract void create(SQLiteDatabase db);

        public abstract void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void addTable(Table table) {
        tables.add(table);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables) {
            table.create(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table table : tables) {
            table.upgrade(db, oldVersion, newVersion);
        }
    }
}
