package app.core;

/**
 * Pages of VideoSplitRecord; release() ends use of the pager.
 */
public interface Pager {
    boolean hasPage(int page);

    boolean samePage(app.data.VideoSplitRecord other);

    int progressIdOf(int videoId);

    void release();

    app.data.VideoSplitRecord findByVideoId(int videoId);
}
