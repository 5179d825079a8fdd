/*
 * Represents one occurrence type stored in the database. It has two id strings, a name, a sort
 * order, TipoEntregaConfig text and a set of "S"/"N" flag strings such as SolicitarFoto,
 * SolicitarQtde and SolicitarVideo. Instances come only from newInstance, whose private
 * constructor fills every field with a default before any cursor load. Each flag setter maps null
 * to "N", and each boolean isX check compares with "S", so a NULL flag column reads as false
 * instead of failing. loadFromCursor and toContentValues must name the same columns for values to
 * round-trip.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class OccurrenceType implements DbRecord {
    private int rowId;

    private String idTipoOcorrencia;

    private String nomeTipoOcorrencia;

    private String solicitarFoto;

    private String solicitarQtde;

    private String solicitarComentario;

    /**
     * Persisted under the column name Ordernacao in both loadFromCursor and toContentValues, so
     * any rename has to change both.
     */
    private int ordenacao;

    private String devolucaoParcial;

    private String solicitarAssinatura;

    private String idTipoOcorrenciaStr;

    private String tipoEntregaConfig;

    private String solicitarDevolucaoParcial;

    private String solicitarVideo;

    /**
     * Goes through the setters so their null rules apply. Flags start at "N", strings at "" and
     * the order at 0, while the row id keeps the int default of 0.
     */
    private OccurrenceType() {
        this.setNomeTipoOcorrencia("");
        this.setIdTipoOcorrencia("");
        this.setSolicitarFoto("N");
        this.setSolicitarQtde("N");
        this.setSolicitarComentario("N");
        this.setOrdenacao(0);
        this.setDevolucaoParcial("N");
        this.setSolicitarAssinatura("N");
        this.setIdTipoOcorrenciaStr("");
        this.setTipoEntregaConfig("");
        this.setSolicitarDevolucaoParcial("N");
        this.setSolicitarVideo("N");
    }

    /**
     * The only way to create an instance from outside the class, so every object starts with the
     * constructor's defaults.
     */
    public static OccurrenceType newInstance() {
        return new OccurrenceType();
    }

    public String getDevolucaoParcial() {
        return devolucaoParcial;
    }

    /**
     * Compares exactly with "S". The setter keeps this field non-null, so no null check is needed
     * here.
     */
    public boolean isDevolucaoParcial() {
        return this.getDevolucaoParcial().equals("S");
    }

    public String getIdTipoOcorrencia() {
        return idTipoOcorrencia;
    }

    public String getIdTipoOcorrenciaStr() {
        return idTipoOcorrenciaStr;
    }

    public String getNomeTipoOcorrencia() {
        return nomeTipoOcorrencia;
    }

    public int getOrdenacao() {
        return ordenacao;
    }

    public String getSolicitarAssinatura() {
        return solicitarAssinatura;
    }

    public boolean isSolicitarAssinatura() {

        return this.getSolicitarAssinatura().equals("S");
    }

    public String getSolicitarComentario() {
        return solicitarComentario;
    }

    public boolean isSolicitarComentario() {
        return this.getSolicitarComentario().equals("S");
    }

    public String getSolicitarDevolucaoParcial() {
        return solicitarDevolucaoParcial;
    }

    public boolean isSolicitarDevolucaoParcial() {
        return this.getSolicitarDevolucaoParcial().equals("S");
    }

    public String getSolicitarFoto() {
        return solicitarFoto;
    }

    /**
     * Reads the field directly rather than through the getter, with the same result since the
     * field is never null.
     */
    public boolean isSolicitarFoto() {
        return solicitarFoto.equals("S");
    }

    /**
     * Has no boolean companion in this class, so only the raw "S"/"N" text is offered.
     */
    public String getSolicitarQtde() {
        return solicitarQtde;
    }

    public String getSolicitarVideo() {
        return solicitarVideo;
    }

    public boolean isSolicitarVideo() {
        return this.solicitarVideo.equals("S");
    }

    public String getTipoEntregaConfig() {
        return tipoEntregaConfig;
    }

    public void setDevolucaoParcial(String value) {
        this.devolucaoParcial = (value == null ? "N" : value);
    }

    /**
     * No null handling here, so a NULL IdTipoOcorrencia column replaces the constructor's "" with
     * null.
     */
    public void setIdTipoOcorrencia(String idTipoOcorrencia) {
        this.idTipoOcorrencia = idTipoOcorrencia;
    }

    /**
     * Also passes null through, unlike the flag setters.
     */
    public void setIdTipoOcorrenciaStr(String idTipoOcorrenciaStr) {
        this.idTipoOcorrenciaStr = idTipoOcorrenciaStr;
    }

    /**
     * A NULL name column likewise overwrites the default "" with null.
     */
    public void setNomeTipoOcorrencia(String nomeTipoOcorrencia) {
        this.nomeTipoOcorrencia = nomeTipoOcorrencia;
    }

    public void setOrdenacao(int ordenacao) {
        this.ordenacao = ordenacao;
    }

    public void setSolicitarAssinatura(String value) {
        this.solicitarAssinatura = (value == null ? "N" : value);
    }

    public void setSolicitarComentario(String value) {
        this.solicitarComentario = (value == null ? "N" : value);
    }

    public void setSolicitarDevolucaoParcial(String value) {
        this.solicitarDevolucaoParcial = (value == null ? "N" : value);
    }

    public void setSolicitarFoto(String value) {
        this.solicitarFoto = (value == null ? "N" : value);
    }

    public void setSolicitarQtde(String value) {
        this.solicitarQtde = (value == null ? "N" : value);
    }

    public void setSolicitarVideo(String value) {
        this.solicitarVideo = (value == null ? "N" : value);
    }

    /**
     * Values for which CommonUtils.isBlank returns true are stored as "", so every blank setting
     * ends up in the same form.
     */
    public void setTipoEntregaConfig(String value) {
        this.tipoEntregaConfig = (CommonUtils.isBlank(value) ? "" : value);
    }

    @Override
    public int getId() {
        return this.rowId;
    }

    @Override
    public void setId(int value) {
        this.rowId = value;
    }

    /**
     * Requires a cursor on a row containing all thirteen columns. NULL flag columns fall back to
     * "N" through the setters, while NULL id and name columns load as null.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setIdTipoOcorrencia(cursor.getString(cursor.getColumnIndex("IdTipoOcorrencia")));
        this.setNomeTipoOcorrencia(cursor.getString(cursor.getColumnIndex("NomeTipoOcorrencia")));
        this.setSolicitarFoto(cursor.getString(cursor.getColumnIndex("SolicitarFoto")));
        this.setSolicitarQtde(cursor.getString(cursor.getColumnIndex("SolicitarQtde")));
        this.setSolicitarComentario(cursor.getString(cursor.getColumnIndex("SolicitarComentario")));
        this.setOrdenacao(cursor.getInt(cursor.getColumnIndex("Ordernacao")));
        this.setDevolucaoParcial(cursor.getString(cursor.getColumnIndex("DevolucaoParcial")));
        this.setSolicitarAssinatura(cursor.getString(cursor.getColumnIndex("SolicitarAssinatura")));
        this.setIdTipoOcorrenciaStr(cursor.getString(cursor.getColumnIndex("IdTipoOcorrenciaStr")));
        this.setTipoEntregaConfig(cursor.getString(cursor.getColumnIndex("TipoEntregaConfig")));
        this.setSolicitarDevolucaoParcial(cursor.getString(cursor.getColumnIndex("SolicitarDevolucaoParcial")));
        this.setSolicitarVideo(cursor.getString(cursor.getColumnIndex("SolicitarVideo")));
    }

    /**
     * Writes twelve data columns and omits _id. Column names must match loadFromCursor exactly,
     * Ordernacao included, or a saved value is not read back.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("IdTipoOcorrencia", this.getIdTipoOcorrencia());
        cv.put("NomeTipoOcorrencia", this.getNomeTipoOcorrencia());
        cv.put("SolicitarFoto", this.getSolicitarFoto());
        cv.put("SolicitarQtde", this.getSolicitarQtde());
        cv.put("SolicitarComentario", this.getSolicitarComentario());
        cv.put("Ordernacao", this.getOrdenacao());
        cv.put("DevolucaoParcial", this.getDevolucaoParcial());
        cv.put("SolicitarAssinatura", this.getSolicitarAssinatura());
        cv.put("IdTipoOcorrenciaStr", this.getIdTipoOcorrenciaStr());
        cv.put("TipoEntregaConfig", this.getTipoEntregaConfig());
        cv.put("SolicitarDevolucaoParcial", this.getSolicitarDevolucaoParcial());
        cv.put("SolicitarVideo", this.getSolicitarVideo());

        return cv;
    }
}
