/*
 * Shows a captured photo for the user to keep or discard. On every resume it reads the "file" and
 * "uri" extras, resolves the uri to a filesystem path through the MediaStore _data column, then
 * decodes and shows that file. Confirm writes the bitmap as JPEG to the "file" extra, removes the
 * uri's MediaStore entry and ends with RESULT_OK. Discard removes the entry and ends with
 * RESULT_CANCELED. Failures are reported by toast and are not thrown.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraInternaImagem extends BaseActivity implements View.OnClickListener {
	private File photoFile;
	private Bitmap photoBitmap;
	private Uri photoUri;
	
	protected void confirmPhoto() {
		// A null bitmap, a false compress result or an IOException all land here; the activity
		// ends canceled and the MediaStore entry is left in place.
		if (!this.saveBitmapToFile()) {
			Toast.makeText(this, this.getString(R.string.e_arquivo), Toast.LENGTH_LONG).show();
			this.finishWithResult(Boolean.FALSE);
		} else {
			// The MediaStore row is removed only after the JPEG copy has been written.
			boolean deleted = this.deleteFromMediaStore(new File(this.getFilePathFromUri(this.photoUri)));
			if (!deleted) {
				Toast.makeText(this, "Previa não apagada.", Toast.LENGTH_LONG).show();
			}
			this.finishWithResult(Boolean.TRUE);
		}
	}
	
	protected void loadPhotoBitmap() {
		try {
			Matrix transformMatrix = new Matrix();
			Bitmap originalBitmap;
			try (InputStream input = Files.newInputStream(Paths.get(this.getFilePathFromUri(this.photoUri)))) {
				originalBitmap = BitmapFactory.decodeStream(input);
			}
			// Rotating by zero degrees keeps the decoded orientation, and the new bitmap has the
			// same width and height.
			transformMatrix.postRotate(0.0f);
			this.photoBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), transformMatrix, true);
		} catch (Exception exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	protected void displayPhoto() {
		ImageView imageView = this.findViewById(R.id.interna_imagem);
		this.loadPhotoBitmap();
		imageView.setImageBitmap(this.photoBitmap);
	}
	
	protected void finishWithResult(Boolean success) {
		// The intent carries only a component; the outcome is in the result code alone.
		Intent intent = new Intent(this, ImagemEntrega.class);
		if (success) {
			this.setResult(RESULT_OK, intent);
		} else {
			this.setResult(RESULT_CANCELED, intent);
		}
		this.finish();
	}
	
	protected Boolean saveBitmapToFile() {
		try {
			if (this.photoBitmap == null) {
				return false;
			}
			FileOutputStream outputStream = new FileOutputStream(this.photoFile);
			// Quality 90; the stream is closed before compress's own boolean is returned.
			boolean written = this.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
			outputStream.close();
			return written;
		} catch (IOException exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	@Override
	protected boolean isStartupAllowed() {
		return false;
	}

	@Override
	protected boolean requiresTrip() {
		return false;
	}

	@Override
	protected boolean isSkipStartup() {
		return false;
	}

	@Override
	protected boolean isChatEnabled() {
		return false;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.interna_imagem_descartar) {
			// Discard checks that the file exists before touching MediaStore; both branches still
			// end with RESULT_CANCELED.
			File file = new File(this.getFilePathFromUri(this.photoUri));
			if (file.exists()) {
				boolean deleted = this.deleteFromMediaStore(file);
				if (!deleted) {
					Toast.makeText(this, "Previa não apagada.", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "Foto não encontrada.", Toast.LENGTH_LONG).show();
			}
			this.finishWithResult(Boolean.FALSE);
		}
		if (view.getId() == R.id.interna_imagem_confirmar) {
			this.confirmPhoto();
		}
	}
	
	/**
	 * Reads the _data column of the uri's first row; when the query gives no cursor, the uri's
	 * string form is used as the path.
	 */
	private String getFilePathFromUri(Uri uri) {
		String[] projection = new String[]{"_data"};
		ContentResolver contentResolver = this.getContentResolver();
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(projection[0]);
			String filePath = cursor.getString(columnIndex);
			cursor.close();
			return filePath;
		}
		return uri.toString();
	}
	
	/**
	 * Looks up external images whose _data equals the file's absolute path and deletes only the
	 * first match. It returns true whenever a row was found, whatever delete reports, and false
	 * when there is no row or no cursor.
	 */
	public boolean deleteFromMediaStore(File file) {
		String[] idProjection = new String[]{"_id"};
		String filePath = file.getAbsolutePath();
		String[] selectionArgs = new String[]{filePath};
		Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = this.getContentResolver();
		String selection = "_data = ?";
		Cursor cursor = contentResolver.query(externalImageUri, idProjection, selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				long fileId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
				Uri deleteUri = ContentUris.withAppendedId(externalImageUri, fileId);
				contentResolver.delete(deleteUri, null, null);
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.setContentView(R.layout.camera_interna_imagem);
		} catch (Exception exception) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Button discardButton = this.findViewById(R.id.interna_imagem_descartar);
		discardButton.setOnClickListener(this);
		Button confirmButton = this.findViewById(R.id.interna_imagem_confirmar);
		confirmButton.setOnClickListener(this);
		Bundle intentExtras = this.getIntent().getExtras();
		this.photoFile = (File) intentExtras.get("file");
		this.photoUri = (Uri) intentExtras.get("uri");
		this.displayPhoto();
	}
}
