/*
 * Robolectric tests of the crop screen opened from the editor's crop button. The first maps a
 * known bitmap region to screen coordinates with the view's image matrix and padding, drags over
 * it and checks that the editor then shows exactly those pixels. The second checks that OK with
 * nothing marked, and Cancel after a drag, both leave the shared picture and the editor's view as
 * they were.
 */
package com.veldatro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.veldatro.photoeditor.graphics.ImageProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same and the meta state is zero; the crop view reads
		// only the action and position.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	AppImageEditorActivity editor;

	AppImageCropActivity openCrop() throws Exception {
		editor = Screens.editor(Screens.picture());
		editor.findViewById(R.id.cropImageBtn).performClick();
		return Screens.next(editor, AppImageCropActivity.class);
	}

	@Test
	public void cropsTheMarkedPartInThePicturesOwnPixels() throws Exception {
		AppImageCropActivity crop = openCrop();
		ImageView view = (ImageView) crop.findViewById(R.id.crop_image_view);
		// Bitmap columns 2 to 6 and rows 7 to 12, where the screen shows them.
		RectF onScreen = new RectF(2, 7, 6, 12);
		// A copy, so adding the padding leaves the view's own matrix unchanged.
		Matrix shown = new Matrix(view.getImageMatrix());
		// The reverse of markedPart: bitmap pixels to touch coordinates, with the padding added
		// back.
		shown.postTranslate(view.getPaddingLeft(), view.getPaddingTop());
		shown.mapRect(onScreen);
		// Starting at the bottom right corner tests a drag that runs up and to the left.
		touch(view, MotionEvent.ACTION_DOWN, onScreen.right, onScreen.bottom);
		// This middle point lies outside the target, showing that only the down point and the last
		// point count.
		touch(view, MotionEvent.ACTION_MOVE, onScreen.left + 30, onScreen.top);
		touch(view, MotionEvent.ACTION_MOVE, onScreen.left, onScreen.top);
		crop.findViewById(R.id.crop_ok_btn_id).performClick();
		Screens.returnResult(editor, crop);

		Bitmap result = Screens.shown((ImageView) editor.findViewById(R.id.image_view));
		// Columns 2 to 6 and rows 7 to 12 give 4 by 5 pixels, since the right and bottom edges are
		// excluded.
		assertEquals(4, result.getWidth());
		assertEquals(5, result.getHeight());
		assertTrue(Bitmap.createBitmap(Screens.picture(), 2, 7, 4, 5).sameAs(result));
	}

	@Test
	public void cancelOrNothingMarkedChangesNothing() throws Exception {
		AppImageCropActivity crop = openCrop();
		// With no touch yet the marked rectangle is empty, so markedPart returns null.
		crop.findViewById(R.id.crop_ok_btn_id).performClick();
		// OK finishes the screen even when nothing is cropped.
		assertTrue(crop.isFinishing());
		assertTrue(Screens.picture().sameAs(ImageProcessor.getInstance().getBitmap()));

		crop = openCrop();
		touch(crop.findViewById(R.id.crop_image_view), MotionEvent.ACTION_DOWN, 10, 10);
		touch(crop.findViewById(R.id.crop_image_view), MotionEvent.ACTION_MOVE, 100, 100);
		// Cancel finishes without reading the marked rectangle.
		crop.findViewById(R.id.crop_cancel_btn_id).performClick();
		Screens.returnResult(editor, crop);
		assertTrue(Screens.picture().sameAs(ImageProcessor.getInstance().getBitmap()));
		assertTrue(Screens.picture().sameAs(Screens.shown((ImageView) editor.findViewById(R.id.image_view))));
	}
}
