package app.core;

/**
 * Cursor over ImageSplitRecord rows; deleteAllProgress() deletes every row.
 */
public interface Cursor2 {
    app.data.ImageSplitRecord moveTo(int position);

    int count(int limit);

    void deleteAllProgress();

    String readName(app.data.DeliveryPhoto photo);

    boolean equalsCursor(app.data.ImageSplitRecord other);

    boolean deleteProgress(int photoId);
}
