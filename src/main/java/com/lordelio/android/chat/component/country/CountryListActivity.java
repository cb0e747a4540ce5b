/*
 * Hosts the country list fragment in the main layout with a toolbar and title. The caller can lock
 * navigation through the "enable_back_btn" extra, which defaults to true. When the extra is false,
 * the toolbar up arrow is hidden and the system back key is ignored. Up finishes the activity
 * directly instead of going through back handling.
 */
package com.lordelio.android.chat.component.country;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

public class CountryListActivity extends BaseConnectActivity {
    private boolean mEnableBackBtn = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            // The extras are read and discarded; the fragment gets no arguments and is added only
            // on a fresh start.
            getIntent().getExtras();
            Fragment frag = createFragment();
            replaceMainFragment(frag, null);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.pr_title_country);

        Bundle args = null;
        if (getIntent() != null) {
            args = getIntent().getExtras();
        }

        if (args != null) {
            // Missing extras or a missing key keep the default true.
            mEnableBackBtn = args.getBoolean("enable_back_btn", true);
        }

        actionBar.setHomeButtonEnabled(mEnableBackBtn);
        actionBar.setDisplayHomeAsUpEnabled(mEnableBackBtn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // When disabled, back is swallowed, and the screen closes only through finish, e.g. when
        // the fragment finishes after a country is chosen.
        if (mEnableBackBtn) {
            super.onBackPressed();
        }
    }

    public Fragment createFragment() {
        return CountryListFragment.newInstance();
    }
}
