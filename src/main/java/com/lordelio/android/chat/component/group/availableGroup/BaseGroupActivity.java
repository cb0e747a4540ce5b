/*
 * Shared setup for group screens: it sets the content view, installs the toolbar as the action bar
 * with an up arrow, and closes the activity when that arrow is pressed. Subclasses such as
 * GroupCreateActivity inherit both and add their own menus.
 */
package com.lordelio.android.chat.component.group.availableGroup;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

public class BaseGroupActivity extends BaseConnectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return the bar configured below.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(2131297253);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home and ends the activity; every other item falls
        // through to the base class.
        if (id == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
