/*
 * Lets the user drag a rectangle over the picture kept by ImageProcessor and, on OK, replaces that
 * picture with the part inside it. CropView records the drag in view coordinates and draws it.
 * onClick asks markedPart to map the rectangle back through the inverted image matrix into bitmap
 * pixels, clamp it to the bitmap and reject empty results, then hands the cut to
 * ImageProcessor.setBitmap. Cancel, or OK with nothing usable marked, finishes without setting
 * RESULT_OK.
 */
package com.veldatro.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.veldatro.photoeditor.graphics.ImageProcessor;

/**
 * Crop screen: a drag over the picture marks the part to keep; OK crops the kept picture to it.
 */
public class AppImageCropActivity extends Activity implements View.OnClickListener {

	CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_screen);
		cropView = (CropView) findViewById(R.id.crop_image_view);
		cropView.setImageBitmap(ImageProcessor.getInstance().getBitmap());
		findViewById(R.id.crop_ok_btn_id).setOnClickListener(this);
		findViewById(R.id.crop_cancel_btn_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop_ok_btn_id) {
			// getBitmap also drops any unsaved preview held by ImageProcessor, so the crop starts
			// from the kept picture.
			Bitmap kept = ImageProcessor.getInstance().getBitmap();
			RectF part = cropView.markedPart(kept);
			// Null means the drag missed the bitmap or covered less than one pixel on a side; the
			// picture is then left alone.
			if (part != null) {
				// markedPart already rounded the corners, so the int casts lose nothing; e.g. part
				// (2,7)-(6,12) cuts 4 by 5 pixels starting at column 2, row 7.
				ImageProcessor.getInstance().setBitmap(Bitmap.createBitmap(kept, (int) part.left,
						(int) part.top, (int) part.width(), (int) part.height()));
				setResult(RESULT_OK);
			}
		}
		finish();
	}

	/**
	 * The picture with the marked rectangle drawn over it.
	 */
	public static class CropView extends ImageView {

		final RectF marked = new RectF();
		float downX, downY;
		final Paint paint = new Paint();

		public CropView(Context context, android.util.AttributeSet attrs) {
			super(context, attrs);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.YELLOW);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
			}
			// Rebuilt from the down point and the current point on every event, so a drag in any
			// direction gives left below right and top below bottom; the last event's rectangle
			// stays.
			marked.set(Math.min(downX, event.getX()), Math.min(downY, event.getY()),
					Math.max(downX, event.getX()), Math.max(downY, event.getY()));
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawRect(marked, paint);
		}

		/**
		 * The marked rectangle in the bitmap's own pixels, inside the bitmap, or null when nothing
		 * of it is marked.
		 */
		RectF markedPart(Bitmap bitmap) {
			Matrix toBitmap = new Matrix();
			// The image matrix maps bitmap pixels to the view's content area, so its inverse takes
			// marked points back to bitmap pixels.
			getImageMatrix().invert(toBitmap);
			RectF part = new RectF(marked);
			// Touch coordinates include the padding but the image matrix does not, so the padding
			// comes off first.
			part.offset(-getPaddingLeft(), -getPaddingTop());
			toBitmap.mapRect(part);
			// Snapping the corners to whole pixels makes the crop's width and height whole
			// numbers.
			part.set(Math.round(part.left), Math.round(part.top), Math.round(part.right), Math.round(part.bottom));
			// intersect clamps part to the bitmap and returns false when the two do not overlap.
			if (!part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || part.width() < 1
					|| part.height() < 1) {
				return null;
			}
			return part;
		}
	}
}
