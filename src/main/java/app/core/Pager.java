package app.core;

/**
 * Pages of VideoSplitRecord; deleteAllProgress() deletes every row.
 */
public interface Pager {
    boolean deleteProgress(int videoId);

    boolean saveProgress(app.data.VideoSplitRecord progress);

    int progressIdOf(int videoId);

    void deleteAllProgress();

    app.data.VideoSplitRecord findByVideoId(int videoId);
}
