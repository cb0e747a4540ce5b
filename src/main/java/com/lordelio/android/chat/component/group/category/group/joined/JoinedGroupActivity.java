/*
 * Screen that lists the groups of one user. The caller fills the intent through fillIntent, and
 * onCreate passes that user id on to a JoinedGroupFragment. While the activity is started it
 * listens on the GROUP_LIST_EVENT_SCOPE channel of EventBus2 and closes itself when a
 * GeneralNearbyGroupEmptyActionEvent arrives.
 */
package com.lordelio.android.chat.component.group.category.group.joined;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.otto.group.GeneralNearbyGroupEmptyActionEvent;
import com.lordelio.android.library.rlogger.R;

import unnamed.EventBus2;
import com.squareup.otto.Subscribe;

public class JoinedGroupActivity extends BaseConnectActivity {

    /**
     * Scope name under which this activity registers on EventBus2; code that posts to the same
     * scope reaches it.
     */
    public static final String GROUP_LIST_EVENT_SCOPE = "JoinedGroupActivity.GROUP_LIST_EVENT_SCOPE";

    /**
     * The key written here must match the user_id extra that onCreate reads.
     */
    public static void fillIntent(Intent intent, String userId){
        intent.putExtra("user_id", userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968603);

        // After a restore the fragment manager brings back the existing fragment, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            replaceMainFragment(JoinedGroupFragment.newInstance(getIntent().getStringExtra("user_id")), null);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar ab = getSupportActionBar();
        // getSupportActionBar is used right after setSupportActionBar installs the toolbar, so the
        // toolbar must exist in the inflated layout.
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(2131297247);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            // Finishes the activity instead of building a parent back stack, so Up behaves like
            // Back.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop keeps the subscription only while the
        // activity is visible.
        EventBus2.register(GROUP_LIST_EVENT_SCOPE, this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus2.unregister(GROUP_LIST_EVENT_SCOPE, this);
    }

    @Subscribe
    public void onGeneralNearbyGroupEmptyAction(GeneralNearbyGroupEmptyActionEvent event){
        finish();
    }
}
