package app.core;

/**
 * Cursor over ImageSplitRecord rows; close() ends its use.
 */
public interface Cursor2 {
    app.data.ImageSplitRecord moveTo(int position);

    int count(int limit);

    void close();

    String readName(app.data.DeliveryPhoto photo);

    boolean saveProgress(app.data.ImageSplitRecord progress);

    boolean hasPosition(int position);
}
