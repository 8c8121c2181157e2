/*
 * Identity command: process hands back the very Bitmap instance it was given, unchanged and
 * uncopied.
 */
package com.veldatro.photoeditor.commands;

import android.graphics.Bitmap;

public class EmptyCommand implements ImageProcessingCommand{

	
	
	public static final String ID="com.creatiosoft.imagecommands.EmptyCommand";

	@Override
	public Bitmap process(Bitmap originalBitmap) {
		return originalBitmap;
	}

	@Override
	public String getId() {
		return ID;
	}

}
