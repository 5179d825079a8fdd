/*
 * Shows one delivery on a map. onCreate builds the component provider with this activity as its
 * environment, loads the delivery named by the "_id" string extra and requests the map
 * asynchronously. onMapReady then marks the delivery, and also the last valid device location when
 * there is one, before zooming and panning to the delivery. The remaining overrides expose the
 * activity's database, file, context, service, string and preference access to that provider.
 */
package br.com.seldevo.android.view;

import app.model.ConfigStore;
import app.core.Environment2;
import app.data.DeliveryOrder;
import app.maps.CameraUpdateFactory;
import app.maps.MapController;
import app.maps.MapReadyListener;
import app.marker.MarkerIcons;
import app.route.LocationProvider;
import app.util.CommonUtils;
import br.com.seldevo.android.R;
import registry.ComponentProvider;
import registry.ComponentProviderImpl;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import model.MarkerOptions;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Mapa extends FragmentActivity implements Environment2, MapReadyListener {

	private ComponentProvider appServices;
	private DeliveryOrder selectedDelivery;

	/**
	 * Returns null for an invalid last location, which makes onMapReady skip the second marker.
	 */
	private LatLng currentLocation() {
		Location lastLocation = appServices.locationProvider().lastLocation();
		if (LocationProvider.isInvalid(lastLocation)) {
			return null;
		}
		return new LatLng(lastLocation.getLatitude(),
				lastLocation.getLongitude());
	}

	/**
	 * Any missing intent, extras or key leaves selectedDelivery null. onMapReady then adds no
	 * markers.
	 */
	private void loadDeliveryFromIntent() {
		Intent intent = getIntent();
		if (intent == null)
			return;
		Bundle extras = intent.getExtras();
		if (extras == null)
			return;
		if (!extras.containsKey("_id"))
			return;
		// The id arrives as a String. A non-numeric value makes parseInt throw, and onCreate
		// catches that and shows COD00025.
		int id = Integer.parseInt(extras.getString("_id"));
		selectedDelivery = appServices.account().getDelivery(id);
	}

	@Override
	public SQLiteDatabase openDatabase(String name) {
		return openOrCreateDatabase(name, MODE_PRIVATE, null);
	}

	@Override
	public FileOutputStream openOutput(String name) {
		try {
			// MODE_APPEND keeps existing file content. A missing file yields null.
			return openFileOutput(name, MODE_APPEND);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Context appContext() {
		return this;
	}

	@Override
	public void onMapReady(MapController map) {
		map.getUiSettings().setMyLocationButtonEnabled(true);
		// Markers and camera moves happen only when a delivery was loaded. The location button is
		// enabled either way.
		if (selectedDelivery != null) {
			LatLng deliveryPosition = CommonUtils.toLatLng(selectedDelivery);
			map.addMarker(new MarkerOptions()
					.position(deliveryPosition)
					.icon(MarkerIcons.defaultMarker(0.0f)));
			LatLng currentPosition = currentLocation();
			if (currentPosition != null) {
				map.addMarker(new MarkerOptions()
						.position(currentPosition)
						.icon(MarkerIcons.defaultMarker(240.0f)));
			}
			// The zoom is applied immediately, then the pan animates; a move made during the
			// animation would cancel it.
			map.moveCamera(CameraUpdateFactory.zoomTo(18.0f));
			map.animateCamera(CameraUpdateFactory.newLatLng(deliveryPosition));
		}
	}

	@Override
	public Object getService(String key) {
		return getSystemService(key);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa);
		// Separate try blocks let the map still load when building services or reading the
		// delivery fails.
		try {
			appServices = new ComponentProviderImpl(this);
			loadDeliveryFromIntent();
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.COD00025), Toast.LENGTH_LONG).show();
		}
		// A missing map fragment, or one of another type, lands in the catch and shows COD00026.
		try {
			((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMapAsync(this);
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.COD00026), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This activity extends FragmentActivity rather than BaseActivity, so it calls BaseActivity's
	 * static markers itself when pausing and resuming.
	 */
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
	public String getString2(int id) {
		return getString(id);
	}

	@Override
	public ConfigStore preferences() {
		// A ConfigStore is obtained fresh from this context on each call.
		return ConfigStore.of(this);
	}
}
