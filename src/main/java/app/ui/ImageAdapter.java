package app.ui;

import app.data.DeliveryPhoto;
import app.route.PhotoStore;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Rows of a delivery's photo list (ListaFotosEntrega), one DeliveryPhoto each, in the row layout
 * the screen passes (res_picture): a thumbnail in the row's first ImageView (PhotoStore's scaled
 * bitmap; nothing when the file cannot be read) and, in order, the texts date/time of the photo
 * and its kind ("Nota fiscal", "Ocorrência" or "Entrega").
 */
public class ImageAdapter extends RowAdapter<DeliveryPhoto> {

    public ImageAdapter(Context context, int layoutId, List<DeliveryPhoto> photos) {
        super(context, layoutId, photos);
    }

    @Override
    protected void bind(View row, DeliveryPhoto photo, int position) {
        ImageView image = firstImage(row);
        if (image != null) {
            Bitmap bitmap = PhotoStore.loadScaledBitmap(photo, getContext().getResources().getDisplayMetrics().density);
            image.setImageBitmap(bitmap);
        }
        String kind = photo.isInvoiceFlag() ? "Nota fiscal" : photo.isOccurrenceFlag() ? "Ocorrência" : "Entrega";
        setTexts(row, text(photo.getImageDateTime()), kind);
    }
}
