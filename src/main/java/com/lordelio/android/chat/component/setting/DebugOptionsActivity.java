/*
 * Activity that finishes itself as soon as it is created. Otherwise it treats the toolbar home
 * button as a request to finish.
 */
package com.lordelio.android.chat.component.setting;

import android.os.Bundle;
import android.view.MenuItem;

import com.lordelio.android.chat.base.BaseConnectActivity;

public class DebugOptionsActivity extends BaseConnectActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

		return super.onOptionsItemSelected(item);
	}
}
