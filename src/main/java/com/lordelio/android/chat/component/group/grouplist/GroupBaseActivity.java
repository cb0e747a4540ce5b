/*
 * Hosts a GroupDescriptionFragment for the group named by the "group_id" extra, under a toolbar
 * used as the action bar, and closes itself when Up is pressed.
 */
package com.lordelio.android.chat.component.group.grouplist;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseActivity;

public class GroupBaseActivity extends BaseActivity {
    private static final String TAG = "GroupBaseActivity";



    private String mGroupId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_general);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is set as support action bar before getSupportActionBar is read below, whose
        // result is used without a null check.
        setSupportActionBar(toolbar);

        mGroupId = getIntent().getStringExtra("group_id");
        // Without a group id no fragment is placed and only the bare layout shows.
        if (mGroupId != null) {
            replaceMainFragment(GroupDescriptionFragment.newInstance(mGroupId), null);
        }

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        // Up simply finishes rather than navigating to a parent; every other item goes to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }


}
