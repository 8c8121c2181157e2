package com.veldatro.photoeditor;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper service: Robolectric 4.18.1's own shadow of WallpaperManager
 * does not load on SDK 35. It keeps the bitmap that was set.
 */
@Implements(WallpaperManager.class)
public class WallpaperStandIn {

	static Bitmap wallpaper;

	@Implementation
	protected void setWallpaperOffsetSteps(float xStep, float yStep) {
	}

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}
}
