/*
 * Contract for a record that round-trips between a Cursor row and ContentValues and carries an int
 * id.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public interface DbRecord {
    void loadFromCursor(Cursor cursor);
    ContentValues toContentValues();
    int getId();
    void setId(int id);
}
