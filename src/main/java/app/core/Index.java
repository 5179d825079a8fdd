package app.core;

/**
 * Index keyed over OdometerRecord entries with a membership test.
 */
public interface Index {
    java.util.List keys();

    boolean contains(app.data.OdometerRecord record);
}
