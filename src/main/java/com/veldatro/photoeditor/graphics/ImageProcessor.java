package com.veldatro.photoeditor.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.veldatro.photoeditor.commands.ImageProcessingCommand;

/**
 * The one holder of the picture being edited, shared by the editor, the crop screen and the
 * effects screen. A command's result stays a preview until save() keeps it.
 */
public class ImageProcessor {

	private static ImageProcessor instance;

	private Bitmap bitmap; // the kept picture
	private Bitmap result; // the last command's result, not kept yet
	private ImageProcessorListener listener;
	private Context context;

	public static synchronized ImageProcessor getInstance() {
		if (instance == null) {
			instance = new ImageProcessor();
		}
		return instance;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		result = null;
	}

	/**
	 * Gives the kept picture; a preview that was not saved is dropped, so a later save() keeps
	 * nothing that is no longer shown.
	 */
	public Bitmap getBitmap() {
		result = null;
		return bitmap;
	}

	public void setProcessListener(ImageProcessorListener listener) {
		this.listener = listener;
	}

	public void setApplicationCotnext(Context context) {
		this.context = context;
	}

	/**
	 * Runs the command on the kept picture, not on the last result, so commands that take an
	 * absolute value (the editor's rotation angle) do not add up.
	 */
	public void runCommand(ImageProcessingCommand command) {
		if (listener != null) {
			listener.onProcessStart();
		}
		result = command.process(bitmap);
		if (listener != null) {
			listener.onProcessEnd(result);
		}
	}

	/** Makes the last result the kept picture. */
	public void save() {
		if (result != null) {
			bitmap = result;
			result = null;
		}
	}
}
