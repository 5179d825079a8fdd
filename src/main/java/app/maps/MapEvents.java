package app.maps;

/**
 * The map's events, as a MapEventListener receives them.
 */
public final class MapEvents {
    private MapEvents() {
    }

    /**
     * One reported map event.
     */
    public interface MapEvent {
    }
}
