/*
 * Shown when there is no network; it switches off every base check (login, connection, active
 * route, sync, GPS) so it can open offline. The retry button checks connectivity again and opens
 * the start-of-day screen when connected, or a fresh copy of this screen when not, and closes this
 * copy in both cases.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Entry;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SemConexao extends BaseActivity implements View.OnClickListener {

    private Entry connectionChecker;

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected boolean requiresConnection() {
        return false;
    }

    @Override
    protected boolean requiresActiveRoute() {
        return false;
    }

    @Override
    protected boolean requiresSync() {
        return false;
    }

    @Override
    protected boolean requiresGps() {
        return false;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.bt_tentar) {

            // Still offline, so a new instance of this screen replaces the current one.
            if (!connectionChecker.isNetworkConnected()) {
                super.openNoConnection();
                this.finish();
            } else {
                super.openStartOfDay();
                this.finish();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.sem_conexao);

            // Must be set before a retry tap, because onClick queries it directly.
            connectionChecker = super.getAppComponent().entry();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        Button button = findViewById(R.id.bt_tentar);
        button.setOnClickListener(this);
    }
}
