package app.core;

/**
 * Cursor over ImageSplitRecord rows; deleteAllProgress() deletes every row.
 */
public interface Cursor2 {
    app.data.ImageSplitRecord findByPhotoId(int photoId);

    int progressIdOf(int photoId);

    void deleteAllProgress();

    String fileNameOf(app.data.DeliveryPhoto photo);

    boolean saveProgress(app.data.ImageSplitRecord progress);

    boolean deleteProgress(int photoId);
}
