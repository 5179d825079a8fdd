package br.com.seldevo.android.view;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.seldevo.android.R;

import app.data.Settings2;

/**
 * Tab that ends the route: commits the settings handed in by loadSettings and then starts saving.
 */
public class ConfiguracaoOperacao extends PedidoEditorActivity {

	private Settings2 settings;
	
	private Handler handler;
	
	{
		handler = new Handler();
	}
	
	/**
	 * Needs loadSettings to have run first, otherwise settings is still null here.
	 */
	private void finishOperation() {
		settings.commit();
		super.startSaving();
		Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void bindButtons() {
		Button button = findViewById(R.id.fim_rota_button);
		button.setOnClickListener(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.configuracao_operacao;
	}
	
	@Override
	protected void loadSettings(Settings2 settings) {
		this.settings = settings;
	}
	
	@Override
	protected void saveSettings(Settings2 settings) {
	}
	
	@Override
	public void onClick(View view) {
		// The base handler runs first, so its buttons keep working alongside the route-end button.
		super.onClick(view);
		if (view.getId() == R.id.fim_rota_button) {
			finishOperation();
		}
	}

}
