package app.core;

/**
 * Ordered sequence of VideoRecord items, indexable and searchable by name.
 */
public interface Sequence {
    boolean saveVideo(app.data.VideoRecord video);

    app.data.VideoRecord itemAt(int index);

    boolean deleteVideo(app.data.VideoRecord video);

    boolean deleteAll();

    java.util.List findByName(String name);

    java.util.List allItems();
}
