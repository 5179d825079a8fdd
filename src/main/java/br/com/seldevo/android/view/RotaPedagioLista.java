/*
 * Lists the current route's toll records and, when none are stored, fetches them from the remote
 * service. showTollList shows the stored list, or opens a progress dialog and starts fetchTollList
 * on a worker thread. The result returns to the UI thread through the handler, where
 * handleTollResponse dismisses the dialog and either saves the trip and rebuilds the list or shows
 * the back-to-route button and notice. Tapping an item opens its receipt URL.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Store;
import app.data.TripRecord;
import app.remote.RemoteApi;
import app.route.OperationResult;
import app.ui.TollListAdapter;

import app.util.CommonUtils;
import app.util.DialogHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.json.JSONObject;

public class RotaPedagioLista extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ProgressDialog loadingDialog;
    private Store tollRepository;
    private Store tripRepository;
    private RemoteApi tollService;
    private ListView tollListView;
    /**
     * Created with the activity on the main thread, so posted work runs where views may be
     * touched.
     */
    private Handler handler = new Handler();

    /**
     * Runs on every resume and again after a successful fetch; it sizes the list to its content so
     * the whole list is shown.
     */
    private void showTollList() {

        try {

            List list = tollRepository.listKeys();
            if (list.size() > 0) {
                TollListAdapter adapter = new TollListAdapter(this, R.layout.rota_pedagio_lista_adapter, list);
                tollListView = this.findViewById(R.id.lv_pedagio);
                tollListView.setOnItemClickListener(this);
                tollListView.setAdapter(adapter);

                CommonUtils.fitListViewHeight(tollListView);
            } else {
                loadingDialog = DialogHelper.showProgress(this, "Buscando lista de ped\u00e1gio.");
                fetchTollList();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Problemas na atualiza\u00e7\u00e3o da lista de ped\u00e1gio", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The network call runs off the main thread, and its result is handed on through
     * postTollResult.
     */
    private void fetchTollList() {

        final Thread thread = new Thread() {
            public void run() {
                postTollResult(tollService.fetchToll(getCurrentRoute().getScenarioCode(), getCurrentRoute().getRouteCode()));
            }
        };
        thread.start();
    }

    private void postTollResult(OperationResult result) {

        // Moves the result back to the UI thread before any dialog or view is touched.
        handler.post(() -> handleTollResponse(result));
    }

    /**
     * Expects JSON such as {"Valor":{"NumeroViagem":..,"Status":..,"UrlComprovante":..}}; a null
     * "Valor" means there is nothing to save, so the notice and button are shown.
     */
    private void handleTollResponse(OperationResult result) {

        DialogHelper.dismiss(this.loadingDialog);

        try {
            if (result.isOk()) {
                JSONObject response = new JSONObject(result.getExtra("json"));
                if (!response.isNull("Valor")) {
                    JSONObject jsonObject = response.getJSONObject("Valor");
                    String tripNumber = jsonObject.getString("NumeroViagem");
                    String status = jsonObject.getString("Status");
                    String receiptUrl = jsonObject.getString("UrlComprovante");

                    tripRepository.saveTrip(tripNumber, status, receiptUrl);
                    showTollList();
                } else {
                    Button button = this.findViewById(R.id.bt_focar_rota);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(this);

                    TextView textView = this.findViewById(R.id.tv_pedagio);
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.bt_focar_rota) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {

            tollRepository = super.getAppComponent().store();
            tripRepository = super.getAppComponent().store();
            tollService = super.getAppComponent().remoteApiFallback();

            setContentView(R.layout.rota_pedagio_lista);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // Items are TripRecord objects from the adapter; one with a blank receipt URL does nothing
        // when tapped.
        TripRecord item = ((TripRecord) tollListView.getAdapter().getItem(position));
        if (!CommonUtils.isBlank(item.getReceiptUrl())) {
            String url = item.getReceiptUrl();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        this.showTollList();
    }
}
