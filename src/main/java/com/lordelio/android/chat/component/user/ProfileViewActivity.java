/*
 * Hosts one profile fragment built from the launching intent, under a toolbar whose up button
 * finishes the activity. The intent's user_id, username and account_id extras become the
 * fragment's arguments. Its from_external flag decides whether closing the activity opens the home
 * screen first. A RESULT_OK result for request code 9014 is passed on through EventBus2 as an
 * avatar selection event.
 */
package com.lordelio.android.chat.component.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.EventBus2;
import android.support.v4.app.FragmentTransaction;

public class ProfileViewActivity extends BaseConnectActivity {
    private static final String TAG = "ProfileViewActivity";
    private static final boolean DEBUG = false;

    /**
     * Read from the from_external intent extra in onCreate. While true, finish() opens home before
     * closing.
     */
    protected boolean mFromExternal = false;

    /**
     * Copies the three string extras into a new Bundle. A null intent gives a fragment with empty
     * arguments, and a missing extra is stored as null.
     */
    protected static BaseFragment getFragment(Intent intent) {
        final Bundle b = new Bundle();
        if (intent != null) {
            b.putString("user_id", intent.getStringExtra("user_id"));
            b.putString("username", intent.getStringExtra("username"));
            b.putString("account_id", intent.getStringExtra("account_id"));
        }

        final ProfileFragment f = new ProfileFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968620);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Profile");

        mFromExternal = getIntent().getBooleanExtra("from_external", false);

        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, so replacing it again would build a second one from the intent.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content, getFragment(getIntent()));
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up button goes through finish(), so the from_external redirect to home applies to it
        // as well.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        // Every finish() opens home while the flag is set, including the one reached from the up
        // button. The activity still finishes afterwards.
        if (mFromExternal) {
            getNavHelper().openHome();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back launches home only when this is the last activity in its task. Otherwise back
        // returns to the activity below. The flag is cleared so that finish(), which the
        // framework may run later, does not open home again.
        if (mFromExternal && isTaskRoot()) {
            getNavHelper().openHome();
        }
        mFromExternal = false;
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9014 with RESULT_OK is forwarded. The event carries the id from the
        // group login controller together with the raw codes and data.
        if (requestCode == 9014 && resultCode == RESULT_OK) {
            EventBus2.post(new UserHeadlinesView.AvatarSelectedEvent(getGroupLoginController().getUserIdOrNull(), requestCode, resultCode, data));
        }
    }
}
