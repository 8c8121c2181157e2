/*
 * Drives the editor's effects screen and its frames-mode rotation by clicks on an editor opened on
 * the 8 x 12 test picture, then checks grey values in row 5 of what is shown. applyEffect follows
 * the app's round trip: editor button, effects screen, effect, OK, and the result handed back.
 * Effects and rotations work on what the editor currently shows. A later Select in frames mode
 * decides what ImageProcessor's shared instance keeps.
 */
package com.veldatro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.veldatro.photoeditor.graphics.ImageProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	AppImageEditorActivity editor;
	ImageView photo;

	@Before
	public void openEditor() throws Exception {
		editor = Screens.editor(Screens.picture());
		photo = (ImageView) editor.findViewById(R.id.image_view);
	}

	/** Opens the effects screen, presses the effect, then OK; gives what the editor shows. */
	Bitmap applyEffect(int effect) {
		editor.findViewById(R.id.EffectImageBtn).performClick();
		ImageFilterActivity effects = Screens.next(editor, ImageFilterActivity.class);
		effects.findViewById(effect).performClick();
		Bitmap preview = Screens.shown((ImageView) effects.findViewById(R.id.filter_image_view));
		effects.findViewById(R.id.effect_ok_btn_id).performClick();
		Screens.returnResult(editor, effects);
		// The effects screen's preview must equal what the editor shows once the result is back,
		// so every effect test also checks that hand-over.
		assertTrue(preview.sameAs(Screens.shown(photo)));
		return preview;
	}

	/** The grey of the pixel in row 5 at column x. */
	static int grey(Bitmap bitmap, int x) {
		// Row 5 lies in the grey band of the test picture, where red, green and blue are equal, so
		// red stands for the grey; columns 0 to 3 start at 100 and 4 to 7 at 200.
		return Color.red(bitmap.getPixel(x, 5));
	}

	@Test
	public void noEffectKeepsThePicture() {
		assertTrue(Screens.picture().sameAs(applyEffect(R.id.effect_none_btn_id)));
	}

	@Test
	public void blurSoftensTheEdge() {
		Bitmap result = applyEffect(R.id.effect_blur_btn_id);
		// Column 1, away from the step, stays 100; 125 and 175 sit a quarter and three quarters of
		// the way across the 100-to-200 step at columns 3 and 4.
		assertEquals(100, grey(result, 1));
		assertEquals(125, grey(result, 3));
		assertEquals(175, grey(result, 4));
	}

	@Test
	public void embossRaisesTheEdgeAndKeepsFlatParts() {
		Bitmap result = applyEffect(R.id.effect_emboss_btn_id);
		assertEquals(100, grey(result, 1));
		// The step is raised to white, while column 1 and column 6, both in flat parts, keep their
		// own grey.
		assertEquals(255, grey(result, 3));
		assertEquals(200, grey(result, 6));
	}

	@Test
	public void engravingTurnsFlatPartsGreyAndLightensTheEdge() {
		Bitmap result = applyEffect(R.id.effect_engraving_btn_id);
		// Flat parts of both greys become 95, and the step at column 4 turns white.
		assertEquals(95, grey(result, 1));
		assertEquals(255, grey(result, 4));
		assertEquals(95, grey(result, 6));
	}

	@Test
	public void meanRemovalSharpensTheEdge() {
		Bitmap result = applyEffect(R.id.effect_meanremoval_btn_id);
		assertEquals(100, grey(result, 1));
		// Values pushed past the 0 to 255 range on either side of the step are clipped, giving
		// black on the dark side and white on the bright side.
		assertEquals(0, grey(result, 3));
		assertEquals(255, grey(result, 4));
	}

	@Test
	public void mirrorsFlipThePicture() {
		Bitmap across = applyEffect(R.id.effect_mirror_horizontal_btn_id);
		assertEquals(200, grey(across, 0));
		// The vertical flip works on the already mirrored picture: on its own it would leave 100
		// at column 0, so 200 there shows the first flip was kept, while the red bottom rows move
		// to the top.
		Bitmap down = applyEffect(R.id.effect_mirror_vertical_btn_id);
		assertEquals(Color.RED, down.getPixel(0, 0));
		assertEquals(200, grey(down, 0));
	}

	@Test
	public void cancelLeavesThePictureAsItWas() {
		editor.findViewById(R.id.EffectImageBtn).performClick();
		ImageFilterActivity effects = Screens.next(editor, ImageFilterActivity.class);
		effects.findViewById(R.id.effect_emboss_btn_id).performClick();
		effects.findViewById(R.id.effect_cancel_btn_id).performClick();
		Screens.returnResult(editor, effects);
		assertTrue(Screens.picture().sameAs(Screens.shown(photo)));
		assertKeptUntouchedBySelect();
	}

	/** A later Select in frames mode keeps no preview that was left. */
	void assertKeptUntouchedBySelect() {
		editor.findViewById(R.id.frameImageBtn).performClick();
		editor.findViewById(R.id.select_okbtn_id).performClick();
		assertTrue(Screens.picture().sameAs(ImageProcessor.getInstance().getBitmap()));
	}

	@Test
	public void rotationTurnsFromTheKeptPhotoAndSelectKeepsIt() {
		Bitmap original = Screens.picture();
		editor.findViewById(R.id.frameImageBtn).performClick();
		editor.findViewById(R.id.rotate_right_btn_id).performClick();
		Bitmap right = Screens.shown(photo);
		assertEquals(12, right.getWidth());
		// Turning right brings the bottom-left pixel (0, 11) of the 8-wide, 12-high picture to the
		// top-left, and the width becomes the old height, 12.
		assertEquals(original.getPixel(0, 11), right.getPixel(0, 0));
		editor.findViewById(R.id.rotate_right_btn_id).performClick();
		// Right then left must return to the first turn, so each button turns what is shown.
		editor.findViewById(R.id.rotate_left_btn_id).performClick();
		assertTrue(right.sameAs(Screens.shown(photo)));

		editor.findViewById(R.id.select_okbtn_id).performClick();
		assertTrue(right.sameAs(ImageProcessor.getInstance().getBitmap()));
		editor.findViewById(R.id.frameImageBtn).performClick();
		editor.findViewById(R.id.rotate_left_btn_id).performClick();
		// After Select kept the turned photo, one left turn in a new frames session gives the
		// original back, so turning starts from the kept photo.
		assertTrue(original.sameAs(Screens.shown(photo)));
	}

	@Test
	public void cancelShowsTheUnturnedPhoto() {
		editor.findViewById(R.id.frameImageBtn).performClick();
		editor.findViewById(R.id.rotate_left_btn_id).performClick();
		// A left turn brings the top-right pixel (7, 0) to the top-left.
		assertEquals(Screens.picture().getPixel(7, 0), Screens.shown(photo).getPixel(0, 0));
		editor.findViewById(R.id.select_cancelbtn_id).performClick();
		assertTrue(Screens.picture().sameAs(Screens.shown(photo)));
		assertKeptUntouchedBySelect();
	}
}
