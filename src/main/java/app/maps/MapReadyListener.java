package app.maps;

/**
 * Callback interface for when a MapController is ready for use.
 */
public interface MapReadyListener {

    /**
     * Called when the MapController is ready for use.
     * @param mapController the MapController instance to be used to control the map.
     */
    void onMapReady(MapController mapController);
}
