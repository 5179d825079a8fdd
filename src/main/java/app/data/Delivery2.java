/*
 * A delivery event record on top of BaseRecord's fields: delivery and macro ids, the client code,
 * the macro timestamp, latitude, longitude and accuracy as strings, and return details such as
 * barcodes, return type, quantity, unit and returned orders. loadFromCursor and toContentValues
 * both call the superclass first and then handle seventeen columns with identical names, so a
 * saved row loads back into the same fields. Several setters replace blank input with a default,
 * so the values written out can differ from what was passed in.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class Delivery2 extends BaseRecord {
    private int idEntrega;
    private String codigoCliente;
    private int idMacro;
    private String dataHoraMacro;
    private String latitude;
    private String longitude;
    private String acuracidade;
    private String complemento;
    private String comentariosOcorrencia;
    private String codigosBarra;
    /**
     * After setTipoDevolucao this is never left blank: blank input is replaced with "T".
     */
    private String tipoDevolucao;
    private String quantidadeDevolucao;
    private String unidadeDevolucao;
    private String novosCodigosBarra;
    private String codigoEntrega;
    private String quantidadeCodigosBarraEntrega;
    private String pedidosDevolvidos;

    public String getAcuracidade() {
        return acuracidade;
    }

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public String getCodigosBarra() {
        return codigosBarra;
    }

    public String getComentariosOcorrencia() {
        return comentariosOcorrencia;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getDataHoraMacro() {
        return dataHoraMacro;
    }

    public int getIdEntrega() {
        return idEntrega;
    }

    public int getIdMacro() {
        return idMacro;
    }

    public String getNovosCodigosBarra() {
        return novosCodigosBarra;
    }

    public String getPedidosDevolvidos() {
        return pedidosDevolvidos;
    }

    public String getQuantidadeCodigosBarraEntrega() {
        return quantidadeCodigosBarraEntrega;
    }

    public String getQuantidadeDevolucao() {
        return quantidadeDevolucao;
    }

    public String getTipoDevolucao() {
        return tipoDevolucao;
    }

    public String getUnidadeDevolucao() {
        return unidadeDevolucao;
    }

    /**
     * Plain setters like this one store the value as given, null included, so a null reaches
     * toContentValues unchanged; only the setters that call CommonUtils.isBlank substitute a
     * default.
     */
    public void setAcuracidade(String s) {
        acuracidade = s;
    }

    public void setCodigoCliente(String s) {
        codigoCliente = s;
    }

    /**
     * Blank input, as judged by CommonUtils.isBlank, is stored as "", so a missing value comes out
     * as an empty string column instead of null; the other setters that call isBlank follow the
     * same rule, except setTipoDevolucao.
     */
    public void setCodigoEntrega(String s) {
        this.codigoEntrega = CommonUtils.isBlank(s) ? "" : s;
    }

    public void setCodigosBarra(String s) {
        codigosBarra = CommonUtils.isBlank(s) ? "" : s;
    }

    public void setComentariosOcorrencia(String s) {
        comentariosOcorrencia = CommonUtils.isBlank(s) ? "" : s;
    }

    public void setComplemento(String s) {
        complemento = s;
    }

    public void setDataHoraMacro(String s) {
        dataHoraMacro = s;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        // The superclass reads its own columns first; the rest of this method only fills this
        // class's fields.
        super.loadFromCursor(cursor);
        // IdEntrega and IdMacro are read with getInt and the other fifteen columns with getString;
        // every value goes through its setter so the blank-to-default rules also apply when
        // loading.
        setIdEntrega(cursor.getInt(cursor.getColumnIndex("IdEntrega")));
        setCodigoCliente(cursor.getString(cursor.getColumnIndex("CodigoCliente")));
        setIdMacro(cursor.getInt(cursor.getColumnIndex("IdMacro")));
        setDataHoraMacro(cursor.getString(cursor.getColumnIndex("DataHoraMacro")));
        setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
        setAcuracidade(cursor.getString(cursor.getColumnIndex("Acuracidade")));
        setComplemento(cursor.getString(cursor.getColumnIndex("Complemento")));
        setComentariosOcorrencia(cursor.getString(cursor.getColumnIndex("ComentariosOcorrencia")));
        setCodigosBarra(cursor.getString(cursor.getColumnIndex("CodigosBarra")));
        setTipoDevolucao(cursor.getString(cursor.getColumnIndex("TipoDevolucao")));
        setQuantidadeDevolucao(cursor.getString(cursor.getColumnIndex("QuantidadeDevolucao")));
        setUnidadeDevolucao(cursor.getString(cursor.getColumnIndex("UnidadeDevolucao")));
        setNovosCodigosBarra(cursor.getString(cursor.getColumnIndex("NovosCodigosBarra")));
        setCodigoEntrega(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        setQuantidadeCodigosBarraEntrega(cursor.getString(cursor.getColumnIndex("QuantidadeCodigosBarraEntrega")));
        setPedidosDevolvidos(cursor.getString(cursor.getColumnIndex("PedidosDevolvidos")));
    }

    public void setIdEntrega(int i) {
        idEntrega = i;
    }

    public void setIdMacro(int i) {
        idMacro = i;
    }

    @Override
    public ContentValues toContentValues() {
        // Starting from the superclass's values puts BaseRecord's columns and these seventeen into
        // one ContentValues; each key must stay identical to the name read in loadFromCursor or
        // that field would not load back after saving.
        ContentValues contentValues = super.toContentValues();

        contentValues.put("IdEntrega", getIdEntrega());
        contentValues.put("CodigoCliente", getCodigoCliente());
        contentValues.put("IdMacro", getIdMacro());
        contentValues.put("DataHoraMacro", getDataHoraMacro());
        contentValues.put("Latitude", getLatitude());
        contentValues.put("Longitude", getLongitude());
        contentValues.put("Acuracidade", getAcuracidade());
        contentValues.put("Complemento", getComplemento());
        contentValues.put("ComentariosOcorrencia", getComentariosOcorrencia());
        contentValues.put("CodigosBarra", getCodigosBarra());
        contentValues.put("TipoDevolucao", getTipoDevolucao());
        contentValues.put("QuantidadeDevolucao", getQuantidadeDevolucao());
        contentValues.put("UnidadeDevolucao", getUnidadeDevolucao());
        contentValues.put("NovosCodigosBarra", getNovosCodigosBarra());
        contentValues.put("CodigoEntrega", getCodigoEntrega());
        contentValues.put("QuantidadeCodigosBarraEntrega", getQuantidadeCodigosBarraEntrega());
        contentValues.put("PedidosDevolvidos", getPedidosDevolvidos());

        return contentValues;
    }

    public void setLatitude(String s) {
        latitude = s;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String s) {
        longitude = s;
    }

    public void setNovosCodigosBarra(String s) {
        novosCodigosBarra = CommonUtils.isBlank(s) ? "" : s;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setPedidosDevolvidos(String s) {
        pedidosDevolvidos = CommonUtils.isBlank(s) ? "" : s;
    }

    public void setQuantidadeCodigosBarraEntrega(String s) {
        quantidadeCodigosBarraEntrega = CommonUtils.isBlank(s) ? "" : s;
    }

    public void setQuantidadeDevolucao(String s) {
        quantidadeDevolucao = CommonUtils.isBlank(s) ? "" : s;
    }

    /**
     * Unlike its neighbours, blank input falls back to "T" instead of "": when isBlank reports
     * true, "T" is both the stored field and what toContentValues writes for TipoDevolucao.
     */
    public void setTipoDevolucao(String s) {
        tipoDevolucao = CommonUtils.isBlank(s) ? "T" : s;
    }

    public void setUnidadeDevolucao(String s) {
        unidadeDevolucao = CommonUtils.isBlank(s) ? "" : s;
    }

    public String getCodigoEntrega() {
        return codigoEntrega;
    }

    /**
     * The macro timestamp serves as the record's registration time.
     */
    @Override
    public String getDataHoraRegistro() {
        return dataHoraMacro;
    }
}
