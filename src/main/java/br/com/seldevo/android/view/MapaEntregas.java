/*
 * Shows the delivery orders on a map. onCreate builds the component provider, loads every delivery
 * into entregas and asks the map fragment for its map. When onMapReady is called back, each
 * delivery gets a numbered, color-coded marker, and the current vehicle position gets its own
 * marker if the provider reports a valid one. A polyline joins the points in list order, and the
 * camera is fitted around all of them. The remaining overrides satisfy Environment2 by handing
 * database, file, context, service, string and preference access to the activity itself.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.data.DeliveryOrder;

import app.route.LocationProvider;

import app.core.Environment2;

import model.MarkerOptions;
import model.PolylineOptions;

import app.maps.CameraUpdateFactory;
import app.maps.MapController;
import app.maps.MapReadyListener;
import app.marker.MarkerIcons;

import app.util.CommonUtils;

import registry.ComponentProvider;
import registry.ComponentProviderImpl;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.List;

public class MapaEntregas extends FragmentActivity implements Environment2, MapReadyListener {

    /**
     * Raw list from allDeliveries(); it stays null when loading fails in onCreate, and onMapReady
     * then draws nothing.
     */
    private List entregas;
    private ComponentProvider controlador;

    /**
     * Finds the smallest and largest latitude and longitude in one pass and uses them as the
     * southwest and northeast corners, e.g. (-23.5, -46.6) and (-23.6, -46.5) give southwest
     * (-23.6, -46.6) and northeast (-23.5, -46.5).
     */
    private LatLngBounds calcularLimites(List pontos) {
        // -Double.MAX_VALUE is used rather than Double.MIN_VALUE because MIN_VALUE is the smallest
        // positive double and would beat any negative coordinate; these seeds guarantee the first
        // point replaces all four.
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng ponto : (List<LatLng>) pontos) {
            minLat = Math.min(ponto.latitude, minLat);
            minLng = Math.min(ponto.longitude, minLng);
            maxLat = Math.max(ponto.latitude, maxLat);
            maxLng = Math.max(ponto.longitude, maxLng);
        }
        return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
    }

    /**
     * The checks run in a fixed order, so an order that is both a collection return and a return
     * gets the orange style; the marker text is the delivery sequence number and the title is the
     * customer name.
     */
    private MarkerOptions criarMarcadorEntrega(DeliveryOrder entrega) {
        IconGenerator gerador = new IconGenerator(this);
        // Estilo do marcador conforme o tipo da entrega
        if (entrega.isDevolucaoColeta()) {
            gerador.setStyle(IconGenerator.STYLE_ORANGE);
        } else if (entrega.isDevolucao()) {
            gerador.setStyle(IconGenerator.STYLE_RED);
        } else if (entrega.isTipoEspecial()) {
            gerador.setStyle(IconGenerator.STYLE_GREEN);
        } else {
            gerador.setStyle(IconGenerator.STYLE_BLUE);
        }
        android.graphics.Bitmap icone = gerador.makeIcon(
                String.valueOf(entrega.getSequenciaEntrega()));
        return new MarkerOptions()
                .position(CommonUtils.toLatLng(entrega))
                .title(entrega.getNomeCliente())
                .icon(MarkerIcons.fromBitmap(icone));
    }

    /**
     * Returns null when LocationProvider.isInvalid rejects the last fix, so callers must check for
     * null before using the result.
     */
    private LatLng posicaoAtual() {
        android.location.Location localizacao = controlador.locationProvider().lastLocation();
        if (LocationProvider.isInvalid(localizacao))
            return null;
        return new LatLng(localizacao.getLatitude(), localizacao.getLongitude());
    }

    private void carregarEntregas() {
        entregas = controlador.account().allDeliveries();
    }

    @Override
    public android.database.sqlite.SQLiteDatabase openDatabase(String nome) {
        // Opens or creates the database in private mode with no cursor factory.
        return super.openOrCreateDatabase(nome, android.content.Context.MODE_PRIVATE, null);
    }

    @Override
    public java.io.FileOutputStream openOutput(String nome) {
        try {
            // MODE_APPEND makes writes continue at the end of an existing file; if the file cannot
            // be opened, the stack trace is printed and the caller gets null.
            return super.openFileOutput(nome, android.content.Context.MODE_APPEND);
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public android.content.Context appContext() {
        return this;
    }

    @Override
    public void onMapReady(MapController mapa) {
        mapa.getUiSettings().setMyLocationButtonEnabled(true);
        // Collects every plotted point, deliveries plus the vehicle, so the camera bounds cover
        // all markers.
        List pontosVizinhanca = new ArrayList();
        if (entregas != null) {
            PolylineOptions opcoes = new PolylineOptions();
            // The polyline follows the list order, so the route line connects deliveries in the
            // sequence the account returned them.
            for (int i = 0; i < entregas.size(); ++i) {
                DeliveryOrder entrega = (DeliveryOrder) entregas.get(i);
                mapa.addMarker(criarMarcadorEntrega(entrega));
                LatLng pos = CommonUtils.toLatLng(entrega);
                opcoes.add(pos);
                pontosVizinhanca.add(pos);
            }
            LatLng posAtual = posicaoAtual();
            if (posAtual != null) {
                mapa.addMarker(
                        new MarkerOptions()
                                .position(posAtual)
                                .icon(MarkerIcons.fromResource(R.drawable.ic_marker_vehicle))
                );
                // The vehicle point is appended last, so the polyline ends at the vehicle.
                pontosVizinhanca.add(posAtual);
                opcoes.add(posAtual);
            }
            mapa.addPolyline(opcoes);

            // Protects calcularLimites from an empty list, which happens when there are no
            // deliveries and no valid location.
            if (pontosVizinhanca.isEmpty())
                return;
            LatLngBounds limites = calcularLimites(pontosVizinhanca);
            int largura = getResources().getDisplayMetrics().widthPixels;
            int altura = getResources().getDisplayMetrics().heightPixels;
            // Padding is 12% of the screen width, truncated: a 1080 px wide screen gives 129 px,
            // since 1080 * 0.12 = 129.6.
            int preenchimento = (int) (getResources().getDisplayMetrics().widthPixels * 0.12);
            // The full screen size is passed as the map size for fitting the bounds.
            mapa.moveCamera(CameraUpdateFactory.newLatLngBounds(limites, largura, altura, preenchimento));
        }
    }

    @Override
    public Object getService(String nomeServico) {
        return super.getSystemService(nomeServico);
    }

    @Override
    public void onCreate(Bundle estadoSalvo) {
        super.onCreate(estadoSalvo);
        setContentView(R.layout.mapa_entregas);
        // A failure here only shows a toast; the screen still opens, and entregas stays null.
        try {
            controlador = new ComponentProviderImpl(this);
            carregarEntregas();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.ERROR_NO_ITEMS_TO_DISPLAY), Toast.LENGTH_LONG).show();
        }
        try {
            // If the fragment is missing, the exception is caught and a toast is shown instead;
            // otherwise onMapReady is called with this activity as the listener.
            SupportMapFragment fragment = (SupportMapFragment)
                    getSupportFragmentManager().findFragmentById(R.id.fragmentoMapa);
            fragment.getMapAsync(this);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.MAPAENTREGAS_NO_MAP_DATA), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        BaseActivity.markInactive();
        super.onPause();
    }

    @Override
    protected void onResume() {
        BaseActivity.markActive();
        super.onResume();
    }

    @Override
    public String getString2(int resId) { return super.getString(resId); }

    @Override
    public app.model.ConfigStore preferences() { return app.model.ConfigStore.from(this); }
}
