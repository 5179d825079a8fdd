/*
 * Wraps the platform GPS provider: it reports whether GPS is on, returns the last known fix or a
 * placeholder at 0,0, and registers itself for updates. Each accepted fix is stored through the
 * location source, passed to the one registered listener and stamped as the session's last fix
 * time. Fixes with a zero coordinate are dropped, and so are fixes that arrive while any WorkDay
 * flag checked in shouldIgnore is set. Arrival checks go straight to the location source.
 */
package app.route;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.core.Environment2;
import app.core.Logger;
import app.core.LocationListener2;
import app.core.LocationSource;
import app.core.Slots;
import app.data.PositioningRecord;
import app.data.SessionHolder;
import app.data.Settings2;
import app.data.WorkDay;
import app.common.GeoResult;
import app.util.CommonUtils;

public class LocationProvider implements app.core.LocationProvider, LocationListener {

	private Environment2 context;
	private Logger logger;
	private Slots settings;
	private LocationSource repository;
	private LocationListener2 listener;
	private LocationManager locationManager;

	public LocationProvider(Environment2 context, Logger logger,
	                        Slots settings, LocationSource repository) {
		this.context = context;
		this.logger = logger;
		this.settings = settings;
		this.repository = repository;
		this.locationManager = createLocationManager();
	}

	/**
	 * The placeholder has zero coordinates, so isInvalid always rejects it and hasValidFix returns
	 * false when no real fix exists.
	 */
	public static Location fallbackLocation() {
		Location location = new Location("gps");
		location.setLatitude(0.0);
		location.setLongitude(0.0);
		location.setAccuracy(0.0f);
		location.setSpeed(0.0f);
		return location;
	}

	private LocationManager createLocationManager() {
		return (LocationManager) context.getService("location");
	}

	public static boolean isInvalid(Location location) {
		if(location == null) {
			return true;
		}
		// Either coordinate being exactly 0.0 counts as invalid, so a real fix on the equator or
		// prime meridian is also rejected.
		return location.getLatitude() == 0.0 || location.getLongitude() == 0.0;
	}

	@Override
	public boolean isEnabled() {
		boolean enabled;
		// A failure to query the provider is logged and reported as enabled.
		try {
			enabled = locationManager.isProviderEnabled("gps");
		} catch (Exception e) {
			logger.logError(e);
			enabled = true;
		}
		return enabled;
	}

	@Override
	public GeoResult findArrival(Location stop, Location current, float tolerance) {
		return repository.findArrival(stop, current, tolerance);
	}

	@Override
	public Location lastLocation() {
		Location location;
		try {
			location = locationManager.getLastKnownLocation("gps");
			if(location == null) {
				location = fallbackLocation();
			}
		} catch (Exception e) {
			logger.logError(e);
			location = fallbackLocation();
		}
		return location;
	}

	@Override
	public void startUpdates(LocationListener2 listener) {
		try {
			Settings2 settings = this.settings.first();
			int minTime = settings.getMinTime();
			int minDistance = settings.getMinDistance();
			// When both settings are zero, updates are requested with no minimum time and a 100
			// metre minimum distance; for example, settings of 0 and 0 become minTime 0 and
			// minDistance 100.
			if(minTime == 0 && minDistance == 0) {
				minTime = 0;
				minDistance = 100;
			}
			locationManager.requestLocationUpdates("gps", minTime, minDistance, this);
			this.listener = listener;
			// The current last fix is pushed through the normal handler at once, so the listener
			// may get a location before the first update; a placeholder fix is dropped there.
			onLocationChanged(lastLocation());
		} catch (Exception e) {
			logger.logError(e);
		}
	}

	@Override
	public void stopUpdates() {
		try {
			locationManager.removeUpdates(this);
		} catch (Exception e) {
			logger.logError(e);
		}
	}

	@Override
	public boolean hasValidFix() {
		return !isInvalid(lastLocation());
	}

	public boolean shouldIgnore(WorkDay workDay) {
		return workDay.isIntervalo() || workDay.isAlmoco() || workDay.isPernoite();
	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			if(isInvalid(location) || shouldIgnore(WorkDay.getInstance())) {
				return;
			}
			repository.savePosition(PositioningRecord.fromLocation(location));
			if(listener != null) {
				listener.onLocation(location);
			}
			// The last fix time is set only after a fix is stored.
			SessionHolder.setLastFixTime(CommonUtils.currentTimestamp());
		} catch (Exception e) {
			logger.logError(e);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onProviderDisabled(String provider) {}
}
