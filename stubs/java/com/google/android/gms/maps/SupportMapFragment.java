package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.maps.CameraUpdateFactory;
import app.maps.MapController;
import app.maps.MapReadyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps fragment (play-services-maps isn't served here, and the real one
 * never becomes ready under Robolectric). It hosts the renderer's stand-in (MapStandIn), makes
 * app.maps.CameraUpdateFactory usable, and hands each getMapAsync caller a MapController over that
 * renderer on the main thread once the fragment's view exists, as the real fragment does.
 */
public class SupportMapFragment extends Fragment {

    private final MapStandIn map = new MapStandIn();
    private final List<MapReadyListener> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SupportMapFragment() {
        CameraUpdateFactory.initialize(new MapStandIn.CameraMoves());
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.createView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverPending();
    }

    /** Must be called on the main thread; the listener is called on it later, never at once. */
    public void getMapAsync(MapReadyListener callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        pending.add(callback);
        if (getView() != null) {
            deliverPending();
        }
    }

    private void deliverPending() {
        List<MapReadyListener> ready = new ArrayList<>(pending);
        pending.clear();
        for (MapReadyListener callback : ready) {
            mainHandler.post(() -> callback.onMapReady(new MapController(map)));
        }
    }
}
