/*
 * Draws a sticker bitmap through the transform of TouchTransformView, choosing between a full copy
 * and a reduced one. Size and hit testing always come from the high quality bitmap, and bounds
 * stretches either copy to that size, so switching copies neither moves nor resizes the sticker.
 */
package com.veldatro.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A sticker: its bitmap (the high quality one while touched) at its place, angle and scale.
 */
public class Photograph extends TouchTransformView {

	final Bitmap highQuality;
	final Bitmap lowQuality;
	final Paint paint = new Paint();
	final RectF bounds;

	public Photograph(Context context, Bitmap highQuality, Bitmap lowQuality, int left, int top, int angle,
			boolean isHighQuality) {
		super(context, left, top, angle, isHighQuality);
		this.highQuality = highQuality;
		this.lowQuality = lowQuality;
		bounds = new RectF(0, 0, highQuality.getWidth(), highQuality.getHeight());
	}

	@Override
	float contentWidth() {
		return highQuality.getWidth();
	}

	@Override
	float contentHeight() {
		return highQuality.getHeight();
	}

	@Override
	void drawContent(Canvas canvas) {
		// Filtering smooths scaled and rotated bitmaps; it is on only with the high quality copy.
		paint.setFilterBitmap(isHighQuality);
		Bitmap bitmap = isHighQuality ? highQuality : lowQuality;
		// A null source rectangle takes the whole bitmap; e.g. a 100 by 50 low copy of a 400 by
		// 200 sticker is stretched to 400 by 200.
		canvas.drawBitmap(bitmap, null, bounds, paint);
	}
}
