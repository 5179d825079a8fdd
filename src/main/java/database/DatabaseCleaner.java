package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Logout's wipe of the local data: deletes every row of every table of the app's "routing"
 * database (app.routing.RoutingDatabaseHelper) but the settings table "Configuracao", whose slots
 * the logout removes itself through Slots.removeSlot. The tables stay, so the app goes on working
 * with an empty database.
 */
public class DatabaseCleaner {

    private static final String DATABASE = "routing";
    private static final String KEPT_TABLE = "Configuracao";

    private final Context context;

    public DatabaseCleaner(Context context) {
        this.context = context;
    }

    /** Deletes the rows; a failure leaves the remaining tables as they were. */
    public void clear() {
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
        try {
            List<String> tables = new ArrayList<>();
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            for (String table : tables) {
                if (!KEPT_TABLE.equalsIgnoreCase(table)) {
                    db.execSQL("DELETE FROM \"" + table.replace("\"", "\"\"") + "\"");
                }
            }
        } finally {
            db.close();
        }
    }
}
