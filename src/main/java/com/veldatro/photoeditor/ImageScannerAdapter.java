package com.veldatro.photoeditor;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Has the media scanner add a saved file, so that galleries show it.
 */
public class ImageScannerAdapter {

	Context context;

	public ImageScannerAdapter(Context context) {
		this.context = context;
	}

	public void scanImage(String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
