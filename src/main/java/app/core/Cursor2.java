package app.core;

/**
 * Cursor over ImageSplitRecord rows; close() ends its use.
 */
public interface Cursor2 {
    app.data.ImageSplitRecord findByPhotoId(int photoId);

    int progressIdOf(int photoId);

    void close();

    String fileNameOf(app.data.DeliveryPhoto photo);

    boolean equalsCursor(app.data.ImageSplitRecord other);

    boolean hasPosition(int position);
}
