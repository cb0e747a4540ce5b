/*
 * Base activity that installs the layout's toolbar as the support action bar and turns on the home
 * button, which finishes the activity.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

public class BasePostActivity extends BaseConnectActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);

        // The layout set above must contain R.id.toolbar, because the result is cast and handed
        // straight to setSupportActionBar.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar aBar = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        aBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        int itemId = item.getItemId();
        // Home does not go to a parent screen; it just finishes this activity and returns to
        // whatever is below it in the back stack.
        if (itemId == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
