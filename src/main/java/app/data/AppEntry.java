package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Custom menu entry (table MenuCustomizado). IdMenu is the menu item id, Nome the label shown in
 * the menu and Comando the package of the app that the entry launches.
 */
public class AppEntry implements DbRecord {
    private int rowId;

    private int idMenu;

    private String nome;

    private String comando;

    public int getMenuId() {
        return idMenu;
    }

    public int getIndex() {
        return this.getMenuId();
    }

    /**
     * The label, typed in the screen's description field (menu_description_item).
     */
    public String getValue() {
        return nome;
    }

    public String getLabel() {
        return this.getValue();
    }

    /**
     * The package name, typed in the screen's code field (menu_code_item).
     */
    public String getDescription() {
        return comando;
    }

    public String getPackageName() {
        return this.getDescription();
    }

    public void setCode(int value) {
        this.idMenu = value;
    }

    public void setValue(String value) {
        this.nome = value;
    }

    public void setDescription(String value) {
        this.comando = value;
    }

    @Override
    public int getId() {
        return rowId;
    }

    @Override
    public void setId(int id) {
        this.rowId = id;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setCode(cursor.getInt(cursor.getColumnIndex("IdMenu")));
        this.setValue(cursor.getString(cursor.getColumnIndex("Nome")));
        this.setDescription(cursor.getString(cursor.getColumnIndex("Comando")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("IdMenu", this.getMenuId());
        cv.put("Nome", this.getValue());
        cv.put("Comando", this.getDescription());

        return cv;
    }
}
