/*
 * Shows a group category list. On a fresh start it reads sort, direction and filter strings from
 * the launching intent and shows the fragment returned by createFragment. createFragment is the
 * extension point, which SelectGroupCategoryActivity overrides to host a selection variant. The
 * action bar gets an up arrow that finishes the activity.
 */
package com.lordelio.android.chat.component.group.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

public class GroupCategoryActivity extends BaseConnectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            // The intent must carry extras: without any, getExtras returns null and the next line
            // throws.
            Bundle bundle = getIntent().getExtras();
            Fragment fragment = createFragment(bundle.getString("sort"), bundle.getString("direction"), bundle.getString("filter"));
            replaceMainFragment(fragment, null);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(2131297234);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        int id = item.getItemId();
        // The up arrow closes this screen; other items go to the base class.
        if (id == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    public Fragment createFragment(String sort, String dir, String filter){
        return GroupCategoryFragment.newInstance(sort, dir, filter);
    }
}
