package app.core;

/**
 * Pages of PageInfo; release() ends use of the pager.
 */
public interface Pager {
    boolean hasPage(int page);

    boolean samePage(app.data.PageInfo other);

    int pageCount(int size);

    void release();

    app.data.PageInfo getPage(int page);
}
