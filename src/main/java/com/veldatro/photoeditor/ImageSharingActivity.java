/*
 * Shows the picture left in SharingFinal_Image. On Share it writes that picture to a new file,
 * asks the media scanner to index it and opens a chooser that sends the file as a file URI.
 */
package com.veldatro.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the composed picture; Share saves it and offers it to other apps.
 */
public class ImageSharingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharing_screen);
		((ImageView) findViewById(R.id.share_image_view)).setImageBitmap(SharingFinal_Image.getBitmap());
		findViewById(R.id.share_send_btn_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each press writes a new file, as save picks a name that is not yet taken.
		String path = ImageStorageSDCARD.save(SharingFinal_Image.getBitmap(), this);
		new ImageScannerAdapter(this).scanImage(path);

		Intent share = new Intent(Intent.ACTION_SEND);
		// The wildcard image type lets any app that accepts images appear in the chooser.
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		startActivity(Intent.createChooser(share, getString(R.string.share_title)));
	}
}
