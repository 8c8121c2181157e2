/*
 * Acts as a home screen with two buttons routed through onClick: one opens AppImagePicker, and the
 * other opens the developer's store page. A separate handler opens the privacy policy.
 */
package com.veldatro.photoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AppSwitcher extends Activity implements View.OnClickListener {

    ImageButton chooseImagesButton;
    ImageButton moreappImagesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_switcher);

        chooseImagesButton = (ImageButton) findViewById(R.id.centreimage_view_id);
        moreappImagesButton = (ImageButton) findViewById(R.id.main_moreapp_id);
        chooseImagesButton.setOnClickListener(this);
        moreappImagesButton.setOnClickListener(this);
    }

    private boolean whatsappInstalledOrNot() {
        String packageName = "com.whatsapp";
        boolean app_installed = false;
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.centreimage_view_id: {
                // No flags and no finish, so AppSwitcher stays beneath the picker in the task.
                Intent intent = new Intent(AppSwitcher.this, AppImagePicker.class);
                startActivity(intent);
            }
            // The braces scope each case's locals; break sits after them so the cases don't fall
            // through.
            break;
            case R.id.main_moreapp_id: {

                try {
                    // Tries the market: scheme first; if no installed app handles it,
                    // ActivityNotFoundException opens the same page as an https web URL.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=example_developer"));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example_developer")));
                }
            }
            break;

        }
    }

    /**
     * Takes a View so it fits the click-handler signature; it only opens PrivacyPolicyActivity.
     */
    public void onclick_privacy_policy(View v) {

        Intent intent = new Intent(AppSwitcher.this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

}
