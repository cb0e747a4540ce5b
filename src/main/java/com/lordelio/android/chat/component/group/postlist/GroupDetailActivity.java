/*
 * Shows one group's details. It sets up the toolbar with up navigation and, on a fresh start only,
 * reads the "group_id" extra and places a GroupDetailFragment for it. Home finishes the activity
 * and consumes the item, and other items go to the superclass.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.library.rlogger.R;

public class GroupDetailActivity extends BaseActivity {
    private String mGroupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_wall);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.str_group_detail_screen_title);

        // After recreation this block is skipped, so the restored fragment is reused and mGroupId
        // stays null.
        if (savedInstanceState == null) {
            mGroupId = getIntent().getStringExtra("group_id");

            replaceMainFragment(GroupDetailFragment.newInstance(mGroupId),null);
        }


        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
