package com.veldatro.photoeditor;

import android.graphics.Bitmap;

/**
 * Holds the composed picture between the editor and the share screen.
 */
public class SharingFinal_Image {

	private static Bitmap bitmap;

	public static void setBitmap(Bitmap image) {
		bitmap = image;
	}

	public static Bitmap getBitmap() {
		return bitmap;
	}
}
