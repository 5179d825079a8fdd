package app.core;

/**
 * Chain linking DeviceStatusRecord items.
 */
public interface Chain {
    boolean linkTo(app.data.DeviceStatusRecord other);

    boolean deleteAll();

    java.util.List links();
}
