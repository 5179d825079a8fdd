/*
 * Minimal DbRecord for a route. loadFromCursor reads _id and CodigoRota from the current Cursor
 * row, and toContentValues writes back only CodigoRota, leaving _id out.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

@SuppressWarnings("unused")
public class Route implements DbRecord {

    private int id;
    private int routeCode;

    /**
     * The cursor must be positioned on a row that includes both named columns.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {

        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setRouteCode(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
    }

    public int getRouteCode() {
        return this.routeCode;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues values = new ContentValues();

        values.put("CodigoRota", this.getRouteCode());

        return values;
    }

    public void setRouteCode(int routeCode) {
        this.routeCode = routeCode;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }
}
