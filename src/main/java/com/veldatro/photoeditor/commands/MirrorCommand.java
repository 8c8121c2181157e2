/*
 * Flips a bitmap vertically or horizontally by building a negative-scale Matrix and passing it to
 * Bitmap.createBitmap. The flip axis is fixed at construction.
 */
package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MirrorCommand implements ImageProcessingCommand{
	private int type;
	private static final String ID="com.creatiosoft.imagecommands.MirrorCommand";
	public static final int FLIP_VERTICAL = 1;
	public static final int FLIP_HORIZONTAL = 2;
	public MirrorCommand() {
		// The no-argument constructor defaults to a horizontal flip.
		this.type=FLIP_HORIZONTAL;
	}
	public MirrorCommand(int type) {
		this.type=type;
	}
	
	@Override
	public Bitmap process(Bitmap originalBitmap) {
		
		Matrix matrix = new Matrix();
		
		  if(type == FLIP_VERTICAL) {
		      matrix.preScale(1.0f, -1.0f);
		  }
		  else if(type == FLIP_HORIZONTAL) {
		      matrix.preScale(-1.0f, 1.0f);
		      
		  } else {
		      // Any type other than FLIP_VERTICAL or FLIP_HORIZONTAL returns null instead of a
		      // bitmap, so callers must check the result.
		      return null;
		  }

		  return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
	}

	@Override
	public String getId() {
		return ID;
	}

}
