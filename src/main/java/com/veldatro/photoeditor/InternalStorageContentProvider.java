/*
 * Serves a single file, the temporary photo in the app's files folder, whatever URI is asked for.
 * openFile creates the file when needed and opens it in the caller's mode, so another app can
 * write to it. The other provider operations do nothing, and getType always reports JPEG.
 */
package com.veldatro.photoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lets the camera write the temporary photo into the app's internal files folder when external
 * storage is not mounted; AppImagePicker reads it back from there.
 */
public class InternalStorageContentProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.veldatro.photoeditor.internalstorage/");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The uri is not read: every request opens this same file.
		File file = new File(getContext().getFilesDir(), AppImagePicker.TEMP_PHOTO_FILE_NAME);
		try {
			file.getParentFile().mkdirs();
			// createNewFile leaves an existing file as it is and returns false.
			file.createNewFile();
		} catch (IOException e) {
			// openFile may throw only FileNotFoundException, so the IO failure is rewrapped with
			// its message.
			throw new FileNotFoundException(e.getMessage());
		}
		// parseMode turns mode strings such as "r", "w" or "rw" into open flags.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
