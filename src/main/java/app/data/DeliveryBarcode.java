/*
 * Holds one barcode row tied to a delivery code, with a sector label, a read flag, a new flag and
 * a description, and maps it to and from the database through the DbRecord Cursor and
 * ContentValues methods. The flags are stored as "S"/"N" strings and read back as booleans.
 * Setters replace blank input with defaults, and loading runs every column through those setters,
 * so stored rows get the same defaults as new objects.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.util.CommonUtils;

public class DeliveryBarcode implements DbRecord {
	private int rowId;
	private String codigoEntrega;
	private String setor;
	private String codigoBarra;
	private String lido;
	private int idCodigoBarra;
	private String novo;
	private String descricao;
	
	/**
	 * Only newInstance calls this. It seeds each field, with codigoEntrega "0" and the sector
	 * placeholder, so a fresh record starts with no null text.
	 */
	private DeliveryBarcode() {
		this.setCodigoEntrega("0");
		this.setCodigoBarra("");
		this.setSetor("(SEM SETOR)");
		this.setLido("N");
		this.setIdCodigoBarra(0);
		this.setNovo("N");
		this.setDescricao("");
	}
    
    public static DeliveryBarcode newInstance() {
    	return new DeliveryBarcode();
    }
    
	@Override
	public int getId() {
		return rowId;
	}

	@Override
	public void setId(int value) {
		this.rowId = value;
	}

	public String getCodigoEntrega() {
		return codigoEntrega;
	}

	public void setCodigoEntrega(String value) {
		this.codigoEntrega = value;
	}

	public String getSetor() {
		return setor;
	}

	public void setSetor(String value) {
		// A sector that CommonUtils.isBlank accepts, such as an empty Setor column, is stored as
		// the "(SEM SETOR)" placeholder.
		this.setor = CommonUtils.isBlank(value) ? "(SEM SETOR)" : value;
	}
	
	public String getCodigoBarra() {
		return codigoBarra;
	}

	public void setCodigoBarra(String value) {
		this.codigoBarra = value;
	}
	
	public String getLido() {
		return lido;
	}
	
	public void setLido(String onOff) {
		// Blank becomes "N", as with novo.
		this.lido = CommonUtils.isBlank(onOff) ? "N" : onOff;
	}
	
	public boolean isLido() {
		// The match is case-sensitive: only "S" counts as read, so a stored "s" reads as false.
		return this.lido.equals("S");
	}
	
	public void setLidoFlag(boolean onOff) {
		this.setLido(onOff ? "S" : "N");
	}
	
	public int getIdCodigoBarra() {
		return idCodigoBarra;
	}
	
	public void setIdCodigoBarra(int value) {
		this.idCodigoBarra = value;
	}
	
	/**
	 * Private, so callers set this through setNovoFlag, and loadFromCursor also uses it. Returns
	 * the value actually stored after the blank-to-"N" default.
	 */
	private String setNovo(String onOff) {
		this.novo = CommonUtils.isBlank(onOff) ? "N" : onOff;
		return this.novo;
	}
	
	public String getNovo() {
		return novo;
	}
	
	public boolean isNovo() {
		return this.getNovo().equals("S");
	}
	
	/**
	 * Blank input is stored as "", and the stored text is returned.
	 */
	public String setDescricao(String value) {
		this.descricao = CommonUtils.isBlank(value) ? "" : value;
		return this.descricao;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public void setNovoFlag(boolean onOff) {
		this.setNovo(onOff ? "S" : "N");
	}
	
	// dbRecord
	@Override
	public void loadFromCursor(Cursor cursor) {
    	int colIndex;
    	
    	// Each column is found by name and passed through its setter, so blank Setor, Lido, Novo
    	// or Descricao values get the same defaults as the constructor.
    	colIndex = cursor.getColumnIndex("_id");
        this.setId(cursor.getInt(colIndex));
        
        colIndex = cursor.getColumnIndex("CodigoEntrega");
		this.setCodigoEntrega(cursor.getString(colIndex));
		
		colIndex = cursor.getColumnIndex("Setor");
		this.setSetor(cursor.getString(colIndex));
		
		colIndex = cursor.getColumnIndex("CodigoBarra");
		this.setCodigoBarra(cursor.getString(colIndex));
		
		colIndex = cursor.getColumnIndex("Lido");
		this.setLido(cursor.getString(colIndex));
		
		colIndex = cursor.getColumnIndex("IdCodigoBarra");
		this.setIdCodigoBarra(cursor.getInt(colIndex));
		
		colIndex = cursor.getColumnIndex("Novo");
		this.setNovo(cursor.getString(colIndex));
        
		colIndex = cursor.getColumnIndex("Descricao");
		this.setDescricao(cursor.getString(colIndex));
    }

	@Override
	public ContentValues toContentValues() {
		// Writes every field except the row id, which is carried only through getId/setId.
		final ContentValues values = new ContentValues();
		values.put("CodigoEntrega", this.getCodigoEntrega());
		values.put("Setor", this.getSetor());
		values.put("CodigoBarra", this.getCodigoBarra());
		values.put("Lido", this.getLido());
		values.put("IdCodigoBarra", this.getIdCodigoBarra());
		values.put("Novo", this.getNovo());
		values.put("Descricao", this.getDescricao());
		return values;
	}
}
