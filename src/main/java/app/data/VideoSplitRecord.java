package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Chunked upload progress of one delivery video (table ParticionamentoVideos), in the same shape
 * as ImageSplitRecord with IdVideo in place of IdImagem.
 */
public class VideoSplitRecord extends BaseRecord {

	private int idVideo;
	private int ultimaParteEnviada;
	private String envioCompleto;
	private String dataHora;

	public int getVideoId() {
		return idVideo;
	}

	public int getLastChunk() {
		return ultimaParteEnviada;
	}

	public String getStatus() {
		return envioCompleto;
	}

	public String getDataHora() {
		return dataHora;
	}

	public int getAttempts() {
		return getNumeroTentativas();
	}

	public void setVideoId(int idVideo) {
		this.idVideo = idVideo;
	}

	public void setLastChunk(int ultimaParteEnviada) {
		this.ultimaParteEnviada = ultimaParteEnviada;
	}

	public void setStatus(String envioCompleto) {
		this.envioCompleto = envioCompleto;
	}

	public void setDataHora(String dataHora) {
		this.dataHora = dataHora;
	}

	@Override
	public void loadFromCursor(Cursor cursor) {

		setId(cursor.getInt(cursor.getColumnIndex("_id")));
		setVideoId(cursor.getInt(cursor.getColumnIndex("IdVideo")));
		setLastChunk(cursor.getInt(cursor.getColumnIndex("UltimaParteEnviada")));
		setStatus(cursor.getString(cursor.getColumnIndex("EnvioCompleto")));
		setDataHora(cursor.getString(cursor.getColumnIndex("DataHora")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("IdVideo", getVideoId());
		contentValues.put("UltimaParteEnviada", getLastChunk());
		contentValues.put("EnvioCompleto", getStatus());
		contentValues.put("DataHora", getDataHora());
		contentValues.put("NumeroTentativasProcessamento", getNumeroTentativas());
		contentValues.put("ItemEnvenenado", getItemEnvenenado());

		return contentValues;
	}

	@Override
	public String getDataHoraRegistro() {
		return this.dataHora;
	}

}
