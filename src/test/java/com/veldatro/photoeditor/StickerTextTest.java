/*
 * Drives stickers and texts on the editor's sticker layer with synthetic touches: adding them,
 * waiting out their fade-in, then dragging, turning, scaling, long-press deleting, restyling and
 * editing them. Items are children of the static AppImageEditorActivity.stikerparent in the order
 * added, and stikerisInteractive is false while the newest fades in. Touches go to
 * stikergrandParent, and only the touched item is expected to move. Select keeps the newest item;
 * Cancel removes it.
 */
package com.veldatro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {

	AppImageEditorActivity editor;
	View layer;

	@Before
	public void openEditor() throws Exception {
		editor = Screens.editor(Screens.picture());
		layer = editor.stikergrandParent;
	}

	/** A touch on the sticker layer with one finger at each of the given points. */
	void touch(int action, float... xy) {
		// Takes x, y pairs, one per finger, with pointer ids 0, 1 and so on; halving drops a
		// trailing odd value.
		int count = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments give no meta or button state, a precision of 1 on both axes, and
		// zero device, edge flags, source and flags.
		layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Pointer-down for the finger at index 1: ACTION_POINTER_DOWN is 5 and the index shift is 8,
	 * so the action is 5 | 256 = 261.
	 */
	static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	Photograph addSticker() {
		editor.findViewById(R.id.stickerImageBtn).performClick();
		Gallery gallery = (Gallery) editor.findViewById(R.id.frame_gallery);
		gallery.performItemClick(null, 0, 0);
		Photograph sticker = (Photograph) AppImageEditorActivity.stikerparent
				.getChildAt(AppImageEditorActivity.stikerparent.getChildCount() - 1);
		// The new sticker is the last child and starts with an alpha fade-in, during which the
		// layer is marked not interactive; a second of looper time ends it.
		assertTrue(sticker.getAnimation() instanceof AlphaAnimation);
		assertFalse(AppImageEditorActivity.stikerisInteractive);
		Screens.idle(1000);
		assertTrue(AppImageEditorActivity.stikerisInteractive);
		return sticker;
	}

	@Test
	public void stickerFadesInAndMovesTurnsAndScales() {
		Photograph sticker = addSticker();
		assertTrue(sticker.isPointInROI(48, 198));
		assertFalse(sticker.isPointInROI(200, 198));

		touch(MotionEvent.ACTION_DOWN, 48, 198);
		// Dragging by (+30, -20) moves the sticker's region along with the finger.
		touch(MotionEvent.ACTION_MOVE, 78, 178);
		touch(MotionEvent.ACTION_UP, 78, 178);
		assertTrue(sticker.isPointInROI(78, 178));
		assertFalse(sticker.isPointInROI(10, 240));

		float angle = sticker.getAngle();
		touch(MotionEvent.ACTION_DOWN, 60, 160);
		touch(SECOND_DOWN, 60, 160, 100, 160);
		// The finger pair goes from (40, 0) to (60, 40): turned about 34 degrees and about 1.8
		// times as long (72 against 40), so the angle must change by more than 1 and the scale
		// exceed 1.
		touch(MotionEvent.ACTION_MOVE, 60, 160, 120, 200);
		assertNotEquals(angle, sticker.getAngle(), 1);
		assertTrue(sticker.scale > 1);
	}

	@Test
	public void longPressWithoutMovingAsksToDelete() {
		Photograph sticker = addSticker();
		touch(MotionEvent.ACTION_DOWN, 48, 198);
		// A move to the same point keeps it a press; after a second the delete question shows.
		touch(MotionEvent.ACTION_MOVE, 48, 198);
		Screens.idle(1000);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to Delete picture ?", shadowOf(ask).getMessage());
		touch(MotionEvent.ACTION_UP, 48, 198);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(10);
		// Yes removes the sticker from the layer, so its index becomes -1.
		assertEquals(-1, AppImageEditorActivity.stikerparent.indexOfChild(sticker));
	}

	@Test
	public void selectKeepsTheStickersAndCancelRemovesTheLast() {
		Photograph first = addSticker();
		editor.findViewById(R.id.above_selectbtn_id).performClick();
		Photograph second = addSticker();
		Photograph last = (Photograph) AppImageEditorActivity.stikerparent.getChildAt(1);
		assertTrue(second == last);
		// Cancel drops only the newest sticker and removes the gallery view.
		editor.findViewById(R.id.above_cancelbtn_id).performClick();
		assertEquals(1, AppImageEditorActivity.stikerparent.getChildCount());
		assertTrue(first == AppImageEditorActivity.stikerparent.getChildAt(0));
		assertEquals(null, editor.findViewById(R.id.frame_gallery));
	}

	/** A finger put down while the newest item fades in stays ignored when it moves and lifts later. */
	void fingerDuringFadeIn() {
		TouchTransformView item = (TouchTransformView) AppImageEditorActivity.stikerparent
				.getChildAt(AppImageEditorActivity.stikerparent.getChildCount() - 1);
		float x = item.left + 5, y = item.top + 5;
		touch(MotionEvent.ACTION_DOWN, x, y);
		Screens.idle(1000);
		touch(MotionEvent.ACTION_MOVE, x + 20, y);
		touch(MotionEvent.ACTION_UP, x + 20, y);
		// The item must stay where it was: the finger landed during the fade, so its later move
		// and lift are ignored.
		assertEquals(x - 5, item.left, 0);
	}

	@Test
	public void touchStartedDuringFadeInIsIgnored() {
		editor.findViewById(R.id.stickerImageBtn).performClick();
		((Gallery) editor.findViewById(R.id.frame_gallery)).performItemClick(null, 0, 0);
		fingerDuringFadeIn();
		editor.findViewById(R.id.above_selectbtn_id).performClick();
		editor.findViewById(R.id.textImageBtn).performClick();
		typeText("Hi");
		fingerDuringFadeIn();
	}

	/** Text mode asks for a text at once; this types it and presses OK. */
	static void typeText(String text) {
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.show_textonimage_id)).setText(text);
		ask.findViewById(R.id.select_okbtn_id).performClick();
	}

	/** Answers the text question and waits for the new text to fade in. */
	static void answerText(String text) {
		typeText(text);
		Screens.idle(1000);
	}

	@Test
	public void textIsAddedRestyledEditedAndMoved() {
		Photograph sticker = addSticker();
		editor.findViewById(R.id.above_selectbtn_id).performClick();
		editor.findViewById(R.id.textImageBtn).performClick();
		// An empty text adds no item; the sticker stays the only child.
		answerText("");
		assertEquals(1, AppImageEditorActivity.stikerparent.getChildCount());
		editor.findViewById(R.id.textone_btn_id).performClick();
		answerText("Hello");
		RotatingTxtView text = (RotatingTxtView) AppImageEditorActivity.stikerparent.getChildAt(1);
		assertEquals("Hello", text.str);

		float x = text.left + 5, y = text.top + 5;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 20, y);
		touch(MotionEvent.ACTION_UP, x + 20, y);
		// The text follows the 20-pixel drag, so its left becomes x + 15, the old left plus 20,
		// while the sticker stays at 0.
		assertEquals(x + 15, text.left, 0);
		assertEquals(0, sticker.left, 0);

		editor.findViewById(R.id.texttwo_btn_id).performClick();
		ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.show_text_fonts_id);
		// The font list has eight entries; choosing the third sets the shared typeface, and the
		// text's paint must use that very object.
		assertEquals(8, fonts.getAdapter().getCount());
		fonts.performItemClick(null, 2, 2);
		assertNotNull(AppImageEditorActivity.tf);
		assertTrue(text.paint.getTypeface() == AppImageEditorActivity.tf);

		editor.findViewById(R.id.textthree_btn_id).performClick();
		ColorPickerDialog colours = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		colours.green.setProgress(200);
		colours.alpha.setProgress(255);
		colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(10);
		// Only green and alpha are set here; red 255 and blue 0 come from what the dialog starts
		// with.
		assertEquals(Color.rgb(255, 200, 0), text.paint.getColor());

		editor.findViewById(R.id.textfour_btn_id).performClick();
		answerText("Bye");
		// Editing replaces the string of the same view instead of adding another.
		assertEquals("Bye", text.str);

		x = text.left + 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(SECOND_DOWN, x, y, x + 40, y);
		// The second finger's offset goes from (40, 0) to (60, 40), about 34 degrees and 1.8 times
		// as long, which meets the 30-degree and scale checks.
		touch(MotionEvent.ACTION_MOVE, x, y, x + 60, y + 40);
		assertTrue(text.getAngle() > 30);
		assertTrue(text.scale > 1);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 60, y + 40);
		touch(MotionEvent.ACTION_UP, x, y);
		// After the gesture the next touch goes to the middle of the text's content, found from
		// its left, top and content size.
		x = text.left + text.contentWidth() / 2;
		y = text.top + text.contentHeight() / 2;
		Screens.idle(10);
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Holding a second without moving is a long press, which asks whether to delete; Yes
		// removes the text.
		Screens.idle(1000);
		touch(MotionEvent.ACTION_UP, x, y);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(10);
		assertEquals(-1, AppImageEditorActivity.stikerparent.indexOfChild(text));
	}
}
