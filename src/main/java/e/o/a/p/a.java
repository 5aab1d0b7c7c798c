package e.o.a.p;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Database helper: creates and upgrades every table added with {@link #addTable}.
 */
public class a extends SQLiteOpenHelper {
    public final List<a_2> tables = new ArrayList<>();

    /** One table: {@code b} creates it, {@code a} upgrades it. */
    public abstract static class a_2 {
        public abstract void b(SQLiteDatabase db);

        public abstract void a(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public a(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void addTable(a_2 table) {
        tables.add(table);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (a_2 table : tables) {
            table.b(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (a_2 table : tables) {
            table.a(db, oldVersion, newVersion);
        }
    }
}
