package app.sync.task;

import app.core.Counter;
import app.core.Environment2;
import app.core.Link;
import app.core.Logger;
import app.core.Node2;
import app.core.Pager;
import app.core.Sequence;
import app.core.Slots;
import app.data.BaseRecord;
import app.data.RouteSession;
import app.data.VideoSplitRecord;
import app.data.VideoRecord;
import app.data.WorkDay;
import app.remote.RemoteApi;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class VideoUploadTask extends BatchTask {

   private Node2 sessionRepository;
   private Link userRepository;
   private Sequence itemRepository;
   private Slots videoRepository;

   private Pager uploadProgressRepository;
   private Context context;

   public VideoUploadTask( Environment2 context, Logger logger, Node2 sessionRepository,  Link userRepository,  Sequence itemRepository,  Slots videoRepository, Pager uploadProgressRepository, RemoteApi service) {
      super(context, logger, (Counter) itemRepository, service);
      this.sessionRepository = sessionRepository;
      this.userRepository = userRepository;
      this.itemRepository = itemRepository;
      this.videoRepository = videoRepository;
      this.uploadProgressRepository = uploadProgressRepository;
      this.context = context.appContext();
   }


   /**
    * Unboxes the buffered bytes into a plain array of the same length; empty in gives empty out.
    */
   private static byte[] toByteArray( List<Byte> bytes) {

      byte[] result = new byte[bytes.size()];

      for(int i = 0; i < bytes.size(); ++i) {
         result[i] = (byte) (bytes.get(i));
      }

      return result;
   }

   /**
    * Removes the media store entry whose data path matches the file, then deletes the record; any
    * error is only logged.
    */
   private void deleteVideoFile( VideoRecord video) {
      try {
         File file = this.resolveFile(video.getArquivoVideo());
         String[] projection = new String[]{"_id"};
         String selection = "_data = ?";
         String[] selectionArgs = new String[]{file.getAbsolutePath()};
         
         Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
         ContentResolver contentResolver = context.getContentResolver();
         Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
         if (cursor != null) {
            if (cursor.moveToFirst()) {
               int index = cursor.getColumnIndexOrThrow("_id");
               long id = cursor.getLong(index);
               Uri deleteUri = ContentUris.withAppendedId(queryUri, id);
               contentResolver.delete(deleteUri, null, null);
            }

            cursor.close();
         }

         this.itemRepository.deleteVideo(video);
      } catch (Exception e) {
         super.getLogger().logError(e);
      }

   }

   private void resetProgress(int videoId) {
      this.uploadProgressRepository.deleteProgress(videoId);
   }

   /**
    * Once the server confirms the whole file, marks the video sent, sets its progress to "S" if a
    * progress row exists, and saves the video.
    */
   private boolean markCompleted( RemoteApi api, VideoRecord video) {
      if (this.sendWholeVideo(api, video)) {
         video.setEnviadoFlag(true);
         if (this.uploadProgressRepository.progressIdOf(video.getId()) != -1) {
            VideoSplitRecord progress = this.uploadProgressRepository.findByVideoId(video.getId());
            progress.setStatus("S");
            this.uploadProgressRepository.saveProgress(progress);
         }

         this.itemRepository.saveVideo(video);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Sends the file in 500 KiB chunks, resuming after the last chunk stored in the progress row,
    * and returns true if any chunk went through.
    */
   private boolean uploadChunks( RemoteApi api, VideoRecord video) {
      boolean anySuccess = false;
      VideoSplitRecord progress;

      if (this.uploadProgressRepository.progressIdOf(video.getId()) == -1) {
         progress = new VideoSplitRecord();
         progress.setVideoId(video.getId());
         progress.setLastChunk(0);
      } else {
         progress = this.uploadProgressRepository.findByVideoId(video.getId());
      }

      try {
         // After 3 attempts the upload stops and the video is only checked as already complete.
         if (progress.getAttempts() >= 3) {
            markCompleted(api, video);
            return anySuccess;
         }

         byte[] videoBytes = Files.readAllBytes(resolveFile(video.getArquivoVideo()).toPath());
         // The chunk number maps to a byte offset: lastChunk 2 gives 2 * 500 * 1024 = 1,024,000.
         // The int product overflows once lastChunk passes 4095.
         int startIndex = progress.getLastChunk() * 500 * 1024;
         int currentChunk = progress.getLastChunk();
         List<Byte> chunkBuffer = new ArrayList();
         for (int i = startIndex; i < videoBytes.length; i++) {
            chunkBuffer.add(videoBytes[i]);
            if (chunkBuffer.size() == 500 * 1024 && i < videoBytes.length - 1) {
               currentChunk++;
               // Chunk numbers start at 1. Progress is saved after each accepted chunk, so a later
               // run resumes after the last accepted one.
               if (uploadChunk(api, video, toByteArray(chunkBuffer), currentChunk)) {
                  progress.setStatus("N");
                  progress.setLastChunk(currentChunk);
                  this.uploadProgressRepository.saveProgress(progress);
                  anySuccess = true;
               } else {
                  return anySuccess;
               }
               chunkBuffer.clear();
            }
         }

         // The trailing partial chunk also needs a checksum check before the video is marked sent.
         // For a file that is an exact multiple of 500 KiB, the last full chunk is kept as the
         // tail.
         if (!chunkBuffer.isEmpty()) {
            currentChunk++;
            if (uploadChunk(api, video, toByteArray(chunkBuffer), currentChunk) &&
                    verifyChecksum(api, toByteArray(chunkBuffer), video)) {
               progress.setStatus("S");
               progress.setLastChunk(currentChunk);
               video.setEnviadoFlag(true);
               this.uploadProgressRepository.saveProgress(progress);
               this.itemRepository.saveVideo(video);
               anySuccess = true;
            }
         }
      } catch (Exception e) {
         getLogger().logError(e);
      }
      return anySuccess;
   }

   /**
    * Paths that do not exist as given are taken as relative to the app's private files folder.
    */
   private File resolveFile(String path) {
      File direct = new File(path);
      if (direct.exists()) {
         return direct;
      } else {
         String relativePath = context.getFilesDir().toString();
         return new File(relativePath, path);
      }
   }

   private boolean sendWholeVideo( RemoteApi api,  VideoRecord video) {
      boolean verified;
      try {
         String path = video.getArquivoVideo();
         // A file that is missing is treated as already uploaded.
         if (!this.resolveFile(path).exists()) {
            return true;
         }

         FileInputStream fis = new FileInputStream(this.resolveFile(path));
         // Reads as many bytes as available() reports in one read, then sends them.
         byte[] data = new byte[fis.available()];
         fis.read(data);
         verified = api.sendVideo(video, data);
      } catch (Exception e) {
         super.getLogger().logError(e);
         return false;
      }

      return verified;
   }

   private boolean uploadChunk( RemoteApi api,  VideoRecord video, byte[] chunk, int chunkNumber) {
      boolean sent;
      try {
         sent = api.sendVideoPart(video, chunk, chunkNumber);
      } catch (Exception e) {
         super.getLogger().logError(e);
         return false;
      }

      return sent;
   }

   private boolean verifyChecksum( RemoteApi api,  byte[] chunk,  VideoRecord video) {
      boolean verified;
      try {
         verified = api.sendFinalVideo(video, chunk);
      } catch (Exception e) {
         super.getLogger().logError(e);
         return false;
      }

      return verified;
   }

   /**
    * Handles a video already marked sent. Its file is deleted when there is no session, when the
    * route differs, or when the day is not started. It returns true in every sent case, so the
    * video is never uploaded again.
    */
   private boolean handleExistingVideo( VideoRecord video) {
      if (video.isEnviado()) {
         int videoId = video.getId();
         RouteSession session = this.sessionRepository.parent();
         WorkDay dayLog = this.userRepository.currentWorkDay();
         if (session == null) {
            this.deleteVideoFile(video);
            this.resetProgress(videoId);
            return true;
         }

         // Compares route codes with !=. That is an identity test if the code is an object type.
         if (session.getRouteCode() != video.getCodigoRota()) {
            this.deleteVideoFile(video);
            this.resetProgress(videoId);
            return true;
         }

         if (dayLog != null && !dayLog.isInicioDia()) {
            this.deleteVideoFile(video);
            this.resetProgress(videoId);
            return true;
         }

         return true;
      }

      return false;
   }

   public boolean isEnabled() {
      return true;
   }

   @Override
   protected boolean isStopOnFailure() {
      return false;
   }

   @Override
   protected List loadItems() {
      return this.itemRepository.allItems();
   }

   @Override
   protected boolean deletesAfterSend() {
      return false;
   }

   @Override
   protected TaskResult processItem( RemoteApi api,  BaseRecord item) {
      TaskResult taskResult = new TaskResult();

      try {
         VideoRecord video = (VideoRecord)item;
         boolean fileOk = this.handleExistingVideo(video);
         if (fileOk) {
            taskResult.succeed();
         } else {
            boolean uploaded = this.uploadChunks(api, video);
            if (uploaded) {
               taskResult.succeed();
            }
         }
      } catch (Exception e) {
         super.getLogger().logError(e);
         taskResult.failWith(e.getMessage());
      }

      return taskResult;
   }
}
