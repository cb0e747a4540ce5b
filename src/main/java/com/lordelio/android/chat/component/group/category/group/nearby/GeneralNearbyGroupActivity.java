/*
 * Hosts the nearby-group list screen. On first creation it installs the fragment from
 * createFragment and makes the toolbar a back-enabled action bar. It closes itself either on the
 * home button or when a GeneralNearbyGroupEmptyActionEvent arrives on the GROUP_LIST_EVENT_SCOPE
 * bus scope, which it listens to only between onStart and onStop.
 */
package com.lordelio.android.chat.component.group.category.group.nearby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.otto.group.GeneralNearbyGroupEmptyActionEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.EventBus2;
import com.squareup.otto.Subscribe;

public class GeneralNearbyGroupActivity extends BaseConnectActivity {
    /**
     * Named bus scope shared with the publishers of the empty-list event; it must match the scope
     * they post to, or onGeneralNearbyGroupEmptyAction never fires.
     */
    public static final String GROUP_LIST_EVENT_SCOPE = "GeneralNearbyGroupActivity.GROUP_LIST_EVENT_SCOPE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // After a restore the fragment manager has already re-created the fragment, so adding
        // another one here would stack a duplicate.
        if (savedInstanceState == null) {
            replaceMainFragment(createFragment(), null);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(2131297252);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Fragment createFragment() {
        return new GeneralNearbyGroupFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(GROUP_LIST_EVENT_SCOPE, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(GROUP_LIST_EVENT_SCOPE, this);
    }

    @Subscribe
    public void onGeneralNearbyGroupEmptyAction(GeneralNearbyGroupEmptyActionEvent event) {
        finish();
    }
}
