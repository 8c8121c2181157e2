/*
 * Builds a composed picture in @Before: the test picture with the first frame, the first sticker
 * and a text, each kept with Select, and takes saveFinalBitmapImage as the reference. The save,
 * share and wallpaper tests compare what each path produces with it. They compare exactly where a
 * bitmap is handed over and within assertNear's tolerance where a JPEG file is decoded. A last
 * test walks the exit question on Back.
 */
package com.veldatro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	AppImageEditorActivity editor;
	Bitmap composed;

	/** The photo with the first frame, a sticker and a text, each kept with Select. */
	@Before
	public void compose() throws Exception {
		editor = Screens.editor(Screens.picture());
		editor.findViewById(R.id.frameImageBtn).performClick();
		((Gallery) editor.findViewById(R.id.frame_gallery)).performItemClick(null, 0, 0);
		editor.findViewById(R.id.select_okbtn_id).performClick();
		editor.findViewById(R.id.stickerImageBtn).performClick();
		((Gallery) editor.findViewById(R.id.frame_gallery)).performItemClick(null, 0, 0);
		// A second of looper time lets the new sticker's fade-in finish before Select.
		Screens.idle(1000);
		editor.findViewById(R.id.above_selectbtn_id).performClick();
		editor.findViewById(R.id.textImageBtn).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.show_textonimage_id)).setText("Hi");
		ShadowDialog.getLatestDialog().findViewById(R.id.select_okbtn_id).performClick();
		Screens.idle(1000);
		editor.findViewById(R.id.above_selectbtn_id).performClick();
		composed = editor.saveFinalBitmapImage();

		// Spot checks place each layer: the frame's pixel at (10, 10) lands at (4, 4), the
		// sticker's full-quality pixel at (48, 48) at (48, 198), and the text's paint colour shows
		// somewhere in its box.
		Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_i);
		assertEquals(frame.getPixel(10, 10), composed.getPixel(4, 4));
		Photograph sticker = (Photograph) AppImageEditorActivity.stikerparent.getChildAt(0);
		assertEquals(sticker.highQuality.getPixel(48, 48), composed.getPixel(48, 198));
		RotatingTxtView text = (RotatingTxtView) AppImageEditorActivity.stikerparent.getChildAt(1);
		assertTrue(inside(composed, text.paint.getColor(), (int) text.left, (int) text.top,
				(int) text.contentWidth(), (int) text.contentHeight()));
	}

	/**
	 * Scans the box row by row and stops at the first pixel of exactly that colour; the box must
	 * lie inside the bitmap, since getPixel rejects points outside it.
	 */
	static boolean inside(Bitmap bitmap, int colour, int left, int top, int width, int height) {
		for (int y = top; y < top + height; y++) {
			for (int x = left; x < left + width; x++) {
				if (bitmap.getPixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether a JPEG of the picture stayed near it: each channel within 40 on average. */
	static void assertNear(Bitmap expected, Bitmap actual) {
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		long difference = 0;
		for (int y = 0; y < expected.getHeight(); y++) {
			for (int x = 0; x < expected.getWidth(); x++) {
				int a = expected.getPixel(x, y), b = actual.getPixel(x, y);
				difference += Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
						+ Math.abs(Color.blue(a) - Color.blue(b));
			}
		}
		// Dividing the summed differences by three channels per pixel gives the mean; for a 10 x
		// 10 picture the sum must stay under 40 * 300 = 12000, and integer division floors the
		// mean.
		assertTrue(difference / (3L * expected.getWidth() * expected.getHeight()) < 40);
	}

	@Test
	public void saveWritesTheComposedPictureAndScansIt() {
		editor.findViewById(R.id.save_btn_id).performClick();
		String path = editor.savedImagePath;
		assertTrue(path.startsWith(new Preferences(editor).getSavePath()));
		// The saved path must also have been handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
		assertNear(composed, BitmapFactory.decodeFile(path));

		editor.findViewById(R.id.save_btn_id).performClick();
		// A second save must choose a new path rather than write over the first.
		assertFalse(path.equals(editor.savedImagePath));
	}

	@Test
	public void shareOpensTheShareScreenWhichSendsTheSavedFile() {
		// Sharing hands a file: URI to another app, for which Android calls the media provider;
		// Screens registers one.
		Screens.mediaProvider();
		editor.findViewById(R.id.share_btn_id).performClick();
		assertTrue(editor.isFinishing());
		ImageSharingActivity share = Screens.next(editor, ImageSharingActivity.class);
		assertTrue(composed.sameAs(Screens.shown((ImageView) share.findViewById(R.id.share_image_view))));

		share.findViewById(R.id.share_send_btn_id).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream extra must point at the saved JPEG, checked for nearness only.
		assertNear(composed, BitmapFactory.decodeFile(file.getPath()));
	}

	@Test
	@Config(shadows = WallpaperStandIn.class)
	public void wallpaperIsTheComposedPictureScaledToTheScreen() {
		editor.findViewById(R.id.setaswallpaper_btn_id).performClick();
		Bitmap wallpaper = WallpaperStandIn.wallpaper;
		// WallpaperStandIn keeps the bitmap given to setBitmap; it must be the composed picture
		// scaled with filtering to the editor's screen size.
		assertTrue(Bitmap.createScaledBitmap(composed, editor._screenWidth, editor._screenHeight, true).sameAs(wallpaper));
	}

	@Test
	public void backAsksWhetherToExit() {
		// Answers No first, which must leave the editor open so Back asks again, then Yes, which
		// must finish it.
		for (int which : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// Back alone only shows the question; the editor stays until it is answered.
			assertFalse(editor.isFinishing());
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Click yes to exit!", shadowOf(ask).getMessage());
			ask.getButton(which).performClick();
			// Ten milliseconds of looper time let work posted by the button run before the next
			// round.
			Screens.idle(10);
		}
		assertTrue(editor.isFinishing());
	}
}
