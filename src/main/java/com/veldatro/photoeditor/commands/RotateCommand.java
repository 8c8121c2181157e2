/*
 * Rotates a bitmap by an angle in degrees using Matrix.postRotate and Bitmap.createBitmap. The
 * angle is set in the constructor or changed later through setAngle.
 */
package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateCommand implements ImageProcessingCommand{
	float rotationdegree;
private static final String ID="com.creatiosoft.imagecommands.RotateFlyCommand";
	
	public RotateCommand(float rotationdegree) {
		this.rotationdegree=rotationdegree;
	}
	public RotateCommand() {
		// The default angle is 0 degrees.
		this(0);
	}
	public void setAngle(float rotationdegree) {
		this.rotationdegree=rotationdegree;
	}
	@Override
	public Bitmap process(Bitmap originalBitmap) {
		 // Getting width & height of the given image.
	    int w = originalBitmap.getWidth();
	    int h = originalBitmap.getHeight();
	    Matrix mtx = new Matrix();
	    mtx.postRotate(rotationdegree);
	    
	    // The output takes the bounds of the rotated source, so a 100x50 image rotated 90 degrees
	    // becomes 50x100. Passing true filters the pixels of non-right-angle results.
	    return Bitmap.createBitmap(originalBitmap, 0, 0, w, h, mtx, true);
	}
	@Override
	public String getId() {
		return ID;
	}

}
