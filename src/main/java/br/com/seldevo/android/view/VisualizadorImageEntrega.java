/*
 * Full-screen viewer for the photos of one delivery. onCreate reads a photo id from the intent,
 * loads that photo and fetches every photo with the same delivery code except signatures, then
 * sets position to the opened one. onResume displays the current item and wires the previous and
 * next buttons, which move position within the list bounds. The boolean overrides switch off the
 * base class's startup, trip, day and deposit checks.
 */
package br.com.seldevo.android.view;

import app.data.DeliveryPhoto;

import app.route.PhotoStore;

import app.core.Catalog;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;
import br.com.seldevo.android.R;

public class VisualizadorImageEntrega extends BaseActivity implements View.OnClickListener {
    /**
     * Index into items; it stays 0 when the opened id is not found, so the first photo is shown.
     */
    private int position;
    private int entregaId;
    private List items;
    private Catalog dao;
    private PhotoView photoView;

    public VisualizadorImageEntrega() {
    }

    private void showCurrentImage() {
        final DeliveryPhoto photo = (DeliveryPhoto) this.items.get(this.position);
        this.photoView.setImageBitmap(PhotoStore.loadBitmap(photo));
    }

    @Override
    protected boolean isStartupAllowed() {
        return false;
    }

    @Override
    protected boolean requiresTrip() {
        return false;
    }

    @Override
    protected boolean requiresDayCheck() {
        return false;
    }

    @Override
    protected boolean isDepositCheckEnabled() {
        return false;
    }

    @Override
    public void onClick(final View view) {
        if (R.id.btn_image_previous == view.getId()) {
            // Decrement first, then undo if it fell below zero: at position 0, previous gives -1,
            // which is reset to 0 and the image is left unchanged.
            if (--this.position >= 0) {
                this.showCurrentImage();
            }
            else {
                this.position = 0;
            }
        }
        if (R.id.btn_image_next == view.getId()) {
            // With 4 items at position 3, next gives 4, which is over the last index 3, so
            // position returns to 3 and no reload happens.
            if (++this.position <= this.items.size() - 1) {
                this.showCurrentImage();
            }
            else {
                this.position = this.items.size() - 1;
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        try {
            this.setContentView(R.layout.image_viewer);
            this.entregaId = super.getIdFromIntent(this.getIntent());
            this.dao = super.getAppComponent().catalog();
            this.photoView = this.findViewById(R.id.photo_view);
            final DeliveryPhoto opened = this.dao.findById(this.entregaId);
            // The list is rebuilt from the opened photo's delivery code, so siblings are found
            // even though only one id arrives in the intent.
            this.items = this.dao.findByDeliveryExceptSignatures(opened.getDeliveryCode());
            // Start on the photo that was opened
            for (int i = 0; i < this.items.size(); ++i) {
                final DeliveryPhoto item = (DeliveryPhoto) this.items.get(i);
                if (item.getId() == this.entregaId) {
                    this.position = i;
                    break;
                }
            }
        }
        catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            // Nothing to show: the screen closes before onResume would read the list.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Clearing the menu and returning true leaves the screen with an empty options menu.
        menu.clear();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.showCurrentImage();
        this.findViewById(R.id.btn_image_previous).setOnClickListener(this);
        this.findViewById(R.id.btn_image_next).setOnClickListener(this);
    }
}
