/*
 * Draws a line of text as a movable item and takes its font, colour and new text from static
 * fields of AppImageEditorActivity when told to. The paint's measurements give the content size
 * that the base class uses for drawing and hit testing.
 */
package com.veldatro.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A line of text on the picture, in the editor's font and colour, moved as stickers are.
 */
public class RotatingTxtView extends TouchTransformView {

	public String str;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RotatingTxtView(Context context, String str, int left, int top, int angle, boolean isHighQuality) {
		super(context, left, top, angle, isHighQuality);
		this.str = str;
		// 32 density-independent pixels, e.g. 64 pixels on a screen of density 2.
		paint.setTextSize(32 * context.getResources().getDisplayMetrics().density);
		txtsetfont();
		txtsetcolor();
	}

	public void txtsetfont() {
		// Font, colour and text are copied only when these methods run; later changes to the
		// editor's fields do not reach this view until they are called again.
		paint.setTypeface(AppImageEditorActivity.tf);
	}

	public void txtsetcolor() {
		paint.setColor(AppImageEditorActivity.color);
	}

	public void editTxt() {
		str = AppImageEditorActivity.UpdatedTxt;
	}

	@Override
	float contentWidth() {
		return paint.measureText(str);
	}

	@Override
	float contentHeight() {
		// ascent is negative, so this is the full line height.
		return paint.descent() - paint.ascent();
	}

	@Override
	void drawContent(Canvas canvas) {
		// Text is drawn on its baseline, so shifting it down by -ascent puts the top of the glyphs
		// at y = 0, the top of the content box.
		canvas.drawText(str, 0, -paint.ascent(), paint);
	}
}
