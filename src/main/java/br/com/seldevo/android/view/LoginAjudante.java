/*
 * Lets up to two helpers sign in, each in its own numbered slot. A slot's enter button reads that
 * slot's username and password, checks connectivity, shows a spinner and calls
 * repository.loginAssistant with the slot number on a worker thread. The result is posted through
 * the handler to the UI thread. Success redraws both slots from the repository's current session,
 * showing code, name and login for each filled slot and an empty panel otherwise; failure shows
 * the message as a toast. The back button on the layout closes the screen.
 */
package br.com.seldevo.android.view;

import login.LoginRepository;

import app.data.LoginSession;

import app.route.OperationResult;

import app.model.ConfigStore;

import app.util.CommonUtils;

import app.util.DialogHelper;

import br.com.seldevo.android.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LoginAjudante extends BaseActivity implements View.OnClickListener {

    /**
     * Obtained in onCreate; serves both the login call and the session read by refreshUserView.
     */
    private LoginRepository repository;
    private ProgressDialog loadingDialog;
    private Handler handler = new Handler();
    private Thread loginThread = null;


    /**
     * Slot 1 reads the first pair of fields and any other value reads the second; onClick passes
     * only 1 or 2, and the same number is forwarded to loginAssistant.
     */
    private void attemptLogin(final int slot) {

        final EditText loginEdit1 = findViewById(R.id.etUsuario1);
        final EditText loginEdit2 = findViewById(R.id.etUsuario2);
        final EditText passEdit1 = findViewById(R.id.etSenha1);
        final EditText passEdit2 = findViewById(R.id.etSenha2);

        String login;
        String password;
        if (slot == 1) {
            login = loginEdit1.getText().toString();
            password = passEdit1.getText().toString();
        }
        else {
            login = loginEdit2.getText().toString();
            password = passEdit2.getText().toString();
        }

        // A blank field ends the attempt silently, with no spinner or message.
        if (CommonUtils.isBlank(login) || CommonUtils.isBlank(password)) {
            return;
        }

        // Without a network the no-connection screen opens and this screen closes.
        if (!super.getAppComponent().entry().isNetworkConnected()) {
            super.openNoConnection();
            this.finish();
            return;
        }

        loadingDialog = DialogHelper.showProgress(this, getString(R.string.loading));
        // login and password are assigned in two branches and so are not effectively final; these
        // final copies let the anonymous thread capture them.
        final String helperLogin = login;
        final String helperPassword = password;
        // Exceptions become a failed result with the exception's message, so onLoginResult always
        // runs and dismisses the spinner.
        loginThread = new Thread() {
            @Override
            public void run() {
                try {
                    ConfigStore config = LoginAjudante.this.preferences();
                    OperationResult result = repository.loginAssistant(helperLogin, helperPassword, config.getAppKey(), slot);
                    onLoginResult(result);
                }
                catch (Exception e) {
                    onLoginResult(OperationResult.failed(e.getMessage()));
                }
            }
        };
        loginThread.start();
    }

    /**
     * Posts to the handler so the UI updates happen on the main thread; a failed attempt leaves
     * the fields as typed for another try.
     */
    private void onLoginResult(final OperationResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismiss(loadingDialog);
                if (result.isOk()) {
                    refreshUserView();
                }
                else {
                    Toast.makeText(LoginAjudante.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads the session fresh each time and sets each slot independently, so logging into slot 2
     * also redraws slot 1. If the assistant string resource were X, the labels would read "X 1"
     * and "X 2".
     */
    private void refreshUserView() {
        final TextView tvLabel1 = findViewById(R.id.tv_usuario_label1);
        final TextView tvLabel2 = findViewById(R.id.tv_usuario_label2);
        final TextView tvCode1 = findViewById(R.id.tv_codigo_usuario1);
        final TextView tvCode2 = findViewById(R.id.tv_codigo_usuario2);
        final TextView tvName1 = findViewById(R.id.tv_nome_usuario1);
        final TextView tvName2 = findViewById(R.id.tv_nome_usuario2);
        final TextView tvLogin1 = findViewById(R.id.tv_login_usuario1);
        final TextView tvLogin2 = findViewById(R.id.tv_login_usuario2);

        tvLabel1.setText(String.format("%s 1", getString(R.string.assistant)));
        tvLabel2.setText(String.format("%s 2", getString(R.string.assistant)));

        LoginSession session = repository.currentSession();

        // For slot 1, ll_user_layout1 is the panel shown when no code is present and
        // ll_user_layout2 holds the user details; slot 2 uses layouts 3 and 4 the same way.
        final LinearLayout llEmpty1 = findViewById(R.id.ll_user_layout1);
        final LinearLayout llContent1 = findViewById(R.id.ll_user_layout2);
        if (session.hasCode1()) {
            llEmpty1.setVisibility(View.GONE);
            llContent1.setVisibility(View.VISIBLE);
            tvCode1.setText(session.getUserId1());
            tvName1.setText(session.getName1());
            tvLogin1.setText(session.getLogin1());
        }
        else {
            llEmpty1.setVisibility(View.VISIBLE);
            llContent1.setVisibility(View.GONE);
        }

        final LinearLayout llEmpty2 = findViewById(R.id.ll_user_layout3);
        final LinearLayout llContent2 = findViewById(R.id.ll_user_layout4);
        if (session.hasCode2()) {
            llEmpty2.setVisibility(View.GONE);
            llContent2.setVisibility(View.VISIBLE);
            tvCode2.setText(session.getUserId2());
            tvName2.setText(session.getName2());
            tvLogin2.setText(session.getLogin2());
        }
        else {
            llEmpty2.setVisibility(View.VISIBLE);
            llContent2.setVisibility(View.GONE);
        }
    }

	/**
	 * Constant hooks: this screen answers false to startup, trip and chat.
	 */
	@Override
	protected boolean isStartupAllowed() {
		return false;
	}
	@Override
	protected boolean requiresTrip() {
		return false;
	}
    @Override
    protected boolean isChatEnabled() {
        return false;
    }

	/**
	 * btVoltar only closes this screen; it does not sign anyone out.
	 */
	@Override
	public void onClick(View view) {
        if (view.getId() == R.id.btEntrar1) {
            attemptLogin(1);
        }
		else if (view.getId() == R.id.btEntrar2) {
            attemptLogin(2);
        }
        else if (view.getId() == R.id.btVoltar) {
            finish();
		}
	}
	
	/**
	 * An exception while fetching the repository or setting the layout becomes a toast.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
            repository = super.getAppComponent().loginRepository();
			setContentView(R.layout.login_assistente);
		}
		catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The slots are redrawn on every resume so they match the session, and the three buttons are
	 * wired once the views exist.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        refreshUserView();
		findViewById(R.id.btEntrar1).setOnClickListener(this);
		findViewById(R.id.btEntrar2).setOnClickListener(this);
		findViewById(R.id.btVoltar).setOnClickListener(this);
	}
}
