/*
 * Shows the logged-in user's id, name, login and login time, lets the user toggle remember-login,
 * and offers a button that ends the session. The base-class hooks turn off the startup, trip, day
 * and deposit checks and turn the menu on. Controls are bound and filled on every onResume from
 * UserAccount.getInstance().
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Client;
import app.core.Roster;

import app.data.MfaSettings;
import app.data.UserAccount;

import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

public class DadosUsuario extends BaseActivity implements View.OnClickListener {
	
	private Client sessionService;
	
	private Roster preferenceService;
	
	@Override
	protected boolean isStartupAllowed() {
		return false;
	}
	
	@Override
	protected boolean requiresTrip() {
		return false;
	}
	
	@Override
	protected boolean requiresDayCheck() {
		return false;
	}
	
	@Override
	protected boolean isDepositCheckEnabled() {
		return false;
	}
	
	@Override
	protected boolean shouldShowMenu() {
		return true;
	}
	
	/**
	 * The start-of-day screen is opened before this one closes. Where the scenario requires MFA,
	 * the session ends on LogoutMFA instead.
	 */
	private void clearSessionAndFinish() {
		if (MfaSettings.getInstance() != null && MfaSettings.getInstance().isMfaEnabled()) {
			startActivity(new Intent(this, LogoutMFA.class));
			finish();
			return;
		}
		// The MFA branch above skips both logout and deleteAll. Here the session is logged out and
		// all roster data is removed before the start-of-day screen opens.
		sessionService.logout();
		preferenceService.deleteAll();
		super.openStartOfDay();
		finish();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.clear_session_button) {
			clearSessionAndFinish();
		} else if (view.getId() == R.id.cancel_button) {
			finish();
		}
	}

    @Override
    public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
    	try {
			sessionService = super.getAppComponent().client();
    		preferenceService = super.getAppComponent().roster();
			setContentView(R.layout.dados_usuario);
	    } catch (Exception e) {
	    	Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
	    }
    }

    @Override
    protected void onResume() {
    	super.onResume();
		// Both buttons are bound before the null check below, so they work even when no user is
		// loaded; the variable name is reused for the clear-session button.
		Button cancelButton = findViewById(R.id.clear_session_button);
		cancelButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
    	UserAccount currentUser = UserAccount.getInstance();
    	// With no current user, the detail fields and checkbox keep their layout defaults and no
    	// listener is attached to the checkbox.
    	if (currentUser == null) {
    		return;
    	}
		TextView usuarioId = findViewById(R.id.usuario);
		usuarioId.setText(currentUser.getUserId());
    	TextView usuarioNome = findViewById(R.id.usuario_nome);
		usuarioNome.setText(currentUser.getName());
    	TextView usuarioLogin = findViewById(R.id.login);
		usuarioLogin.setText(currentUser.getLogin());
    	TextView data = findViewById(R.id.login_data);
		data.setText(CommonUtils.formatShortDateTime(currentUser.getLoginDateTime()));
    	CheckBox checkBox = findViewById(R.id.checkbox);
    	checkBox.setChecked(currentUser.isRememberLogin());
    	// The listener is attached after setChecked, so loading the saved value does not call
    	// setRememberLogin.
    	checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
				// Each change is sent straight to the session service, with no separate save step.
				sessionService.setRememberLogin(checked);
			}
			
		});
    }

}
