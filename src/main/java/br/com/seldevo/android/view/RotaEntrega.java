/*
 * Hands navigation to an external map app, chosen by the "_tipo" extra: "E" opens the delivery's
 * coordinates and "R" the route's return depot, or the route's depot when there is no return
 * depot. Both paths refuse when the last known location is invalid, build a "geo:0,0?q=lat,lng"
 * URI, start the viewer in a new task and close this screen. Any other type does nothing on
 * resume.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import app.data.DeliveryOrder;
import app.data.RouteSession;

import app.route.LocationProvider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Locale;

public class RotaEntrega extends EntregaActionsActivity {

    private String routeType;

    private void openMapForEntrega() {

        try {
            // An invalid last fix only shows a toast; the screen stays open and the map is not
            // launched.
            if (LocationProvider.isInvalid(super.getAppComponent().locationProvider().lastLocation())) {
                Toast.makeText(this, getString(R.string.location_invalida), Toast.LENGTH_LONG).show();
                return;
            }

            DeliveryOrder delivery = getEntrega();

            // The geo URI has zero coordinates and puts the target in q; e.g. "-23.5,-46.6" is
            // appended as "-23.5%2C-46.6", with the comma percent-encoded.
            String uri = String.format(Locale.ENGLISH, "geo:0,0?q=");
            String location = String.format("%s,%s", delivery.getLatitude(), delivery.getLongitude());
            uri += Uri.encode(location, "UTF-8");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            // Closing here stops onResume from launching the map again when the user comes back.
            finish();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void openMapForRoute() {

        try {
            if (LocationProvider.isInvalid(super.getAppComponent().locationProvider().lastLocation())) {
                Toast.makeText(this, getString(R.string.location_invalida), Toast.LENGTH_LONG).show();
                return;
            }

            RouteSession route = getCurrentRoute();

            String url = String.format(Locale.ENGLISH, "geo:0,0?q=");
            String info;

            // A route with a return depot sends the driver there; otherwise the route's depot
            // coordinates are used.
            if (route.hasReturnDepot()) {
                info = String.format("%s,%s", route.getReturnDepotLatitude(), route.getReturnDepotLongitude());
                url += Uri.encode(info, "UTF-8");
            } else {
                info = String.format("%s,%s", route.getDepotLatitude(), route.getDepotLongitude());
                url += Uri.encode(info, "UTF-8");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // Read once here; onResume compares it on every resume, so the launching intent must
            // supply "_tipo".
            this.routeType = super.getIntentExtra(getIntent(), "_tipo");

            setContentView(R.layout.rota_entrega);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (routeType.equals("E")) {
            this.openMapForEntrega();
        } else if (routeType.equals("R")) {
            this.openMapForRoute();
        }
    }
}
