package app.route;

import app.core.Environment2;
import app.core.Logger;
import app.core.Pager;
import app.data.VideoSplitRecord;
import app.database.stores.VideoSplitStore;
import app.util.CommonUtils;

import java.util.List;

/**
 * Chunked upload progress of the delivery videos (table ParticionamentoVideos), one row per
 * video, looked up by video id.
 */
public class RouteEventStore extends BaseRepository implements Pager {

  public RouteEventStore(Environment2 environment, Logger logger, VideoSplitStore splitStore) {
    super(logger, splitStore);
  }

  /**
   * The progress row of the video, or null when it has none.
   */
  @Override
  public VideoSplitRecord findByVideoId(int videoId) {
    List rows = super.listAll();
    if (rows == null) {
      return null;
    }
    for (Object row : rows) {
      VideoSplitRecord record = (VideoSplitRecord) row;
      if (record.getVideoId() == videoId) {
        return record;
      }
    }
    return null;
  }

  /**
   * The row id of the video's progress row, or -1 when it has none.
   */
  @Override
  public int progressIdOf(int videoId) {
    VideoSplitRecord record = findByVideoId(videoId);
    return (record == null) ? -1 : record.getId();
  }

  /**
   * Stores the progress, inserting it when it is new. DataHora is NOT NULL, so a record the
   * upload task created without one is stamped now.
   */
  @Override
  public boolean saveProgress(VideoSplitRecord record) {
    if (CommonUtils.isBlank(record.getDataHora())) {
      record.setDataHora(CommonUtils.currentTimestamp());
    }
    return super.upsert(record);
  }

  /**
   * Deletes the video's progress row; true when there was none.
   */
  @Override
  public boolean deleteProgress(int videoId) {
    VideoSplitRecord record = findByVideoId(videoId);
    return (record == null) || super.delete(record);
  }

  /**
   * Deletes every progress row.
   */
  @Override
  public void deleteAllProgress() {
    super.deleteAll();
  }
}
