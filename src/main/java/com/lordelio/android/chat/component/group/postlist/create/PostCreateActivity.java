/*
 * Hosts PostCreateFragment for writing a post in the group named by the launching intent's extras.
 * The done item posts a CallCreatePostApiEvent with that group id for the fragment side to handle,
 * and Up finishes the activity. A group choice returns through onActivityResult with request code
 * 9005; the data is only stored there. onResumeFragments later reads it, posts a
 * GroupSelectedEvent with the chosen id and clears the stored state.
 */
package com.lordelio.android.chat.component.group.postlist.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.UploadImageActivity;
import com.lordelio.android.chat.otto.post.GroupSelectedEvent;
import com.evmevo.android.lib.ui.group.otto.CallCreatePostApiEvent;

import unnamed.EventBus2;

public class PostCreateActivity extends UploadImageActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = PostCreateActivity.class.getSimpleName();

    /**
     * Holds result data between onActivityResult and onResumeFragments; null means there is
     * nothing to deliver.
     */
    private Intent mOnActivityResultIntent = null;
    /**
     * Request code of the last result, reset to 0 after each onResumeFragments so a resume without
     * a new result posts nothing.
     */
    private int mRequestCode;
    Menu mMenu;

    private String mGroupId;
    private boolean mDefaultGroup;
    private String mListKey;
    private boolean mGoPostFromHome;
    private boolean mSubmitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGroupId = getIntent().getStringExtra("group_id");
        // Falls back to false when the extra is missing; all four values go unchanged into the
        // fragment's arguments.
        mDefaultGroup = getIntent().getBooleanExtra("default", false);

        mListKey = getIntent().getStringExtra("list_key");
        mGoPostFromHome = getIntent().getBooleanExtra("go_post_from_home", false);

        if (savedInstanceState == null) {
            // saved instance state means it can be a fragment state restoration
            // replacing fragment here might cause state loss of the fragment
            // replace only if savedInstanceState is null

            replaceMainFragment(PostCreateFragment.newInstance(mGroupId, mDefaultGroup, mListKey, mGoPostFromHome), null);
        }

        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.title_create_post);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_create_post, menu);
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = true;

        if (id == R.id.done) {
            // Submission goes through the event bus; the activity itself neither finishes nor
            // sends anything here.
            EventBus2.post(new CallCreatePostApiEvent(mGroupId));

        } else if (id == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            finish();

        } else {
            result = super.onOptionsItemSelected(item);
        }

        // done and Up both report the item as handled.
        return result;
    }

    @Override
    public boolean isRequestLocationOnFirstLoad() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cleared on every result, so a cancelled or non-OK result leaves nothing to post even for
        // 9005.
        mOnActivityResultIntent = null;
        mRequestCode = requestCode;

        // select group
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9005:
                    mOnActivityResultIntent = data;
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // Runs once fragments are resumed, so the event reaches the hosted fragment after it is
        // active again rather than from onActivityResult.
        switch (mRequestCode) {
            case 9005:
                if (mOnActivityResultIntent != null) {
                    Intent data = mOnActivityResultIntent;
                    String groupId = data.getStringExtra("group_id");
                    // use EventBus2 to notify fragment
                    EventBus2.post(new GroupSelectedEvent(groupId));
                }
                mOnActivityResultIntent = null;
                break;
        }
        mRequestCode = 0;
    }

}
