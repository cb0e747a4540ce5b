/*
 * Host activity for settings screens. It sets up the toolbar with an up arrow and a "Settings"
 * title, and places the fragment from getFragment into the main container. It also registers a
 * SocialConnectController as a lifecycle hook on every creation.
 */
package com.lordelio.android.chat.component.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseChatFragment;
import com.lordelio.android.chat.base.BaseConnectActivity;
import com.lordelio.android.library.rlogger.R;

import android.support.v4.app.FragmentTransaction;
import unnamed.SocialConnectController;

public class SettingsActivity extends BaseConnectActivity {
    private SocialConnectController mSocialConnectController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(2130968603);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar stb = getSupportActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);
        stb.setDisplayHomeAsUpEnabled(true);
        stb.setTitle("Settings");

		// The fragment is added only on first creation. After re-creation the fragment manager
		// restores the existing fragment, so no new one is made.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.mainContainer, getFragment());
			ft.commit();
		}

        mSocialConnectController = new SocialConnectController(this);
        addLifecycleHook(mSocialConnectController);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
       if (item.getItemId() == android.R.id.home) {
			// Home is opened first only when no activity lies below this one in its task.
			if (isTaskRoot()) {
				getNavHelper().openHome();
			}
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * Subclasses override this to host a different fragment; it is called only on first creation.
     */
    protected BaseChatFragment getFragment() {
        return new SettingsFragment();
    }
	
	@Override
	public void onBackPressed() {
		// The same task-root rule as the up button applies before the normal back handling.
		if (isTaskRoot()) {
			getNavHelper().openHome();
		}
		super.onBackPressed();
	}
}
