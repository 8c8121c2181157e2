package com.veldatro.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/**
 * What stickers and texts share: a content drawn at its place, angle and scale in the sticker
 * layer, moved by the editor's finger gestures unless locked.
 */
abstract class TouchTransformView extends View {

	public boolean isHighQuality;
	public boolean isMarked;
	public boolean isLocked;

	float left, top; // the unturned, unscaled content's top left corner
	float angle;
	float scale = 1;
	final ArrayList<TouchPoint> pointsOfContact = new ArrayList<TouchPoint>();
	final Paint markPaint = new Paint();

	TouchTransformView(Context context, int left, int top, int angle, boolean isHighQuality) {
		super(context);
		this.left = left;
		this.top = top;
		this.angle = angle;
		this.isHighQuality = isHighQuality;
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setStrokeWidth(4);
		markPaint.setColor(Color.CYAN);
	}

	abstract float contentWidth();

	abstract float contentHeight();

	abstract void drawContent(Canvas canvas);

	/** From the content's own coordinates to the layer's. */
	Matrix transform() {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale, contentWidth() / 2, contentHeight() / 2);
		matrix.postRotate(angle, contentWidth() / 2, contentHeight() / 2);
		matrix.postTranslate(left, top);
		return matrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.concat(transform());
		drawContent(canvas);
		if (isMarked) {
			canvas.drawRect(0, 0, contentWidth(), contentHeight(), markPaint);
		}
		canvas.restore();
	}

	/** True where the point falls on the content as it is drawn. */
	public boolean isPointInROI(int x, int y) {
		Matrix inverse = new Matrix();
		transform().invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= contentWidth() && point[1] <= contentHeight();
	}

	public void translate(int dx, int dy) {
		if (!isLocked) {
			left += dx;
			top += dy;
			invalidate();
		}
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		if (!isLocked) {
			this.angle = angle;
			invalidate();
		}
	}

	/** Grows the scale by change times factor, the change being the fingers' distance change. */
	public void setScale(int change, float factor) {
		if (!isLocked) {
			scale = Math.max(0.1f, scale + change * factor);
			invalidate();
		}
	}

	public void addTouchPoint(TouchPoint point) {
		pointsOfContact.add(point);
	}

	public void removeTouchPoint(int pointerId) {
		for (int i = pointsOfContact.size() - 1; i >= 0; i--) {
			if (pointsOfContact.get(i).pointerId == pointerId) {
				pointsOfContact.remove(i);
			}
		}
	}

	public int getCountPointsOfContact() {
		return pointsOfContact.size();
	}

	public TouchPoint[] getPointsOfContact() {
		return pointsOfContact.toArray(new TouchPoint[0]);
	}

	public void refresh() {
		invalidate();
	}
}
