/*
 * Hosts a group picker and returns the chosen group id to the caller through setResult. On first
 * creation the id is read from the "group_id" intent extra and passed to the list fragment. While
 * started, the activity listens on the bus: a GroupSelectedEvent stores the id and finishes with
 * RESULT_OK. Up navigation finishes with RESULT_OK carrying the id when one is held, and with
 * RESULT_CANCELED otherwise.
 */
package com.lordelio.android.chat.component.group.grouplist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.otto.post.GroupSelectedEvent;
import com.lordelio.android.library.rlogger.R;

import com.squareup.otto.Subscribe;
import unnamed.EventBus2;

public class GroupSelectorActivity extends BaseConnectActivity {


    /**
     * The field starts as an empty string but can become null when the intent has no "group_id"
     * extra, so every emptiness check also has to handle null.
     */
    protected String mGroupId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The intent is read and the fragment is placed only on first creation; when the activity
        // is recreated from saved state, this block is skipped.
        if  (savedInstanceState == null) {
            mGroupId = getIntent().getStringExtra("group_id");
            replaceMainFragment(getCurrentFragment(), null);
        }

        final ActionBar ab = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == android.R.id.home) {
            // Null and empty both count as "no group chosen" and produce a cancelled result with
            // no data.
            if (mGroupId == null || mGroupId.equals("")) { // hasn't selected any item
                setResult(RESULT_CANCELED);
            } else {
                // The result uses the same "group_id" key as the incoming extra.
                Intent i = new Intent().putExtra("group_id", mGroupId);
                setResult(RESULT_OK, i);
            }
            finish();

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    public GroupSelectorListFragment getCurrentFragment() {
        return GroupSelectorListFragment.newInstance(mGroupId);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus2.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus2.unregister(this);
    }

    @Subscribe
    public void onGroupSelectedEvent(final GroupSelectedEvent e){
        // Selection goes straight to the result: the id is stored, returned with RESULT_OK, and
        // the activity finishes without waiting for Up navigation.
        mGroupId = e.groupId;
        Intent i = new Intent().putExtra("group_id", mGroupId);
        setResult(RESULT_OK, i);
        finish();
    }
}
