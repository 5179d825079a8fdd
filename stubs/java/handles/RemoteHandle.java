package handles;

/**
 * Stand-in for the map client's wrapped handle (play-services-maps isn't served here): it carries
 * one object, here a camera move, from the client to the map renderer's stand-in.
 */
public final class RemoteHandle {

    private final Object value;

    public RemoteHandle(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
