/*
 * Picks which demo fragment to host from the boolean support extra: the support-library fragment
 * through the support manager, or DemoFragment through the platform manager.
 */
package com.afollestad.materialcamera.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.DemoFragment;
import unnamed.R;

public class FragmentActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fragment);
        final boolean appCompat = this.getIntent().getBooleanExtra("support", false);
        // A fresh start is the only time a fragment is added, because the manager restores it
        // after recreation.
        if (savedInstanceState == null) {
            if (appCompat) {
                this.getSupportFragmentManager().beginTransaction().add(R.id.container, DemoSupportFragment.newInstance()).commitAllowingStateLoss();
            }
            else {
                // Unlike the support branch, commit throws if called after state has been saved.
                this.getFragmentManager().beginTransaction().add(R.id.container, DemoFragment.newInstance()).commit();
            }
        }
    }
}
