package app.core;

/**
 * Stored VideoRecord videos, looked up by row id or by delivery code.
 */
public interface Sequence {
    boolean saveVideo(app.data.VideoRecord video);

    app.data.VideoRecord findById(int id);

    boolean deleteVideo(app.data.VideoRecord video);

    boolean deleteAll();

    java.util.List findByDeliveryCode(String deliveryCode);

    java.util.List allItems();
}
