/*
 * Hosts a single list fragment in a toolbar layout. onCreate inflates the container, installs the
 * toolbar as the action bar with up navigation, and applies an optional title from the intent. On
 * first creation only, it places the fragment from getListFragment into fragment_container.
 * Subclasses override getListFragment to supply another fragment and logScreenInfo to log a screen
 * name; here logScreenInfo does nothing. A UserProfilePresenter is attached as a lifecycle hook.
 */
package com.lordelio.android.chat.component.group.userlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

import unnamed.UserProfilePresenter;
import android.support.v4.app.FragmentTransaction;

public class UserListActivity extends BaseConnectActivity {
    private static final String TAG = UserListActivity.class.getSimpleName();

    private static final boolean DEBUG = false;

    private UserProfilePresenter mUserEventController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUserEventController = new UserProfilePresenter(this);
        addLifecycleHook(mUserEventController);

        setContentView(R.layout.fragment_chat_container);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The title is optional; a missing or empty extra leaves the action bar title unchanged.
        mTitle = getIntent().getStringExtra("title");

        ActionBar actionBar = getSupportActionBar();
        // Enabling the home button and the up indicator shows the up arrow, which
        // onOptionsItemSelected turns into finish.
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (!TextUtils.isEmpty(mTitle)) {
            actionBar.setTitle(mTitle);
        }

        // On recreation the fragment manager restores the earlier fragment, so a new list fragment
        // is built only on first creation.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

    private String mTitle;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int viewId = item.getItemId();
        // Up closes this activity rather than starting a parent.
        if (viewId == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadFragment() {
        Fragment fragment = getListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    protected Fragment getListFragment() {
        Fragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putString("group_id", getIntent().getStringExtra("group_id"));
        args.putString("sort", getIntent().getStringExtra("sort"));
        args.putString("direction", getIntent().getStringExtra("direction"));
        // An int is always stored here, so the fragment's own default of 30 never applies in this
        // path. A missing intent extra yields 50.
        args.putInt("limit", getIntent().getIntExtra("limit", 50));
        // The type extra becomes UserListFragment's subCategory, which that fragment switches on,
        // so it must be a non-null string.
        args.putString("type", getIntent().getStringExtra("type"));
        args.putString("external_scope", getIntent().getStringExtra("external_scope"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void logScreenInfo() {

    }
}
