package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import app.util.CommonUtils;

public class DeliveryOrder implements DbRecord {
	private int rowId;
	private String codigoCliente;
	private String nomeCliente;
	private String endereco;
	private String bairro;
	private String cep;
	private String contato;
	private String cidade;
	private String estado;
	private String tipoCliente;
	/**
	 * Coordinates are stored as received, possibly with a decimal comma; the getters convert on
	 * read.
	 */
	private String latitude;
	private String longitude;
	private String idProduto;
	private String idPedido;
	private String tamanho;
	private String conjunto;
	private String classe;
	private String data;
	private String volumeVendas;
	private String comentarios;
	private int idMacro;
	private String dataHoraMacro;
	private String devolucao;
	private int sequenciaEntrega;
	private String codigoEntrega;
	private String possuiImagemDevolucao;
	private String possuiQtdeEntrega;
	private String senhaEntrega;
	private String comentariosOcorrencia;
	private String possuiCodigoBarras;
	private String possuiSenhaCodigoBarras;
	private String idTipoOcorrencia;
	private String possuiAssinatura;
	private String quantidadeRetirada;
	private String quantidadeEntregue;
	private String possuiImagemEntrega;
	private String chaveInicioAtendimento;
	private String chaveInicioAtendimentoLida;
	private String possuiDadosEntregaCliente;
	private String dataHoraChegadaPlanejada;
	private String jaInicial1;
	private String jaFinal1;
	private String jaInicial2;
	private String jaFinal2;
	/**
	 * Weight and volume are kept as strings and parsed only inside hasPesoPositivo and
	 * hasVolumePositivo.
	 */
	private String peso;
	private String volume;
	private String numerosPedidos;
	private String telefone;
	private String instrucoesEntrega;
	private int tipoEntrega;
	private String nomeTipoEntrega;
	private String dataHoraMacroChegada;
	private String dataHoraLimiteEntrega;
	private String bandeira;

	/**
	 * Protected, so outside code gets instances through newInstance or a subclass. Seeds text
	 * fields to "", counts, weight and volume to "0", flags to "N", data to CommonUtils.today()
	 * and the type name to "Entrega".
	 */
	protected DeliveryOrder() {
		this.setCodigoCliente("");
		this.setNomeCliente("");
		this.setEndereco("");
		this.setBairro("");
		this.setCep("");
		this.setContato("");
		this.setCidade("");
		this.setEstado("");
		this.setTipoCliente("");
		this.setLatitude("");
		this.setLongitude("");
		this.setIdProduto("");
		this.setIdPedido("");
		this.setTamanho("");
		this.setClasse("");
		this.setConjunto("");
		this.setData(CommonUtils.today());
		this.setVolumeVendas("");
		this.setComentarios("");
		this.setIdMacro(0);
		this.setDataHoraMacro("");
		this.setDevolucaoFlag(false);
		this.setSequenciaEntrega(0);
		this.setCodigoEntrega("0");
		this.setPossuiImagemDevolucaoFlag(false);
		this.setPossuiQtdeEntregaFlag(false);
		this.setSenhaEntrega("");
		this.setComentariosOcorrencia("");
		this.setPossuiCodigoBarras("N");
		this.setPossuiSenhaCodigoBarras("N");
		this.setIdTipoOcorrencia("");
		this.setPossuiAssinatura("N");
		this.setQuantidadeRetirada("0");
		this.setQuantidadeEntregue("0");
		this.setPossuiImagemEntrega("N");
		this.setChaveInicioAtendimento("");
		this.setChaveInicioAtendimentoLida("N");
		this.setPossuiDadosEntregaCliente("N");
		this.setDataHoraChegadaPlanejada("");
		this.setJaInicial1("");
		this.setJaFinal1("");
		this.setJaInicial2("");
		this.setJaFinal2("");
		this.setPeso("0");
		this.setVolume("0");
		this.setNumerosPedidos("");
		this.setTelefone("");
		this.setInstrucoesEntrega("");
		this.setTipoEntrega(0);
		this.setNomeTipoEntrega("Entrega");
		this.setDataHoraMacroChegada("");
		this.setDataHoraLimiteEntrega("");
		this.setBandeira("");
	}
    
    public static DeliveryOrder newInstance() {
    	return new DeliveryOrder();
    }
    
    @Override
    public int getId() {
		return rowId;
	}

    @Override
    public void setId(int value) {
		this.rowId = value;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String value) {
		this.codigoCliente = value;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String value) {
		this.nomeCliente = value;
	}

	public String getEndereco() {
    	return endereco;
    }
    
    public void setEndereco(String value) {
    	this.endereco = value;
    }
    
    public String getBairro() {
    	return bairro;
    }
    
    public void setBairro(String value) {
    	this.bairro = value;
    }
    
    public String getCep() {
    	return cep;
    }
    
    public void setCep(String value) {
    	this.cep = value;
    }
    
    public String getContato() {
    	return contato;
    }
    
    public void setContato(String value) {
    	this.contato = value;
    }
    
    public String getCidade() {
    	return cidade;
    }
    
    public void setCidade(String value) {
    	this.cidade = value;
    }
    
    public String getEstado() {
    	return estado;
    }
    
    public void setEstado(String value) {
    	this.estado = value;
    }
    
    public String getTipoCliente() {
    	return tipoCliente;
    }
    
    public void setTipoCliente(String value) {
    	this.tipoCliente = value;
    }
    
    public String getLatitude() {
    	// Turns a decimal comma into a dot on every read, so a stored "-23,55" comes back as
    	// "-23.55". toContentValues and getLocation both read through here.
    	return latitude.replace(",", ".");
    }
    
    public void setLatitude(String value) {
    	this.latitude = value;
    }
    
    public String getLongitude() {
    	// Uses the same comma-to-dot rule as getLatitude.
    	return longitude.replace(",", ".");
    }
    
    public void setLongitude(String value) {
    	this.longitude = value;
    }
    
    public String getIdProduto() {
    	return idProduto;
    }
    
    public void setIdProduto(String value) {
    	this.idProduto = value;
    }
    
    public String getIdPedido() {
    	return idPedido;
    }
    
    public void setIdPedido(String value) {
    	this.idPedido = value;
    }
    
    public String getTamanho() {
    	return tamanho;
    }
    
    public void setTamanho(String value) {
    	this.tamanho = value;
    }
    
    public String getClasse() {
    	return classe;
    }
    
    public void setClasse(String value) {
    	this.classe = value;
    }
    
    public String getConjunto() {
    	return conjunto;
    }
    
    public void setConjunto(String value) {
    	this.conjunto = value;
    }
    
    public String getData() {
    	return data;
    }
    
    public void setData(String value) {
    	this.data = value;
    }
    
    public String getVolumeVendas() {
    	return volumeVendas;
    }
    
    public void setVolumeVendas(String value) {
    	this.volumeVendas = value;
    }
    
    public String getComentarios() {
    	return comentarios;
    }
    
    public void setComentarios(String value) {
    	this.comentarios = value;
    }
    
    public int getIdMacro() {
    	return this.idMacro;
    }
    
    public void setIdMacro(int value) {
    	this.idMacro = value;
    }
    
    public String getDataHoraMacro() {
    	return dataHoraMacro;
    }
    
    public void setDataHoraMacro(String value) {
    	this.dataHoraMacro = value;
    }
    
    /**
     * Returns the raw "S"/"N" string. setDevolucao is private and is reached through
     * setDevolucaoFlag or loadFromCursor.
     */
    public String getDevolucao() {
    	return devolucao;
    }

	public int getSequenciaEntrega() {
		return sequenciaEntrega;
	}
    
    public void setSequenciaEntrega(int value) {
    	this.sequenciaEntrega = value;
    }

	public String getCodigoEntrega() {
		return codigoEntrega;
	}
	
	public void setCodigoEntrega(String value) {
		// A blank delivery code falls back to "0", the same as the constructor's default.
		this.codigoEntrega = CommonUtils.isBlank(value) ? "0" : value;
	}
	
	public String getPossuiImagemDevolucao() {
		return possuiImagemDevolucao;
	}
	
	/**
	 * Private: callers use setPossuiImagemDevolucaoFlag, and loadFromCursor uses this to apply the
	 * blank-to-"N" default to the stored column.
	 */
	private void setPossuiImagemDevolucao(String value) {
		this.possuiImagemDevolucao = CommonUtils.isBlank(value) ? "N" : value;
	}
	
	/**
	 * Private getter read only by toContentValues. No public test exists for this flag.
	 */
	private String getPossuiQtdeEntrega() {
		return possuiQtdeEntrega;
	}
	
	private void setPossuiQtdeEntrega(String value) {
		this.possuiQtdeEntrega = CommonUtils.isBlank(value) ? "N" : value;
	}
	
	public String getSenhaEntrega() {
		return senhaEntrega;
	}
	
	public void setSenhaEntrega(String value) {
		this.senhaEntrega = value;
		// A lone "-" in the data means no password and is cleared to ""; other values are stored
		// as given.
		if(!CommonUtils.isBlank(senhaEntrega) && senhaEntrega.equals("-"))
			this.senhaEntrega = "";
	}
	
	public String getComentariosOcorrencia() {
		return comentariosOcorrencia;
	}
	
	public void setComentariosOcorrencia(String value) {
		// Only null becomes ""; blank strings are kept, unlike the setters that use
		// CommonUtils.isBlank.
		this.comentariosOcorrencia = value == null ? "" : value;
	}
	
	private String getPossuiCodigoBarras() {
		return possuiCodigoBarras;
	}
	
	private void setPossuiCodigoBarras(String value) {
		// Only null falls back to "N". An empty string is stored as is, and hasCodigoBarras then
		// reports false.
		this.possuiCodigoBarras = value == null ? "N" : value;
	}
	
	public boolean hasCodigoBarras() {
		// Exact "S" match: any other stored value, including "s", means no barcode.
		return this.possuiCodigoBarras.equals("S");
	}
	
	public boolean hasImagemDevolucao() {
		// Follows the same exact "S" rule as hasCodigoBarras.
		return this.possuiImagemDevolucao.equals("S");
	}
	
	private String getPossuiSenhaCodigoBarras() {
		return possuiSenhaCodigoBarras;
	}
	
	private void setPossuiSenhaCodigoBarras(String value) {
		this.possuiSenhaCodigoBarras = value == null ? "N" : value;
	}
	
	public boolean hasSenhaCodigoBarras() {
		return possuiSenhaCodigoBarras.equals("S");
	}
	
	public String getIdTipoOcorrencia() {
		return idTipoOcorrencia;
	}
	
	public void setIdTipoOcorrencia(String value) {
		// Null becomes ""; other values are kept.
		this.idTipoOcorrencia = value == null ? "" : value;
	}
	
	private String getPossuiAssinatura() {
		return possuiAssinatura;
	}
	
	private void setPossuiAssinatura(String onOff) {
		// Only null defaults to "N", as with the other private barcode flag setters.
		this.possuiAssinatura = onOff == null ? "N" : onOff;
	}
	
	public String getQuantidadeRetirada() {
		return quantidadeRetirada;
	}
	
	public void setQuantidadeRetirada(String value) {
		// Blank quantities are stored as "0"; setQuantidadeEntregue below follows the same rule.
		this.quantidadeRetirada = CommonUtils.isBlank(value) ? "0" : value;
	}
	
	public String getQuantidadeEntregue() {
		return quantidadeEntregue;
	}
	
	public void setQuantidadeEntregue(String value) {
		this.quantidadeEntregue = CommonUtils.isBlank(value) ? "0" : value;
	}
	
	private String getPossuiImagemEntrega() {
		return possuiImagemEntrega;
	}
	
	private void setPossuiImagemEntrega(String onOff) {
		// Private; setPossuiImagemEntregaFlag is the public path, and a blank column loads as "N".
		this.possuiImagemEntrega = CommonUtils.isBlank(onOff) ? "N" : onOff;
	}
	
	public String getChaveInicioAtendimento() {
		return chaveInicioAtendimento;
	}
	
	public void setChaveInicioAtendimento(String value) {
		// Blank input is stored as "", and a "-" placeholder is then also cleared, so either way
		// the key reads as empty.
		this.chaveInicioAtendimento = CommonUtils.isBlank(value) ? "" : value;
		if(!CommonUtils.isBlank(this.chaveInicioAtendimento) && this.chaveInicioAtendimento.equals("-"))
			this.chaveInicioAtendimento = "";
	}
	
	private String getChaveInicioAtendimentoLida() {
		return chaveInicioAtendimentoLida;
	}
	
	private void setChaveInicioAtendimentoLida(String onOff) {
		// Private with no public setter or test, so only the constructor's "N" and loadFromCursor
		// set it.
		this.chaveInicioAtendimentoLida = CommonUtils.isBlank(onOff) ? "N" : onOff;
	}
	
	private String getPossuiDadosEntregaCliente() {
		return possuiDadosEntregaCliente;
	}
	
	private void setPossuiDadosEntregaCliente(String onOff) {
		// Private; setPossuiDadosEntregaClienteFlag and loadFromCursor set it, and
		// hasDadosEntregaCliente reads it.
		this.possuiDadosEntregaCliente = CommonUtils.isBlank(onOff) ? "N" : onOff;
	}
	
	public boolean hasDadosEntregaCliente() {
		return this.possuiDadosEntregaCliente.equals("S");
	}
	
	public String getDataHoraChegadaPlanejada() {
		return dataHoraChegadaPlanejada;
	}

	public void setDataHoraChegadaPlanejada(String value) {
		// Blank becomes "". A value of "0" is kept here, but hasDataHoraChegadaPlanejada treats it
		// as absent.
		this.dataHoraChegadaPlanejada = CommonUtils.isBlank(value) ? "" : value;
	}
	
	public String getJaInicial1() {
		return jaInicial1;
	}
	
	public void setJaInicial1(String value) {
		// Start of the first window: blank or "-" becomes "", which hasJornada1 and
		// hasDistinctJornadas treat as absent.
		this.jaInicial1 = CommonUtils.isBlank(value) ? "" : value;
		if(!CommonUtils.isBlank(this.jaInicial1) && this.jaInicial1.equals("-"))
			this.jaInicial1 = "";
	}
	
	public String getJaFinal1() {
		return jaFinal1;
	}
	
	public void setJaFinal1(String value) {
		// Uses the same blank-or-"-" clearing as setJaInicial1.
		this.jaFinal1 = CommonUtils.isBlank(value) ? "" : value;
		if(!CommonUtils.isBlank(this.jaFinal1) && this.jaFinal1.equals("-"))
			this.jaFinal1 = "";
	}
	
	public String getJaInicial2() {
		return jaInicial2;
	}
	
	public void setJaInicial2(String value) {
		// Uses the same blank-or-"-" clearing as setJaInicial1.
		this.jaInicial2 = CommonUtils.isBlank(value) ? "" : value;
		if(!CommonUtils.isBlank(this.jaInicial2) && this.jaInicial2.equals("-"))
			this.jaInicial2 = "";
	}
	
	public String getJaFinal2() {
		return jaFinal2;
	}
	
	public void setJaFinal2(String value) {
		// Uses the same blank-or-"-" clearing as setJaInicial1.
		this.jaFinal2 = CommonUtils.isBlank(value) ? "" : value;
		if(!CommonUtils.isBlank(this.jaFinal2) && this.jaFinal2.equals("-"))
			this.jaFinal2 = "";
	}
	
	public String getPeso() {
		return peso;
	}
	
	public void setPeso(String value) {
		// A blank weight becomes "0", which hasPesoPositivo reads as not positive.
		this.peso = CommonUtils.isBlank(value) ? "0" : value;
	}
	
	public boolean hasPesoPositivo() {
		// Parses with Float.valueOf, so the string must be a dot-decimal number. "2.5" gives true,
		// while "0" or "-1" give false.
		return CommonUtils.isBlank(this.getPeso()) ? false : (Float.valueOf(this.getPeso()) <= 0 ? false : true);
	}
	
	public String getVolume() {
		return volume;
	}
	
	public void setVolume(String value) {
		this.volume = CommonUtils.isBlank(value) ? "0" : value;
	}
	
	public boolean hasVolumePositivo() {
		// Applies the same test as hasPesoPositivo to volume.
		return CommonUtils.isBlank(this.getVolume()) ? false : (Float.valueOf(this.getVolume()) <= 0 ? false : true);
	}
	
	public String getNumerosPedidos() {
		return numerosPedidos;
	}
	
	public void setNumerosPedidos(String value) {
		// Stored as given, so a null column from a cursor stays null.
		this.numerosPedidos = value;
	}
	
	public String getTelefone() {
		return telefone;
	}
	
	public void setTelefone(String value) {
		this.telefone = CommonUtils.isBlank(value) ? "" : value;
	}
	
	public String getInstrucoesEntrega() {
		return instrucoesEntrega;
	}
	
	public void setInstrucoesEntrega(String value) {
		this.instrucoesEntrega = CommonUtils.isBlank(value) ? "" : value;
	}
	
	public boolean hasInstrucoesEntrega() {
		return !CommonUtils.isBlank(this.getInstrucoesEntrega());
	}
	
	public int getTipoEntrega() {
		return tipoEntrega;
	}
	
	public void setTipoEntrega(int value) {
		this.tipoEntrega = value;
	}
	
	public boolean isTipoEntregaSimples() {
		// idMacro 0 or 2 counts as a simple delivery. Since 2 also counts as partial in
		// isTipoParcial, the two tests overlap.
		return this.getIdMacro() == 0 || this.getIdMacro() == 2;
	}
	
	public String getNomeTipoEntrega() {
		// Falls back to "Entrega" even if the field is blank, so toContentValues and display code
		// always get a label.
		return CommonUtils.isBlank(this.nomeTipoEntrega) ? "Entrega" : this.nomeTipoEntrega;
	}
	
	public void setNomeTipoEntrega(String value) {
		// Blank falls back to "Entrega", the same default the constructor sets.
		this.nomeTipoEntrega = CommonUtils.isBlank(value) ? "Entrega" : value;
	}
	
	public String getDataHoraMacroChegada() {
		return dataHoraMacroChegada;
	}
	
	public void setDataHoraMacroChegada(String value) {
		// Stored as given, with no blank defaulting.
		this.dataHoraMacroChegada = value;
	}
	
	public String getDataHoraLimiteEntrega() {
		return dataHoraLimiteEntrega;
	}
	
	public void setDataHoraLimiteEntrega(String value) {
		this.dataHoraLimiteEntrega = CommonUtils.isBlank(value) ? "" : value;
	}
	
	public boolean hasDataHoraChegadaPlanejada() {
		// A planned arrival of "0" is treated as absent, the same as a blank value.
		return !CommonUtils.isBlank(this.getDataHoraChegadaPlanejada()) && !this.getDataHoraChegadaPlanejada().equals("0");
	}
	
	public String getDataHoraLimiteEntregaFormatada() {
		return CommonUtils.formatDateTime(this.dataHoraLimiteEntrega);
	}
	
	public boolean hasBandeira() {
		return !CommonUtils.isBlank(this.getBandeira());
	}
	
	public String getBandeira() {
		return this.bandeira;
	}
	
	public void setBandeira(String value) {
		// Blank becomes "", which hasBandeira reads as absent.
		this.bandeira = CommonUtils.isBlank(value) ? "" : value;
	}
	
	// dbRecord
	@Override
	public void loadFromCursor(Cursor cursor) {
    	int colIndex;
    	
    	// Each column is found by name and sent through its setter, so stored values get the
    	// constructor's defaults. For example, a blank CodigoEntrega becomes "0", a "-"
    	// SenhaEntrega becomes "", and a blank Peso becomes "0".
    	colIndex = cursor.getColumnIndex("_id");
        this.setId(cursor.getInt(colIndex));
        
        colIndex = cursor.getColumnIndex("CodigoCliente");
        this.setCodigoCliente(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("NomeCliente");
        this.setNomeCliente(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Endereco");
        this.setEndereco(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Bairro");
        this.setBairro(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("CEP");
        this.setCep(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Contato");
        this.setContato(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Cidade");
        this.setCidade(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Estado");
        this.setEstado(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("TipoCliente");
        this.setTipoCliente(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Latitude");
        this.setLatitude(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Longitude");
        this.setLongitude(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("IdProduto");
        this.setIdProduto(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("IdPedido");
        this.setIdPedido(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Tamanho");
        this.setTamanho(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Conjunto");
        this.setConjunto(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Classe");
        this.setClasse(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Data");
        this.setData(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("VolumeVendas");
        this.setVolumeVendas(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Comentarios");
        this.setComentarios(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("IdMacro");
        // IdMacro is read as an int and drives isTipoEspecial, isEntregavel, isTipoParcial and
        // isTipoEntregaSimples.
        this.setIdMacro(cursor.getInt(colIndex));
        
        colIndex = cursor.getColumnIndex("DataHoraMacro");
        this.setDataHoraMacro(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Devolucao");
        // Devolucao goes through the private setter with no defaulting, so a null column leaves
        // devolucao null.
        this.setDevolucao(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("SequenciaEntrega");
        this.setSequenciaEntrega(cursor.getInt(colIndex));
        
        colIndex = cursor.getColumnIndex("CodigoEntrega");
        this.setCodigoEntrega(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("PossuiImagemDevolucao");
        this.setPossuiImagemDevolucao(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("PossuiQtdeEntrega");
        this.setPossuiQtdeEntrega(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("SenhaEntrega");
        this.setSenhaEntrega(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("ComentariosOcorrencia");
        this.setComentariosOcorrencia(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("PossuiCodigoBarras");
        this.setPossuiCodigoBarras(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("PossuiSenhaCodigoBarras");
        this.setPossuiSenhaCodigoBarras(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("IdTipoOcorrencia");
        this.setIdTipoOcorrencia(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("PossuiAssinatura");
        this.setPossuiAssinatura(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("QuantidadeRetirada");
        this.setQuantidadeRetirada(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("QuantidadeEntregue");
        this.setQuantidadeEntregue(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("PossuiImagemEntrega");
        this.setPossuiImagemEntrega(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("ChaveInicioAtendimento");
        this.setChaveInicioAtendimento(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("ChaveInicioAtendimentoLida");
        this.setChaveInicioAtendimentoLida(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("PossuiDadosEntregaCliente");
        this.setPossuiDadosEntregaCliente(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("DataHoraChegadaPlanejada");
        this.setDataHoraChegadaPlanejada(cursor.getString(colIndex));
        
        // The window columns are named with "JA" capitals, and toContentValues writes back under
        // the same names.
        colIndex = cursor.getColumnIndex("JAInicial1");
        this.setJaInicial1(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("JAFinal1");
        this.setJaFinal1(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("JAInicial2");
        this.setJaInicial2(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("JAFinal2");
        this.setJaFinal2(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Peso");
        this.setPeso(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Volume");
        this.setVolume(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("NumerosPedidos");
        this.setNumerosPedidos(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Telefone");
        this.setTelefone(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("InstrucoesEntrega");
        this.setInstrucoesEntrega(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("TipoEntrega");
        this.setTipoEntrega(cursor.getInt(colIndex));
        
        colIndex = cursor.getColumnIndex("NomeTipoEntrega");
        this.setNomeTipoEntrega(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("DataHoraMacroChegada");
        this.setDataHoraMacroChegada(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("DataHoraLimiteEntrega");
        this.setDataHoraLimiteEntrega(cursor.getString(colIndex));
        
        colIndex = cursor.getColumnIndex("Bandeira");
        this.setBandeira(cursor.getString(colIndex));
    }

	@Override
	public ContentValues toContentValues() {
		// Writes every field except _id, reading through the getters. Latitude and longitude are
		// saved with dots, and NomeTipoEntrega is saved as "Entrega" when blank.
		final ContentValues values = new ContentValues();
		values.put("CodigoCliente", this.getCodigoCliente());
		values.put("NomeCliente", this.getNomeCliente());
		values.put("Endereco", this.getEndereco());
		values.put("Bairro", this.getBairro());
		values.put("CEP", this.getCep());
		values.put("Contato", this.getContato());
		values.put("Cidade", this.getCidade());
		values.put("Estado", this.getEstado());
		values.put("TipoCliente", this.getTipoCliente());
		values.put("Latitude", this.getLatitude());
		values.put("Longitude", this.getLongitude());
		values.put("IdProduto", this.getIdProduto());
		values.put("IdPedido", this.getIdPedido());
		values.put("Tamanho", this.getTamanho());
		values.put("Conjunto", this.getConjunto());
		values.put("Classe", this.getClasse());
		values.put("Data", this.getData());
		values.put("VolumeVendas", this.getVolumeVendas());
		values.put("Comentarios", this.getComentarios());
		values.put("IdMacro", this.getIdMacro());
		values.put("DataHoraMacro", this.getDataHoraMacro());
		values.put("Devolucao", this.getDevolucao());
		values.put("SequenciaEntrega", this.getSequenciaEntrega());
		values.put("CodigoEntrega", this.getCodigoEntrega());
		values.put("PossuiImagemDevolucao", this.getPossuiImagemDevolucao());
		values.put("PossuiQtdeEntrega", this.getPossuiQtdeEntrega());
		values.put("SenhaEntrega", this.getSenhaEntrega());
		values.put("ComentariosOcorrencia", this.getComentariosOcorrencia());
		values.put("PossuiCodigoBarras", this.getPossuiCodigoBarras());
		values.put("PossuiSenhaCodigoBarras", this.getPossuiSenhaCodigoBarras());
		values.put("IdTipoOcorrencia", this.getIdTipoOcorrencia());
		values.put("PossuiAssinatura", this.getPossuiAssinatura());
		values.put("QuantidadeRetirada", this.getQuantidadeRetirada());
		values.put("QuantidadeEntregue", this.getQuantidadeEntregue());
		values.put("PossuiImagemEntrega", this.getPossuiImagemEntrega());
		values.put("ChaveInicioAtendimento", this.getChaveInicioAtendimento());
		values.put("ChaveInicioAtendimentoLida", this.getChaveInicioAtendimentoLida());
		values.put("PossuiDadosEntregaCliente", this.getPossuiDadosEntregaCliente());
		values.put("DataHoraChegadaPlanejada", this.getDataHoraChegadaPlanejada());
		values.put("JAInicial1", this.getJaInicial1());
		values.put("JAFinal1", this.getJaFinal1());
		values.put("JAInicial2", this.getJaInicial2());
		values.put("JAFinal2", this.getJaFinal2());
		values.put("Peso", this.getPeso());
		values.put("Volume", this.getVolume());
		values.put("NumerosPedidos", this.getNumerosPedidos());
		values.put("Telefone", this.getTelefone());
		values.put("InstrucoesEntrega", this.getInstrucoesEntrega());
		values.put("TipoEntrega", this.getTipoEntrega());
		values.put("NomeTipoEntrega", this.getNomeTipoEntrega());
		values.put("DataHoraMacroChegada", this.getDataHoraMacroChegada());
		values.put("DataHoraLimiteEntrega", this.getDataHoraLimiteEntrega());
		values.put("Bandeira", this.getBandeira());
		return values;
	}
	
	public Location getLocation() {
		// Builds a Location with provider name "gps" from the normalized coordinates, so "-23,5"
		// becomes -23.5. Double.valueOf needs both strings to parse, so this needs real
		// coordinates; the constructor's "" defaults do not parse.
		Location location = new Location("gps");
		location.setLatitude(Double.valueOf(this.getLatitude()));
		location.setLongitude(Double.valueOf(this.getLongitude()));
		return location;
	}

    /**
     * Stores the value without defaulting; setDevolucaoFlag is the public way to set it.
     */
    private void setDevolucao(String onOff) {
    	devolucao = onOff;
    }
    
    public void setDevolucaoFlag(boolean onOff) {
    	// Maps true to "S" and false to "N", the pair the is/has tests compare against.
    	this.setDevolucao(onOff ? "S" : "N");
    }
	
	public boolean hasAssinatura() {
		// Reads the raw field through the private getter; only an exact "S" counts.
		return this.getPossuiAssinatura().equals("S");
	}
	
	public void setPossuiAssinaturaFlag(boolean onOff) {
		this.setPossuiAssinatura(onOff ? "S" : "N");
	}
	
	public void setPossuiCodigoBarrasFlag(boolean onOff) {
		this.setPossuiCodigoBarras(onOff ? "S" : "N");
	}
	
	public void setPossuiSenhaCodigoBarrasFlag(boolean onOff) {
		this.setPossuiSenhaCodigoBarras(onOff ? "S" : "N");
	}
	
	public void setPossuiImagemEntregaFlag(boolean onOff) {
		this.setPossuiImagemEntrega(onOff ? "S" : "N");
	}
	
	public void setPossuiQtdeEntregaFlag(boolean onOff) {
		this.setPossuiQtdeEntrega(onOff ? "S" : "N");
	}
	
	public void setPossuiDadosEntregaClienteFlag(boolean onOff) {
		this.setPossuiDadosEntregaCliente(onOff ? "S" : "N");
	}
	
	public void setPossuiImagemDevolucaoFlag(boolean onOff) {
		this.setPossuiImagemDevolucao(onOff ? "S" : "N");
	}
	
	public boolean isDevolucao() {
		// Unlike the other flag tests, this one ignores case, so "s" also counts as a return.
		return devolucao.equalsIgnoreCase("S");
	}
	
	public boolean hasJornada1() {
		// True only when both the start and the end of the first window are non-blank after the
		// "-" clearing in their setters.
		return !CommonUtils.isBlank(this.getJaFinal1()) && !CommonUtils.isBlank(this.getJaInicial1());
	}
	
	public boolean hasDistinctJornadas() {
		// True when the second window has both bounds and starts at a different time from the
		// first. For example, starts "8" and "14" give true, while "8" and "8" give false even if
		// the ends differ.
		return !CommonUtils.isBlank(this.getJaFinal2()) && !CommonUtils.isBlank(this.getJaInicial2())
			&& !this.getJaInicial1().equals(this.getJaInicial2());
	}
	
	public String getJornada1() {
		// Formats as start h, dash, end h, so "8" and "12" give "8h-12h"; blank bounds give "h-h".
		return String.format("%sh-%sh", this.getJaInicial1(), this.getJaFinal1());
	}
	
	public String getJornada2() {
		// Uses the same format for the second window, so "14" and "18" give "14h-18h".
		return String.format("%sh-%sh", this.getJaInicial2(), this.getJaFinal2());
	}
    
    public boolean isTipoEspecial() {
    	// idMacro 5 marks the special type; isEntregavel excludes it and isDevolucaoColeta
    	// requires it.
    	return this.getIdMacro() == 5;
    }
    
    public boolean isEntregavel() {
    	// Deliverable means not a return and not type 5. For example, idMacro 2 with devolucao "N"
    	// gives true, and idMacro 5 gives false whatever the flag.
    	return !this.isDevolucao() && this.getIdMacro() != 5;
    }
    
    public boolean isTipoParcial() {
    	// idMacro 2 or 3 counts as partial.
    	return this.idMacro == 2 || this.idMacro == 3;
    }
    
    public boolean isDevolucaoColeta() {
    	// Needs both the return flag, tested without regard to case, and idMacro 5.
    	return this.isDevolucao() && this.isTipoEspecial();
    }
}
