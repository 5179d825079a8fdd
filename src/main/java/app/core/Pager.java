package app.core;

/**
 * Pages of VideoSplitRecord; release() ends use of the pager.
 */
public interface Pager {
    boolean hasPage(int page);

    boolean saveProgress(app.data.VideoSplitRecord progress);

    int pageCount(int size);

    void release();

    app.data.VideoSplitRecord getPage(int page);
}
