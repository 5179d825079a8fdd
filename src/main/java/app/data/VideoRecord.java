/*
 * Holds a video entry with an order id, file name, timestamp, delivery ids, coordinates and two
 * "S"/"N" flags, Enviado and VideoObrigatorio. It also carries BaseRecord's retry count, poisoned
 * flag, scenario and route code, and maps everything to and from a database row. It keeps its own
 * row id but uses BaseRecord's route and scenario fields. Each flag has a private raw-string side
 * used only for persistence and a public boolean side. The public Flag setters store "S" or "N",
 * and the private Value setters used by loadFromCursor turn blank text into "N".
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import app.util.CommonUtils;

public class VideoRecord extends BaseRecord implements DbRecord {
    private int rowId3;

    private String idPedido;

    private String arquivoVideo;

    private String dataHoraVideo;

    private String codigoEntrega;

    private int idEntrega;

    private String enviado;

    private String latitude;

    private String longitude;

    private String videoObrigatorio;

    /**
     * Raw text for toContentValues only; outside code reads the flag through isEnviado.
     */
    private String getEnviado() {
        return this.enviado;
    }

    private String getVideoObrigatorio() {
        return this.videoObrigatorio;
    }

    /**
     * Used only by loadFromCursor. Text that CommonUtils.isBlank reports as blank becomes "N", and
     * other text is kept as read.
     */
    private void setEnviadoValue(String value) {
        this.enviado = (CommonUtils.isBlank(value) ? "N" : value);
    }

    private void setVideoObrigatorioValue(String value) {
        this.videoObrigatorio = (CommonUtils.isBlank(value) ? "N" : value);
    }

    public String getArquivoVideo() {
        return this.arquivoVideo;
    }

    public String getDataHoraVideo() {
        return this.dataHoraVideo;
    }

    /**
     * The blank check runs before equals, so equals is never reached for blank text. Only the
     * exact string "S" returns true.
     */
    public boolean isEnviado() {
        return !CommonUtils.isBlank(this.enviado) && this.enviado.equals("S");
    }

    public int getIdEntrega() {
        return this.idEntrega;
    }

    public String getIdPedido() {
        return this.idPedido;
    }

    public void setArquivoVideo(String value) {
        this.arquivoVideo = value;
    }

    public void setDataHoraVideo(String value) {
        this.dataHoraVideo = value;
    }

    /**
     * Public way to set the flag: true stores "S" and false stores "N".
     */
    public void setEnviadoFlag(boolean value) {
        this.enviado = (value ? "S" : "N");
    }

    public void setCodigoEntrega(String value) {
        this.codigoEntrega = value;
    }

    public void setIdEntrega(int value) {
        this.idEntrega = value;
    }

    public void setIdPedido(String value) {
        this.idPedido = value;
    }

    /**
     * Text that CommonUtils.isBlank reports as blank is stored as "", so blank coordinates persist
     * in one form.
     */
    public void setLatitude(String value) {
        this.latitude = (CommonUtils.isBlank(value) ? "" : value);
    }

    public void setLongitude(String value) {
        this.longitude = (CommonUtils.isBlank(value) ? "" : value);
    }

    public void setVideoObrigatorioFlag(boolean value) {
        this.videoObrigatorio = (value ? "S" : "N");
    }

    public String getLatitude() {
        return latitude;
    }

    @Override
    public int getId() {
        return rowId3;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public void setId(int id) {
        rowId3 = id;
    }

    public String getCodigoEntrega() {
        return this.codigoEntrega;
    }

    /**
     * The video timestamp serves as the registration timestamp that BaseRecord requires.
     */
    @Override
    public String getDataHoraRegistro() {
        return this.getDataHoraVideo();
    }

    /**
     * Needs a cursor on a row with all fourteen columns. CodigoRota and CodigoCenario go into
     * BaseRecord's fields through its setters. Enviado, VideoObrigatorio, Latitude and Longitude
     * pass through the normalising setters.
     */
    @Override
    public void loadFromCursor(Cursor cursor) {
        this.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        this.setIdPedido(cursor.getString(cursor.getColumnIndex("IdPedido")));
        this.setArquivoVideo(cursor.getString(cursor.getColumnIndex("ArquivoVideo")));
        this.setDataHoraVideo(cursor.getString(cursor.getColumnIndex("DataHoraVideo")));
        this.setCodigoEntrega(cursor.getString(cursor.getColumnIndex("CodigoEntrega")));
        this.setIdEntrega(cursor.getInt(cursor.getColumnIndex("IdEntrega")));
        this.setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
        this.setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
        this.setCodigoCenario(cursor.getString(cursor.getColumnIndex("CodigoCenario")));
        this.setCodigoRota(cursor.getInt(cursor.getColumnIndex("CodigoRota")));
        this.setEnviadoValue(cursor.getString(cursor.getColumnIndex("Enviado")));
        this.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
        this.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
        this.setVideoObrigatorioValue(cursor.getString(cursor.getColumnIndex("VideoObrigatorio")));
    }

    /**
     * Writes thirteen data columns and omits _id. Enviado and VideoObrigatorio are written as raw
     * text, so a record built in code without calling a flag setter writes them as null.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("IdPedido", this.getIdPedido());
        cv.put("ArquivoVideo", this.getArquivoVideo());
        cv.put("DataHoraVideo", this.getDataHoraVideo());
        cv.put("CodigoEntrega", this.getCodigoEntrega());
        cv.put("IdEntrega", this.getIdEntrega());
        cv.put("NumeroTentativasProcessamento", this.getNumeroTentativas());
        cv.put("ItemEnvenenado", this.getItemEnvenenado());
        cv.put("CodigoCenario", this.getCodigoCenario());
        cv.put("CodigoRota", this.getCodigoRota());
        cv.put("Enviado", this.getEnviado());
        cv.put("Latitude", this.getLatitude());
        cv.put("Longitude", this.getLongitude());
        cv.put("VideoObrigatorio", this.getVideoObrigatorio());

        return cv;
    }
}
