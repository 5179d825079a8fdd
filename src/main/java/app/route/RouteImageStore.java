package app.route;

import app.core.Cursor2;
import app.core.Environment2;
import app.core.Logger;
import app.data.DeliveryPhoto;
import app.data.ImageSplitRecord;
import app.database.stores.ImageSplitStore;
import app.util.CommonUtils;

import java.io.File;
import java.util.List;

/**
 * Chunked upload progress of the delivery photos (table ParticionamentoImagens), one row per
 * photo, looked up by photo id.
 */
public class RouteImageStore extends BaseRepository implements Cursor2 {

  public RouteImageStore(Environment2 environment, Logger logger, ImageSplitStore splitStore) {
    super(logger, splitStore);
  }

  /**
   * The progress row of the photo, or null when it has none.
   */
  @Override
  public ImageSplitRecord findByPhotoId(int photoId) {
    List rows = super.listAll();
    if (rows == null) {
      return null;
    }
    for (Object row : rows) {
      ImageSplitRecord record = (ImageSplitRecord) row;
      if (record.getPhotoId() == photoId) {
        return record;
      }
    }
    return null;
  }

  /**
   * The row id of the photo's progress row, or -1 when it has none.
   */
  @Override
  public int progressIdOf(int photoId) {
    ImageSplitRecord record = findByPhotoId(photoId);
    return (record == null) ? -1 : record.getId();
  }

  /**
   * Stores the progress, inserting it when it is new. DataHora is NOT NULL, so a record the
   * upload task created without one is stamped now.
   */
  @Override
  public boolean saveProgress(ImageSplitRecord record) {
    if (CommonUtils.isBlank(record.getDataHora())) {
      record.setDataHora(CommonUtils.currentTimestamp());
    }
    return super.upsert(record);
  }

  /**
   * Deletes the photo's progress row; true when there was none.
   */
  @Override
  public boolean deleteProgress(int photoId) {
    ImageSplitRecord record = findByPhotoId(photoId);
    return (record == null) || super.delete(record);
  }

  /**
   * The file name sent with each chunk; "" when the photo has no file.
   */
  @Override
  public String fileNameOf(DeliveryPhoto photo) {
    String path = photo.getImageFile();
    return CommonUtils.isBlank(path) ? "" : new File(path).getName();
  }

  /**
   * Deletes every progress row.
   */
  @Override
  public void deleteAllProgress() {
    super.deleteAll();
  }
}
