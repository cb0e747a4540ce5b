/*
 * Hosts one post-list fragment below a toolbar, built from the intent's list key, sort type and
 * meta flag. The fragment is created only on first launch, and getCurrentFragment is the point
 * where a subclass can supply a different fragment for the same three values.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.AuthorClickHandler;

public class BasePostListActivity extends BaseConnectActivity {

    /**
     * These three fields are filled only on first creation; after the activity is recreated they
     * stay null or false.
     */
    protected String mGroupId;
    protected String mType;
    protected boolean mShowMeta;
    private AuthorClickHandler mChatEventController;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate and setContentView add
        // content, which Android requires.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(2130968603);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A saved state means the activity is being recreated, so no new fragment is created and
        // the intent is not read again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mGroupId = intent.getStringExtra("list_key");
            mType = intent.getStringExtra("type");
            mShowMeta = intent.getBooleanExtra("show_meta", false);

            // A missing type falls back to "time", so the fragment always receives a non-null
            // type.
            if (mType == null) {
                mType = "time";
            }

            BaseFragment fragment = getCurrentFragment(mGroupId, mType, mShowMeta);
            replaceMainFragment(fragment, null);
        }

        final ActionBar aBar = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        aBar.setDisplayHomeAsUpEnabled(true);
        // The author click handler is created after the action bar is set up and is tied to this
        // activity's lifecycle through addLifecycleHook.
        mChatEventController = new AuthorClickHandler(this, null);
        addLifecycleHook(mChatEventController);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The third argument, named isPending, receives mShowMeta from onCreate and is passed through
     * unchanged to PostListFragment.newInstance.
     */
    public BaseFragment getCurrentFragment(String groupId, String type, boolean isPending){
        BaseFragment fragment;

        fragment = PostListFragment.newInstance(groupId, type, isPending);
        return fragment;
    }
}
