/*
 * Hosts a CameraSupportFragment built from this activity's launch intent in the shared fragment
 * container layout.
 */
package com.afollestad.materialcamera.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.R;

public class CameraSupportActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fragment);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            final CameraSupportFragment fragment = CameraSupportFragment.newInstance(this.getIntent());
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
