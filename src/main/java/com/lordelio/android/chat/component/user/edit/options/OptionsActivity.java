/*
 * Hosts a single options fragment under a toolbar with an up button. Launch extras set the toolbar
 * title and choose which fragment to build, and they pass the current selection through to it. Up
 * navigation only finishes the activity, so the caller gets whatever result the fragment set
 * before that.
 */
package com.lordelio.android.chat.component.user.edit.options;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

public class OptionsActivity extends BaseConnectActivity {

    private static final String TAG = "OptionsActivity";

    private String mTitle = "Options";
    /**
     * Stays -1 when there are no extras, which sends createFragment to the generic list.
     */
    private int mRequestCode = -1;
    private int mSelectedValue = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968603);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Extras are read on every create, so the title survives recreation. The fragment is
        // created only on first launch; after recreation, the fragment the system restored is reused.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getString("title", "Options");
            mRequestCode = bundle.getInt("request_code", -1);
            mSelectedValue  = bundle.getInt("selected_value", -1);
        }
        if (savedInstanceState == null) {
            replaceMainFragment(createFragment(), null);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Finishing here sets no result of its own, so the caller receives RESULT_CANCELED unless
        // the fragment already set one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public Fragment createFragment() {
        // Example: request_code 9007 with selected_value 2 gives a GenderOptionsFragment whose
        // arguments hold 2; request_code -1 gives a plain OptionsFragment with no arguments.
        if (mRequestCode == 9007) {
            return GenderOptionsFragment.newInstanceWithSelection(mSelectedValue);
        } else {
            return OptionsFragment.newInstance();
        }
    }
}
