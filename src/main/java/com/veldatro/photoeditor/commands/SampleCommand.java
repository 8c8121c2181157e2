/*
 * Returns a new bitmap with the same size and config as the source, holding a copy of the source
 * drawn through a Canvas.
 */
package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class SampleCommand implements ImageProcessingCommand {
	
	private static final String ID = "com.creatiosoft.imagecommands.SampleCommand";

	public SampleCommand(String config, int greenValue, int blueValue,
			int alphaValue) {

	}

	@Override
	public Bitmap process(Bitmap originalBitmap) {

		int w = originalBitmap.getWidth();
		int h = originalBitmap.getHeight();
		// Bitmap.createBitmap with a width, height and config gives a mutable bitmap. The Canvas
		// needs this to draw into, and the original is left untouched.
		Bitmap result = Bitmap.createBitmap(w, h, originalBitmap.getConfig());

		Canvas canvas = new Canvas(result);

		// Copy the original image onto the new bitmap
		canvas.drawBitmap(originalBitmap, 0, 0, null);


		return result;
	}

	@Override
	public String getId() {
		return ID;
	}

}
