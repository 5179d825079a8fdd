/*
 * Maps one weekly time slot (a weekday plus start and end time strings) to and from a database row
 * through the DbRecord contract. loadFromCursor fills the fields from a Cursor, and
 * toContentValues builds the column map for writing.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public class DaySchedule implements DbRecord {
    private int id;
    private String weekDay;
    private String startTime;
    private String endTime;

    @Override
    public void loadFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("_id")));
        setWeekDay(cursor.getString(cursor.getColumnIndex("DiaSemana")));
        setStartTime(cursor.getString(cursor.getColumnIndex("HorarioInicial")));
        setEndTime(cursor.getString(cursor.getColumnIndex("HorarioFinal")));
    }

    public String getWeekDay() {
        return weekDay;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("DiaSemana", getWeekDay());
        values.put("HorarioInicial", getStartTime());
        values.put("HorarioFinal", getEndTime());

        return values;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
