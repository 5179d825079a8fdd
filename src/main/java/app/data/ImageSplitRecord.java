package app.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Chunked upload progress of one delivery image (table ParticionamentoImagens). UltimaParteEnviada
 * is the last part sent and EnvioCompleto is "S" once the whole image is on the server.
 */
public class ImageSplitRecord extends BaseRecord {

	private int idImagem;
	private int ultimaParteEnviada;
	private String envioCompleto;
	private String dataHora;

	public int getPhotoId() {
		return idImagem;
	}

	public int getChunkIndex() {
		return ultimaParteEnviada;
	}

	public String getStatus() {
		return envioCompleto;
	}

	public String getDataHora() {
		return dataHora;
	}

	public int getRetries() {
		return getNumeroTentativas();
	}

	public void setPhotoId(int idImagem) {
		this.idImagem = idImagem;
	}

	public void setChunkIndex(int ultimaParteEnviada) {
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
		setPhotoId(cursor.getInt(cursor.getColumnIndex("IdImagem")));
		setChunkIndex(cursor.getInt(cursor.getColumnIndex("UltimaParteEnviada")));
		setStatus(cursor.getString(cursor.getColumnIndex("EnvioCompleto")));
		setDataHora(cursor.getString(cursor.getColumnIndex("DataHora")));
		setNumeroTentativas(cursor.getInt(cursor.getColumnIndex("NumeroTentativasProcessamento")));
		setItemEnvenenado(cursor.getString(cursor.getColumnIndex("ItemEnvenenado")));
	}

	@Override
	public ContentValues toContentValues() {

		ContentValues contentValues = new ContentValues();

		contentValues.put("IdImagem", getPhotoId());
		contentValues.put("UltimaParteEnviada", getChunkIndex());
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
