package br.com.seldevo.android.services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.Environment2;
import app.model.ConfigStore;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Environment2 de um Service ou BroadcastReceiver: o mesmo acesso que as telas dão a partir de
 * si mesmas (base de dados, arquivos, serviços do sistema, textos e preferências), sobre o
 * Context recebido.
 */
public class ServiceEnvironment implements Environment2 {

	private final Context context;

	public ServiceEnvironment(Context context) {
		this.context = context;
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public SQLiteDatabase openDatabase(String name) {
		return context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
	}

	/**
	 * Abre o arquivo para acrescentar; null quando não pode ser aberto.
	 */
	@Override
	public FileOutputStream openOutput(String name) {
		try {
			return context.openFileOutput(name, Context.MODE_APPEND);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	@Override
	public Context appContext() {
		return context;
	}

	@Override
	public Object getService(String name) {
		return context.getSystemService(name);
	}

	@Override
	public String getString2(int resId) {
		return context.getString(resId);
	}

	@Override
	public ConfigStore preferences() {
		return ConfigStore.getInstance(context);
	}
}
