/*
 * Contract for a single bitmap transformation step plus a string naming that step.
 */
package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;

public interface ImageProcessingCommand {
	
	public Bitmap process(Bitmap originalBitmap);
	public String getId();

}
