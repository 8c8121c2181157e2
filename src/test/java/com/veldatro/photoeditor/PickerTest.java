/*
 * Exercises AppImagePicker's two sources, the gallery pick and the camera capture. Each test
 * catches the intent the picker starts for a result, answers it as the other app would, and checks
 * that the editor opened next shows the test picture exactly. PNG is lossless, so sameAs can
 * demand an exact match. Further tests cover a cancelled pick, Back, the editor's byte-array
 * extra, and the processor's bitmap surviving a recreate.
 */
package com.veldatro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets a freshly created picker.
	 */
	AppImagePicker picker = Robolectric.buildActivity(AppImagePicker.class).setup().get();

	static void assertShows(Activity editor, Bitmap expected) {
		Bitmap shown = Screens.shown((ImageView) editor.findViewById(R.id.image_view));
		assertTrue(expected.sameAs(shown));
	}

	@Test
	public void galleryPickOpensTheEditorOnThePicture() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Screens.writePng(Screens.picture(), png);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Each open of the picked URI gets a fresh stream over the PNG bytes.
		shadowOf(picker.getContentResolver()).registerInputStreamSupplier(picked,
				() -> new ByteArrayInputStream(png.toByteArray()));

		picker.findViewById(R.id.choose_from_sd_button).performClick();
		IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertShows(Screens.next(picker, AppImageEditorActivity.class), Screens.picture());
	}

	@Test
	public void cameraPhotoOpensTheEditor() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.mediaProvider();
		// The field's picker was created before the storage state was set, so one is built again
		// after it.
		picker = Robolectric.buildActivity(AppImagePicker.class).setup().get();
		picker.findViewById(R.id.take_picture_button).performClick();
		IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("file", output.getScheme());
		// The test writes the PNG to the file the capture intent named, as the camera would,
		// before answering RESULT_OK.
		Screens.writePng(Screens.picture(), new FileOutputStream(output.getPath()));
		shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
		assertShows(Screens.next(picker, AppImageEditorActivity.class), Screens.picture());
	}

	@Test
	public void withoutExternalStorageTheCameraWritesThroughTheProvider() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		picker = Robolectric.buildActivity(AppImagePicker.class).setup().get();
		picker.findViewById(R.id.take_picture_button).performClick();
		IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// With no mounted storage the capture target is the app's own content provider instead of
		// a file.
		assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
		Screens.writePng(Screens.picture(), picker.getContentResolver().openOutputStream(output));
		shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
		assertShows(Screens.next(picker, AppImageEditorActivity.class), Screens.picture());
	}

	@Test
	public void cancelledPickOpensNoEditor() {
		picker.findViewById(R.id.choose_from_sd_button).performClick();
		IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
		// The pick also sits in the plain started-activity queue; draining it here means the null
		// below can only mean the cancel started nothing.
		shadowOf(picker).getNextStartedActivity();
		shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(picker).getNextStartedActivity());
	}

	@Test
	public void backReturnsHome() {
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(picker).getNextStartedActivity();
		assertEquals(AppSwitcher.class.getName(), home.getComponent().getClassName());
		// Back must go to AppSwitcher with "end" under the "activity" extra and finish the picker.
		assertEquals("end", home.getStringExtra("activity"));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void editorOpensAPictureGivenAsBytes() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Screens.picture().compress(Bitmap.CompressFormat.PNG, 100, png);
		// The editor also takes the picture as PNG bytes under the "image" extra, without any
		// file.
		Intent intent = new Intent().putExtra("image", png.toByteArray());
		assertShows(Robolectric.buildActivity(AppImageEditorActivity.class, intent).setup().get(), Screens.picture());
	}

	@Test
	public void editorKeepsItsPictureAcrossAConfigurationChange() throws Exception {
		AppImageEditorActivity editor = Screens.editor(Screens.picture());
		ActivityController<AppImageEditorActivity> controller = Robolectric.buildActivity(AppImageEditorActivity.class,
				editor.getIntent()).setup();
		Bitmap kept = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		com.veldatro.photoeditor.graphics.ImageProcessor.getInstance().setBitmap(kept);
		controller.recreate();
		// The same object, not just an equal picture, must be shown after recreate, so the new
		// editor uses the bitmap set on the processor, not one decoded again.
		assertTrue(Screens.shown((ImageView) controller.get().findViewById(R.id.image_view)) == kept);
	}
}
