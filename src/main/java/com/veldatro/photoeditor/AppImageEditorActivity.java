/*
 * Runs the photo editing screen. It loads one bitmap into an ImageView, lets the user pick a frame
 * and rotate or drag the photo, and lets the user place stickers and text pieces that are moved,
 * rotated and scaled by touch. At the end it flattens everything into a bitmap to save, share or
 * set as wallpaper. The working bitmap lives in the ImageProcessor singleton, which the crop and
 * filter screens and the rotate command also read or write, so the view is refreshed from it after
 * each of those. Each editing mode hides the bottom and top button bars and inserts its own bars,
 * restoring them on select or cancel. Stickers and texts share one FrameLayout, one tag counter
 * and one pointer map, and whichever mode was opened last owns the touch listener on their common
 * parent.
 */
package com.veldatro.photoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldatro.photoeditor.commands.RotateCommand;
import com.veldatro.photoeditor.graphics.BitmapScalingUtil;
import com.veldatro.photoeditor.graphics.ImageProcessor;
import com.veldatro.photoeditor.graphics.ImageProcessorListener;
import com.frame.utils.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;

public class AppImageEditorActivity extends Activity implements OnClickListener, OnTouchListener, ImageProcessorListener {
	Bitmap finalImage;

	Drawable stickerImage;
	Drawable textImg;
	ImageView frameView;
	/**
	 * Frame background kept at the last frame select; the frame cancel button puts it back, and
	 * before any select it is null, so cancel then clears the frame.
	 */
	Drawable img;
	/**
	 * Request code used for both the crop screen and the filter screen; onActivityResult treats
	 * both alike.
	 */
	static final int EDITOR_FUNCTION = 1;
	static final int AUTHORIZE_FACEBOOK = 2;
	ImageProcessor imageProcessor;
	ImageLoader loader;
	RelativeLayout outerLayout;
	Preferences preferences;
	RelativeLayout stickerView;

	String savedImagePath;

	/**
	 * Image margins as of the last frame select, or of start-up, restored by the frame cancel
	 * button after drags.
	 */
	int left_Margin, right_Margin, top_Margin, bottom_Margin;

	// text images
	ImageButton showTextButton;
	ImageView imageView;
	/**
	 * Fade-in length in milliseconds for newly added stickers and texts; touches on them are
	 * ignored until the animation ends.
	 */
	static final int PICTURE_ADD_DURATION = 500;

	ImageButton sharebutton;
	ImageButton setwallpaperImageButton;
	RelativeLayout textImageViewLyt;
	/**
	 * UpdatedTxt, color and tf are static and shared by every instance of this activity; each is
	 * set just before editTxt, txtsetcolor or txtsetfont is called on the current text view.
	 */
	public static String UpdatedTxt = null;
	public static int color = Color.WHITE;

	public static Typeface tf;

	String ImageTextString;

	static final int SCRUB_FACTOR = 2;

	/**
	 * Offset from the finger's raw position to the image's left and top margins at ACTION_DOWN, so
	 * the image follows the finger without jumping under it.
	 */
	int _xDelta; // image tracking params
	int _yDelta;

	// activity params
	int _screenHeight; // screen shape
	/**
	 * Both sizes are read once in initImageView, in pixels, and drive scaleY, ScaleText, the
	 * wallpaper size and the font dialog size.
	 */
	int _screenWidth;

	static boolean disableFlag = false;

	ImageButton saveImageButton;
	ImageButton stickerImageButton;
	ImageButton cropBtnObj;
	ImageButton effectImageButton;
	ImageButton framebtnObj;

	// variables used in sticker code
	static FrameLayout stikerparent;
	static boolean stikerisInteractive = true; // false while a newly added
												// sticker is fading in

	FrameLayout stikergrandParent;
	/**
	 * Overlay drawn above stikerparent; it is updated from stikerptrMap after every touch event
	 * handled in sticker or text mode.
	 */
	Slate stikerdrawingSurface;
	public static int stikerimageCount = 0;
	/**
	 * Next tag for any added sticker or text; both kinds draw from it, so every child of
	 * stikerparent gets a distinct tag that findViewWithTag can resolve.
	 */
	static int stikertagCount = 0;
	public static int txtimageCount = 0;
	static int txttagCount = 0;

	// variables used txts
	static boolean txtisInteractive = true; // false while a newly added text
											// is fading in

	FrameLayout txtgrandParent;
	Slate txtdrawingSurface;

	Timer longpressTimer;

	String text = "";

	/**
	 * Touch record per pointer id, kept across events; both the sticker handlers and the text
	 * handlers read and write this one map.
	 */
	Hashtable<Integer, TouchPoint> stikerptrMap = new Hashtable<Integer, TouchPoint>();
	Hashtable<Integer, TouchPoint> txtptrMap = new Hashtable<Integer, TouchPoint>();

	boolean stickerlongClick = false;
	boolean deletstickerview = false;

	boolean TxtlongClick = false;
	boolean deletTxtview = false;

	/**
	 * Position of the first pointer at the last down on a sticker or text, used to tell a still
	 * press, which may turn into a delete prompt, from a drag.
	 */
	float downpointX = 0;
	float downpointY = 0;

	View stikercurrview; // last touched sticker
	View txtcurrview; // last touched text

	/**
	 * Rotation in degrees since the last frame select or cancel; with the two steps used, 90 and
	 * 270, it stays in 0..359.
	 */
	int currentAngle = 0;

	boolean txtmove =false;

	final int longpressTimeDownBegin = 5000;

	ArrayList<String> txtStr = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.editor_image_screen);
		// initComponents fills stickerView, which the sticker hierarchy below is added to, so it
		// has to run before that code.
		initComponents();
		initImageView();

		stikerparent = new FrameLayout(this); // define the parent which will
												// participate in transformation
		stikerparent.setTag(stikertagCount - 1);
		stikerdrawingSurface = new Slate(this); // define drawing overlay
		stikergrandParent = new FrameLayout(this); // define a grand parent to
													// hold everything together
		stikergrandParent.addView(stikerparent); // add parent to grand parent
		stikergrandParent.addView(stikerdrawingSurface); // add overlay to grand
															// parent
		stickerView.addView(stikergrandParent); // add grand parent to drawing
												// view in activity

		preferences = new Preferences(getApplicationContext());
		loader = new ImageLoader(this);
	}

	/**
	 * Looks up the toolbar buttons and the layouts that later code draws into, and routes every
	 * main button to this activity's onClick.
	 */
	void initComponents() {
		// buttons instance
		cropBtnObj = (ImageButton) findViewById(R.id.cropImageBtn);
		framebtnObj = (ImageButton) findViewById(R.id.frameImageBtn);
		saveImageButton = (ImageButton) findViewById(R.id.save_btn_id);
		sharebutton = (ImageButton) findViewById(R.id.share_btn_id);
		stickerImageButton = (ImageButton) findViewById(R.id.stickerImageBtn);
		stickerView = (RelativeLayout) findViewById(R.id.sticker_id);
		setwallpaperImageButton = (ImageButton) findViewById(R.id.setaswallpaper_btn_id);
		outerLayout = (RelativeLayout) findViewById(R.id.outer_layout_id);
		showTextButton = (ImageButton) findViewById(R.id.textImageBtn);
		effectImageButton = (ImageButton) findViewById(R.id.EffectImageBtn);

		// set click listener

		effectImageButton.setOnClickListener(this);
		stickerImageButton.setOnClickListener(this);
		saveImageButton.setOnClickListener(this);
		showTextButton.setOnClickListener(this);
		cropBtnObj.setOnClickListener(this);
		framebtnObj.setOnClickListener(this);
		sharebutton.setOnClickListener(this);
		setwallpaperImageButton.setOnClickListener(this);
	}

	/**
	 * Sizes the image view and loads the bitmap. A byte array extra named "image" wins. Otherwise
	 * the URI extra is decoded, unless the activity is being recreated, in which case the bitmap
	 * already held by ImageProcessor is shown again. With no extras at all nothing is loaded and
	 * imageProcessor stays null.
	 */
	void initImageView() {

		WindowManager mWinMg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		_screenHeight = mWinMg.getDefaultDisplay().getHeight();
		_screenWidth = mWinMg.getDefaultDisplay().getWidth();

		String imageUri = getIntent().getStringExtra(
				getString(R.string.image_uri_flag));

		imageView = (ImageView) findViewById(R.id.image_view);

		frameView = (ImageView) findViewById(R.id.frame_id);

		// Height is scaleY(180), that is 180% of the screen height: on an 800-pixel screen, 800 *
		// 180 / 100 = 1440 pixels; the width is the full screen width.
		imageView.getLayoutParams().height = scaleY(45 * 4);
		imageView.getLayoutParams().width = _screenWidth;
		RelativeLayout.LayoutParams lastSelectedImageParams = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		// These margins are the first baseline that a frame cancel restores.
		left_Margin = lastSelectedImageParams.leftMargin;
		right_Margin = lastSelectedImageParams.rightMargin;
		top_Margin = lastSelectedImageParams.topMargin;
		bottom_Margin = lastSelectedImageParams.bottomMargin;

		/*
		 * Non-null when the activity was recreated after a configuration
		 * change; the bitmap is then restored from the image processor
		 */
		Object data = getLastNonConfigurationInstance();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			imageProcessor = ImageProcessor.getInstance();

			byte[] byteArray = extras.getByteArray("image");

			// An undecodable array makes decodeByteArray return null, which is passed on as is;
			// any exception here is swallowed and the view stays empty.
			if (byteArray != null) {

				try {
					Bitmap mBitmap = BitmapFactory.decodeByteArray(byteArray, 0,
							byteArray.length);
					ImageProcessor.getInstance().setBitmap(mBitmap);
					imageView.setImageBitmap(mBitmap);
				} catch (Exception e) {

				}
			} else {

				// After a configuration change the URI is not decoded again; the bitmap is taken
				// from ImageProcessor instead.
				if (data == null)
					openBitmap(imageUri);
				else
					restoreBitmap();

			}

		}
	}

	/**
	 * Shows the processor's current bitmap if it has one, and otherwise leaves the view as it is.
	 */
	void restoreBitmap() {
		Bitmap b = ImageProcessor.getInstance().getBitmap();
		if (b != null)
			imageView.setImageBitmap(b);
	}

	/**
	 * Only the non-null return matters: initImageView checks getLastNonConfigurationInstance for
	 * null to choose restoreBitmap, and the bitmap itself survives in the ImageProcessor
	 * singleton.
	 */
	public Object onRetainNonConfigurationInstance() {
		Bundle saveObject = new Bundle();
		saveObject.putInt("Bitmap", 0);

		return saveObject;
	}

	/**
	 * Decodes the image at the given URI through BitmapScalingUtil, stores it in the processor and
	 * shows it; on IOException the stack trace is printed and the view keeps its previous content.
	 */
	void openBitmap(String imageUri) {

		Bitmap bitmapObj;
		try {
			bitmapObj = BitmapScalingUtil.bitmapFromUri(this,
					Uri.parse(imageUri));

			imageProcessor = ImageProcessor.getInstance();

			ImageProcessor.getInstance().setBitmap(bitmapObj);
			imageView.setImageBitmap(bitmapObj);

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Crop and filter both return here with EDITOR_FUNCTION. On RESULT_OK the edited image is read
	 * from the ImageProcessor instance rather than from the intent; any other result leaves the
	 * view unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case EDITOR_FUNCTION:
			if (resultCode == RESULT_OK) {
				imageView.setImageBitmap(ImageProcessor.getInstance()
						.getBitmap());
			}
			break;

		}
	}

	@SuppressLint("ServiceCast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cropImageBtn:
			Intent imagecropintent = new Intent(this, AppImageCropActivity.class);

			startActivityForResult(imagecropintent, EDITOR_FUNCTION);
			break;
		case R.id.frameImageBtn:

			// Frame mode turns on dragging of the photo through this activity's onTouch; the frame
			// select and cancel buttons turn it off again.
			imageView.setOnTouchListener(this);
			showFrames();
			break;

		case R.id.textImageBtn:

			showTexts();

			break;
		case R.id.stickerImageBtn:

			showStickers();
			break;

		case R.id.EffectImageBtn:
			Intent imagefilterintent = new Intent(this,
					ImageFilterActivity.class);

			startActivityForResult(imagefilterintent, EDITOR_FUNCTION);
			break;

		case R.id.share_btn_id: {
			// The screen is flattened first, then handed over through SharingFinal_Image rather
			// than the intent, and this editor finishes right after starting the sharing screen.
			Bitmap savedImage = saveFinalBitmapImage();
			SharingFinal_Image.setBitmap(savedImage);
			Intent intent = new Intent(this, ImageSharingActivity.class);
			startActivity(intent);

			finish();

			break;
		}

		// when set as wallpaper button pressed
		case R.id.setaswallpaper_btn_id: {

			Bitmap wallPaper = saveFinalBitmapImage();
			// The flattened screen is stretched to exactly the display size, so its aspect ratio
			// is lost whenever the editor area and the display differ in shape.
			wallPaper = Bitmap.createScaledBitmap(wallPaper, _screenWidth,
					_screenHeight, true);

			try {

				WallpaperManager myWallpaper = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);

				// One offset step in each direction; any exception from the wallpaper manager is
				// caught and shows the second toast instead.
				myWallpaper.setWallpaperOffsetSteps(1, 1);
				myWallpaper.setBitmap(wallPaper);
				Toast.makeText(this, "Wallpaper Changed...", Toast.LENGTH_SHORT)
						.show();

			} catch (Exception e) {
				Toast.makeText(this, "Wallpaper not changed", Toast.LENGTH_SHORT).show();
			}

			break;
		}

		// when save button pressed
		case R.id.save_btn_id: {

			// Flattens the screen, writes it through ImageStorageSDCARD, then asks
			// ImageScannerAdapter to scan the returned path; the toast appears only after both
			// calls return.
			Bitmap savedfinalImage = saveFinalBitmapImage();

			savedImagePath = ImageStorageSDCARD.save(savedfinalImage, this);

			ImageScannerAdapter savedadapter = new ImageScannerAdapter(this);
			savedadapter.scanImage(savedImagePath);
			Toast.makeText(this, "Saving...", Toast.LENGTH_SHORT).show();
			break;
		}

		}
	}

	/**
	 * Enters frame mode. It hides both button bars (INVISIBLE, so they keep their space), inserts
	 * a frame gallery at the bottom and a select/cancel/rotate bar at the top bar's index, and
	 * wires them. Select keeps the current look as the new baseline; cancel puts back the
	 * processor bitmap, the baseline margins and the baseline frame.
	 */
	void showFrames() {
		int optionId = R.layout.gallery_layout;

		int above_layout_Id = R.layout.select_rotate_screen;

		View below_layout = findViewById(R.id.buttonLayout);
		View above_layout = findViewById(R.id.aboveLayout);

		ViewGroup below_parent = (ViewGroup) below_layout.getParent();
		ViewGroup above_parent = (ViewGroup) above_layout.getParent();

		int above_index = above_parent.indexOfChild(above_layout);

		below_layout.setVisibility(View.INVISIBLE);
		above_layout.setVisibility(View.INVISIBLE);

		final View replacing_above_layout = getLayoutInflater().inflate(
				above_layout_Id, above_parent, false);

		final View replacing_below_layout = getLayoutInflater().inflate(
				optionId, below_parent, false);

		RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the inserted gallery bar to the bottom of the RelativeLayout parent.
		rLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);

		below_parent.addView(replacing_below_layout, rLParams);
		// Inserting at above_index puts the new bar at the hidden bar's place in the child order.
		above_parent.addView(replacing_above_layout, above_index);

		ImageButton select_btn = (ImageButton) replacing_above_layout
				.findViewById(R.id.select_okbtn_id);
		ImageButton cancel_btn = (ImageButton) replacing_above_layout
				.findViewById(R.id.select_cancelbtn_id);
		ImageButton rotate_left_btn = (ImageButton) replacing_above_layout
				.findViewById(R.id.rotate_left_btn_id);
		ImageButton rotate_right_btn = (ImageButton) replacing_above_layout
				.findViewById(R.id.rotate_right_btn_id);

		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		// The gallery sits inside the just-added gallery_layout, so this lookup only finds it
		// after the addView calls above.
		Gallery gallery = (Gallery) findViewById(R.id.frame_gallery);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemClickListener(gallerylistener);

		rotate_left_btn.setOnClickListener(roteteLeftButtonListener);
		rotate_right_btn.setOnClickListener(roteteRightButtonListener);

		select_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				below_parent.removeView(replacing_below_layout);
				below_layout.setVisibility(View.VISIBLE);
				above_parent.removeView(replacing_above_layout);
				above_layout.setVisibility(View.VISIBLE);
				imageView.setOnTouchListener(null);
				// Select keeps the result. The current margins and frame become the baseline that
				// a later cancel restores, and the kept turn the baseline of the next rotation.
				imageProcessor.save();
				currentAngle = 0;

				RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				img = frameView.getBackground();
				left_Margin = lay.leftMargin;

				right_Margin = lay.rightMargin;

				bottom_Margin = lay.bottomMargin;

				top_Margin = lay.topMargin;

			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reloads the view from the processor's bitmap and resets the angle, so the next
				// rotation starts again from 0.
				imageView
						.setImageBitmap(ImageProcessor.getInstance().getBitmap());
				currentAngle = 0;
				below_parent.removeView(replacing_below_layout);
				below_layout.setVisibility(View.VISIBLE);
				above_parent.removeView(replacing_above_layout);

				RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				// Margins go back to the last baseline, which undoes drags made since the last
				// select.
				lay.leftMargin = left_Margin;
				lay.rightMargin = right_Margin;
				lay.bottomMargin = bottom_Margin;
				lay.topMargin = top_Margin;

				above_layout.setVisibility(View.VISIBLE);

				imageView.setLayoutParams(lay);

				imageView.setOnTouchListener(null);
				// Before the first select img is null, which removes any frame picked here.
				frameView.setBackgroundDrawable(img);

			}
		});

	}

	/**
	 * The array order has to match ImageAdapter's list, since the gallery position indexes both;
	 * there are 18 entries.
	 */
	OnItemClickListener gallerylistener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			Integer mImageIds[] = { R.drawable.frame_i, R.drawable.frame_s,
					R.drawable.frame_p, R.drawable.frame_g, R.drawable.frame_e,
					R.drawable.frame_l, R.drawable.frame_j, R.drawable.frame_a,
					R.drawable.frame_h, R.drawable.frame_n, R.drawable.frame_c,
					R.drawable.frame_q, R.drawable.frame_o, R.drawable.frame_f,
					R.drawable.frame_d, R.drawable.frame_m, R.drawable.frame_k,
					R.drawable.frame_b };

			frameView.setBackgroundResource(mImageIds[position]);
		}
	};

	/**
	 * Drags the photo in frame mode. Raw screen coordinates keep the offset right while the view
	 * itself moves under the finger. Example: a down at raw (300, 500) with margins (20, 40) gives
	 * deltas (280, 460), and a move to (350, 520) sets the margins to (70, 60).
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			_xDelta = X - lParams.leftMargin;
			_yDelta = Y - lParams.topMargin;
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			layoutParams.leftMargin = X - _xDelta;
			layoutParams.topMargin = Y - _yDelta;
			// Negative right and bottom margins as large as the view let it be dragged past the
			// parent's right and bottom edges without RelativeLayout squeezing it.
			layoutParams.rightMargin = -imageView.getWidth();
			layoutParams.bottomMargin = -imageView.getHeight();
			imageView.setLayoutParams(layoutParams);
			break;
		}
		outerLayout.invalidate();
		// Returning true keeps the whole gesture on this listener.
		return true;
	}

	@Override
	public void onProcessStart() {

	}

	/**
	 * Called back by imageProcessor for the commands run in rotate90Image, which registers this
	 * activity as the listener.
	 */
	@Override
	public void onProcessEnd(Bitmap result) {

		imageView.setImageBitmap(result);
		imageView.invalidate();
	}

	/**
	 * A left turn is expressed as adding 270, which mod 360 equals turning back by 90.
	 */
	View.OnClickListener roteteLeftButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			rotate90Image(270);
		}
	};

	View.OnClickListener roteteRightButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			rotate90Image(90);
		}
	};

	/**
	 * Runs a RotateCommand with the cumulative angle, not the single step. Example: right, right,
	 * left gives 90, 180, then (180 + 270) % 360 = 90. The rotated bitmap arrives later through
	 * onProcessEnd, so the invalidate here does not show it yet.
	 */
	void rotate90Image(int angle) {
		ImageProcessor.getInstance().setApplicationCotnext(
				getApplicationContext());
		RotateCommand rc = new RotateCommand();
		currentAngle = (currentAngle + angle) % 360;
		rc.setAngle(currentAngle);
		imageProcessor.setProcessListener(this);
		imageProcessor.runCommand(rc);
		imageView.invalidate();
	}

	/**
	 * Draws outerLayout with all its children (photo, frame, stickers and texts) into a new
	 * ARGB_8888 bitmap of the layout's current size; the layout must already be laid out, since
	 * createBitmap rejects a zero width or height.
	 */
	Bitmap saveFinalBitmapImage() {
		Bitmap bitmap = Bitmap.createBitmap(outerLayout.getWidth(),
				outerLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		outerLayout.draw(canvas);

		return bitmap;
	}

	/**
	 * Percentage of the screen height in pixels, rounded down by integer division: on 1280 pixels,
	 * scaleY(20) = 1280 * 20 / 100 = 256.
	 */
	public int scaleY(int proportion) {
		return _screenHeight * proportion / 100;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Handled here, so that the key's release does not close the editor past the question.
			exitDialogBox();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same formula as scaleY.
	 */
	public int ScaleText(int txt) {
		return _screenHeight * txt / 100;
	}

	/**
	 * Enters sticker mode with the same bar swap as showFrames, using a select/cancel bar. Tapping
	 * a gallery item adds a sticker, touches on stikergrandParent drive the sticker gestures, and
	 * a long press on an unmoved sticker asks whether to delete it. Select leaves the stickers in
	 * place; cancel removes the last child of stikerparent if that child is a sticker.
	 */
	void showStickers() {
		int optionId = R.layout.gallery_layout;

		int above_layout_Id = R.layout.select_cancel_screen;

		View below_layout = findViewById(R.id.buttonLayout);
		View above_layout = findViewById(R.id.aboveLayout);

		ViewGroup below_parent = (ViewGroup) below_layout.getParent();
		ViewGroup above_parent = (ViewGroup) above_layout.getParent();

		int above_index = above_parent.indexOfChild(above_layout);

		below_layout.setVisibility(View.INVISIBLE);
		above_layout.setVisibility(View.INVISIBLE);

		final View replacing_above_layout = getLayoutInflater().inflate(
				above_layout_Id, above_parent, false);

		final View replacing_below_layout = getLayoutInflater().inflate(
				optionId, below_parent, false);

		RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);

		below_parent.addView(replacing_below_layout, rLParams);
		above_parent.addView(replacing_above_layout, above_index);

		ImageButton select_btn = (ImageButton) replacing_above_layout
				.findViewById(R.id.above_selectbtn_id);
		ImageButton cancel_btn = (ImageButton) replacing_above_layout
				.findViewById(R.id.above_cancelbtn_id);

		Gallery gallery = (Gallery) findViewById(R.id.frame_gallery);
		gallery.setAdapter(new StickersImageAdapter(this));
		gallery.setOnItemClickListener(stickerlistener);

		select_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				below_parent.removeView(replacing_below_layout);
				below_layout.setVisibility(View.VISIBLE);
				above_parent.removeView(replacing_above_layout);
				above_layout.setVisibility(View.VISIBLE);
				stikergrandParent.setOnTouchListener(null);
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stikergrandParent.setOnTouchListener(null);
				below_parent.removeView(replacing_below_layout);
				below_layout.setVisibility(View.VISIBLE);
				above_parent.removeView(replacing_above_layout);
				above_layout.setVisibility(View.VISIBLE);

				Photograph pic;
				// The last child is the one drawn on top, which after bringToFront is the most
				// recently touched view; if it is a text view the cast fails and nothing is
				// removed.
				int lastchild = stikerparent.getChildCount();
				if (lastchild != 0) {
					try {
						pic = (Photograph) stikerparent.getChildAt(lastchild - 1);
						stikerparent.removeView(pic);
					} catch (Exception e) {
					}
				}
			}
		});
		// Fires through the view's own touch handling, which runs because the touch listener below
		// returns false.
		stikergrandParent.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Only while no fade-in runs, a sticker was hit, and the finger has not moved
				// since the down.
				if (stikerisInteractive && stikercurrview != null && deletstickerview) {
					deletePicDilog(); // ask whether to delete the sticker
				}
				stickerlongClick = true;

				return false;
			}
		});
		stikergrandParent.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (stikerisInteractive) { // if setParent is not interactive,
											// do not
											// process touch
					int ptrIndex = 0;
					int action = event.getAction();
					int count = event.getPointerCount();
					int actionResolved = action & MotionEvent.ACTION_MASK;
					// POINTER_DOWN and POINTER_UP are mapped to DOWN and UP (5 - 5 = 0, 6 - 5 =
					// 1), so each extra finger goes through the same handlers as the first.
					if (actionResolved >= MotionEvent.ACTION_POINTER_DOWN && actionResolved <= MotionEvent.ACTION_POINTER_UP) {
						actionResolved -= MotionEvent.ACTION_POINTER_DOWN;
					}
					// With one pointer the index stays 0; otherwise it comes from the action's
					// pointer bits.
					if (count > 1)
						ptrIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
					// The map is keyed by pointer id, not index, because indices shift as fingers
					// lift while a finger's id stays fixed.
					int ptrId = event.getPointerId(ptrIndex);

					switch (actionResolved) {
					case MotionEvent.ACTION_DOWN: // pointer 1 down
						handleActionDown(ptrIndex, ptrId, event);

						break;
					case MotionEvent.ACTION_UP: // pointer 1 up
						// A lift ends the chance of a delete prompt for this press.
						deletstickerview = false;
						handleActionUp(ptrIndex, ptrId, event);

						break;
					case MotionEvent.ACTION_MOVE:
						handleActionMove(count, event);

						break;
					}

					/* Update and paint overlay */
					stikerdrawingSurface.update(stikerptrMap);

				}
				if (stickerlongClick) {
					stickerlongClick = false;

				}
				// Returning false lets the view's own touch handling run as well, which is where
				// the long press is detected.
				return false;
			}
		});
	}

	/**
	 * Asks before removing stikercurrview. Yes removes it from stikerparent and decrements
	 * stikerimageCount; No just closes the dialog.
	 */
	void deletePicDilog() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					stikerparent.removeView(stikercurrview);

					stikerimageCount--;
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		};

		new AlertDialog.Builder(this).setMessage("Are you sure you want to Delete picture ?").setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Same as deletePicDilog, but for txtcurrview, which also lives in stikerparent; Yes also
	 * clears txtcurrview, so later font, colour and edit actions no longer target it.
	 */
	void deletePicDilogTxt() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					stikerparent.removeView(txtcurrview);
					txtcurrview = null;

					txtimageCount--;
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		};

		new AlertDialog.Builder(this).setMessage("Are you sure you want to Delete Text ?")
				.setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Shows a one-button notice whose button only closes it.
	 */
	void selectPicDilog() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:

					dialog.dismiss();
					break;

				}
			}
		};

		new AlertDialog.Builder(this).setMessage("Select a Picture  !!").setPositiveButton("OK", dialogClickListener).show();
	}

	/**
	 * Order has to match StickersImageAdapter's list, since the gallery position indexes both; its
	 * 30 entries repeat sticker_b through sticker_h at positions 23 to 29.
	 */
	OnItemClickListener stickerlistener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			Integer mImageIds[] = { R.drawable.sticker_b, R.drawable.sticker_c, R.drawable.sticker_d, R.drawable.sticker_e,
					R.drawable.sticker_f, R.drawable.sticker_g, R.drawable.sticker_h, R.drawable.sticker_i, R.drawable.sticker_j,
					R.drawable.sticker_k, R.drawable.sticker_l, R.drawable.sticker_m, R.drawable.sticker_n, R.drawable.sticker_o,
					R.drawable.sticker_p, R.drawable.sticker_q, R.drawable.sticker_r, R.drawable.sticker_s, R.drawable.sticker_t,
					R.drawable.sticker_u, R.drawable.sticker_v, R.drawable.sticker_w, R.drawable.sticker_x, R.drawable.sticker_b,
					R.drawable.sticker_c, R.drawable.sticker_d, R.drawable.sticker_e, R.drawable.sticker_f, R.drawable.sticker_g,
					R.drawable.sticker_h, };
			addDrawableToParent(mImageIds[position]);
		}
	};

	/**
	 * Gallery adapter for the sticker thumbnails: each item is a square ImageView, scaleY(20)
	 * pixels on a side, fit to its bounds and placed on the theme's gallery item background.
	 */
	public class StickersImageAdapter extends BaseAdapter {
		Context context;
		int galleryItemBackground;

		Integer mImageIds[] = { R.drawable.sticker_b, R.drawable.sticker_c, R.drawable.sticker_d, R.drawable.sticker_e,
				R.drawable.sticker_f, R.drawable.sticker_g, R.drawable.sticker_h, R.drawable.sticker_i, R.drawable.sticker_j,
				R.drawable.sticker_k, R.drawable.sticker_l, R.drawable.sticker_m, R.drawable.sticker_n, R.drawable.sticker_o,
				R.drawable.sticker_p, R.drawable.sticker_q, R.drawable.sticker_r, R.drawable.sticker_s, R.drawable.sticker_t,
				R.drawable.sticker_u, R.drawable.sticker_v, R.drawable.sticker_w, R.drawable.sticker_x, R.drawable.sticker_b,
				R.drawable.sticker_c, R.drawable.sticker_d, R.drawable.sticker_e, R.drawable.sticker_f, R.drawable.sticker_g,
				R.drawable.sticker_h, };

		public StickersImageAdapter(Context c) {
			context = c;

			// Reads galleryItemBackground from the FiltersGallery styleable, falling back to 0,
			// and recycles the TypedArray once the value is read.
			TypedArray attr = context.obtainStyledAttributes(R.styleable.FiltersGallery);

			galleryItemBackground = attr.getResourceId(R.styleable.FiltersGallery_android_galleryItemBackground, 0);
			attr.recycle();
		}

		public int getCount() {
			return mImageIds.length;
		}

		/**
		 * Item and id are just the position; the click listeners use only the position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused, so every call builds a fresh view.
			ImageView i = new ImageView(context);
			i.setImageResource(mImageIds[position]);

			i.setLayoutParams(new Gallery.LayoutParams(scaleY(20), scaleY(20)));

			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setBackgroundResource(galleryItemBackground);

			return i;
		}
	}

	/**
	 * Same as StickersImageAdapter, but for the 18 frame thumbnails, in the order gallerylistener
	 * expects.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context context;
		int galleryItemBackground;

		Integer mImageIds[] = { R.drawable.frame_i, R.drawable.frame_s, R.drawable.frame_p, R.drawable.frame_g, R.drawable.frame_e,
				R.drawable.frame_l, R.drawable.frame_j, R.drawable.frame_a, R.drawable.frame_h, R.drawable.frame_n, R.drawable.frame_c,
				R.drawable.frame_q, R.drawable.frame_o, R.drawable.frame_f, R.drawable.frame_d, R.drawable.frame_m, R.drawable.frame_k,
				R.drawable.frame_b

		};

		public ImageAdapter(Context c) {
			context = c;
			// ---setting the style---
			TypedArray attr = context.obtainStyledAttributes(R.styleable.FiltersGallery);

			galleryItemBackground = attr.getResourceId(R.styleable.FiltersGallery_android_galleryItemBackground, 0);
			attr.recycle();
		}

		public int getCount() {
			return mImageIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(context);
			i.setImageResource(mImageIds[position]);

			i.setLayoutParams(new Gallery.LayoutParams(scaleY(20), scaleY(20)));

			i.setScaleType(ImageView.ScaleType.FIT_XY);
			i.setBackgroundResource(galleryItemBackground);

			return i;
		}
	}

	/**
	 * The dialog is not cancelable, so back or an outside tap cannot dismiss it; Yes finishes the
	 * activity and No closes the dialog.
	 */
	public void exitDialogBox() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Done !! Why Not Try More");

		alertDialogBuilder
				.setMessage("Click yes to exit!")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Adds a sticker from a drawable resource. It decodes the resource, wraps it in a Photograph
	 * tagged from the shared counter, adds it on top of stikerparent and fades it in over
	 * PICTURE_ADD_DURATION. stikerisInteractive stays false until the animation ends, so touches
	 * during the fade are ignored.
	 */
	public void addDrawableToParent(int id) {
		stikerimageCount++;
		stikerisInteractive = false;
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), id);
		final Photograph pic = new Photograph(this, bmp, bmp, 0, 150, 3, false);

		// Tags count up from the counter's current value, one per added sticker or text.
		pic.setTag(stikertagCount++);
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(PICTURE_ADD_DURATION);

		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				stikerisInteractive = false;
			}

			public void onAnimationEnd(Animation animation) {
				stikerisInteractive = true;
			}

			public void onAnimationRepeat(Animation animation) {

			}
		});
		stikerparent.addView(pic);
		pic.startAnimation(anim);
	}

	/**
	 * Records the down of one pointer. The record is valid only if the point hits a sticker; that
	 * sticker then gets the contact, becomes stikercurrview, is raised to the top and may become
	 * the delete target. Misses are still stored, marked invalid, so up and move events can find
	 * them.
	 */
	void handleActionDown(int ptrIndex, int ptrId, MotionEvent event) {
		int x, y;

		x = (int) event.getX(ptrIndex);
		y = (int) event.getY(ptrIndex);

		/* Find a view containing point (x,y) */
		View touchedView = getTouchedView(x, y);

		/* Record the touch point for this pointer */
		TouchPoint tp = new TouchPoint(x, y, ptrId, ptrIndex, touchedView.getTag());
		tp.setValidity(false);
		tp.isDown = true;

		if (touchedView instanceof Photograph) {

			Photograph pic = (Photograph) touchedView;
			stikercurrview = touchedView;
			deletstickerview = true;
			downpointX = event.getX();
			downpointY = event.getY();
			pic.addTouchPoint(new TouchPoint(x, y, ptrId, ptrIndex, null));
			pic.isHighQuality = true;
			// A third finger on the same sticker toggles its marked and locked flags.
			if (pic.getCountPointsOfContact() == 3) // three points of contact
			{
				pic.isMarked = !pic.isMarked;
				pic.isLocked = !pic.isLocked;
			}

			// Raising the view also puts it last in the child order, so getTouchedView finds it
			// first next time.
			touchedView.bringToFront();
			stikerparent.invalidate();

			tp.extra = touchedView.getTag();
			tp.setValidity(true);

		}
		stikerptrMap.put(ptrId, tp);
	}

	void handleActionUp(int ptrIndex, int ptrId, MotionEvent event) {
		// A down ignored during a fade-in put no entry for this pointer id.
		TouchPoint tp = stikerptrMap.get(ptrId);
		if (tp == null)
			return;
		if (tp.isValid()) // if this point was associated with a view on its
							// DOWN event
		{
			// retrieve the view
			final Photograph pic = (Photograph) stikerparent.findViewWithTag(tp.extra);
			pic.removeTouchPoint(ptrId);
			pic.isHighQuality = false;
		}
		tp.setValidity(false);
		tp.isDown = false;
		stikerptrMap.put(ptrId, tp);
	}

	/**
	 * Applies a move to every pointer in the event. Points with a valid record move their sticker:
	 * one contact translates it, two contacts rotate and scale it around the other finger. The
	 * stored position is updated for every point, so a motion under 3 pixels on both axes is
	 * dropped, not saved up; 2 pixels per event never moves the sticker.
	 */
	void handleActionMove(int ptrCount, MotionEvent event) {

		// Exact equality with the down point: any change in the first pointer's coordinates
		// cancels the delete prompt for this press.
		if (downpointX == event.getX() && downpointY == event.getY()) {

			deletstickerview = true;

		} else {

			deletstickerview = false;

		}

		for (int i = 0; i < ptrCount; i++) {
			int ptrId = event.getPointerId(i);

			int x = (int) event.getX(i);
			int y = (int) event.getY(i);
			TouchPoint tp = stikerptrMap.get(ptrId);
			if (tp == null)
				continue;
			if (tp.isValid()) {
				/*
				 * We have a valid point Lets move and rotate the view it refers
				 * to
				 */
				int dx = x - tp.getX();
				int dy = y - tp.getY();

				if (dx == 0 && dy == 0)
				// No Change
				{
					continue;
				}

				if (Math.abs(dx) >= 3 || Math.abs(dy) >= 3) // anything less we
															// discard
				{
					Photograph pic = (Photograph) stikerparent.findViewWithTag(tp.extra);
					int numPtsContact = pic.getCountPointsOfContact();
					pic.refresh();
					if (numPtsContact == 1) // one point of contact- translational
											// effect
					{
						try {
							pic.translate(dx, dy);
						} catch (Exception e) {
							/* For preventing any kind of runtime crash. */
						}

					}

					else if (numPtsContact == 2) // two points of contact-
													// rotation/scale
					{
						try {

							TouchPoint ptsOfContact[] = pic.getPointsOfContact();
							TouchPoint pivot;
							float oldDistBetweenPoints, newDistBetweenPoints, diff, scale;
							float angleNew, angleOld, theta;
							if (ptsOfContact[0].pointerId != ptrId)
							// 0 is not the moving pointer, keep it as pivot
							{
								pivot = ptsOfContact[0];

							} else
								pivot = ptsOfContact[1];

							// Example: pivot (0, 0), moving finger from (100, 0) to (100, 10). The
							// distance grows from 100 to about 100.5, so diff is 0.5, which the
							// int cast below turns into 0; the inclination goes from 0 to about
							// 5.7 degrees, which is added to the angle.
							oldDistBetweenPoints = getDistance(pivot.getX(), pivot.getY(), tp.getX(), tp.getY());
							newDistBetweenPoints = getDistance(pivot.getX(), pivot.getY(), x, y);
							diff = newDistBetweenPoints - oldDistBetweenPoints;

							angleOld = getInclination(pivot.getX(), pivot.getY(), tp.getX(), tp.getY());
							angleNew = getInclination(pivot.getX(), pivot.getY(), x, y);
							theta = (angleNew - angleOld);

							// getInclination returns -90..90, so a finger crossing the vertical
							// through the pivot jumps, for example from 89 to -89 (theta -178);
							// such jumps are zeroed.
							if (Math.abs(theta) > 100) // discard big change in
														// angle
							{
								theta = 0;
							}
							pic.setAngle(pic.getAngle() + theta);
							scale = 0.005f;

							// The distance change is passed truncated to whole pixels, together
							// with the factor 0.005.
							pic.setScale((int) diff, scale);
						} catch (Exception e) {
							/* For preventing any kind of runtime crash. */
						}

					}
				}

			}
			tp.putXY(x, y);
			stikerptrMap.put(ptrId, tp);
		}

	}

	/**
	 * Finds the topmost sticker whose region contains (x, y), scanning children from last to
	 * first. Text views are skipped, and stikerparent itself is returned when nothing is hit,
	 * which leaves the caller's record invalid.
	 */
	View getTouchedView(int x, int y) {
		View reqView = stikerparent;

		int numViews = stikerparent.getChildCount();
		View v;

		for (int i = numViews - 1; i >= 0; i--) {

			if (stikerparent.getChildAt(i) instanceof Photograph) {
				v = stikerparent.getChildAt(i);
				Photograph pic = (Photograph) v;
				if (pic.isPointInROI(x, y))
					return pic;
			}
		}
		return reqView;
	}

	/**
	 * Enters text mode with the same bar swap as showFrames, using a bottom bar of four text
	 * buttons, and opens the add-text dialog at once. It replaces the touch and long-click
	 * listeners on stikergrandParent with text versions that only hit RotatingTxtView children, so
	 * stickers cannot be moved while this mode is active. Cancel removes the last child of
	 * stikerparent if that child is a text view.
	 */
	void showTexts() {
		int above_layout_Id = R.layout.select_cancel_screen_new;

		int below_screen_Id = R.layout.showtext_screen;

		View below_layout = findViewById(R.id.buttonLayout);
		View above_layout = findViewById(R.id.aboveLayout);

		ViewGroup below_parent = (ViewGroup) below_layout.getParent();
		ViewGroup above_parent = (ViewGroup) above_layout.getParent();

		int above_index = above_parent.indexOfChild(above_layout);

		below_layout.setVisibility(View.INVISIBLE);
		above_layout.setVisibility(View.INVISIBLE);

		final View replacing_above_layout = getLayoutInflater().inflate(above_layout_Id, above_parent, false);

		final View replacing_below_layout = getLayoutInflater().inflate(below_screen_Id, below_parent, false);

		RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);

		below_parent.addView(replacing_below_layout, rLParams);
		above_parent.addView(replacing_above_layout, above_index);

		final ImageButton text_one_Button = (ImageButton) replacing_below_layout.findViewById(R.id.textone_btn_id);
		final ImageButton text_two_Button = (ImageButton) replacing_below_layout.findViewById(R.id.texttwo_btn_id);
		final ImageButton text_three_Button = (ImageButton) replacing_below_layout.findViewById(R.id.textthree_btn_id);
		ImageButton text_four_Button = (ImageButton) replacing_below_layout.findViewById(R.id.textfour_btn_id);

		ImageButton select_btn = (ImageButton) replacing_above_layout.findViewById(R.id.above_selectbtn_id);
		ImageButton cancel_btn = (ImageButton) replacing_above_layout.findViewById(R.id.above_cancelbtn_id);

		text_one_Button.setOnClickListener(this);
		text_two_Button.setOnClickListener(this);
		text_three_Button.setOnClickListener(this);

		// The add-text dialog opens as soon as the mode is entered.
		selectEditText();

		select_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				below_parent.removeView(replacing_below_layout);
				below_layout.setVisibility(View.VISIBLE);
				above_parent.removeView(replacing_above_layout);
				above_layout.setVisibility(View.VISIBLE);
				stikergrandParent.setOnTouchListener(null);
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				below_parent.removeView(replacing_below_layout);
				below_layout.setVisibility(View.VISIBLE);
				above_parent.removeView(replacing_above_layout);
				above_layout.setVisibility(View.VISIBLE);
				stikergrandParent.setOnTouchListener(null);
				RotatingTxtView pic;
				int lastchild = stikerparent.getChildCount();
				if (lastchild != 0) {
					try {
						pic = (RotatingTxtView) stikerparent.getChildAt(lastchild - 1);
						stikerparent.removeView(pic);
					} catch (Exception e) {
					}
				}
			}
		});
		stikergrandParent.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Only while no fade-in runs, a text view has been touched, and the finger stayed
				// within 10 pixels of the down point.
				if (txtisInteractive && txtcurrview != null && deletTxtview) {

					deletePicDilogTxt(); // ask whether to delete the text
				}
				TxtlongClick = true;

				return false;
			}
		});

		stikergrandParent.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				if (txtisInteractive) { // if setParent is not interactive, do
										// not
										// process touch
					int ptrIndex = 0;
					int action = event.getAction();
					int count = event.getPointerCount();
					int actionResolved = action & MotionEvent.ACTION_MASK;
					if (actionResolved >= MotionEvent.ACTION_POINTER_DOWN && actionResolved <= MotionEvent.ACTION_POINTER_UP) {
						actionResolved -= MotionEvent.ACTION_POINTER_DOWN;
					}
					if (count > 1)
						ptrIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
					int ptrId = event.getPointerId(ptrIndex);

					switch (actionResolved) {
					case MotionEvent.ACTION_DOWN: // pointer 1 down
						handleActionDowntxt(ptrIndex, ptrId, event);

						break;
					case MotionEvent.ACTION_UP: // pointer 1 up
						deletTxtview = false;
						handleActionUptxt(ptrIndex, ptrId, event);

						break;
					case MotionEvent.ACTION_MOVE:
						handleActionMovetxt(count, event);

						break;
					}

					/* Update and paint overlay */
					stikerdrawingSurface.update(stikerptrMap);

				}
				if (TxtlongClick) {
					TxtlongClick = false;

				}
				return false;
			}
		});

		text_one_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectEditText();
			}
		});

		text_two_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Font list; the position of a tapped row indexes this same array, so the adapter
				// rows and the lookup stay in step.
				String[] typeFaces = { "fonts/mailrays.ttf", "fonts/SFCartoonistHand-Bold.ttf", "fonts/aaaiight-fat.ttf",
						"fonts/BLESD___.otf", "fonts/Chicago House_trial.ttf", "fonts/Gabriola.ttf", "fonts/Cupid.ttf",
						"fonts/FiolexGirls.ttf" };

				final Dialog dialog = new Dialog(AppImageEditorActivity.this);
				dialog.setContentView(R.layout.fontstyle_dialog);

				ListView textFontList = (ListView) dialog.findViewById(R.id.show_text_fonts_id);

				textFontList.setAdapter(new fontAdapter(AppImageEditorActivity.this, typeFaces));

				textFontList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

						// The chosen typeface goes into the static tf before txtsetfont is called
						// on the current text view; with no current text view only tf changes.
						tf = Typeface.createFromAsset(getAssets(), typeFaces[position]);

						if (txtcurrview instanceof RotatingTxtView) {
							RotatingTxtView pic = (RotatingTxtView) txtcurrview;

							pic.txtsetfont();
							pic.refresh();
						}

						dialog.dismiss();

					}
				});

				WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();

				// The dialog fills the full screen height and about 77% of the width at the left
				// edge: on 720 pixels, 720 / 1.3 = 553.8, truncated to 553.
				WMLP.width = (int) (_screenWidth / 1.3);
				WMLP.height = _screenHeight;
				WMLP.gravity = Gravity.LEFT;

				dialog.getWindow().setAttributes(WMLP);
				dialog.show();
			}
		});

		text_three_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens with red preselected and an alpha slider, so the chosen colour may be
				// translucent.
				ColorPickerDialog d = new ColorPickerDialog(AppImageEditorActivity.this, Color.RED);
				d.setAlphaSliderVisible(true);
				d.setButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored in the static color first; txtsetcolor then applies it to the
						// current text view, if there is one.
						color = d.getColor();

						if (txtcurrview instanceof RotatingTxtView) {
							RotatingTxtView pic = (RotatingTxtView) txtcurrview;

							pic.txtsetcolor();
							pic.refresh();

						}

					}
				});
				d.setButton2("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				d.show();
			}

		});

		text_four_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Editing an existing text needs a current text view; with none, the tap does
				// nothing.
				if (stikerparent.getChildCount() > 0 && txtcurrview != null) {
					selectEditOldText();
				}
			}
		});

	}

	/**
	 * Shows the text entry dialog prefilled with the last entered text. OK remembers the input in
	 * text even when it is empty, adds a new text view only for non-empty input, and always closes
	 * the dialog; an exception while adding is swallowed.
	 */
	void selectEditText() {
		final Dialog dialog = new Dialog(AppImageEditorActivity.this);

		dialog.setContentView(R.layout.edit_textdialog_screen);
		final EditText selectText = (EditText) dialog.findViewById(R.id.show_textonimage_id);
		selectText.setText(text);
		Button okButton = (Button) dialog.findViewById(R.id.select_okbtn_id);

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					text = selectText.getText().toString();
					String selectedTextOnImage = selectText.getText().toString();
					if (selectedTextOnImage.length() != 0) {

						addDrawableToParent(selectedTextOnImage);
					}
				} catch (Exception e) {

				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Edits the current text view, starting the dialog with its str. On OK a non-empty input is
	 * stored in UpdatedTxt before editTxt and refresh are called. Empty input just closes the
	 * dialog, while an exception leaves it open.
	 */
	void selectEditOldText() {
		final Dialog dialog = new Dialog(AppImageEditorActivity.this);

		dialog.setContentView(R.layout.edit_textdialog_screen);
		final EditText selectText = (EditText) dialog.findViewById(R.id.show_textonimage_id);
		RotatingTxtView pic = (RotatingTxtView) txtcurrview;

		selectText.setText(pic.str);

		Button okButton = (Button) dialog.findViewById(R.id.select_okbtn_id);

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					String selectedTextOnImage = selectText.getText().toString();
					if (selectedTextOnImage.length() != 0) {

						UpdatedTxt = selectedTextOnImage;

						if (txtcurrview instanceof RotatingTxtView) {
							RotatingTxtView pic = (RotatingTxtView) txtcurrview;

							pic.editTxt();
							pic.refresh();
						}
					}
					dialog.dismiss();

				} catch (Exception e) {

				}

			}

		});

		dialog.show();

	}

	/**
	 * Text counterpart of the resource overload. It builds a RotatingTxtView for the string, with
	 * a random fourth constructor argument from 150 to 249, tags it from the shared
	 * stikertagCount, and fades it in while txtisInteractive is false.
	 */
	public void addDrawableToParent(String textOnImage) {

		txtimageCount++;
		Random rnd = new Random();
		txtisInteractive = false;

		final RotatingTxtView pic = new RotatingTxtView(this, textOnImage, 0, rnd.nextInt(100) + 150, 3, false);
		pic.setTag(stikertagCount++);
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(PICTURE_ADD_DURATION);

		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				txtisInteractive = false;
			}

			public void onAnimationEnd(Animation animation) {
				txtisInteractive = true;
			}

			public void onAnimationRepeat(Animation animation) {

			}
		});

		stikerparent.addView(pic);
		pic.startAnimation(anim);
	}

	/**
	 * Text version of handleActionDown, hit-testing only RotatingTxtView children. A hit makes the
	 * view txtcurrview and records the first pointer's position for the delete check in
	 * handleActionMovetxt.
	 */
	void handleActionDowntxt(int ptrIndex, int ptrId, MotionEvent event) {
		int x, y;

		x = (int) event.getX(ptrIndex);
		y = (int) event.getY(ptrIndex);

		/* Find a view containing point (x,y) */
		View touchedView = getTouchedViewtxt(x, y);

		/* Record the touch point for this pointer */
		TouchPoint tp = new TouchPoint(x, y, ptrId, ptrIndex, touchedView.getTag());
		if (tp != null && tp.isValid()) {

			tp.setValidity(false);
			tp.isDown = true;
		}
		if (touchedView instanceof RotatingTxtView) {

			RotatingTxtView pic = (RotatingTxtView) touchedView;
			downpointX = event.getX();
			downpointY = event.getY();
			deletTxtview = true;

			txtcurrview = touchedView;

			pic.addTouchPoint(new TouchPoint(x, y, ptrId, ptrIndex, null));
			pic.isHighQuality = true;
			if (pic.getCountPointsOfContact() == 3) // three points of contact
			{
				pic.isMarked = !pic.isMarked;
				pic.isLocked = !pic.isLocked;
			}
			touchedView.bringToFront();
			stikerparent.invalidate();
			tp.extra = touchedView.getTag();
			tp.setValidity(true);

		}
		stikerptrMap.put(ptrId, tp);
	}

	/**
	 * Same as handleActionUp for text views, including the early return for a pointer whose down
	 * was never recorded.
	 */
	void handleActionUptxt(int ptrIndex, int ptrId, MotionEvent event) {
		TouchPoint tp = stikerptrMap.get(ptrId);
		if (tp == null)
			return;
		if (tp.isValid()) // if this point was associated with a view on its DOWN
							// event
		{
			// retrieve the view
			final RotatingTxtView pic = (RotatingTxtView) stikerparent.findViewWithTag(tp.extra);
			pic.removeTouchPoint(ptrId);
			pic.isHighQuality = false;
		}

		tp.setValidity(false);
		tp.isDown = false;
		stikerptrMap.put(ptrId, tp);
	}

	void handleActionMovetxt(int ptrCount, MotionEvent event) {

		// Here a press counts as still while the first pointer stays within 10 pixels of the down
		// point on both axes. A down at (100, 100) and a current point of (108, 95) keep the
		// delete prompt possible; (112, 100) does not.
		RectF r = new RectF(event.getX() - 10, event.getY() - 10, event.getX() + 10, event.getY() + 10);

		if (r.contains(downpointX, downpointY)) {

			deletTxtview = true;

		} else {

			deletTxtview = false;
		}

		// Per-pointer move handling as in handleActionMove: under 3 pixels on both axes is
		// dropped, one contact translates, and two contacts rotate and scale around the other
		// finger.
		for (int i = 0; i < ptrCount; i++) {
			int ptrId = event.getPointerId(i);
			int x = (int) event.getX(i);
			int y = (int) event.getY(i);
			TouchPoint tp = stikerptrMap.get(ptrId);
			if (tp == null)
				continue;
			if (tp.isValid()) {
				/*
				 * We have a valid point Lets move and rotate the view it refers
				 * to
				 */
				int dx = x - tp.getX();
				int dy = y - tp.getY();

				if (dx == 0 && dy == 0)
				// No Change
				{
					continue;
				}

				if (Math.abs(dx) >= 3 || Math.abs(dy) >= 3) // anything less we
															// discard
				{
					RotatingTxtView pic = (RotatingTxtView) stikerparent.findViewWithTag(tp.extra);

					int numPtsContact = pic.getCountPointsOfContact();
					if (numPtsContact == 1) // one point of contact- translational
											// effect
					{
						try {
							pic.translate(dx, dy);
						} catch (Exception e) {
							/* For preventing any kind of runtime crash. */
						}

					}

					else if (numPtsContact == 2) // two points of contact-
													// rotation/scale
					{
						try {

							TouchPoint ptsOfContact[] = pic.getPointsOfContact();
							TouchPoint pivot;
							float oldDistBetweenPoints, newDistBetweenPoints, diff, scale;
							float angleNew, angleOld, theta;
							if (ptsOfContact[0].pointerId != ptrId)
							// 0 is not the moving pointer, keep it as pivot
							{
								pivot = ptsOfContact[0];

							} else
								pivot = ptsOfContact[1];

							oldDistBetweenPoints = getDistance(pivot.getX(), pivot.getY(), tp.getX(), tp.getY());
							newDistBetweenPoints = getDistance(pivot.getX(), pivot.getY(), x, y);
							diff = newDistBetweenPoints - oldDistBetweenPoints;

							angleOld = getInclination(pivot.getX(), pivot.getY(), tp.getX(), tp.getY());
							angleNew = getInclination(pivot.getX(), pivot.getY(), x, y);
							theta = (angleNew - angleOld);

							// Zeroes the jump that occurs when the finger crosses the vertical
							// through the pivot, as in the sticker handler.
							if (Math.abs(theta) > 100) // discard big change in angle
							{
								theta = 0;
							}
							pic.setAngle(pic.getAngle() + theta);
							scale = 0.005f;

							pic.setScale((int) diff, scale);
						} catch (Exception e) {
							/* For preventing any kind of runtime crash. */
						}

					}
				}

			}

			tp.putXY(x, y);
			stikerptrMap.put(ptrId, tp);
		}

	}

	/**
	 * Like getTouchedView, but only RotatingTxtView children can be hit.
	 */
	View getTouchedViewtxt(int x, int y) {
		View reqView = stikerparent;
		int numViews = stikerparent.getChildCount();
		View v;
		for (int i = numViews - 1; i >= 0; i--) {

			if (stikerparent.getChildAt(i) instanceof RotatingTxtView) {

				v = stikerparent.getChildAt(i);
				RotatingTxtView pic = (RotatingTxtView) v;
				if (pic.isPointInROI(x, y))
					return pic;
			}
		}
		return reqView;
	}

	/* To get the euclidean distance between two points(x1,y1) and (x2,y2) */
	float getDistance(int x1, int y1, int x2, int y2) {
		// Integer products, then a square root: (0, 0) to (3, 4) gives sqrt(9 + 16) = 5.
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/* To get the inclination of a line formed by two points(x1,y1) and (x2,y2) */
	float getInclination(int x1, int y1, int x2, int y2) {
		float angle, m;
		// A vertical line would divide by zero, so it gets 90 degrees directly. Otherwise atan of
		// the slope yields -90..90 and the direction along the line is lost, so (0, 0) to (1, 1)
		// and (0, 0) to (-1, -1) both give 45.
		if ((x2 - x1) == 0) {
			angle = 90f;

		} else {
			m = (float) (y2 - y1) / (x2 - x1);
			angle = (float) ((float) Math.atan(m) * 180 / Math.PI);
		}
		return angle;
	}

}
