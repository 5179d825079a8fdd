/*
 * Stores video records, finds them by delivery code, and counts those not yet sent and those for
 * which isItemEnvenenado is false. It also builds the file path of a delivery's video under the
 * app directory. The generic BaseRecord methods cast to VideoRecord.
 */
package app.route;

import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.core.Sequence;
import app.data.BaseRecord;
import app.data.RecordRepository;
import app.data.VideoRecord;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoRepository extends BaseRepository implements Sequence, Counter {

   public VideoRepository(Environment2 context, Logger logger, RecordRepository dataSource) {
      super(logger, dataSource);
   }

   @Override
   public boolean deleteVideo(VideoRecord videoRecord) {
      return super.delete(videoRecord);
   }

   @Override
   public List findByDeliveryCode(String codigoEntrega) {
      List<VideoRecord> videos = new ArrayList();

      for (VideoRecord video : (List<VideoRecord>) super.listAll()) {
         if (video.getCodigoEntrega().equals(codigoEntrega)) {
            videos.add(video);
         }
      }

      return videos;
   }

   @Override
   public int countPending() {
      int naoEnviados = 0;

      for (VideoRecord video : (List<VideoRecord>) super.listAll()) {
         if (!video.isEnviado()) {
            naoEnviados++;
         }
      }

      return naoEnviados;
   }

   public static File buildVideoFile(File appDir, String codigoEntrega) {
      // For example, an app directory "/data/app" and delivery code "123" give
      // "/data/app/Video/123". The "/" separators are literal.
      return new File(appDir.getPath() + "/Video/" + codigoEntrega);
   }

   @Override
   public boolean saveVideo(VideoRecord video) {
      return super.upsert(video);
   }

   @Override
   public VideoRecord findById(int identificador) {
      return (VideoRecord)super.getById(identificador);
   }

   @Override
   public boolean saveRecord(BaseRecord model) {
      return super.upsert((VideoRecord)model);
   }

   @Override
   public boolean deleteAll() {
      return super.deleteAll();
   }

   @Override
   public boolean deleteRecord(BaseRecord model) {
      return this.deleteVideo((VideoRecord)model);
   }

   @Override
   public int countNotPoisoned() {
      int naoEnvenenados = 0;

      for (VideoRecord video : (List<VideoRecord>) super.listAll()) {
         if (!video.isItemEnvenenado()) {
            naoEnvenenados++;
         }
      }

      return naoEnvenenados;
   }

   @Override
   public List allItems() {
      return super.listAll();
   }
}
