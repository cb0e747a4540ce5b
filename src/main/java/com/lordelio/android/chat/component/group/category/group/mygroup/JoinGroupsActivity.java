/*
 * Variant of BrowseGroupsActivity that shows a JoinGroupsFragment. It builds the list arguments
 * from a list of category ids rather than a single group id.
 */
package com.lordelio.android.chat.component.group.category.group.mygroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

public class JoinGroupsActivity extends BrowseGroupsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate already sets the toolbar, the title and, on a fresh start, the
        // fragment from the override below.
        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);

        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment getListFragment(){
        Fragment f = new JoinGroupsFragment();
        Bundle args = new Bundle();
        // Passes the category_ids string list along with sort and direction; each missing extra
        // becomes null, and the limit is 50 as in the parent.
        args.putStringArrayList("category_ids", getIntent().getStringArrayListExtra("category_ids"));
        args.putString("sort", getIntent().getStringExtra("sort"));
        args.putString("direction", getIntent().getStringExtra("direction"));
        args.putInt("limit", 50);
        f.setArguments(args);
        return f;
    }
}
