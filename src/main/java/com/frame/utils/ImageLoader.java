package com.frame.utils;

import android.content.Context;

/**
 * Kept by the editor with its Context.
 */
public class ImageLoader {

	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
