package app.maps;

/**
 * A callback interface reporting map events.
 */
public interface MapEventListener {
    /**
     * Called once for each reported event.
     */
    void onEventReceived(MapEvents.MapEvent event);
}
