/*
 * Lets the user pick an image from the gallery or take one with the camera, then opens the editor
 * with that image's URI string. onCreate picks a temporary file for camera output and routes the
 * buttons to onClick. Each path starts an external activity with startActivityForResult under its
 * own request code. onActivityResult matches that code and hands a URI string to
 * startEditorActivity, while the back key returns to AppSwitcher instead.
 */
package com.veldatro.photoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;

public class AppImagePicker extends Activity implements View.OnClickListener {

    /**
     * The name is fixed, so each capture overwrites the previous temporary photo.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg"; // for Launching camera
    /**
     * Request codes 0 and 1 must stay distinct, since onActivityResult tells gallery and camera
     * results apart only by them.
     */
    private static final int ACTIVITY_PICK_IMAGE = 0; // used while selecting Image from SD
    private static final int ACTIVITY_TAKE_PHOTO = 1; // used while taking a photo with the camera
    private ImageButton galleryButton;
    private ImageButton cameraButton;
    private ImageButton fbButton;
    private ImageButton instagramButton;
    /*
			 * Camera temporary File
			 */
    private File mFileTemp;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_imagepicker);

        String state = Environment.getExternalStorageState();

        // mFileTemp is chosen once here: the external storage root when mounted, otherwise the
        // app's internal files dir; takePicture repeats the same mount check to choose its output
        // URI.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        galleryButton = (ImageButton) findViewById(R.id.choose_from_sd_button);
        cameraButton = (ImageButton) findViewById(R.id.take_picture_button);
        fbButton = (ImageButton) findViewById(R.id.facebook_btn_id);
        instagramButton = (ImageButton) findViewById(R.id.instagram_btn_id);

        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        fbButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens AppSwitcher with CLEAR_TOP, which removes activities above an existing
        // AppSwitcher in the task, and finish drops this screen; the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent info = new Intent(AppImagePicker.this, AppSwitcher.class);
            info.putExtra("activity", "end");
            info.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(info);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View viewObj) {
        // Only the gallery and camera ids are handled; clicks from the other two registered
        // buttons fall to default and do nothing.
        switch (viewObj.getId()) {
            case R.id.choose_from_sd_button:
                openGalleryButtonClicked();
                break;

            case R.id.take_picture_button:
                takePicture();
                break;

            default:
                break;
        }
    }

	/* OPEN GALLERY BUTTON */

    private void openGalleryButtonClicked() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ACTIVITY_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the editor opens only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_PICK_IMAGE:
                    // Passes the whole returned Intent serialized by toUri(0), not just its data
                    // URI.
                    startEditorActivity(data.toUri(0));
                    break;
                case ACTIVITY_TAKE_PHOTO:
                    // The camera case ignores the result Intent and builds a file URI from
                    // mFileTemp's path.
                    String path = mFileTemp.getPath();
                    Uri uri = Uri.fromFile(new File(path));
                    startEditorActivity(uri.toString());
                    break;
            }
        }
    }


    private void startEditorActivity(String uriFlag) {
        Intent i = new Intent(this, AppImageEditorActivity.class);
        // The extra key comes from a string resource, so the editor must read it with the same
        // resource.
        i.putExtra(getString(R.string.image_uri_flag), uriFlag);
        startActivity(i);
    }

	/* CAMERA BUTTON */

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                /*
                 * No external storage: let the camera write through the internal storage provider
				 */
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, ACTIVITY_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
        }
    }
}
