/*
 * Uploads delivery photo files and cleans up the ones already sent. processItem first lets
 * handlePhoto deal with photos flagged as sent, deleting the local copy in some cases. Unsent
 * photos are uploaded whole, or, when split sending is enabled, in chunks of 512000 bytes. The
 * chunk path keeps an ImageSplitRecord in photoStore with the chunk count and status "N" or "S",
 * so a later run resumes after the last chunk sent. After 3 retries it falls back to a whole
 * upload. Sent photos are saved with their flag set rather than deleted by the batch.
 */
package app.sync.task;

import app.core.Counter;
import app.core.Catalog;
import app.core.Cursor2;
import app.core.Environment2;
import app.core.Link;
import app.core.Logger;
import app.core.Node2;
import app.core.Slots;
import app.data.BaseRecord;
import app.data.DeliveryPhoto;
import app.data.RouteSession;
import app.data.Settings2;
import app.data.ImageSplitRecord;
import app.data.WorkDay;
import app.remote.RemoteApi;
import app.route.PhotoStore;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Tarefa de envio dos arquivos locais de fotografia de entregas.
 * Quando habilitado nas configurações, o arquivo é enviado em partes de 512000 bytes,
 * retomando a partir da última parte registrada.
 */
public class PhotoUploadTask extends BatchTask {
	
	
	
	private Node2 settings3;
	private Link userState;
	private Catalog photoSource;
	private Slots uploadState;
	private Cursor2 photoStore;
	private Environment2 context;

	
	public PhotoUploadTask(Environment2 context, Logger logger, Node2 settings3, 
			Link userState, Catalog photoSource, Slots uploadState, 
			Cursor2 photoStore, RemoteApi uploader) {
		super(context, logger, (Counter) photoSource, uploader);
		this.settings3 = settings3;
		this.userState = userState;
		this.photoSource = photoSource;
		this.uploadState = uploadState;
		this.photoStore = photoStore;
		this.context = context;
		
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	/**
	 * Unboxes the list into a new array of the same length, one element at a time.
	 */
	private static byte[] toByteArray(List<Byte> list) {
		  byte[] b = new byte[list.size()];
		  for(int i=0; i < list.size(); i++) {
		    b[i] = list.get(i);
		  }
		  return b;
    }
	
	/**
	 * Removes the first MediaStore row whose DATA column equals the file path, then deletes the
	 * photo record even when no row matched; any exception is only logged.
	 */
	private void deleteLocalPhoto(DeliveryPhoto photo){
		try {
			String filePath = photoFile(photo.getImageFile()).getAbsolutePath();

			String[] projection = { MediaStore.Images.Media._ID };

			String selection = MediaStore.Images.Media.DATA + " = ?";
			String[] selectionArgs = { filePath };

			Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver contentResolver = context.appContext().getContentResolver();
			Cursor cursor = contentResolver.query(
					queryUri,
					projection,
					selection,
					selectionArgs,
					null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
					long imageId = cursor.getLong(columnIndex);
					Uri imagePath = ContentUris.withAppendedId(queryUri, imageId);

					contentResolver.delete(imagePath, null, null);
				}

				cursor.close();
			}
						
			photoSource.deletePhoto(photo);

		} catch (Exception e) {
			super.getLogger().logError(e);
		}
	}
	
	/**
	 * Progress records exist only in split mode, so they are deleted only when split sending is
	 * on.
	 */
	private void resetRetries(int id) {
		Settings2 appSettings = uploadState.first();
		if(appSettings.isSplitImageSending())
			photoStore.deleteProgress(id);
	}
	
	/**
	 * After a whole upload, any chunk-progress record is marked "S" so it shows as sent.
	 */
	private boolean uploadWhole(RemoteApi uploader, DeliveryPhoto photo) {
		boolean uploaded = false;
		if(sendWholePhoto(uploader, photo)) {
			uploaded = true;
			photo.setSentFlagEnabled(true);
			int recId = photoStore.progressIdOf(photo.getId());
			if(recId != -1) {
				ImageSplitRecord updated = photoStore.findByPhotoId(photo.getId());
				updated.setStatus("S");
				//Altera estado para status enviado
				photoStore.saveProgress(updated);
			}
			
			photoSource.savePhoto(photo);
		} 
		
		return uploaded;
	}
	
	private boolean uploadChunks(RemoteApi uploader, DeliveryPhoto photo) {
		int recId = photoStore.progressIdOf(photo.getId());
		ImageSplitRecord state = null;
		// A new record starts at chunk 0 and is not saved until the first chunk succeeds.
		if(recId == -1) {
			state = new ImageSplitRecord();
			state.setPhotoId(photo.getId());
			state.setChunkIndex(0);
		} else 
			state = photoStore.findByPhotoId(photo.getId());
		
		
		boolean uploaded = false;
		
		try {
			if(state.getRetries() >= 3) {
				// Após 3 tentativas envia o arquivo inteiro; o resultado não é repassado
				uploadWhole(uploader,photo);
			} else {
				File file = photoFile(photo.getImageFile());
				
				byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
								
				List<Byte> bytesList = new ArrayList<Byte>();
				// Resumes after the chunks already sent: a chunk index of 2 starts reading at byte
				// 1024000.
				int chunkIndex = state.getChunkIndex();
		
				// Partes de 512000 bytes, a partir da última parte registrada
				for(int i = chunkIndex * 512000; i < bytes.length; i++) {
					
					bytesList.add(bytes[i]);
					
					// A buffer that fills on the very last byte is not sent here; it falls through
					// to the final branch, so the last chunk always goes through finishUpload.
					if(bytesList.size() == 512000 && i < bytes.length - 1) {
						chunkIndex++;
						// The index is incremented before sending, so chunks are numbered from 1,
						// and the saved chunk index equals the number of chunks sent.
						if(uploadChunk(uploader, photo,toByteArray(bytesList),chunkIndex,photoStore.fileNameOf(photo))) {
							state.setStatus("N");
							state.setChunkIndex(chunkIndex);
							photoStore.saveProgress(state);
							uploaded = true;
						} else {
							// Stops on the first failed chunk; uploaded is true if an earlier
							// chunk went out in this run.
							return uploaded;
						}
						
						// The buffer is cleared after a chunk is sent; a failed send stops the
						// upload so it resumes from that chunk.
						bytesList.clear();
					}
					
				}
	
				// The last chunk, partial or full, completes the upload.
				if(!bytesList.isEmpty()) {
					chunkIndex++;
	
					// For a 1024000-byte file starting at 0, chunk 1 is sent in the loop, and
					// chunk 2 is sent here, followed by finishUpload with the same bytes;
					// finishUpload runs only if uploadChunk succeeded.
					if(uploadChunk(uploader, photo, toByteArray(bytesList), chunkIndex, photoStore.fileNameOf(photo)) && 
							finishUpload(uploader, toByteArray(bytesList),photo,photoStore.fileNameOf(photo))) {
						state.setStatus("S");
						state.setChunkIndex(chunkIndex);
						photo.setSentFlagEnabled(true);
						
						//Altera estado para status enviado
						photoStore.saveProgress(state);
						photoSource.savePhoto(photo);
						uploaded = true;
					}
				}
			}
					
		} catch(Exception ex) {
			// Uma falha interrompe o envio; retorna o que já foi enviado
		}		
		
		return uploaded;
	}
	
	private File photoFile(String imageFile) {
		File file = null;
		
		try {
			file = PhotoStore.resolveFile(imageFile);

			if(!file.exists()) {
				// If the resolved file is missing, it falls back to the same name in a folder on
				// external storage; on an exception the result can be null.
				String galleryPath = Environment.getExternalStorageDirectory().toString() + "/MobileMAXXI/";				
				file = new File(galleryPath, imageFile);
			}
		} catch (Exception e) {
			super.getLogger().logError(e);
		}
		
		return file;		
	}
	
	private boolean sendWholePhoto(RemoteApi uploader, DeliveryPhoto photo) {
		boolean sent = false;
		
		try {
			String imageFile = photo.getImageFile();
			File file = photoFile(imageFile);
			// A missing file counts as sent, so the photo is then marked sent and saved.
			if(!file.exists())
				sent = true;
			else {
				byte[] buffer;
				try (FileInputStream fis = new FileInputStream(photoFile(imageFile))) {
					int size = fis.available();
					buffer = new byte[size];
					fis.read(buffer);
				}
				sent = uploader.sendDeliveryImage(photo, buffer);
			}
		} catch(Exception ex) {
			super.getLogger().logError(ex);
		}		
		
		return sent;
	}
	
	private boolean uploadChunk(RemoteApi uploader, DeliveryPhoto photo, byte[] chuck, int chunkIndex, String name) {
		boolean sent = false;
		
		try {
			sent = uploader.sendImagePart(photo, chuck, chunkIndex, name);
		} catch(Exception ex) {
			super.getLogger().logError(ex);
		}		
		
		return sent;
	}
	
	private boolean finishUpload(RemoteApi uploader, byte[] chuck, DeliveryPhoto photo, String name) {
		boolean completed = false;
		
		try {
			completed = uploader.sendFinalDeliveryImage(photo, chuck, name);
		} catch(Exception ex) {
			super.getLogger().logError(ex);
		}
		
		return completed;
	}
	
	private boolean handlePhoto(DeliveryPhoto photo) {
		boolean handled = false;
		
		// Any photo already flagged as sent is reported as handled, even when its local copy is
		// kept.
		if(photo.isSentFlag() == true) {
			
			handled = true;
			int recId = photo.getId();
			
			RouteSession session = settings3.parent();
			WorkDay startWork = userState.currentWorkDay();				
			
			// Remove a foto local se não há sessão, se a rota mudou ou se o dia não está iniciado
			if(session == null) {
				deleteLocalPhoto(photo);				
				resetRetries(recId);
			}
			else if(session.getRouteCode() != photo.getCodigoRota()) {
				deleteLocalPhoto(photo);					
				resetRetries(recId);
			}
			else {
				if(startWork != null && !startWork.isInicioDia()) {
					deleteLocalPhoto(photo);
					resetRetries(recId);
				}
			}
						
		}
		
		return handled;
	}

	/**
	 * Trata fotos já enviadas; as demais são enviadas inteiras ou em partes,
	 * conforme a configuração.
	 */
	@Override
    protected TaskResult processItem(RemoteApi uploader, BaseRecord item) {
        TaskResult result = new TaskResult();
		
    	try {
    		DeliveryPhoto photo = (DeliveryPhoto)item;
			
    		if(handlePhoto(photo)){
    			result.succeed();
    		} else {
    			// The split setting is read again for each item from uploadState.
    			if (!uploadState.first().isSplitImageSending()) {
	    			if(uploadWhole(uploader, photo))
	    				result.succeed();	    			
	    		} else {
	    			if(uploadChunks(uploader, photo))
	    				result.succeed();
	    		}
    		}
		
        } catch(Exception ex) {
            super.getLogger().logError(ex);
            result.failWith(ex.getMessage());
        }        
    	
        return result;
    }

	@Override
	protected int getBatchSize() {
		// No batch size limit, so every entry returned by loadItems is processed in one run.
		return Integer.MAX_VALUE;
	}

	@Override
	protected boolean deletesAfterSend() {
		// Records are kept after sending; sent photos are removed later, when handlePhoto deletes
		// them on a following run.
		return false;
	}
	
	@Override
	protected boolean isStopOnFailure() {
		return false;
	}
	
	@Override
	protected List loadItems() {
		return photoSource.allEntries();
	}
	
}
