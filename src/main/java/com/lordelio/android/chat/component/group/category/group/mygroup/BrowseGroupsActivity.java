/*
 * Hosts a group list fragment under a toolbar. onCreate sets the title from the intent's title
 * extra and, on a fresh start, loadFragment puts the fragment from getListFragment into the
 * container. Subclasses change which list is shown by overriding getListFragment.
 */
package com.lordelio.android.chat.component.group.category.group.mygroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

import android.support.v4.app.FragmentTransaction;

public class BrowseGroupsActivity extends BaseConnectActivity {
    /**
     * Keeps its empty default when the intent has no title extra.
     */
    private String mTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968603);

        mTitle = getIntent().getStringExtra("title");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();

        getSupportActionBar().setHomeButtonEnabled(true);

        ab.setDisplayHomeAsUpEnabled(true);
        // A null or empty title leaves the action bar's default title unchanged.
        if(!TextUtils.isEmpty(mTitle)){
            ab.setTitle(mTitle);
        }

        // Adding the fragment again after a restore would stack a second copy on top of the one
        // the fragment manager restores.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs from this class's onCreate, so a subclass override of getListFragment runs before the
     * rest of the subclass's onCreate body.
     */
    private void loadFragment(){
        Fragment f = getListFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, f);
        ft.commit();
    }

    /**
     * Copies group_id, sort and direction from the intent, with null for any extra that is
     * missing, and fixes the page limit at 50.
     */
    protected Fragment getListFragment(){
        Fragment f = new CombinedGroupsFragment();
        Bundle args = new Bundle();
        args.putString("group_id", getIntent().getStringExtra("group_id"));
        args.putString("sort", getIntent().getStringExtra("sort"));
        args.putString("direction", getIntent().getStringExtra("direction"));
        args.putInt("limit", 50);
        f.setArguments(args);
        return f;
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
