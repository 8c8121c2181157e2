/*
 * Draws a translucent white circle of radius 20 at each touch point flagged as down. update copies
 * those points out of the given table and redraws, and onDraw uses only that copy.
 */
package com.veldatro.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The overlay over the stickers: a mark at each finger that is down.
 */
public class Slate extends View {

	final ArrayList<TouchPoint> down = new ArrayList<TouchPoint>();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Slate(Context context) {
		super(context);
		paint.setColor(Color.argb(120, 255, 255, 255));
	}

	public void update(Hashtable<Integer, TouchPoint> points) {
		down.clear();
		for (TouchPoint point : points.values()) {
			// Only points with isDown set are drawn.
			if (point.isDown) {
				down.add(point);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (TouchPoint point : down) {
			canvas.drawCircle(point.getX(), point.getY(), 20, paint);
		}
	}
}
