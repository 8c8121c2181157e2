/*
 * Previews effects on the picture kept by the shared ImageProcessor. Each effect button builds a
 * command, and run has the processor apply it with this screen as listener, so onProcessEnd shows
 * the result; the processor holds only the latest result, as a preview. OK calls save to keep that
 * preview, and every way out goes through finish, which drops any preview not saved.
 */
package com.veldatro.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldatro.photoeditor.commands.EmbossCommand;
import com.veldatro.photoeditor.commands.EmptyCommand;
import com.veldatro.photoeditor.commands.EngravingCommand;
import com.veldatro.photoeditor.commands.GaussianBlurCommand;
import com.veldatro.photoeditor.commands.ImageProcessingCommand;
import com.veldatro.photoeditor.commands.MeanRemovableCommand;
import com.veldatro.photoeditor.commands.MirrorCommand;
import com.veldatro.photoeditor.graphics.ImageProcessor;
import com.veldatro.photoeditor.graphics.ImageProcessorListener;

/**
 * Effects screen: each button runs one command on the kept picture and shows the result; OK keeps
 * it, Cancel leaves the picture as it was.
 */
public class ImageFilterActivity extends Activity implements View.OnClickListener, ImageProcessorListener {

	ImageView imageView;
	ImageProcessor imageProcessor;

	/**
	 * Only the ids here get this activity as click listener; a button missing from the list does
	 * nothing even when onClick has a case for it.
	 */
	static final int[] BUTTONS = { R.id.effect_none_btn_id, R.id.effect_emboss_btn_id,
			R.id.effect_engraving_btn_id, R.id.effect_blur_btn_id, R.id.effect_meanremoval_btn_id,
			R.id.effect_mirror_horizontal_btn_id, R.id.effect_mirror_vertical_btn_id,
			R.id.effect_ok_btn_id, R.id.effect_cancel_btn_id };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_filter_screen);
		imageView = (ImageView) findViewById(R.id.filter_image_view);
		imageProcessor = ImageProcessor.getInstance();
		imageView.setImageBitmap(imageProcessor.getBitmap());
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.effect_none_btn_id:
			run(new EmptyCommand());
			break;
		case R.id.effect_emboss_btn_id:
			run(new EmbossCommand());
			break;
		case R.id.effect_engraving_btn_id:
			run(new EngravingCommand());
			break;
		case R.id.effect_blur_btn_id:
			run(new GaussianBlurCommand());
			break;
		case R.id.effect_meanremoval_btn_id:
			run(new MeanRemovableCommand());
			break;
		case R.id.effect_mirror_horizontal_btn_id:
			run(new MirrorCommand(MirrorCommand.FLIP_HORIZONTAL));
			break;
		case R.id.effect_mirror_vertical_btn_id:
			run(new MirrorCommand(MirrorCommand.FLIP_VERTICAL));
			break;
		case R.id.effect_ok_btn_id:
			// Keeps the last preview; when no effect ran since the screen opened, save finds no
			// result and changes nothing.
			imageProcessor.save();
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.effect_cancel_btn_id:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	/**
	 * The processor applies each command to the kept picture, not to the previous preview, so
	 * pressing two effects shows only the second.
	 */
	void run(ImageProcessingCommand command) {
		// Set before every run because the processor is shared with other screens and holds a
		// single listener.
		imageProcessor.setProcessListener(this);
		imageProcessor.runCommand(command);
	}

	@Override
	public void finish() {
		// Cancel and Back leave a preview that OK did not keep: the kept picture stays alone.
		imageProcessor.setBitmap(imageProcessor.getBitmap());
		super.finish();
	}

	@Override
	public void onProcessStart() {
	}

	@Override
	public void onProcessEnd(Bitmap processedBitmap) {
		// Only the view changes here; the kept picture changes just on OK.
		imageView.setImageBitmap(processedBitmap);
	}
}
