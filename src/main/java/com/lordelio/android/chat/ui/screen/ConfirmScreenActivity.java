/*
 * Base screen that shows a layout chosen by the subclass, titles the action bar with the subclass
 * title, and routes a confirm-button click to onConfirmClicked, which does nothing here and is
 * meant to be overridden. An optional "next_intent" parcelable from the starting intent is kept in
 * mNextIntent for subclasses.
 */
package com.lordelio.android.chat.ui.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

import unnamed.ConfirmScreenClickListener;
import unnamed.ViewFinder;

abstract public class ConfirmScreenActivity extends BaseConnectActivity {
    private static final String TAG = "ConfirmScreenActivity";
    private static final boolean DEBUG = false;

    protected Intent mNextIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResourceId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Any failure reading the extra is swallowed, leaving mNextIntent null.
        try {
            mNextIntent = getIntent().getParcelableExtra("next_intent");
        } catch (Exception e) {
        }
    }

    public abstract int getLayoutResourceId();

    public abstract String getScreenTitle();

    @Override
    public void onStart() {
        super.onStart();

        // Title and click listener are set on every start, so the listener from the previous start
        // is replaced.
        getSupportActionBar().setTitle(getScreenTitle());

        // A layout without confirm_button gives a screen whose confirm action never fires.
        TextView confirmButton = ViewFinder.findTextView(this, R.id.confirm_button);

        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ConfirmScreenClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onConfirmClicked() {

    }
}
