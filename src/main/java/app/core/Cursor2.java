package app.core;

/**
 * Cursor over ImageSplitRecord rows; deleteAllProgress() deletes every row.
 */
public interface Cursor2 {
    app.data.ImageSplitRecord moveTo(int position);

    int count(int limit);

    void deleteAllProgress();

    String readName(app.data.DeliveryPhoto photo);

    boolean saveProgress(app.data.ImageSplitRecord progress);

    boolean deleteProgress(int photoId);
}
