/*
 * Gathers the fields and persistence shared by records that carry a processing attempt count, an
 * "S"/"N" poisoned-item flag, a route code and several descriptive strings. Subclasses supply
 * getDataHoraRegistro with their own timestamp, and some replace the id and route accessors with
 * fields of their own. Because loadFromCursor and toContentValues go through the setters and
 * getters, which are virtual, an override in a subclass receives or supplies the value instead of
 * the field declared here.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class BaseRecord implements DbRecord {
    private int rowId;

    private String idRastreador;

    private String data;

    private String classe;

    private String conjunto;

    private String codigoCenario;

    /**
     * Starts at zero for a new record; each incrementTentativas call adds one, and the count is
     * persisted under NumeroTentativasProcessamento.
     */
    private int numeroTentativas = 0;

    // "S" or "N"
    private String itemEnvenenado = "N";

    private int codigoRota;

    public void setData(String value) {
        this.data = value;
    }

    public void setIdRastreador(String value) {
        this.idRastreador = value;
    }

    public void markItemEnvenenado() {
        this.itemEnvenenado = "S";
    }

    /**
     * Null, which a NULL column from loadFromCursor gives, falls back to "N". Other text is kept
     * as is. Because the field is only ever assigned "N", "S" or a non-null value here,
     * isItemEnvenenado never calls equals on null.
     */
    public void setItemEnvenenado(String value) {
        this.itemEnvenenado = (value == null ? "N" : value);
    }

    public void setNumeroTentativas(int value) {
        this.numeroTentativas = value;
    }

    public abstract String getDataHoraRegistro();

    public int getCodigoRota() {
        return this.codigoRota;
    }

    @Override
    public int getId() {
        return this.rowId;
    }

    @Override
    public void setId(int value) {
        this.rowId = value;
    }

    public String getClasse() {
        return this.classe;
    }

    public String getCodigoCenario() {
        return this.codigoCenario;
    }

    public String getConjunto() {
        return this.conjunto;
    }

    public String getData() {
        return this.data;
    }

    public String getIdRastreador() {
        return this.idRastreador;
    }

    /**
     * Only the exact string "S" counts; "s" or any other text reads as false.
     */
    public boolean isItemEnvenenado() {
        return this.itemEnvenenado.equals("S");
    }

    /**
     * Protected so subclasses can persist the raw "S"/"N" text rather than the boolean.
     */
    protected String getItemEnvenenado() {
        return this.itemEnvenenado;
    }

    public int getNumeroTentativas() {
        return numeroTentativas;
    }

    public void incrementTentativas() {
        ++this.numeroTentativas;
    }

    public void setClasse(String value) {
        this.classe = value;
    }

    public void setCodigoCenario(String value) {
        this.codigoCenario = value;
    }

    public void setCodigoRota(int value) {
        this.codigoRota = value;
    }

    public void setConjunto(String value) {
        this.conjunto = value;
    }

    /**
     * Needs a cursor positioned on a row with all nine columns. ClientRecord, CostOperationRecord,
     * TemperatureReading and VideoRecord replace this method without calling it, so for them these
     * columns are not read here.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setIdRastreador(cursor.getString(cursor.getColumnIndex("IdRastreador")));
        this.setData(cursor.getString(cursor.getColumnIndex("Data")));
        this.setClasse(cursor.getString(cursor.getColumnIndex("Classe")));
        this.setConjunto(cursor.getString(cursor.getColumnIndex("Conjunto")));
        this.setCodigoCenario(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
        this.setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
        this.setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
        this.setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
    }

    /**
     * Leaves out _id. The route code is taken from getCodigoRota, so a subclass override decides
     * what value is written.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("IdRastreador", this.getIdRastreador());
        cv.put("Data", this.getData());
        cv.put("Classe", this.getClasse());
        cv.put("Conjunto", this.getConjunto());
        cv.put("CodigoCenario", this.getCodigoCenario());
        cv.put("NumeroTentativasProcessamento", this.getNumeroTentativas());
        cv.put("ItemEnvenenado", this.getItemEnvenenado());
        cv.put("CodigoRota", this.getCodigoRota());

        return cv;
    }
}
