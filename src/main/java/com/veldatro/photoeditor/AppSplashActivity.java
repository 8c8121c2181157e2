/*
 * Shows a splash layout without a title bar, then after 500 ms opens AppSwitcher.
 */
package com.veldatro.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class AppSplashActivity extends Activity {

    protected int splashTime = 5000;
    static String FUULL = "YOUR_AD_UNIT_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_splash_screen);

        new Handler().postDelayed(new Runnable() {
            public void run() {

                Intent i = new Intent(AppSplashActivity.this, AppSwitcher.class);
                startActivity(i);
                // finish removes the splash, so back from AppSwitcher does not return here.
                finish();
            }
        }, 500);
    }

}
