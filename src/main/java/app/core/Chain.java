package app.core;

/**
 * Chain linking DeviceStatusRecord items.
 */
public interface Chain {
    boolean linkTo(app.data.DeviceStatusRecord other);

    boolean isLinked();

    java.util.List links();
}
