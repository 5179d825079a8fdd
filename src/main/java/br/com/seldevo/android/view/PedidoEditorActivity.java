package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.core.Slots;
import app.data.Settings2;
import app.util.DialogHelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base screen for editing the settings; they are saved on a background thread.
 */
public abstract class PedidoEditorActivity extends BaseActivity implements View.OnClickListener
{
    private Slots pedidoRepository;
    private Handler handler = new Handler();
    private ProgressDialog progressDialog;
    private Thread saveThread = null;

    private Settings2 getEditedSettings()
    {
        return pedidoRepository.snapshot();
    }

    /**
     * Runs off the UI thread: saves, drops the slot, syncs, then posts success; if any step
     * throws, the progress dialog is left open and the screen does not finish.
     */
    private void startSaveThread()
    {
        saveThread = new Thread()
        {
            @Override
            public void run()
            {
                // getEditedSettings is called again after saving, so the removed slot is what
                // snapshot() returns at that moment.
                saveSettings(getEditedSettings());
                pedidoRepository.removeSlot(getEditedSettings());
                syncAll();
                notifySaveSuccess();
            }
        };
        saveThread.start();
    }

    private void notifySaveSuccess()
    {
        // UI work must return to the main thread, so dismissal, the toast and finish are posted
        // through the handler made on that thread.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                DialogHelper.dismissProgress(progressDialog);
                Toast.makeText(PedidoEditorActivity.this, "OK", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    // Shows the indicator only when the edited settings differ from the current ones
    private void updateChangedIndicator()
    {
        // Compared by code first, then by full string form, so any field change shows the
        // indicator even when the code is unchanged.
        Settings2 pedido1 = pedidoRepository.first();

        TextView salvarButton = findViewById(R.id.edit_order_changed_indicator);
        if (!pedido1.getCodigo().equals(getEditedSettings().getCodigo()))
            salvarButton.setVisibility(View.VISIBLE);
        else
        if (!pedido1.toString().equals(getEditedSettings().toString()))
            salvarButton.setVisibility(View.VISIBLE);
        else
            salvarButton.setVisibility(View.GONE);
    }

    /**
     * The editor opts out of startup, trip, day and deposit checks so it can open whatever state
     * the base screen would demand.
     */
    @Override
    protected boolean isStartupAllowed()
    {
        return false;
    }

    @Override
    protected boolean requiresTrip()
    {
        return false;
    }

    @Override
    protected boolean requiresDayCheck()
    {
        return false;
    }

    @Override
    protected boolean isDepositCheckEnabled()
    {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void loadSettings(Settings2 settings);

    protected abstract void saveSettings(Settings2 settings);

    protected void bindButtons()
    {
        Button saveButton = findViewById(R.id.edit_order_save_button);
        saveButton.setOnClickListener(this);

        Button cancelButton = findViewById(R.id.edit_order_cancel_button);
        cancelButton.setOnClickListener(this);
    }

    protected void startSaving()
    {
        progressDialog = DialogHelper.showProgress(this, getString(R.string.textview_gravandodados));
        startSaveThread();
    }

    @Override
    protected boolean shouldShowMenu()
    {
        return false;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.edit_order_save_button)
            startSaving();
        else
        if (view.getId() == R.id.edit_order_cancel_button)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            pedidoRepository = super.getAppComponent().slots();
        }
        catch (Exception err)
        {
            Toast.makeText(this, err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Edits are stored on every pause, so leaving the screen keeps the in-progress settings even
        // without pressing save.
        saveSettings(getEditedSettings());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The layout is rebuilt on every resume, so buttons and the indicator must be bound again
        // each time after loading the settings.
        setContentView(getLayoutId());
        loadSettings(getEditedSettings());
        bindButtons();
        updateChangedIndicator();
    }

    /**
     * The number in a settings field; empty or non-numeric text gives the fallback, the value the
     * field showed.
     */
    protected static int parseIntOr(TextView view, int fallback)
    {
        try {
            return Integer.parseInt(view.getText().toString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
