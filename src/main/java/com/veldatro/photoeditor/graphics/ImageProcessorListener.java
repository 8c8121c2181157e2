package com.veldatro.photoeditor.graphics;

import android.graphics.Bitmap;

/**
 * This interface can be implemented if there is need to 
 * act during the process start and end. This can be 
 * used to show a dialog when the process starts
 * and work on the output when the process ends
 * 
 * 
 */
public interface ImageProcessorListener {
	
	/**
	 * Invoked when image processing start
	 * 
	 */
	
	public void onProcessStart();
	/**
	 * Invoked when image processing gets end. 
	 * 
	 * @param processedBitmap - will give you output bitmap
	 */
	public void onProcessEnd(Bitmap processedBitmap);

}
