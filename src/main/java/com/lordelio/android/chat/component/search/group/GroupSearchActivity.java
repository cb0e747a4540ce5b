/*
 * Search screen for groups: the base SearchActivity hosts the fragment returned here, built from
 * the activity's event scope and renderer type.
 */
package com.lordelio.android.chat.component.search.group;

import android.support.v4.app.Fragment;

import com.lordelio.android.chat.component.search.SearchActivity;

public class GroupSearchActivity extends SearchActivity {

	@Override
	public void logScreenInfo() {

	}

	@Override
	public Fragment createFragment() {
		return GroupSearchFragment.newInstance(mEventScope, mRendererType);
	}
}
