package app.ui;

import app.data.DeliveryPhoto;
import app.data.VideoRecord;
import app.route.PhotoStore;

import br.com.seldevo.android.view.VisualizadorImageEntrega;
import br.com.seldevo.android.view.VisualizadorVideoEntrega;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of a delivery's media grid (GridImagens): one square cell per DeliveryPhoto (its
 * thumbnail) or VideoRecord (the platform's "play" icon). Tapping a photo opens
 * VisualizadorImageEntrega, a video VisualizadorVideoEntrega, each with the record's id in the
 * "_id" extra. Cells are built in code, a third of the screen width each.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Cell> {

    private final Context context;
    private final List<Object> items;

    public MediaAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : new ArrayList<Object>(items);
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        int side = context.getResources().getDisplayMetrics().widthPixels / 3;
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(4, 4, 4, 4);
        return new Cell(image);
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        final Object item = items.get(position);
        ImageView image = (ImageView) cell.itemView;
        if (item instanceof DeliveryPhoto) {
            Bitmap bitmap = PhotoStore.loadScaledBitmap((DeliveryPhoto) item,
                    context.getResources().getDisplayMetrics().density);
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(android.R.drawable.ic_media_play);
        }
        image.setOnClickListener(v -> open(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void open(Object item) {
        Intent intent;
        if (item instanceof DeliveryPhoto) {
            intent = new Intent(context, VisualizadorImageEntrega.class);
            intent.putExtra("_id", String.valueOf(((DeliveryPhoto) item).getId()));
        } else if (item instanceof VideoRecord) {
            intent = new Intent(context, VisualizadorVideoEntrega.class);
            intent.putExtra("_id", String.valueOf(((VideoRecord) item).getId()));
        } else {
            return;
        }
        context.startActivity(intent);
    }

    /** One grid cell: an ImageView. */
    public static class Cell extends RecyclerView.ViewHolder {
        public Cell(ImageView view) {
            super(view);
        }
    }
}
