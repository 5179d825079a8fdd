package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Order of a delivery (table Pedido). Callers fill it with either the Portuguese or the English
 * setter of a column; both write the same field.
 */
public class Item implements DbRecord {
    private int rowId;

    private String codigoEntrega;

    private String codigoPedido;

    private String numeroPedido;

    private String comentarios;

    private String codigoRemessa;

    private String peso;

    private String valor;

    private String volume;

    // "S" or "N"
    private String devolvido;

    /**
     * Every column is NOT NULL, and parsers set the optional ones only when the source has them,
     * so those start as "" and Devolvido as "N", the value the migration gives old rows.
     */
    public static Item newInstance() {
        Item item = new Item();

        item.setComentarios("");
        item.setCodigoRemessa("");
        item.setPeso("");
        item.setValor("");
        item.setVolume("");
        item.setDevolvido("N");

        return item;
    }

    public String getCodigoEntrega() {
        return codigoEntrega;
    }

    public String getStopCode() {
        return this.getCodigoEntrega();
    }

    public String getCodigoPedido() {
        return codigoPedido;
    }

    public String getNumeroPedido() {
        return numeroPedido;
    }

    /**
     * Orders are listed on screen by their order number.
     */
    public String getText() {
        return this.getNumeroPedido();
    }

    public String getDescricao() {
        return this.getNumeroPedido();
    }

    public String getComentarios() {
        return comentarios;
    }

    public String getCodigoRemessa() {
        return codigoRemessa;
    }

    public String getPeso() {
        return peso;
    }

    public String getValor() {
        return valor;
    }

    public String getValue() {
        return this.getValor();
    }

    public String getVolume() {
        return volume;
    }

    public String getDevolvido() {
        return devolvido;
    }

    public void setCodigoEntrega(String value) {
        this.codigoEntrega = value;
    }

    public void setDeliveryCode(String value) {
        this.setCodigoEntrega(value);
    }

    public void setCodigoPedido(String value) {
        this.codigoPedido = value;
    }

    public void setOrderCode(String value) {
        this.setCodigoPedido(value);
    }

    public void setNumeroPedido(String value) {
        this.numeroPedido = value;
    }

    public void setOrderNumber(String value) {
        this.setNumeroPedido(value);
    }

    public void setComentarios(String value) {
        this.comentarios = value;
    }

    public void setComments(String value) {
        this.setComentarios(value);
    }

    public void setCodigoRemessa(String value) {
        this.codigoRemessa = value;
    }

    public void setShipmentCode(String value) {
        this.setCodigoRemessa(value);
    }

    public void setPeso(String value) {
        this.peso = value;
    }

    public void setWeight(String value) {
        this.setPeso(value);
    }

    public void setValor(String value) {
        this.valor = value;
    }

    public void setValue(String value) {
        this.setValor(value);
    }

    public void setVolume(String value) {
        this.volume = value;
    }

    public void setDevolvido(String value) {
        this.devolvido = value;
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
        this.setCodigoEntrega(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        this.setCodigoPedido(cursor.getString(cursor.getColumnIndex("CodigoPedido")));
        this.setNumeroPedido(cursor.getString(cursor.getColumnIndex("NumeroPedido")));
        this.setComentarios(cursor.getString(cursor.getColumnIndex("Comentarios")));
        this.setCodigoRemessa(cursor.getString(cursor.getColumnIndex("CodigoRemessa")));
        this.setValor(cursor.getString(cursor.getColumnIndex("Valor")));
        this.setPeso(cursor.getString(cursor.getColumnIndex("Peso")));
        this.setVolume(cursor.getString(cursor.getColumnIndex("Volume")));
        this.setDevolvido(cursor.getString(cursor.getColumnIndex("Devolvido")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("CodigoEntrega", this.getCodigoEntrega());
        cv.put("CodigoPedido", this.getCodigoPedido());
        cv.put("NumeroPedido", this.getNumeroPedido());
        cv.put("Comentarios", this.getComentarios());
        cv.put("CodigoRemessa", this.getCodigoRemessa());
        cv.put("Valor", this.getValor());
        cv.put("Peso", this.getPeso());
        cv.put("Volume", this.getVolume());
        cv.put("Devolvido", this.getDevolvido());

        return cv;
    }
}
