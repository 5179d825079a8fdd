package app.database.routing;

import app.core.Environment2;

import android.content.ContentValues;

public abstract class QueueDao extends BaseDao {
    public QueueDao(Environment2 dbHelper) {
        super(dbHelper);
    }

    // Clears the poisoned flag on every poisoned row of the queue table.
    public int resetPoisonedItems() {
        String[] selectionArgs = new String[]{"S"};
        ContentValues values = new ContentValues();
        values.put("ItemEnvenenado", "N");
        values.put("NumeroTentativasProcessamento", 15);
        return updateRows(values, "ItemEnvenenado=?", selectionArgs);
    }
}
