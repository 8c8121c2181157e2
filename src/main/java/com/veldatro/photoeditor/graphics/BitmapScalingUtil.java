package com.veldatro.photoeditor.graphics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

/**
 * Decodes a picture from a URI at about the screen's size.
 */
public class BitmapScalingUtil {

	/**
	 * Reads content: and file: URIs, and a picker's result intent written out with toUri(0), whose
	 * data is the picture's URI.
	 */
	public static Bitmap bitmapFromUri(Context context, Uri uri) throws IOException {
		if (uri.getFragment() != null && uri.getFragment().startsWith("Intent;")) {
			try {
				uri = Intent.parseUri(uri.toString(), 0).getData();
			} catch (URISyntaxException e) {
				throw new IOException(e);
			}
		}
		if (uri == null) {
			throw new IOException("No picture in the given URI");
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(context, uri, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Cannot decode " + uri);
		}

		// Halve while the picture stays at least as large as the screen on both sides.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels
				&& options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
			sampleSize *= 2;
		}

		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = decode(context, uri, options);
		if (bitmap == null) {
			throw new IOException("Cannot decode " + uri);
		}
		return bitmap;
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("Cannot open " + uri);
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
