/*
 * Hosts PostCreateFragment and copies the intent extras into its arguments. The done menu item
 * posts CallCreatePostApiEvent with the group id on the bus, and home closes the screen. The
 * group-picker result (request 9005) is held in onActivityResult. It is posted as
 * GroupSelectedEvent only later, in onResumeFragments, once the fragments are resumed and can
 * receive it. Each time the screen starts it logs a home or group composer screen name.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.lordelio.android.chat.base.UploadImageActivity;
import com.lordelio.android.chat.otto.post.GroupSelectedEvent;
import com.lordelio.android.library.rlogger.R;
import com.evmevo.android.lib.ui.group.otto.CallCreatePostApiEvent;

import unnamed.EventBus2;

public class PostCreateActivity extends UploadImageActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = "PostCreateActivity";

    private String mGroupId;
    private boolean mDefaultGroup;
    private String mListKey;
    Menu mMenu;
    private boolean mGoPostFromHome;
    /**
     * For onActivityResult, need to call it after onResumeFragments.
     */
    private Intent mOnActivityResultIntent = null;
    private int mRequestCode;
    private boolean mSubmitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGroupId = getIntent().getStringExtra("group_id");
        mDefaultGroup = getIntent().getBooleanExtra("default", false);
        mListKey = getIntent().getStringExtra("list_key");
        mGoPostFromHome = getIntent().getBooleanExtra("go_post_from_home", false);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            replaceMainFragment(PostCreateFragment.newInstance(mGroupId, mDefaultGroup, mListKey, mGoPostFromHome), null);
        }

        ActionBar ab = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(2131034709);
    }

    @Override
    public void onStart() {
        super.onStart();
        logScreenInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(2131623963, menu);
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        // The activity only announces the request; creating the post is left to whatever
        // subscribes to the event.
        if (itemId == R.id.item_done) {
            EventBus2.post(new CallCreatePostApiEvent(mGroupId));
        }
        else if (itemId == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cleared on every result so an earlier intent is never reused. A non-OK result or any
        // other request code leaves it null, and nothing is posted.
        mOnActivityResultIntent = null;
        mRequestCode = requestCode;

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9005:
                    mOnActivityResultIntent = data;
                    break;
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // For example, an OK result for 9005 carrying group_id stores the intent. The next resume
        // posts GroupSelectedEvent with that id and clears the intent. The request code is reset
        // on every resume, so later resumes post nothing.
        if (mRequestCode == 9005 && mOnActivityResultIntent != null) {
            String groupId = mOnActivityResultIntent.getStringExtra("group_id");
            EventBus2.post(new GroupSelectedEvent(groupId));
            mOnActivityResultIntent = null;
        }
        mRequestCode = 0;
    }

    @Override
    public boolean isRequestLocationOnFirstLoad() {
        return true;
    }

    /**
     * Runs from onStart, so a screen view is logged each time the composer becomes visible, not
     * once per creation.
     */
    private void logScreenInfo() {
        if (mGoPostFromHome) {
            getMetricsController().logScreen("HomeCreatePostComposer");
        } else {
            getMetricsController().logScreen("GroupCreatePostComposer");
        }
    }

}
