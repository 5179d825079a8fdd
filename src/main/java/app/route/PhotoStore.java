/*
 * Stores delivery photo records through the base repository and loads their image files as
 * bitmaps. Photo files live under DCIM/Images in public storage unless a record holds an absolute
 * path, and resolveFile chooses between the two. Queries fetch every record with listAll and
 * filter them in memory by form, route, delivery code or flags. The context and logger are static
 * and set by each constructor. The static helpers therefore log through whichever instance was
 * built last, and the logger is null until one is built.
 */
package app.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import app.core.Catalog;
import app.core.Counter;
import app.core.Environment2;
import app.core.Logger;
import app.data.BaseRecord;
import app.data.DeliveryPhoto;
import app.storage.PhotoTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoStore extends BaseRepository implements Catalog, Counter {

	private static Environment2 context;
	private static Logger logger;

	public PhotoStore(Environment2 context, Logger logger, PhotoTable table) {
		super(logger, table);
		PhotoStore.context = context;
		PhotoStore.logger = logger;
	}

	public static void ensureMediaDir() {
		// Only the .nomedia marker is created here; the Images folder itself must already exist,
		// or createNewFile throws and the error is logged.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Images/");
		File noMedia = new File(folder, ".nomedia");
		try {
			if(!noMedia.exists()) {
				noMedia.createNewFile();
			}
		} catch (IOException ioException) {
			logger.logError(ioException);
		}
	}

	/**
	 * Unlike the photo paths, this resolves the name inside the private files directory of the
	 * given context.
	 */
	public static File getFile(Context context, String name) {
		File folder = context.getFilesDir();
		return new File(folder, name);
	}

	public static Bitmap loadScaledBitmap(DeliveryPhoto photo, float scale) {
		Bitmap bitmap = null;
		try {
			File photoFile = resolveFile(photo.getImageFile());
			// The output is a square that ignores the source aspect ratio; for example, scale 1.5
			// gives 128 by 128 pixels.
			int sizePx = sizeForDensity(scale);
			try (FileInputStream input = new FileInputStream(photoFile)) {
				bitmap = BitmapFactory.decodeStream(input);
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, sizePx, sizePx, false);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
		} catch (Exception e) {
			logger.logError(e);
		}
		return bitmap;
	}

	public static Bitmap loadBitmap(DeliveryPhoto photo) {
		Bitmap bitmap = null;
		try {
			File photoFile = resolveFile(photo.getImageFile());
			try (FileInputStream input = new FileInputStream(photoFile)) {
				bitmap = BitmapFactory.decodeStream(input);
			}
			// Keeps the decoded image at its full size; no scaling is applied.
			bitmap = Bitmap.createBitmap(bitmap);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
		} catch (Exception e) {
			logger.logError(e);
		}
		return bitmap;
	}

	public static File getPhotoFile(String fileName) {
		ensureMediaDir();
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Images/" + fileName);
	}

	private static int sizeForDensity(float scale) {
		int sizePx;
		double density = scale;
		// The thresholds are inclusive: 0.75 gives 64, 1.0 gives 96, 2.0 gives 256, and anything
		// above 2.0 gives 512.
		if(density <= 0.75) {
			sizePx = 64;
		} else if(density <= 1.0) {
			sizePx = 96;
		} else if(density <= 1.5) {
			sizePx = 128;
		} else if(density <= 2.0) {
			sizePx = 256;
		} else {
			sizePx = 512;
		}
		return sizePx;
	}

	public static File resolveFile(String path) {
		File file = null;
		try {
			// A full path is used as it stands; a bare name resolves under DCIM/Images.
			if(new File(path).isAbsolute()) {
				file = new File(path);
			} else {
				file = getPhotoFile(path);
			}
		} catch (Exception e) {
			// Returns null when the path cannot be resolved, for instance when it is null.
			logger.logError(e);
		}
		return file;
	}

	/**
	 * countPending counts entries not flagged as sent, while countNotSent counts those isNotSent reports, so the
	 * two can differ.
	 */
	@Override
	public int countPending() {
		int total = 0;
		List<DeliveryPhoto> photos = super.listAll();
		for(DeliveryPhoto photo : photos) {
			if(!photo.isSentFlag()) {
				total++;
			}
		}
		return total;
	}

	/**
	 * Deletes the photo and returns the result of the delete.
	 */
	@Override
	public boolean deletePhoto(DeliveryPhoto photo) {
		return super.delete(photo);
	}

	@Override
	public int countNotSent() {
		int liveCount = 0;
		List<DeliveryPhoto> all = super.listAll();
		for(DeliveryPhoto photo : all) {
			if(photo.isNotSent()) {
				liveCount++;
			}
		}
		return liveCount;
	}

	@Override
	public List findByFormAndRoute(int formId, int groupId) {
		List photos = new ArrayList();
		List<DeliveryPhoto> all = super.listAll();
		for(DeliveryPhoto photo : all) {
			// A photo is kept only when both its form id and its route code match.
			if(photo.getFormId() == formId) {
				if(photo.getCodigoRota() == groupId) {
					photos.add(photo);
				}
			}
		}
		return photos;
	}

	@Override
	public boolean savePhoto(DeliveryPhoto photo) {
		return super.upsert(photo);
	}

	@Override
	public DeliveryPhoto findById(int id) {
		return (DeliveryPhoto) super.getById(id);
	}

	@Override
	public List findByDeliveryExceptSignatures(String tag) {
		List photos = new ArrayList();
		List<DeliveryPhoto> all = super.listAll();
		for(DeliveryPhoto photo : all) {
			// Skips signature photos (type "S") and photos for other delivery codes; a null code
			// throws.
			if(photo.getSignaturePhotoType().equals("S") || !photo.getDeliveryCode().equals(tag)) {
				continue;
			}
			photos.add(photo);
		}
		return photos;
	}

	@Override
	public boolean saveRecord(BaseRecord record) {
		// Any record that is not a DeliveryPhoto throws ClassCastException here, and it is not
		// caught.
		return super.upsert((DeliveryPhoto) record);
	}

	@Override
	public int countNotPoisoned() {
		int remaining = 0;
		List<DeliveryPhoto> all = super.listAll();
		for(DeliveryPhoto photo : all) {
			if(!photo.isItemEnvenenado()) {
				remaining++;
			}
		}
		return remaining;
	}

	@Override
	public List findRequiredByDelivery(String tag) {
		List filtered = new ArrayList();
		List<DeliveryPhoto> photos = super.listAll();
		for(DeliveryPhoto photo : photos) {
			// Keeps photos for the delivery that are marked required and have field id 0; for
			// example, a required photo with field id 3 is left out.
			if(photo.getDeliveryCode().equals(tag)) {
				if(photo.isPhotoRequired()) {
					if(photo.getFieldId() == 0) {
						filtered.add(photo);
					}
				}
			}
		}
		return filtered;
	}

	@Override
	public List allEntries() {
		return super.listAll();
	}

	@Override
	public boolean deleteRecord(BaseRecord record) {
		return deletePhoto((DeliveryPhoto) record);
	}

	@Override
	public List findByFormAndDelivery(int formId, String deliveryCode) {
		List result = new ArrayList();
		List<DeliveryPhoto> all = super.listAll();
		for(DeliveryPhoto photo : all) {
			// As in the other delivery filters, a stored photo with a null delivery code throws
			// here.
			if(photo.getFormId() == formId && photo.getDeliveryCode().equals(deliveryCode)) {
				result.add(photo);
			}
		}
		return result;
	}
}
