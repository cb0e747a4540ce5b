/*
 * Hosts a single fragment below a toolbar that has an up button, and picks the fragment from a
 * name passed in the launching intent. onCreate sets up the toolbar and passes the chosen fragment
 * to replaceMainFragment. Pressing up simply finishes the activity.
 */
package com.lordelio.android.chat.component.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.component.room.RoomFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.FeedKeys;
import unnamed.PostListFragmentBuilder;

public class SimpleActivity extends BaseConnectActivity {
    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    public static final String FRAGMENT_ARCHIVED_CHAT = "fragment_archived_chat";
    public static final String FRAGMENT_TEST_POST_LIST = "new_post_list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Turning on both the home button and display-home-as-up shows the up arrow whose clicks
        // onOptionsItemSelected handles.
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        replaceMainFragment(getFragment(getIntent()), null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls finish() instead of navigating to a parent screen, so up behaves like closing
            // this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Fragment getFragment(Intent intent) {
        String tag = getTag(intent);
        Fragment fragment;
        // Switching on a String throws NullPointerException if the intent has no KEY_FRAGMENT_NAME
        // extra, so callers must always set it; unknown names fall through to a plain empty
        // Fragment.
        switch (tag) {
            case FRAGMENT_ARCHIVED_CHAT:
                fragment = RoomFragment.newInstance(0, "", false);
                break;
            case FRAGMENT_TEST_POST_LIST:
                // The same region code is used twice: in the list key, paired with "score", and as
                // the value of a geo filter on country.
                String countryCode = FeedKeys.getRegion();
                fragment = PostListFragmentBuilder.create()
                        .setListKey(FeedKeys.buildMyFeedsKey(countryCode, "score"))
                        .setListType("")
                        .setFilterType("geo")
                        .setFilterParam("country")
                        .setFilterValue(countryCode)
                        .build();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    private String getTag(Intent intent) {
        return intent.getStringExtra(KEY_FRAGMENT_NAME);
    }
}
