package app.core;

/**
 * Pages of VideoSplitRecord; deleteAllProgress() deletes every row.
 */
public interface Pager {
    boolean deleteProgress(int videoId);

    boolean samePage(app.data.VideoSplitRecord other);

    int pageCount(int size);

    void deleteAllProgress();

    app.data.VideoSplitRecord getPage(int page);
}
