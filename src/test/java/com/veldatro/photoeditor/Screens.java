package com.veldatro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: a test picture, and moving between screens as the app does. */
final class Screens {

	/** 8 x 12: the left half grey 100, the right half grey 200, the two bottom rows red. */
	static Bitmap picture() {
		Bitmap picture = Bitmap.createBitmap(8, 12, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 12; y++) {
			for (int x = 0; x < 8; x++) {
				int grey = x < 4 ? 100 : 200;
				picture.setPixel(x, y, y >= 10 ? Color.RED : Color.rgb(grey, grey, grey));
			}
		}
		return picture;
	}

	static void writePng(Bitmap picture, OutputStream out) throws IOException {
		try (OutputStream stream = out) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}

	/** The editor as the picker opens it, on a picture file. */
	static AppImageEditorActivity editor(Bitmap picture) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		writePng(picture, new FileOutputStream(file));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppImageEditorActivity.class);
		intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.image_uri_flag),
				Uri.fromFile(file).toString());
		return Robolectric.buildActivity(AppImageEditorActivity.class, intent).setup().get();
	}

	/** The activity that from started last, checked to be of the given type, and started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the result of a finished screen back to the one that started it. */
	static void returnResult(Activity from, Activity finished) {
		shadowOf(from).receiveResult(new Intent(from, finished.getClass()), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/**
	 * The device's media provider, which Robolectric lacks: Android asks it to scan a file: URI
	 * handed to another app, and here it leaves the URI as it is.
	 */
	static void mediaProvider() {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	public static class Media extends ContentProvider {
			public Bundle call(String method, String arg, Bundle extras) {
				Bundle out = new Bundle();
				out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
				return out;
			}

			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return null;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
