/*
 * Shows the images of the current delivery order in a three-column grid. The catalog's images
 * (signatures excluded) come first, followed by the attachments, both looked up by delivery code.
 * onCreate sets the two repositories; onResume finds the RecyclerView and rebuilds the grid each
 * time.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.core.Catalog;
import app.core.Sequence;
import app.data.DeliveryOrder;
import app.ui.BaseDeliveryActivity;
import app.ui.MediaAdapter;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsa as imagens já registradas em um pedido de entrega
 *
 */
public class GridImagens extends BaseDeliveryActivity {

    private RecyclerView recyclerView;

    Catalog imagemRepository;

    Sequence anexoRepository;

    protected void loadImages() {
        DeliveryOrder pedido = currentItem();
        // Delivery images are added before attachments, and that order is the order in the grid.
        List imagensMedia = new ArrayList<>();
        List imagensEntrega = imagemRepository.findByDeliveryExceptSignatures(pedido.getCodigoEntrega());
        List imagensAnexo = anexoRepository.findByDeliveryCode(pedido.getCodigoEntrega());
        imagensMedia.addAll(imagensEntrega);
        imagensMedia.addAll(imagensAnexo);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        MediaAdapter adapter = new MediaAdapter(this, imagensMedia);
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
    }

    public GridImagens() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.entrega_imagem_grid_layout);

            imagemRepository = getContainer().catalog();
            anexoRepository = getContainer().sequence();

        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Looked up before loadImages because loadImages uses the field directly.
        recyclerView = findViewById(R.id.imagem_grid);
        loadImages();
    }
}
