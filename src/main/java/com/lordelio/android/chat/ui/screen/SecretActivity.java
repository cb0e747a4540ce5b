/*
 * Activity that finishes as soon as it resumes, showing nothing.
 */
package com.lordelio.android.chat.ui.screen;

import android.app.Activity;

public class SecretActivity extends Activity {

    @Override
    public void onResume() {
        super.onResume();
        finish();
    }
}
