/*
 * Shows the photos of the current delivery, excluding signatures, in a list that is reloaded from
 * the catalog on every resume so newly taken pictures appear.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Catalog;

import app.data.DeliveryOrder;

import app.ui.ImageAdapter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class ListaFotosEntrega extends EntregaActionsActivity
{
	private Catalog fotoService;
    private List   fotos;

    protected void carregarFotos() {

        DeliveryOrder entrega = super.getEntrega();
        // Photos are looked up by the delivery code, not by its id.
        fotos = fotoService.findByDeliveryExceptSignatures(entrega.getCodigoEntrega());

        ImageAdapter imageAdapter = new ImageAdapter(this, R.layout.res_picture, fotos);

        ListView listView = this.findViewById(R.id.photolist_list);
        listView.setAdapter(imageAdapter);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.lista_fotos_entrega);

            fotoService = super.getAppComponent().catalog();
		}
		catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

    @Override
    protected void onResume() {

        super.onResume();

        carregarFotos();
    }
}
