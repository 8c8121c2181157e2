package com.veldatro.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture as a new file in the folder, format and quality that Preferences give.
 */
public class ImageStorageSDCARD {

	/**
	 * Returns the new file's path, or null when it could not be written. Format 0 is JPEG, any
	 * other PNG.
	 */
	public static String save(Bitmap bitmap, Context context) {
		Preferences preferences = new Preferences(context);
		File folder = new File(preferences.getSavePath());
		folder.mkdirs();
		boolean jpeg = preferences.getSaveFormet() == 0;
		String extension = jpeg ? ".jpg" : ".png";

		String name = "PhotoEditor_" + System.currentTimeMillis();
		File file = new File(folder, name + extension);
		for (int i = 1; file.exists(); i++) {
			file = new File(folder, name + "_" + i + extension);
		}

		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
					preferences.getJpegCompression_value(), out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
