package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.data.DeliveryOrder;

import route.LocationCheck;

import app.core.Environment2;

import I1.f_2;
import I1.i_2;

import app.util.CommonUtils;

import registry.ComponentProvider;
import registry.ComponentProviderImpl;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class MapaEntregas extends FragmentActivity implements Environment2, G1.e_2 {

    private List entregas;
    private ComponentProvider controlador;

    /**
     * Builds the smallest box holding every point. The caller must pass at least one point; with
     * none, the starting extremes stay in place and the corners are not real coordinates. Example:
     * (-23.5, -46.6) and (-23.6, -46.5) give southwest (-23.6, -46.6) and northeast (-23.5,
     * -46.5).
     */
    private LatLngBounds calcularLimites(List pontos) {
        double lat1 = Double.MAX_VALUE, lat2 = -Double.MAX_VALUE;
        double lng1 = Double.MAX_VALUE, lng2 = -Double.MAX_VALUE;
        for (LatLng ponto : (List<LatLng>) pontos) {
            lat1 = Math.min(ponto.latitude, lat1);
            lng1 = Math.min(ponto.longitude, lng1);
            lat2 = Math.max(ponto.latitude, lat2);
            lng2 = Math.max(ponto.longitude, lng2);
        }
        return new LatLngBounds(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * The checks run in this order, so an order that is both a return-collection and a return gets
     * the return-collection style. The icon text is the delivery's sequence number.
     */
    private f_2 criarMarcadorEntrega(DeliveryOrder entrega) {
        i3.b_2 gerador = new i3.b_2(this);
        // Estilo do marcador conforme o tipo da entrega
        if (entrega.isDevolucaoColeta()) {
            gerador.g(7);
        } else if (entrega.isDevolucao()) {
            gerador.g(3);
        } else if (entrega.isTipoEspecial()) {
            gerador.g(5);
        } else {
            gerador.g(4);
        }
        android.graphics.Bitmap icone = gerador.d(
                String.valueOf(entrega.getSequenciaEntrega()));
        return new f_2()
                .G(CommonUtils.toLatLng(entrega))
                .H(entrega.getNomeCliente())
                .C(I1.b_2.b(icone));
    }

    /**
     * Returns null when the last fix fails the validity check, so callers must check for null
     * before using it.
     */
    private LatLng posicaoAtual() {
        android.location.Location localizacao = controlador.getLocationProvider().lastLocation();
        if (LocationCheck.isInvalid(localizacao))
            return null;
        return new LatLng(localizacao.getLatitude(), localizacao.getLongitude());
    }

    /**
     * If this throws, onCreate catches it and leaves entregas null, and the map callback then
     * draws nothing.
     */
    private void carregarEntregas() {
        entregas = controlador.getDeliveryRepository().findAll();
    }

    @Override
    public android.database.sqlite.SQLiteDatabase openDatabase(String nome) {
        return super.openOrCreateDatabase(nome, android.content.Context.MODE_PRIVATE, null);
    }

    @Override
    public java.io.FileOutputStream openOutput(String nome) {
        try {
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
    public void k(G1.c_2 mapa) {
        mapa.d().a(true);
        List pontosVizinhanca = new ArrayList();
        if (entregas != null) {
            i_2 opcoes = new i_2();
            for (int i = 0; i < entregas.size(); ++i) {
                DeliveryOrder entrega = (DeliveryOrder) entregas.get(i);
                mapa.a(criarMarcadorEntrega(entrega));
                LatLng pos = CommonUtils.toLatLng(entrega);
                opcoes.b(pos);
                pontosVizinhanca.add(pos);
            }
            // The vehicle's position joins both the line and the bounds, so the camera frames it
            // together with the deliveries.
            LatLng posAtual = posicaoAtual();
            if (posAtual != null) {
                mapa.a(
                        new f_2()
                                .G(posAtual)
                                .C(I1.b_2.c(R.drawable.ic_marker_vehicle))
                );
                pontosVizinhanca.add(posAtual);
                opcoes.b(posAtual);
            }
            mapa.b(opcoes);

            LatLngBounds limites = calcularLimites(pontosVizinhanca);
            int largura = getResources().getDisplayMetrics().widthPixels;
            int altura = getResources().getDisplayMetrics().heightPixels;
            // Padding is 12% of the screen width, e.g. 1080 px wide gives 129 px.
            int preenchimento = (int) (getResources().getDisplayMetrics().widthPixels * 0.12);
            mapa.e(G1.b_2.b(limites, largura, altura, preenchimento));
        }
    }

    @Override
    public Object getService(String nomeServico) {
        return super.getSystemService(nomeServico);
    }

    /**
     * Failure to build the controller or load deliveries only shows a message; the map is still
     * requested and shows no markers.
     */
    @Override
    public void onCreate(Bundle estadoSalvo) {
        super.onCreate(estadoSalvo);
        setContentView(R.layout.mapa_entregas);
        try {
            controlador = new ComponentProviderImpl(this);
            carregarEntregas();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.ERROR_NO_ITEMS_TO_DISPLAY), 1).show();
        }
        try {
            SupportMapFragment fragment = (SupportMapFragment)
                    getSupportFragmentManager().findFragmentById(R.id.fragmentoMapa);
            fragment.getMapAsync(this);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.MAPAENTREGAS_NO_MAP_DATA), 1).show();
        }
    }

    @Override
    protected void onPause() {
        // The inactive flag is set before the framework pause runs.
        BaseActivity.markInactive();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The active flag is set before the framework resume runs.
        BaseActivity.markActive();
        super.onResume();
    }

    @Override
    public String getString2(int resId) { return super.getString(resId); }

    @Override
    public app.model.ConfigStore preferences() { return app.model.ConfigStore.from(this); }
}
