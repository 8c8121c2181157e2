/*
 * Shows the privacy policy layout when created and holds no other behaviour.
 */
package com.veldatro.photoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

public class PrivacyPolicyActivity extends Activity {
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
    }
}
